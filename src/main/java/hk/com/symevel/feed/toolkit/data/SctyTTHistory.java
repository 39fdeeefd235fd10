/*
 * Holds one company's ticker records and derives filtered copies of them. putTtArray tracks the
 * last key seen and restarts the map when a batch does not continue past it. The filters snapshot
 * the records with toTtArray and rebuild a fresh history one record at a time through putTt.
 */
package hk.com.symevel.feed.toolkit.data;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Ticker records for one company, keyed and ordered by tickerKey. Adding and reading lock the
 * history, so a reader may run while the feed adds a batch.
 */
public class SctyTTHistory
{

    private String companyCode;
    private TreeMap sctyTTMap;
    /**
     * Key of the last record in the latest batch, or -1 before any batch arrives.
     */
    private int ttHistorySeq;

    private SctyTTHistory()
    {
        companyCode = "";
        sctyTTMap = new TreeMap();
        ttHistorySeq = -1;
    }

    public SctyTTHistory(String companyCode)
    {
        this.companyCode = companyCode;
        sctyTTMap = new TreeMap();
        ttHistorySeq = -1;
    }

    public int getLatestSeqNum()
    {
        return ttHistorySeq;
    }

    public synchronized void putTtArray(Tt2 tts[])
    {
        if(tts.length == 0)
            return;
        // A batch whose first key is not above the last seen key replaces everything. For example,
        // with ttHistorySeq at 10, a batch starting at key 8 clears the map first.
        if(tts[0].tickerKey <= ttHistorySeq)
            sctyTTMap.clear();
        // Taken from the batch's final element rather than its largest key.
        ttHistorySeq = tts[tts.length - 1].tickerKey;
        for(int i = 0; i < tts.length; i++)
            sctyTTMap.put(new Integer(tts[i].tickerKey), tts[i]);

    }

    public void putTt(Tt2 tt)
    {
        Tt2 tts[] = new Tt2[1];
        tts[0] = tt;
        // Goes through putTtArray, so a single record whose key is not above the last one also
        // clears the history.
        putTtArray(tts);
    }

    public synchronized Tt2[] toTtArray()
    {
        // Returns a new array in ascending key order, so the filters can work on it without
        // holding the lock.
        return (Tt2[]) sctyTTMap.values().toArray(new Tt2[0]);
    }

    public SctyTTHistory getTTTurnoverLargerEqual(long turnover)
    {
        // Snapshot values come in ascending key order, so the putTt calls never trigger the
        // clearing rule in the new history.
        SctyTTHistory new_ttHistory = new SctyTTHistory(companyCode);
        Tt2 tts[] = toTtArray();
        for(int i = 0; i < tts.length; i++)
            if(tts[i].tradeQty * tts[i].tradePrice >= turnover)
                new_ttHistory.putTt(tts[i]);

        return new_ttHistory;
    }

    public SctyTTHistory getTTQtyLargerEqual(int qty)
    {
        SctyTTHistory new_ttHistory = new SctyTTHistory(companyCode);
        Tt2 tts[] = toTtArray();
        for(int i = 0; i < tts.length; i++)
            if(tts[i].tradeQty >= qty)
                new_ttHistory.putTt(tts[i]);

        return new_ttHistory;
    }

    public SctyTTHistory getTTQtySmallerEqual(int qty)
    {
        SctyTTHistory new_ttHistory = new SctyTTHistory(companyCode);
        Tt2 tts[] = toTtArray();
        for(int i = 0; i < tts.length; i++)
            if(tts[i].tradeQty <= qty)
                new_ttHistory.putTt(tts[i]);

        return new_ttHistory;
    }

    public synchronized String paramString()
    {
        String s = "\nSctyTTHistory value :\n";
        StringBuffer strBuff = new StringBuffer(s);
        for(Iterator it = sctyTTMap.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry)it.next();
            strBuff.append("key = " + ((Integer)entry.getKey()).intValue() + " ");
            strBuff.append("tt2 = " + ((Tt2)entry.getValue()).paramString() + "\n");
        }

        return strBuff.toString();
    }
}
