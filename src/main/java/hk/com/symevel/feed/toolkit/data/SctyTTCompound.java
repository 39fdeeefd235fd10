/*
 * Bundles, for one company code, the short name, lot size and three views of its ticker trades:
 * the full history, quantity by time and quantity by price. The public constructor builds all
 * three views with the same code, so RKSctyTTCache can feed each batch to them together.
 */
package hk.com.symevel.feed.toolkit.data;

public class SctyTTCompound
{

    private String companyCode;
    private String companyShortName;
    /**
     * Stays 0 until setLotSize is called; RKSctyTTCache copies it from the first raw batch.
     */
    private int lotSize;
    private SctyTTPriceQty ttPriceQty;
    private SctyTTTimeQty ttTimeQty;
    private SctyTTHistory ttHistory;

    private SctyTTCompound()
    {
        companyCode = "";
        companyShortName = "";
        lotSize = 0;
        ttPriceQty = null;
        ttTimeQty = null;
        ttHistory = null;
    }

    public SctyTTCompound(String m_companyCode)
    {
        companyShortName = "";
        lotSize = 0;
        companyCode = m_companyCode;
        // The getters return these same view objects, so callers share the data that the cache
        // keeps appending to.
        ttHistory = new SctyTTHistory(m_companyCode);
        ttPriceQty = new SctyTTPriceQty(m_companyCode);
        ttTimeQty = new SctyTTTimeQty(m_companyCode);
    }

    public void setCompanyShortName(String m_companyShortName)
    {
        companyShortName = m_companyShortName;
    }

    public String getCompanyShortName()
    {
        return companyShortName;
    }

    public void setLotSize(int m_lotSize)
    {
        lotSize = m_lotSize;
    }

    public int getLotSize()
    {
        return lotSize;
    }

    public SctyTTPriceQty getSctyTTPriceQty()
    {
        return ttPriceQty;
    }

    public SctyTTTimeQty getSctyTTTimeQty()
    {
        return ttTimeQty;
    }

    public SctyTTHistory getSctyTTHistory()
    {
        return ttHistory;
    }

    public String getCompanyCode()
    {
        return companyCode;
    }
}
