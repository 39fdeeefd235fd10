/*
 * Feeds trade quantities into the inherited report keyed by price in thousandths, skipping trades
 * by public trade type. With autoTradeOnly, the default, five type codes are left out; otherwise
 * only '*' is.
 */
package hk.com.symevel.feed.toolkit.data;

public class SctyTTPriceQty extends SctyTTReport
{

    private boolean autoTradeOnly;

    public SctyTTPriceQty()
    {
        autoTradeOnly = true;
    }

    public SctyTTPriceQty(String companyCode)
    {
        super(companyCode);
        autoTradeOnly = true;
    }

    public SctyTTPriceQty(String companyCode, boolean m_autoTradeOnly)
    {
        super(companyCode);
        autoTradeOnly = m_autoTradeOnly;
    }

    public void setAutoTradeOnly(boolean m_autoTradeOnly)
    {
        // Affects only batches passed in afterwards; data already put is not refiltered.
        autoTradeOnly = m_autoTradeOnly;
    }

    public void putTtArray(Tt2 tts[])
    {
        // A null array is ignored.
        if(tts == null)
            return;
        for(int i = 0; i < tts.length; i++)
            if(autoTradeOnly)
            {
                // The price is scaled and rounded to the nearest thousandth, so 12.3456 becomes
                // 12346.
                if(tts[i].publicTradeType != 'X' && tts[i].publicTradeType != 'D' && tts[i].publicTradeType != '*' && tts[i].publicTradeType != 'M' && tts[i].publicTradeType != 'P')
                    super.putData(Math.round(tts[i].tradePrice * 1000F), tts[i].tradeQty, tts[i].orderType);
            } else
            if(tts[i].publicTradeType != '*')
                super.putData(Math.round(tts[i].tradePrice * 1000F), tts[i].tradeQty, tts[i].orderType);

    }
}
