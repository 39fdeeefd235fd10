/*
 * Request message naming a set of company codes together with a notifier value and data flags,
 * plus a session key kept only in memory. After the parent's fields, writeExternal sends the code
 * array, the notifier as an int, then the flags, and readExternal must take them back in that same
 * order. The session key is neither written nor read, so a deserialized request holds only what
 * its constructor set for it.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKRequest;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;

public class WNT_REQ extends RKRequest
{
    
    private Integer companyCodes[];
    /**
     * Transient and skipped by both stream methods, so the receiving side has to set it again if
     * it needs one.
     */
    private transient Object sessionKey;
    private BitSet dataFlags;
    private RK_NOTIFIER notifier;    

    public WNT_REQ()
    {
        companyCodes =  null;      
        sessionKey = "";
        dataFlags = new BitSet();
        notifier = new RK_NOTIFIER();
        setRKType(RK_MSG.__MSG_WNT_REQ);
    }

    public Object getSessionKey()
    {
        return sessionKey;
    }

    public void setSessionKey(Object key)
    {
        sessionKey = key;
    }

    public void setCompanyCodes(Integer m_companyCodes[])
    {
        companyCodes = m_companyCodes;
    }

    public Integer[] getCompanyCodes()
    {
        return companyCodes;
    }

    public RK_NOTIFIER getRkNotifier()
    {
        return notifier;
    }

    public void setRkNotifier(RK_NOTIFIER m_notifier)
    {
        notifier = m_notifier;
    }

    public BitSet getDataFlags()
    {
        return dataFlags;
    }

    public void setDataFlags(BitSet m_dataFlags)
    {
        dataFlags = m_dataFlags;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException        
    {
        try
        {
            super.readExternal(in);
            companyCodes = (Integer[]) in.readObject();
            // The notifier travels as its int value and is rebuilt through the int constructor.
            notifier = new RK_NOTIFIER(in.readInt());
            dataFlags = (BitSet)in.readObject(); 
        }
        catch(IOException e)
        {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void writeExternal(ObjectOutput out)        
        throws IOException
    {
        try
        {
            super.writeExternal(out);
            out.writeObject(companyCodes);
            out.writeInt(notifier.getValue());
            out.writeObject(dataFlags);     
        }
        catch(IOException e)
        {
            System.out.println("Error writing " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public String paramString(boolean braces)
    {
        return (braces ? "\nSCTY_TT_REQ\n{" : "") + super.paramString(false) + (braces ? "\n}" : "");
    }

    public String paramString()
    {
        return paramString(true);
    }
}
