/*
 * Wraps a message-type int as a serializable RKObject, using the same parallel-table scheme as the
 * other enumerations in this package. g_intValues and g_stringValues are matched by position for
 * the name and index lookups. m_value is serialised as one int after the superclass state. Request
 * types lie between the markers 1 and 4, and response types between 8192 and 8195.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_MSG extends RKObject {
    public static final int NULL            = 0;
    /**
     * The range markers are not in the lookup tables, so only 0, 2, 3, 8193 and 8194 have names.
     * toString(1) or toString(8195) gives the invalid-value text.
     */
    public static final int __MSG_REQ_START__   = 1;
    public static final int __MSG_SCTY_TT_REQ   = 2;
    public static final int __MSG_WNT_REQ       = 3;
    public static final int __MSG_REQ_END__     = 4;
    public static final int __MSG_RESP_START__  = 8192;
    public static final int __MSG_SCTY_TT_RESP  = 8193;
    public static final int __MSG_WNT_RESP      = 8194;
    public static final int __MSG_RESP_END__    = 8195;

    private int m_value;
     
    static int[] g_intValues = {
        0, 2,3,
        8193, 8194 };
    
    /**
     * The names drop the __MSG_ prefix of the constants. getValue must therefore be given
     * "SCTY_TT_REQ" (in any case), which returns 2, while "__MSG_SCTY_TT_REQ" returns
     * invalidValue.
     */
    static String[] g_stringValues = {
    "NULL",  "SCTY_TT_REQ",  "WNT_REQ",  
    "SCTY_TT_RESP", "WNT_RESP" };     

    public final static int invalidValue = -1;

    public static String toString(int value) {
        for (int i = 0; i < g_intValues.length; i++) {
            if (value == g_intValues[i]) {
                return g_stringValues[i];
            }
        }

        return "** Invalid value ( " + value + " ) **"; 
    }
 
    public String toString() {
        return toString(m_value);
    }

    public static int getValue(String string) {
        for (int i = 0; i < g_stringValues.length; i++) {
            if (string.equalsIgnoreCase(g_stringValues[i])) {
                return g_intValues[i];
            }
        }
            
        return invalidValue;
    }

    /**
     * Returns the table position, so 8193 maps to 3 and 8194 to 4. Unlisted values give -1.
     */
    public static int getIndex(int value) {
        for (int i = 0; i < g_intValues.length; i++) {
            if (value == g_intValues[i]) {
                return i;
            }
        }

        return -1;
    }

    public static String getIndexString(int index) {
        if(index < 0 || index >= g_stringValues.length) {
            return "** Invalid index ( " + index + " ) **"; 
        }

        return g_stringValues[index];
    }
 
    public RK_MSG(int value) {
        m_value = value;
    }

    public RK_MSG() {
    }

    /**
     * Reads the superclass state before the int value, matching writeExternal. An IOException is
     * printed and rethrown.
     */
    public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
        try {
             super.readExternal(in);
              
             m_value = in.readInt();
        }
        catch(IOException e) {
             System.out.println("Error reading " + this.getClass().getName() + " : " + e);
             throw e;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
             super.writeExternal(out);
               
             out.writeInt(m_value);
        }
        catch(IOException e) {
             System.out.println("Error writing " + this.getClass().getName() + " : " + e);
             throw e;
        }
    }

    public int getValue() {
        return m_value;
    }

    public void setValue(int value) {
        m_value = value;
    }

    public String paramString(boolean show_braces) {
        return (show_braces ? "\nRK_MSG\n{" : "") + super.paramString(false)
             + "\n   m_value:             " + m_value
             + (show_braces ? "\n}" : "");
    }

    public String paramString() {
        return paramString(true);
    }
}
