/*
 * Wraps one int flag and maps it to and from a name through the parallel g_intValues and
 * g_stringValues arrays, scanned linearly by the static helpers. An instance streams only its int
 * after the RKObject base state, and readExternal must read exactly what writeExternal wrote.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_DATAFLAG_WNT extends RKObject {


    private int m_value;

    /**
     * ALL_INSTANCES is 256 here, distinct from NULL, so each code has one name: toString(256)
     * gives ALL_INSTANCES and getIndex(256) gives 4.
     */
    static int[] g_intValues = { 0, 1, 2, 255, 256 };
    static String[] g_stringValues = { "MAP", "STATIC", "DYNAMI", "NULL", "ALL_INSTANCES" };

    /**
     * __RANGE_END__ is one past DYNAMI = 2. Values from 3 through 254 have no name, and toString
     * reports them as invalid.
     */
    public static final int
        __RANGE_START__    = 0,
        MAP                = 0,
        STATIC            = 1,
        DYNAMI            = 2,
        __RANGE_END__   = 3,
        NULL            = 255,

    ALL_INSTANCES   = 256,
            invalidValue       = -1;

    public RK_DATAFLAG_WNT(int m_value) {
        this.m_value = m_value;
    }

    public RK_DATAFLAG_WNT() {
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
     * Case is ignored, so "dynami" gives 2. An unmatched name returns -1, and a null name throws
     * NullPointerException.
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
    public static String getIndexString(int theIndex) {
        if (theIndex >= 0 && theIndex < g_stringValues.length)
            return g_stringValues[theIndex];
        return "** Invalid index ( " + theIndex + " ) **";
    }
    /**
     * Reads just one int after the base state. An IOException is printed with the class name and
     * rethrown unchanged.
     */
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
     * Passing false to the base call keeps its braces off, so only this class's header and closing
     * brace frame the combined text.
     */
    public String paramString(boolean braces) {
        return((braces ? "\nRK_DATAFLAG_WNT\n{": "") + super.paramString(false) +
               "\n   m_value:             " + m_value +
               (braces ? "\n" + "}" : ""));
    }
    public String paramString() {
        return paramString(true);
    }
}
