/*
 * Base for the time and price quantity views, adding nothing beyond passing the company code to
 * SCTY_TT_REPORT.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.SCTY_TT_REPORT;

public class SctyTTReport extends SCTY_TT_REPORT
{

    public SctyTTReport()
    {
    }

    public SctyTTReport(String m_companyCode)
    {
        super(m_companyCode);
    }
}
