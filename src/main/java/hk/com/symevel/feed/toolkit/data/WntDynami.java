/*
 * Holds the changing market figures for one warrant, keyed by sctyCode, and serialises them
 * through RKObject's externalisation. readExternal must read the fields in exactly the order
 * writeExternal writes them, after the superclass's own data. A new field has to be added at the
 * same position in both methods.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class WntDynami extends RKObject
{

    /**
     * Fixes the serialised class identity; changing it makes previously serialised forms fail to
     * load.
     */
    static final long serialVersionUID = -326942633127138859L;
    public int sctyCode;
    /**
     * Price in units; WntCal multiplies it by 1000 and truncates to get thousandths.
     */
    public float parentSctyPrice;
    /**
     * Set by WntCal.setGearingRatio, and 0 when the conversion ratio or warrant price is not
     * positive.
     */
    public float gearingRatio;
    /**
     * Set by WntCal.setWarrantPremium as a fraction of the parent price, or as a yield for the
     * listed EL types.
     */
    public float warrantPremium;
    /**
     * Nominal price in thousandths as an int, so 1.25 is stored as 1250.
     */
    public int nominalPrice_d3;
    public float bid;
    public float ask;
    public long turnover;
    public long sharesTraded;
    public long numOfSharesBuy;
    public long numOfSharesAsk;

    public WntDynami()
    {
        sctyCode = 0;
        parentSctyPrice = 0.0F;
        gearingRatio = 0.0F;
        warrantPremium = 0.0F;
        nominalPrice_d3 = 0;
        bid = 0.0F;
        ask = 0.0F;
        turnover = 0L;
        sharesTraded = 0L;
        numOfSharesBuy = 0L;
        numOfSharesAsk = 0L;
    }

    public WntDynami(int m_sctyCode)
    {
        parentSctyPrice = 0.0F;
        gearingRatio = 0.0F;
        warrantPremium = 0.0F;
        nominalPrice_d3 = 0;
        bid = 0.0F;
        ask = 0.0F;
        turnover = 0L;
        sharesTraded = 0L;
        numOfSharesBuy = 0L;
        numOfSharesAsk = 0L;
        // The code is set last; every other field starts at zero, as in the no-argument
        // constructor.
        sctyCode = m_sctyCode;
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        try
        {
            // The superclass writes first, so its fields come before these in the stream.
            super.writeExternal(out);
            out.writeInt(sctyCode);
            out.writeFloat(parentSctyPrice);
            out.writeFloat(gearingRatio);
            out.writeFloat(warrantPremium);
            out.writeInt(nominalPrice_d3);
            out.writeFloat(bid);
            out.writeFloat(ask);
            out.writeLong(turnover);
            out.writeLong(sharesTraded);
            out.writeLong(numOfSharesBuy);
            out.writeLong(numOfSharesAsk);
        }
        catch(IOException e)
        {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            // The exception is rethrown after logging, so callers still see the failure.
            throw e;
        }
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        try
        {
            // Mirrors writeExternal field for field; reading any field with a different type or
            // order would misread it and the fields after it.
            super.readExternal(in);
            sctyCode = in.readInt();
            parentSctyPrice = in.readFloat();
            gearingRatio = in.readFloat();
            warrantPremium = in.readFloat();
            nominalPrice_d3 = in.readInt();
            bid = in.readFloat();
            ask = in.readFloat();
            turnover = in.readLong();
            sharesTraded = in.readLong();
            numOfSharesBuy = in.readLong();
            numOfSharesAsk = in.readLong();
        }
        catch(IOException e)
        {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw e;
        }
    }

    public String paramString()
    {
        String s = "\nWntDynami value :\n";
        StringBuffer strBuff = new StringBuffer(s);
        // Builds a single line that includes every field, for logging.
        strBuff.append("sctyCode=" + sctyCode + " parentSctyPrice=" + parentSctyPrice + " gearingRatio=" + gearingRatio + " warrantPremium=" + warrantPremium + " nominalPrice_d3=" + nominalPrice_d3 + " bid=" + bid + " ask=" + ask + " turnover=" + turnover + " sharesTraded=" + sharesTraded + " numOfSharesAsk=" + numOfSharesAsk + " numOfSharesBuy" + numOfSharesBuy);
        return strBuff.toString();
    }
}
