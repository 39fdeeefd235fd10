package hk.com.symevel.feed.toolkit;

import hk.com.symevel.feed.toolkit.record.RK_ERROR_CODES;

/**
 * A code of 0 means success; the code is held through setValue and getValue of RK_ERROR_CODES.
 */
public class RKResult extends RK_ERROR_CODES {

	boolean isDebug() {
		return RKDebug.isDebug();
	}

	void debug(String message) {
		RKDebug.debug(this, message);
	}

	void warning(String message) {
		RKDebug.warning(this, message);
	}

	/************************************************************
	 * Construct with the success code 0
	 ***********************************************************/
	public RKResult() {
		setValue(0);
	}

	/***********************************************************
	 * Construct with supplied error code
	 *
	 * @param errorCode
	 *            error code
	 ***********************************************************/
	public RKResult(int errorCode) {
		setValue(errorCode);
	}

	/***********************************************************
	 * @return true if this is not success, false otherwise
	 ***********************************************************/
	public boolean isFailure() {
		// Any nonzero code, negative ones included, counts as failure.
		return (getValue() != 0);
	}

	/***********************************************************
	 * @return true if this is success, false otherwise
	 ***********************************************************/
	public boolean isSuccessful() {
		return (!isFailure());
	}

	public String paramString() {
		// Text after Error= comes from toString, which this class does not override.
		return getClass().getName() + " Error=" + toString();
	}
}
