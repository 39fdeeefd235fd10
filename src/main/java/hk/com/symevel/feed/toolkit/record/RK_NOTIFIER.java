/*
 * Wraps a notification-kind int, covering request progress, updates, errors and push/pull changes,
 * as a serializable RKObject. As in the sibling enumerations, g_intValues and g_stringValues are
 * parallel tables matched by position for the name and index lookups. The held value travels as
 * one int after the superclass state.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_NOTIFIER extends RKObject {
    /**
     * Values run contiguously from 0 to 9. The end marker 10 has no name in the tables.
     */
    public static final int __RK_NOTIFIER_RANGE_START__ = 0;
    public static final int INITIAL_REQUEST = 0;
    public static final int REQUEST_COMPLETE = 1;
    public static final int UPDATE = 2;
    public static final int NEXT = 3;
    public static final int DELAY = 4;
    public static final int ERROR = 5;
    public static final int REFRESH = 6;
    public static final int PUSH = 7;
    public static final int PULL = 8;
    public static final int UNPUSH = 9;
    public static final int __RK_NOTIFIER_RANGE_END__ = 10;
    private int m_value;
    /**
     * Because each value equals its position, getIndex(v) returns v for 0 to 9, and
     * getIndexString(i) matches toString(i) over that range.
     */
    static int[] g_intValues = {0, 1, 2, 3, 4, 5, 6, 7,
        8, 9};
    static String[] g_stringValues = {"INITIAL_REQUEST", "REQUEST_COMPLETE", "UPDATE", "NEXT", "DELAY", "ERROR", "REFRESH", "PUSH", "PULL", "UNPUSH"};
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

    /**
     * Case-insensitive reverse lookup, so "push" gives 7. Unknown names give invalidValue, and a
     * null argument throws NullPointerException because equalsIgnoreCase is called on it.
     */
    public static int getValue(String string) {
        for (int i = 0; i < g_stringValues.length; i++) {
            if (string.equalsIgnoreCase(g_stringValues[i])) {
                return g_intValues[i];
            }
        }
        return invalidValue;
    }

    public static int getIndex(int value) {
        for (int i = 0; i < g_intValues.length; i++) {
            if (value == g_intValues[i]) {
                return i;
            }
        }
        return -1;
    }

    public static String getIndexString(int index) {
        if (index < 0 || index >= g_stringValues.length) {
            return "** Invalid index ( " + index + " ) **";
        }
        return g_stringValues[index];
    }

    /**
     * The value is stored unchecked. SCTY_TT_REQ builds instances this way from the int it reads
     * off the stream.
     */
    public RK_NOTIFIER(int value) {
        m_value = value;
    }

    public RK_NOTIFIER() {
    }

    /**
     * Follows the same order as writeExternal: superclass state, then the int.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            super.readExternal(in);
            m_value = in.readInt();
        } catch (IOException e) {
            System.out.println("Error reading " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);
            out.writeInt(m_value);
        } catch (IOException e) {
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
        return (show_braces ? "\nRK_NOTIFIER\n{" : "") + super.paramString(false) + "\n   m_value:             " + m_value + (show_braces ? "\n}" : "");
    }

    public String paramString() {
        return paramString(true);
    }
}
