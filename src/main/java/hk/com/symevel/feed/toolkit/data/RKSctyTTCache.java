/*
 * Keeps one SctyTTCompound per company code in a static map guarded by the class lock. Each
 * incoming raw batch is fed to that compound's history, time and price views. Entries stay until
 * they are removed one at a time, by array, or all at once.
 */
package hk.com.symevel.feed.toolkit.data;

import java.util.HashMap;

public class RKSctyTTCache
{
    private static HashMap hashHistory = new HashMap();

    private RKSctyTTCache()
    {
    }

    public static synchronized void putTtRawData(SctyTTRaw raw)
    {
        Tt2 tts[] = raw.getTtArray();
        String companyCode = raw.getCompanyCode();
        // An empty batch returns before any entry is created, so a company appears only after its
        // first non-empty batch.
        if(tts.length == 0)
            return;
        SctyTTCompound sctyTt = (SctyTTCompound)hashHistory.get(companyCode);
        if(sctyTt == null)
        {
            // The short name and lot size are copied only when the entry is created, and later
            // batches do not update them.
            sctyTt = new SctyTTCompound(companyCode);
            sctyTt.setCompanyShortName(raw.getCompanyShortName());
            sctyTt.setLotSize(raw.getLotSize());
            hashHistory.put(companyCode, sctyTt);
        }
        // All three views receive the same array, and each applies its own filter to it.
        sctyTt.getSctyTTHistory().putTtArray(tts);
        sctyTt.getSctyTTTimeQty().putTtArray(tts);
        sctyTt.getSctyTTPriceQty().putTtArray(tts);
    }

    /**
     * Returns the live compound, which callers then use outside the class lock; its history locks
     * itself.
     */
    public static synchronized SctyTTCompound getSctyTTCompound(String companyCode)
    {
        return (SctyTTCompound)hashHistory.get(companyCode);
    }

    public static synchronized void remove(String companyCode)
    {
        hashHistory.remove(companyCode);
    }

    public static synchronized void remove(String companyCodes[])
    {
        for(int i = 0; i < companyCodes.length; i++)
            hashHistory.remove(companyCodes[i]);

    }

    public static synchronized void removeAll()
    {
        hashHistory.clear();
    }
}
