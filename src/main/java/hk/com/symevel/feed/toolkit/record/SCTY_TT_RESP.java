/*
 * Response message carrying a result code and, only when that result's value is 0, a notifier
 * value, a set of data flags and a batch of records. Records are collected with addRKDataBatch and
 * sent as one array; on reading they are appended to the internal list. writeExternal and
 * readExternal handle the same fields in the same order after the parent's fields. Both decide
 * whether a body follows from the same result value, so a nonzero result carries only the result
 * itself. paramString builds its debug text on top of the parent's.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.RKResponse;
import hk.com.symevel.feed.toolkit.RKResult;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

public class SCTY_TT_RESP extends RKResponse
{  
    private RKResult errorCode;  
    private RK_NOTIFIER notifier;       
    private BitSet dataFlags;
    /**
     * Holds records in insertion order; only an array copy of it goes on the wire.
     */
    private ArrayList dataList;

    public SCTY_TT_RESP()
    {
        errorCode = new RKResult();
        notifier = new RK_NOTIFIER();
        dataFlags = new BitSet();
        dataList = new ArrayList();
        setRKType(RK_MSG.__MSG_SCTY_TT_RESP);        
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
        throws IOException,ClassNotFoundException
    {
        try
        {
            super.readExternal(in);
            // Read first because its value decides whether anything else follows in the stream.
            errorCode = (RKResult)in.readObject();
            if(getError().getValue() == 0)
            {
                notifier = new RK_NOTIFIER(in.readInt());
                dataFlags = (BitSet) in.readObject();
                // The batch arrives as an Object array and is appended to whatever the list
                // already holds rather than replacing it.
                dataList.addAll(Arrays.asList((Object[]) in.readObject()));
            }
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
            out.writeObject(errorCode);
            if(getError().getValue() == 0)
            {
                out.writeInt(notifier.getValue());
                out.writeObject(dataFlags);
                // Sent as a fresh array from getRKDataBatch, which is why readExternal casts it
                // back to Object[].
                out.writeObject(getRKDataBatch());
            }
        }
        catch(IOException e)
        {
            System.out.println("Error writing " + getClass().getName() + " : " + e);
                
            throw e;
        }
    }

    public RKResult getError()
    {
        return errorCode;
    }

    public void setError(RKResult rkResult)
    {
        errorCode = rkResult;
    }

    public RK_NOTIFIER getRkNotifier()
    {
        return notifier;
    }

    public void setRkNotifier(RK_NOTIFIER m_notifier)
    {
        notifier = m_notifier;
    }

    public void addRKDataBatch(RKObject rkObject)
    {
        dataList.add(rkObject);
    }

    public Object[] getRKDataBatch()
    {
        // Builds a new array on each call, so changing the returned array does not change the
        // list.
        return dataList.toArray(new Object[0]);
    }

    private String getParamString()
    {
        String s = "";
        s += "\n   errorCode:           " + errorCode;
        // Records are shown only for a zero result, matching what gets serialized.
        if(getError().getValue() == 0)
        {
            s += "\n   dataList:                " + dataList;
        }
        return s;
    }

    public String paramString(boolean braces)
    {
        return (braces ? "\nSCTY_TT_RESP\n{" : "") + super.paramString(false) + getParamString() + (braces ? "\n}" : "");
    }

    public String paramString()
    {
        return paramString(true);
    }    
}
