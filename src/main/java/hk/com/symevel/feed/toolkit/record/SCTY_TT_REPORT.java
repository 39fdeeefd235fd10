package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.data.SctyTTAB;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SCTY_TT_REPORT extends RKObject {
    
    private String companyCode = "0";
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
        if (orderType == 'A' || orderType == 'B') {
            sctyTTAB.total = sctyTTAB.askQty + sctyTTAB.bidQty;
            ttEntryMap.put(key, sctyTTAB);
        }
    }
    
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
