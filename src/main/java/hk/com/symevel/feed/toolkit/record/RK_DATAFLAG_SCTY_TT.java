/*
 * Wraps one int flag and translates between codes and names through the parallel g_intValues and
 * g_stringValues arrays, where position i in one matches position i in the other. The static
 * helpers scan those arrays linearly. An instance streams only its int after the RKObject base
 * state and prints itself by name through toString.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_DATAFLAG_SCTY_TT extends RKObject {


    private int m_value;

    /**
     * Code 255 appears twice, so every lookup by value stops at the first match: toString(255)
     * yields NULL and getIndex(255) yields 3, never 4.
     */
    static int[] g_intValues = { 0, 1, 2, 255, 255 };
    static String[] g_stringValues = { "TT_HISTORY", "PRICE_QTY", "TIME_QTY", "NULL", "ALL_INSTANCES" };

    /**
     * __RANGE_END__ is one past the last ordinary flag, TIME_QTY = 2.
     */
    public static final int
        __RANGE_START__    = 0,
        TT_HISTORY        = 0,
        PRICE_QTY        = 1,
        TIME_QTY        = 2,
        __RANGE_END__    = 3,
        NULL            = 255,

    ALL_INSTANCES   = 255,
            invalidValue       = -1;

    public RK_DATAFLAG_SCTY_TT(int m_value) {
        this.m_value = m_value;
    }

    public RK_DATAFLAG_SCTY_TT() {
    }

    public static String toString(int theValue) {
        int index = 0;
        for(index = 0; index < g_intValues.length; index++) {
            if (theValue == g_intValues[index]) {
                return g_stringValues[index];
            }
        }
        return "** Invalid value ( " + theValue + " ) **";
    }
    public String toString() {
        return toString(m_value);
    }

    /**
     * Matches names ignoring case, so "price_qty" gives 1 and "all_instances" gives 255. An
     * unknown name gives invalidValue (-1), and a null name throws NullPointerException.
     */
    public static int getValue(String theValue) {
        for(int i = 0; i < g_stringValues.length; i++)
            if (theValue.equalsIgnoreCase(g_stringValues[i]))
                return(g_intValues[i]);
        return(invalidValue);
    }

    public static int getIndex(int theValue) {
        int index = 0;
        for(index = 0; index < g_intValues.length; index++)
            if(theValue == g_intValues[index])
                return(index);
        return(invalidValue);
    }
    /**
     * Indexes the name array directly, so 4 gives ALL_INSTANCES even though no value lookup ever
     * returns index 4.
     */
    public static String getIndexString(int theIndex) {
        if (theIndex >= 0 && theIndex < g_stringValues.length)
            return g_stringValues[theIndex];
        return "** Invalid index ( " + theIndex + " ) **";
    }
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            super.readExternal(in);
            this.m_value = in.readInt();
        } catch(IOException e) {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);
            out.writeInt(m_value);
        } catch(IOException e) {
            System.out.println("Error writing " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public int getValue() {
        return(m_value);
    }
    public void setValue(int m_value) {
        this.m_value = m_value;
    }
    /**
     * With braces false, only the base fields and m_value are emitted, so an enclosing record can
     * nest this text inside its own block.
     */
    public String paramString(boolean braces) {
        return((braces ? "\nRK_SCTY_TT_DATABLOCK_CODE\n{": "") + super.paramString(false) +
               "\n   m_value:             " + m_value +
               (braces ? "\n" + "}" : ""));
    }
    public String paramString() {
        return paramString(true);
    }
}
