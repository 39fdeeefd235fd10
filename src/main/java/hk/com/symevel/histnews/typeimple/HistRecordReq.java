/*
 * Serializable request message naming a company and a period for a history lookup;
 * reqCompanyHistory sets accessMode to HistRecordRes.ACCESS_MODE_COMPANY_HISTORY, and until it or
 * setAccessMode is called the mode stays 0, which matches none of that class's mode constants.
 */
package hk.com.symevel.histnews.typeimple;

import hk.com.symevel.quot.typeimple.MessageReq;

import java.io.Serializable;

public class HistRecordReq implements Serializable, MessageReq {
    
	/**
	 * Fixed so serialized requests stay readable after compatible changes to the class.
	 */
	static final long serialVersionUID = -6284026549014737684L;
    
    private int accessMode;
    
    private String companyCode = "0";
    
    private byte period = 0;
    
    /**
     * default constructor
     */
    public HistRecordReq() {
    }
    
    /**
     * request the company history
     */
    public void reqCompanyHistory(String companyCode) {
    	// Leaves period as it was, 0 on a new request.
    	accessMode = HistRecordRes.ACCESS_MODE_COMPANY_HISTORY;
        this.companyCode = companyCode;
    }
    
    /**
     * request the company history for the given period
     */
    public void reqCompanyHistory(String companyCode, byte period) {
    	accessMode = HistRecordRes.ACCESS_MODE_COMPANY_HISTORY;
        this.companyCode = companyCode;
        this.period = period;
    }
    
    public String getCompanyCode() {
        return companyCode;
    }
    
    public byte getPeriod() {
    	return period;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public int getAccessMode() {
        return accessMode;
    }
}
