package hk.com.symevel.feed.toolkit;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*************************************************************************
 * This is a Record implementation.
 *************************************************************************/
public class RKRecord extends RKObject {

	int m_type;
	/**
	 * transient has no effect under Externalizable; neither field is written because writeExternal
	 * writes nothing.
	 */
	transient Object m_key;

	boolean isDebug() {
		return RKDebug.isDebug();
	}

	void debug(String message) {
		RKDebug.debug(this, message);
	}

	void warning(String message) {
		RKDebug.warning(this, message);
	}

	public synchronized int getRKType() {
		return m_type;
	}

	public synchronized void setRKType(int type) {
		m_type = type;
	}

	public synchronized Object getRKKey() {
		return m_key;
	}

	public synchronized void setRKKey(Object key) {
		m_key = key;
	}

	/***************************************************************
	 * Read object
	 *
	 * @param is
	 *            inputstream
	 * @throws IOException
	 * @throws ClassNotFoundException
	 **************************************************************/
	public synchronized void readExternal(ObjectInput is) throws IOException,
			ClassNotFoundException {

		// Only a null check: no fields are read, so type and key keep their defaults after
		// deserialization.
		if (is == null) {
			throw new IOException("Attempt to read a null stream: "
					+ getClass().getName());
		}
	}

	/***************************************************************
	 * Write object
	 *
	 * @param os
	 *            outputstream
	 * @throws IOException
	 **************************************************************/
	public synchronized void writeExternal(ObjectOutput os) throws IOException {

		if (os == null) {
			throw new IOException("Attempt to write to null stream: "
					+ getClass().getName());
		}

	}

	public RKResult getError() {
		// Always a success result with code 0.
		return new RKResult();
	}

	public Object clone() throws CloneNotSupportedException {
		// Object.clone throws CloneNotSupportedException unless the concrete class implements
		// Cloneable, which neither this class nor RKObject declares; the copy starts without a
		// key.
		RKRecord record = (RKRecord) super.clone();
		record.setRKKey(null);
		return record;
	}

	public String paramString(boolean start) {

		// With start true the key line is wrapped in class name and braces; false gives only the
		// key line.
		return (start ? "\n" + getClass().getName() + "\n{" : "")
				+ "\n   key:                 " + m_key + (start ? "\n}" : "");
	}

	public String paramString() {

		return paramString(true);
	}

}
