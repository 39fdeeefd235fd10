/*
 * Holds a WntStatic and a WntDynami record for one security code and streams both after the
 * RKObject base state. The two halves are written and read in the same fixed order, dynamic first,
 * so writeExternal and readExternal must change together.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class WntRoot extends RKObject {

    static final long serialVersionUID = -2257082978481750995L;

    /** Security code */
    public int sctyCode = 0;
    public WntStatic wntStatic = new WntStatic();
    public WntDynami wntDynami = new WntDynami();

    public WntRoot() {
    }

    /**
     * Copies the code into both halves as well, so a fresh root and its records start out agreeing
     * on the security code.
     */
    public WntRoot(int m_sctyCode) {
        this.sctyCode = m_sctyCode;
        this.wntStatic.sctyCode = m_sctyCode;
        this.wntDynami.sctyCode = m_sctyCode;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);

            out.writeObject(wntDynami);
            out.writeObject(wntStatic);
        } catch(IOException e) {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            super.readExternal(in);

            // The casts fail with ClassCastException if the stream holds the halves in any order
            // other than the one writeExternal produced.
            wntDynami = (WntDynami) in.readObject();
            wntStatic = (WntStatic) in.readObject();
            // The root's own code is not written; it is the code its halves carry.
            sctyCode = wntStatic.sctyCode;
        } catch(IOException e) {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    /**
     * Uses each half's own paramString and lists the dynamic record first, matching the stream
     * order.
     */
    public String paramString() {
        String theValue = "\nWntRoot value {";

        StringBuffer strBuff = new StringBuffer(theValue);
        strBuff.append(wntDynami.paramString() + wntStatic.paramString());
        strBuff.append(" }");

        return strBuff.toString();
    }

}
