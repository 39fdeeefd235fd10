/*
 * Carries the fixed descriptive fields of one security, keyed by sctyCode, and streams them field
 * by field after the RKObject base state. writeExternal and readExternal use the same sequence of
 * primitive and UTF calls, so the two lists must stay in step. Adding, removing or reordering a
 * field on one side only shifts every later value that is read. paramString gives a readable
 * one-line dump.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public class WntStatic extends RKObject {

    static final long serialVersionUID = 4561358318239482973L;
    public int sctyCode = 0;
    public String sctyName = "";
    public String sctyShortName = "";
    public char callPutFlag = ' ';
    /**
     * paramString reads this through new Date(expiryDate), which treats the value as milliseconds
     * since the epoch, so the default 0 prints as the epoch itself.
     */
    public long expiryDate = 0;
    public float strikePrice = 0;
    public float conversionRatio = 0;
    public float prevClosingPrice = 0;
    public String stockType = "";
    public float outstandingDays = 0;
    public float stkCurRate = 0;
    public float pStkCurRate = 0;       // previous stkCurRate
    public float strikePriceCurRate = 0;

    public WntStatic() {
    }

    public WntStatic(int m_sctyCode) {
        this.sctyCode = m_sctyCode;
    }

    /**
     * Each String field goes through writeUTF, which throws NullPointerException on null, so the
     * name and type fields must stay non-null; their empty-string defaults meet that. A value
     * whose encoding exceeds 65535 bytes fails with UTFDataFormatException.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);
            out.writeInt(sctyCode);
            out.writeUTF(sctyName);
            out.writeUTF(sctyShortName);
            out.writeChar(callPutFlag);
            out.writeLong(expiryDate);
            out.writeFloat(strikePrice);
            out.writeFloat(conversionRatio);
            out.writeFloat(prevClosingPrice);
            out.writeUTF(stockType);
            out.writeFloat(outstandingDays);
            out.writeFloat(stkCurRate);
            out.writeFloat(pStkCurRate);
            out.writeFloat(strikePriceCurRate);
        } catch(IOException e) {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    /**
     * Mirrors writeExternal call for call. An IOException is logged with the class name and
     * rethrown, and any fields already read by then stay overwritten.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            super.readExternal(in);

            sctyCode = in.readInt();
            sctyName = in.readUTF();
            sctyShortName = in.readUTF();
            callPutFlag = in.readChar();
            expiryDate = in.readLong();
            strikePrice = in.readFloat();
            conversionRatio = in.readFloat();
            prevClosingPrice = in.readFloat();
            stockType = in.readUTF();
            outstandingDays = in.readFloat();
            stkCurRate = in.readFloat();
            pStkCurRate = in.readFloat();
            strikePriceCurRate = in.readFloat();
        } catch(IOException e) {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    /**
     * Builds the dump in one append. Floats print in Java's default float form, so a strike of
     * 12.5 shows as strikePrice=12.5.
     */
    public String paramString() {
        String theValue = "\nWntStatic value :\n";
        StringBuffer strBuff = new StringBuffer(theValue);
        strBuff.append("sctyCode=" + sctyCode +
                ", sctyName=" + sctyName +
                ", sctyShortName=" + sctyShortName +
                ", callPutFlag=" + callPutFlag +
                ", callPutFlag=" + callPutFlag +
                ", expiryDate=" + new Date(expiryDate) +
                ", strikePrice=" + strikePrice +
                ", conversionRatio=" + conversionRatio +
                ", prevClosingPrice=" + prevClosingPrice +
                ", stockType=" + stockType +
                ", outstandingDays=" + outstandingDays +
                ", stkCurRate=" + stkCurRate +
                ", pStkCurRate=" + pStkCurRate +
                ", strikePriceCurRate=" + strikePriceCurRate);

        return strBuff.toString();
    }

}
