/*
 * Aggregates per-ticker ask and bid quantities for one company into a map sorted by ticker key,
 * and serialises that map. putData folds each trade into a SctyTTAB entry keyed by ticker key.
 * writeExternal emits the company code, the entry count and then each entry in ascending key
 * order, and readExternal rebuilds the map from that layout. getTTEntryMap exposes the live map,
 * so callers see later putData and clear calls.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.data.SctyTTAB;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SCTY_TT_REPORT extends RKObject {
    
    private String companyCode = "0";
    /**
     * Raw TreeMap from Integer ticker key to SctyTTAB. Keys are kept in ascending order, which
     * fixes the order in which entries are written and printed.
     */
    private SortedMap ttEntryMap = new TreeMap();
    
    public SCTY_TT_REPORT() {
    }        
    
    public SCTY_TT_REPORT(String m_companyCode) {
        companyCode = m_companyCode;
    }
    
    public void clear(){
        ttEntryMap.clear();
    }
    
    public SortedMap getTTEntryMap() {
        return ttEntryMap;
    }
    
    public String getCompanyCode() {
        return companyCode;
    }
    
    /**
     * Only order types 'A' and 'B' change anything. The first call for a key starts a fresh entry,
     * later calls add to it, and total is recomputed as ask plus bid each time. For example,
     * putData(5, 100, 'A') followed by putData(5, 40, 'B') leaves key 5 with ask 100, bid 40 and
     * total 140.
     */
    public void putData(int tickerKey, int tradeQty, char orderType) {
        Integer key = new Integer(tickerKey);
        SctyTTAB sctyTTAB = (SctyTTAB)ttEntryMap.get(key);
        if (null == sctyTTAB) {
            sctyTTAB = new SctyTTAB();
            if (orderType == 'A') { //ASK
                sctyTTAB.askQty = tradeQty;
            } else if (orderType == 'B') { //BID
                sctyTTAB.bidQty = tradeQty;
            }
        } else {
            if (orderType == 'A') { //ASK
                sctyTTAB.askQty += tradeQty;
            } else if (orderType == 'B') { //BID
                sctyTTAB.bidQty += tradeQty;
            }
        }
        // Storing only for 'A' or 'B' keeps a freshly made entry out of the map when the order
        // type is ignored. Re-putting an existing entry just replaces it with itself.
        if (orderType == 'A' || orderType == 'B') {
            sctyTTAB.total = sctyTTAB.askQty + sctyTTAB.bidQty;
            ttEntryMap.put(key, sctyTTAB);
        }
    }
    
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            super.readExternal(in);

            companyCode = in.readUTF();
            // Existing entries are dropped before reading, so the result reflects only the stream.
            // A count of zero or less leaves the map empty.
            ttEntryMap.clear();
            int ctr = in.readInt();
            for (int i = 0; i < ctr; i++) {
                Integer key = new Integer(in.readInt());
                SctyTTAB sctyTTAB = new SctyTTAB();
                sctyTTAB.askQty = in.readInt();
                sctyTTAB.bidQty = in.readInt();
                // The total is taken from the stream as written, not recomputed from ask and bid.
                sctyTTAB.total = in.readInt();
                ttEntryMap.put(key, sctyTTAB);
            }
        } catch (IOException e) {
            System.out.println("Error reading " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);

            out.writeUTF(companyCode);
            // The count comes before the entries so that readExternal knows how many
            // key/ask/bid/total groups to read.
            out.writeInt(ttEntryMap.size());
            for (Iterator iterator = ttEntryMap.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry entry = (Map.Entry) iterator.next();
                SctyTTAB sctyTTAB = (SctyTTAB) entry.getValue();
                out.writeInt(((Integer) entry.getKey()).intValue());
                out.writeInt(sctyTTAB.askQty);
                out.writeInt(sctyTTAB.bidQty);
                out.writeInt(sctyTTAB.total);
            }
        } catch (IOException e) {
            System.out.println("Error writing " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }

    /**
     * Lists each entry as its key followed by the SctyTTAB's own paramString, in ascending key
     * order. Unlike the sibling records, it does not include the superclass fields.
     */
    public String paramString() {
        String str = "\nSCTY_TT_REPORT value :\n";
        StringBuffer strBuff = new StringBuffer(str);
        Iterator iterator = ttEntryMap.entrySet().iterator();
        
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            strBuff.append("key= "+((Integer)entry.getKey()).intValue()+" ");
            strBuff.append("entry= "+((SctyTTAB)entry.getValue()).paramString()+"\n");
        }
        return strBuff.toString();
    }
    
}
