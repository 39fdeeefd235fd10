/*
 * Holds one company's raw trade ticks as a Tt2 array, together with its code, short name and lot
 * size, and serialises them field by field. writeExternal emits the header fields, a count and
 * then each tick's fields in a fixed order. readExternal reads the same layout back and rebuilds
 * the array. Each tick's sctyCode is not written; it is restored from the company code when
 * reading.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.data.Tt2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class SCTY_TT_RAW extends RKObject {
    /**
     * Must hold a decimal integer whenever ticks are read, because readExternal parses it into
     * each Tt2.sctyCode. A non-numeric code makes that parse throw NumberFormatException, which
     * the IOException handler does not catch or log.
     */
    private String companyCode = "0";
    private String companyShortName = "";
    private int lotSize = 0;
    private Tt2[] tts = new Tt2[0];

    public SCTY_TT_RAW() {

    }

    public SCTY_TT_RAW(String m_companyCode) {
        companyCode = m_companyCode;
    }

    public void setTtArray(Tt2[] m_tts) {
        tts = m_tts;
    }

    public Tt2[] getTtArray() {
        return tts;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyShortName(String m_companyShortName) {
        companyShortName = m_companyShortName;
    }

    public String getCompanyShortName() {
        return companyShortName;
    }

    public void setLotSize(int m_lotSize) {
        lotSize = m_lotSize;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        try {
            super.readExternal(in);

            companyCode = in.readUTF();
            companyShortName = in.readUTF();
            lotSize = in.readInt();

            int ctr = in.readInt();
            // A negative count is rejected with an IOException instead of silently producing an
            // empty array.
            if (ctr < 0) {
                throw new IOException("Invalid trade count: " + ctr);
            }
            
            ArrayList arryList = new ArrayList();
            
            for(int i=0;i<ctr;i++){
                Tt2 data = new Tt2();
                // This parse is only reached when the count is positive, so a non-numeric code
                // with zero ticks still reads successfully.
                data.sctyCode  = Integer.parseInt(companyCode);
                
                // The field order here must match the write loop exactly: trade type, reject flag,
                // key, time (two bytes), price (four-byte float), quantity, order type.
                data.publicTradeType = in.readChar();
                data.rejectFlag = in.readChar();
                data.tickerKey = in.readInt();
                data.tickerTime = in.readShort();
                data.tradePrice = in.readFloat(); //no perfect precision
                data.tradeQty = in.readInt();
                data.orderType = in.readChar();
                
                arryList.add(data);
            }
            // Replaces the previous array as a whole. Passing a typed zero-length array makes
            // toArray return a Tt2[] that the cast accepts.
            tts = (Tt2[])arryList.toArray(new Tt2[0]);
        } catch (IOException e) {
            System.out.println("Error reading " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        try {
            super.writeExternal(out);

            out.writeUTF(companyCode);
            out.writeUTF(companyShortName);
            out.writeInt(lotSize);
            out.writeInt(tts.length);
            
            // Every element must be non-null, or dereferencing it throws. sctyCode is not written,
            // because readExternal derives it from companyCode.
            for(int i=0;i<tts.length;i++){
                out.writeChar(tts[i].publicTradeType);
                out.writeChar(tts[i].rejectFlag);
                out.writeInt(tts[i].tickerKey);
                out.writeShort(tts[i].tickerTime);
                out.writeFloat(tts[i].tradePrice);
                out.writeInt(tts[i].tradeQty);
                out.writeChar(tts[i].orderType);
            }
        } catch (IOException e) {
            System.out.println("Error writing " + this.getClass().getName() + " : " + e);
            throw e;
        }
    }
}
