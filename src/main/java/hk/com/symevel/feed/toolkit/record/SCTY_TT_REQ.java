/*
 * Carries a request for one company's trade ticks, with a result limit, a previous sequence
 * number, a BitSet of wanted data and a push/pull notifier, and serialises them after the
 * RKRequest state. The constructor tags the request with RK_MSG's SCTY_TT_REQ type. writeExternal
 * and readExternal share one field order. The session key is transient and is never sent.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKRequest;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;

public class SCTY_TT_REQ extends RKRequest {

    private String companyCode = "";
    /**
     * Not written to the stream because it is transient. After deserialisation it holds the
     * initial empty string until setSessionKey is called.
     */
    private transient Object sessionKey = "";
    
    /**
     * Defaults to 200, and preSeq to -1, when they are not set before writing.
     */
    private int limit = 200;
    
    private int preSeq = -1;
    
    private BitSet dataFlags = new BitSet();
    private RK_NOTIFIER notifier = new RK_NOTIFIER();
    
    
    public SCTY_TT_REQ() {
        setRKType(RK_MSG.__MSG_SCTY_TT_REQ);
    }
    
    public void setLimit(int m_limit) {
        limit = m_limit;
    }
    
    public void setPreSeq(int m_preSeq) {
        preSeq = m_preSeq;
    }
    
    public int getPreSeq() {
        return preSeq;
    }
    
    public int getLimit() {
        return limit;
    }
    
    public Object getSessionKey() {
        return sessionKey;
    }
    
    public void setSessionKey(Object key) {
        this.sessionKey = key;
    }
    
    public void setCompanyCode(String m_companyCode) {
        companyCode = m_companyCode;
    }
    
    public String getCompanyCode() {
        return companyCode;
    }
    
    /**
     * get the interested data flag(s)
     * @return BitSet
     */
    public BitSet getDataFlags() {
        return dataFlags;
    }
    
    /**
     * set the data flag(s) that interested for this entry
     * @param bitMask BitSet
     */
    public void setDataFlags(BitSet bitMask) {
        this.dataFlags = bitMask;
    }
    
    /**
     * get the push/pull notifier
     * @return RK_NOTIFIER
     */
    public RK_NOTIFIER getRkNotifier() {
        return notifier;
    }
    
    /**
     * set the push/pull notification type
     * @param nType RK_NOTIFIER
     */
    public void setRkNotifier(RK_NOTIFIER nType) {
        this.notifier = nType;
    }
    
    public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
        try {
            super.readExternal(in);
            
            companyCode = in.readUTF();
            limit = in.readInt();
            // The BitSet goes through Java object serialisation, so this step can raise
            // ClassNotFoundException. The handler below does not log that exception.
            dataFlags = (BitSet)in.readObject();
            // Only the notifier's int is on the stream, so a new RK_NOTIFIER is built around it.
            notifier = new RK_NOTIFIER(in.readInt());
            preSeq = in.readInt();
            
        } catch(IOException e) {
            System.out.println("Error reading " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }
    
    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);
            
            out.writeUTF(companyCode);
            out.writeInt(limit);
            out.writeObject(dataFlags);
            // Writing just the int means the notifier's own RKObject state is not transmitted.
            out.writeInt(notifier.getValue());
            out.writeInt(preSeq);
        } catch(IOException e) {
            System.out.println("Error writing " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }
    
    
    /**
     * Shows only the RKRequest fields inside the braces. The company code, limit, flags, notifier
     * and sequence number are not printed.
     */
    public String paramString(boolean show_braces) {
        return (show_braces ? "\nSCTY_TT_REQ\n{" : "") +
                super.paramString(false) +
                (show_braces ? "\n}" : "");
    }
    
    public String paramString() {
        return paramString(true);
    }
    
}
