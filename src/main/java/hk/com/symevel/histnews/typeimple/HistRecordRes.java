/*
 * Serializable response message carrying a company's raw price rows, short name, period and
 * expiry, plus an access mode telling whether data exists and how to read it. getHistRecord
 * rebuilds a HistRecord tree from the rows on every call, using the daily builder for
 * ACCESS_MODE_COMPANY_HISTORY and the inter-day builder for ACCESS_MODE_INTERDAY. Because
 * setHistRaw forces the company-history mode, setAccessMode(ACCESS_MODE_INTERDAY) must come after
 * it.
 */
package hk.com.symevel.histnews.typeimple;

import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.history.HistRecord;
import hk.com.symevel.histnews.history.HistRecordParser;
import hk.com.symevel.quot.typeimple.MessageRes;

import java.io.Serializable;

public class HistRecordRes implements Serializable, MessageRes {
    
	static final long serialVersionUID = -7899960076390701127L;

	public static final int ACCESS_MODE_COMPANY_HISTORY = 1;
	public static final int ACCESS_MODE_NOT_EXIST = 2;
	public static final int ACCESS_MODE_NOT_VALID_OPERATION = 3;
	public static final int ACCESS_MODE_INTERDAY = 4;
    
    /**
     * Starts as ACCESS_MODE_NOT_VALID_OPERATION, so getHistRecord returns null until rows are set.
     */
    private int accessMode = ACCESS_MODE_NOT_VALID_OPERATION;
    
    private HistRaw[] histRaws = null;
    
    private String sctyShortName = "";
    
    private byte period = 0;
    
    private long expiryDate = 0;
    
    public static byte PERIOD_CURR_MONTH = 0;
    public static byte PERIOD_NEXT_MONTH = 1;
    public static byte PERIOD_QUAT_MONTH = 2;
    
    /**
     * default constructor
     *
     */
    public HistRecordRes() {
    }
    
    /**
     * A null array still switches the mode but makes getHistRecord return null; an empty array
     * makes the parser throw ArrayIndexOutOfBoundsException on histRaws[0].
     */
    public void setHistRaw(HistRaw[] newHistRaws) {
        accessMode = ACCESS_MODE_COMPANY_HISTORY;
        histRaws = newHistRaws;
    }

    public void setSctyShortName(String m_sctyShortName) {
        sctyShortName = m_sctyShortName;
    }

    public String getSctyShortName() {
        return sctyShortName;
    }

    public byte getPeriod() {
        return period;
    }

    public void setPeriod(byte period) {
        this.period = period;
    }
    
    
    public long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(long expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * Parsing writes cleaned values back into the stored HistRaw objects, so later calls and
     * getHistRaws see the modified rows; any other mode gives null.
     */
    public HistRecord getHistRecord() {
        HistRecord histRecordTmp = null;
        if (histRaws != null) {
            if (accessMode == ACCESS_MODE_COMPANY_HISTORY) {
                histRecordTmp = HistRecordParser.getRootDailyHistRecord(histRaws);
            } else if (accessMode == ACCESS_MODE_INTERDAY) {
                histRecordTmp = HistRecordParser.getRootInterDailyHistRecord(histRaws);
            }
        }
        return histRecordTmp;
    }
    
    /**
     * Returns the stored array, not a copy, so changes by the caller or by getHistRecord show
     * through both ways.
     */
    public HistRaw[] getHistRaws() {
        return histRaws;
    }
    
    
    /**
     * Stored rows are kept, but getHistRecord returns null while this mode is set.
     */
    public void setNotExist() {
        accessMode = ACCESS_MODE_NOT_EXIST;
    }
    
    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public int getAccessMode() {
        return accessMode;
    }
    
   
}
