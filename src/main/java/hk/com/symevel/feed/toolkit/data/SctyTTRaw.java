/*
 * Raw ticker batch record for one company; the constructors only pass the code through to
 * SCTY_TT_RAW.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.record.SCTY_TT_RAW;

public class SctyTTRaw extends SCTY_TT_RAW
{

    public SctyTTRaw()
    {
    }

    public SctyTTRaw(String companyCode)
    {
        super(companyCode);
    }
}
