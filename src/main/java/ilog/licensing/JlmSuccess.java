package ilog.licensing;

import java.util.Collection;
import java.util.Iterator;

/**
 * Contains the result of a successful license check.
 */
class JlmSuccess extends JlmResult {
 
    /**
     * Value returned when the banner flag is not set.
     */
    static final int FLAG_NONE    = 0;
  
    /**
     * Value returned when the banner flag is set.
     */
    static final int FLAG_BANNER  = 1;

    /**
     * Number of days before the license expires (as a deadline). Only the
     * license that expires last is taken into account for this number.
     */
    private int daysRemaining;

    /**
     * Number of days before the maintenance contract expires. Only the longest
     * maintenance duration of the licenses checked is taken into account.
     */
    private int maintenanceDays;
  
    /**
     * Whether a splash banner must be displayed.
     */
    private boolean banner;

    /**
     * Collection of the names of the applications for which a valid license was 
     * found. 
     */
    private Collection applicationNames;

    /**
     * The key set found, if any.
     */
    private Jlm2 jlm = null;

    /**
     * The state of the Deploy flag (FLAG_NONE or FLAG_BANNER once converted).
     */
    private boolean bannerFlag;

    /**
     * Success constructor.
     *
     * @param daysRemaining number of days before license expires
     * @param maintenanceDays number of days maintenance contract expires
     * @param names collection of application names for which license is valid
     */
    JlmSuccess(int daysRemaining, int maintenanceDays, 
	       Collection names, boolean banner, Jlm2 jlm, boolean bannerFlag) {
	this.daysRemaining   = daysRemaining;
	this.maintenanceDays = maintenanceDays;
	this.applicationNames  = names;
	this.banner = banner;
	this.jlm = jlm;
	this.bannerFlag = bannerFlag;
    }

    /**
     * Get the JLM file that was checked for this result, if any.
     *
     * @return the JLM file
     */
    final Jlm2 getJlm() {
	return this.jlm;
    }

    /**
     * Get the JLM file name.
     *
     * @return the JLM file name.
     */
    final String getJlmName() {
	return this.jlm.getFileName();
    }

    /**
     * Get the value of the state of the Deploy flag.
     *
     * @return 0 if the flag was not set or 1 if it was set
     */
    final int getBannerFlagValue() {
	if (bannerFlag) {
	    return JlmSuccess.FLAG_BANNER;
	} else {
	    return JlmSuccess.FLAG_NONE;
	}
    }

    /**
     * Get the collection of names of the applications for which a valid license
     * was found. If a valid license not bound to a particular application was 
     * found, null is returned.
     *
     * @return collection of application names
     */
    final Collection getApplicationNames() {
	return this.applicationNames;
    }

    /**
     * Get whether check indicates that a splash screen must be displayed.
     *
     * @return whether check indicates that a splash screen must be displayed.
     */
    final boolean isBanner() { return this.banner; }

    /**
     * Get number of days remaining, before license expires. A value of 
     * Integer.MAX_VALUE indicates a license that never expires.
     *
     * @return number of days remaining
     */
    final int getDaysRemaining() { return this.daysRemaining; }

    /**
     * Get number of days in which maintenance contract expires. This is not an
     * indication of license validity.
     *
     * @return number of days in which maintenance contract expires
     */
    final int getMaintenanceDays() { return this.maintenanceDays; }
  
    /**
     * Gets the title contained in the license as a string.
     *
     * @return a string containing information about the license
     */
    public final String getMessage() {
	String msg = JlmLicenseManager.decode("sreevi=")+banner;
	if (applicationNames != null) {
	    msg = msg+JlmLicenseManager.decode(", rggcztrkzfej=[");
	    for (Iterator iter = applicationNames.iterator(); iter.hasNext(); ) {
		msg = msg+" "+(String)iter.next();
	    }
	    msg = msg+" ], ";
	} else {
	    msg = msg+JlmLicenseManager.decode(", rep rggcztrkzfej");
	}
	if (maintenanceDays == Integer.MIN_VALUE) {
	    msg = msg+JlmLicenseManager.decode("drzekveretvCvwk=<evmvi>");
	} else if (maintenanceDays == Integer.MAX_VALUE) {
	    msg = msg+JlmLicenseManager.decode("drzekveretvCvwk=<vkvierc>");
	} else {
	    msg = msg+JlmLicenseManager.decode("drzekveretvCvwk=")+maintenanceDays;
	}
	if (daysRemaining == Integer.MAX_VALUE) {
	    msg = msg+JlmLicenseManager.decode(", vogzirkzfe=EVMVI");
	} else {
	    msg = msg+JlmLicenseManager.decode(", vogzirkzfe=")+daysRemaining;
	}
	return msg;
    }
}
