/*
 * Wraps a single int error code as a serializable RKObject and maps codes to their symbolic names
 * and back. The public constants name the codes. Two parallel static tables, g_intValues and
 * g_stringValues, hold the values the lookups recognise, matched by position, so toString(int),
 * getValue(String), getIndex and getIndexString all walk or index those same tables. An instance
 * carries one m_value, which readExternal and writeExternal move as a single int after the
 * superclass state, and which toString and paramString render.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_ERROR_CODES extends RKObject {
    /**
     * The range markers bracket the contiguous codes 0 to 53. The end marker 54 is not in the
     * lookup tables, so toString(54) yields the invalid-value text.
     */
    public static final int __RK_ERROR_CODES_RANGE_START__  = 0;
    public static final int NO_ERRORS                       = 0;
    public static final int TOO_MANY_APPS                   = 1;
    public static final int NOT_READY                       = 2;
    public static final int NOT_FOUND                       = 3;
    public static final int NO_HISTORY_AVAILABLE            = 4;
    public static final int INV_SYMBOL                      = 5;
    public static final int TIMEOUT                         = 6;
    public static final int GLOBAL_NETWORK                  = 7;
    public static final int INVALID_TID                     = 8;
    public static final int INVALID_VERSION                 = 9;
    public static final int TABLE_FULL                      = 10;
    public static final int ALREADY_CONNECTED               = 11;
    public static final int INV_REQUEST                     = 12;
    public static final int INTERNAL_ERROR                  = 13;
    public static final int NOT_ENTITLED                    = 14;
    public static final int NO_EXCHANGE                     = 15;
    public static final int INV_PROTOCOL                    = 16;
    public static final int INFO_TABLE_FULL                 = 17;
    public static final int NETCONNECT_FAILED               = 18;
    public static final int NETOPEN_FAILED                  = 19;
    public static final int NETSEND_FAILED                  = 20;
    public static final int NETCLOSE_FAILED                 = 21;
    public static final int BAD_NET_RESP                    = 22;
    public static final int BAD_FD                          = 23;
    public static final int BAD_XDR_ENCODE                  = 24;
    public static final int BAD_XDR_DECODE                  = 25;
    public static final int BAD_REVISION                    = 26;
    public static final int PEER_CLOSED                     = 27;
    public static final int BROKEN_NETCONNECTION            = 28;
    public static final int NO_CLIDAEMON_PATH               = 29;
    public static final int NO_SERDAEMON_PATH               = 30;
    public static final int INV_ARG                         = 31;
    public static final int MALLOC_FAILED                   = 32;
    public static final int BAD_TEMPLATE_FILE               = 33;
    public static final int MISSING_TEMPLATE_FILE           = 34;
    public static final int UNDEFINED_ERROR                 = 35;
    public static final int INV_CLIENTID                    = 36;
    public static final int NO_DISPDAEMON_PATH              = 37;
    public static final int REQ_ALREADY_OPEN                = 38;
    public static final int NOT_LOGGED_IN                   = 39;
    public static final int STORY_FORMAT_NOT_REQUESTED      = 40;
    public static final int CENTRAL_LOGIN_SERVER_DOWN       = 41;
    public static final int CENTRAL_LOGIN_SERVER_ERROR      = 42;
    public static final int AMBIGUOUS_SYMBOL                = 43;
    public static final int INV_ARG_LIMIT_EXCEEDED          = 44;
    public static final int INV_ARG_FILTER_ERROR            = 45;
    public static final int CENTRAL_BQL_ERROR               = 46;
    public static final int NOT_SUPPORTED                   = 47;
    public static final int VIEW_FAILED                     = 48;
    public static final int BRIDGEFEED_TOOLKIT              = 49;
    public static final int TRY_AGAIN                       = 50;
    public static final int NOT_VALID_AFTER_LOGIN           = 51;
    public static final int DLC_SETTINGS_CANNOT_BE_CHANGED  = 52;
    public static final int DLC_CONFLICT                    = 53;
    public static final int __RK_ERROR_CODES_RANGE_END__    = 54;
    /**
     * Codes from 131 upward sit outside the marked range and are not contiguous (135 and 137 are
     * absent), so they are listed in the tables explicitly.
     */
    public static final int NET_LABEL_INVALID               = 131;
    public static final int NET_RKPAGE_INVALID              = 132;
    public static final int NET_HIST_REQ_FMT                = 133;
    public static final int NET_HIST_RESP_BIG               = 134;
    public static final int NET_HIST_TEMP_NOT_AVAIL         = 136;
    public static final int NET_REFRESH_INSTR_INVALID       = 138;
    public static final int NET_NOT_ENTITLED                = 139;
    public static final int NET_REFRESH_BUSY                = 140;

    /**
     * Holds the code. It is not checked against the tables, so any int can be stored, serialised
     * and printed.
     */
    private int m_value;
     
    /**
     * Position i here must correspond to position i in g_stringValues, and both tables hold 62
     * entries. A new code has to be added to both at the same index, or the lookups pair values
     * with the wrong names.
     */
    static int[] g_intValues = {
        0, 1, 2, 3, 4, 5, 6, 7,  8,  9,  10, 11, 12, 13, 14, 15,
       16,17,18,19,20,21,22,23,  24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35,
       36, 37, 38, 39,  40, 41, 42, 43 ,  44, 45, 46, 47, 48, 49, 50, 51,
       52, 53, 131, 132, 133, 134,136, 138, 139, 140};
    
    /**
     * Names are matched case-insensitively by getValue and returned as stored by toString and
     * getIndexString.
     */
    static String[] g_stringValues = {
        "NO_ERRORS", "TOO_MANY_APPS", "NOT_READY","NOT_FOUND","NO_HISTORY_AVAILABLE", "INV_SYMBOL","TIMEOUT","GLOBAL_NETWORK","INVALID_TID","INVALID_VERSION",
        "TABLE_FULL", "ALREADY_CONNECTED","INV_REQUEST", "INTERNAL_ERROR","NOT_ENTITLED","NO_EXCHANGE","INV_PROTOCOL","INFO_TABLE_FULL","NETCONNECT_FAILED","NETOPEN_FAILED",
        "NETSEND_FAILED","NETCLOSE_FAILED","BAD_NET_RESP","BAD_FD", "BAD_XDR_ENCODE","BAD_XDR_DECODE","BAD_REVISION","PEER_CLOSED","BROKEN_NETCONNECTION","NO_CLIDAEMON_PATH",
        "NO_SERDAEMON_PATH","INV_ARG","MALLOC_FAILED", "BAD_TEMPLATE_FILE","MISSING_TEMPLATE_FILE","UNDEFINED_ERROR","INV_CLIENTID","NO_DISPDAEMON_PATH","REQ_ALREADY_OPEN","NOT_LOGGED_IN",
        "STORY_FORMAT_NOT_REQUESTED","CENTRAL_LOGIN_SERVER_DOWN","CENTRAL_LOGIN_SERVER_ERROR","AMBIGUOUS_SYMBOL","INV_ARG_LIMIT_EXCEEDED","INV_ARG_FILTER_ERROR","CENTRAL_BQL_ERROR","NOT_SUPPORTED","VIEW_FAILED","REALINKFEED_TOOLKIT",
        "TRY_AGAIN", "NOT_VALID_AFTER_LOGIN", "DLC_SETTINGS_CANNOT_BE_CHANGED", "DLC_CONFLICT"
      , "NET_LABEL_INVALID", "NET_RKPAGE_INVALID", "NET_HIST_REQ_FMT", "NET_HIST_RESP_BIG","NET_HIST_TEMP_NOT_AVAIL","NET_REFRESH_INSTR_INVALID", "NET_NOT_ENTITLED", "NET_REFRESH_BUSY"
    };     

    /**
     * Returned by getValue(String) for an unknown name. It equals the -1 that getIndex returns for
     * an unknown value.
     */
    public final static int invalidValue = -1;

    /**
     * Scans linearly for the value's position, then returns the name at that position. For
     * example, 131 is found at index 54 and yields NET_LABEL_INVALID, while 135 is never matched
     * and falls through to the invalid-value text.
     */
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
     * Reverse lookup by name, ignoring case, so "timeout" gives 6. The argument must be non-null,
     * because equalsIgnoreCase is invoked on it.
     */
    public static int getValue(String string) {
        for (int i = 0; i < g_stringValues.length; i++) {
            if (string.equalsIgnoreCase(g_stringValues[i])) {
                return g_intValues[i];
            }
        }
            
        return invalidValue;
    }

    /**
     * Returns the position in the tables, not the code itself. Values 0 to 53 map to themselves,
     * but 140 maps to 61 because the gaps after 53 are skipped.
     */
    public static int getIndex(int value) {
        for (int i = 0; i < g_intValues.length; i++) {
            if (value == g_intValues[i]) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Counterpart to getIndex that takes a table position rather than a code. Out-of-range
     * positions yield a marker string instead of an ArrayIndexOutOfBoundsException.
     */
    public static String getIndexString(int index) {
        if(index < 0 || index >= g_stringValues.length) {
            return "** Invalid index ( " + index + " ) **"; 
        }

        return g_stringValues[index];
    }
 
    public RK_ERROR_CODES(int value) {
        m_value = value;
    }

    /**
     * Leaves m_value at 0 (NO_ERRORS) until it is set or read. Externalizable deserialisation
     * needs this public no-arg constructor to build the instance before readExternal runs.
     */
    public RK_ERROR_CODES() {
    }

    /**
     * Reads the superclass state first and then the code, mirroring writeExternal's order. An
     * IOException is printed to standard output and rethrown unchanged.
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

    /**
     * Writes the superclass state, then the code as a four-byte int. readExternal depends on this
     * exact order.
     */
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

    /**
     * With show_braces true, the fields are wrapped in a block named after the class. The
     * superclass is always asked for its fields without braces, so only one block encloses the
     * output.
     */
    public String paramString(boolean show_braces) {
        return (show_braces ? "\nRK_ERROR_CODES\n{" : "") + super.paramString(false)
             + "\n   m_value:             " + m_value
             + (show_braces ? "\n}" : "");
    }

    public String paramString() {
        return paramString(true);
    }
}
