package hk.com.symevel.feed.toolkit;

/*************************************************************************
 * This abstract class implements the processing of Request.
 *************************************************************************/
public abstract class RKRequest extends RKRecord {

	/**
	 * The session key.
	 */
	private Object sessionKey = null;

	public RKRequest() {
		super();
	}

	/**
	 * The session key is not part of the external form and its accessors are not synchronized.
	 */
	public Object getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(Object sessionKey) {
		this.sessionKey = sessionKey;
	}

}
