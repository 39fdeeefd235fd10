package hk.com.symevel.feed.toolkit;

/*************************************************************************
 * This abstract class implements the processing of Response.
 *************************************************************************/
public abstract class RKResponse extends RKRecord {

	public RKResponse() {
		super();
	}
}
