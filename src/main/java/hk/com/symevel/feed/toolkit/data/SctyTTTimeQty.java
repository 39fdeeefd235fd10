/*
 * Feeds trade quantities into the inherited report keyed by ticker time. It filters trade types
 * the same way as SctyTTPriceQty: five codes are skipped when autoTradeOnly is set, and only '*'
 * otherwise.
 */
package hk.com.symevel.feed.toolkit.data;

public class SctyTTTimeQty extends SctyTTReport
{

    private boolean autoTradeOnly;

    public SctyTTTimeQty()
    {
        autoTradeOnly = true;
    }

    public SctyTTTimeQty(String companyCode)
    {
        super(companyCode);
        autoTradeOnly = true;
    }

    public SctyTTTimeQty(String companyCode, boolean m_autoTradeOnly)
    {
        super(companyCode);
        autoTradeOnly = m_autoTradeOnly;
    }

    public void setAutoTradeOnly(boolean m_autoTradeOnly)
    {
        // Applies only to batches passed in afterwards; data already put is not refiltered.
        autoTradeOnly = m_autoTradeOnly;
    }

    public void putTtArray(Tt2 tts[])
    {
        if(tts == null)
            return;
        for(int i = 0; i < tts.length; i++)
            if(autoTradeOnly)
            {
                // Unlike the price view, the key here is the raw tickerTime with no scaling.
                if(tts[i].publicTradeType != 'X' && tts[i].publicTradeType != 'D' && tts[i].publicTradeType != '*' && tts[i].publicTradeType != 'M' && tts[i].publicTradeType != 'P')
                    super.putData(tts[i].tickerTime, tts[i].tradeQty, tts[i].orderType);
            } else
            if(tts[i].publicTradeType != '*')
                super.putData(tts[i].tickerTime, tts[i].tradeQty, tts[i].orderType);

    }
}
