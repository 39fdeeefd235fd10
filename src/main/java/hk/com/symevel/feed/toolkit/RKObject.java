package hk.com.symevel.feed.toolkit;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.PrintWriter;

/**
 * The externalizable hooks here are empty, so an instance writes and reads no fields.
 */
public abstract class RKObject implements Externalizable {

	public RKObject() {
	}

	private int m_nReferences = 0;

	/**
	 * change may be negative; the count is not synchronized and is returned after the update.
	 */
	public int incRef(int change) {
		m_nReferences += change;

		return m_nReferences;
	}

	public int decRef() {
		return --m_nReferences;
	}

	public void writeExternal(ObjectOutput out) throws IOException {

	}

	public void readExternal(ObjectInput is) throws IOException,
			ClassNotFoundException {

	}

	public String paramString(boolean start) {

		return "";
	}

	public void writeXML(PrintWriter stream, int level) throws IOException {
	}

	public String paramString() {

		return paramString(true);
	}

}
