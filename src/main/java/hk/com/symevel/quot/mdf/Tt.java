/*
 * Holds one ticker trade that writes its own fields in a fixed binary order through
 * Externalizable. readExternal must read the fields in exactly the order writeExternal writes
 * them, or every later field is misread. Deserialization uses the public no-argument constructor
 * to create the instance before readExternal fills it.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * One ticker trade of the market data feed.
 */
public class Tt implements Externalizable {
    public char movementIndicator = ' ';
    public char publicTradeType = ' ';
    public char rejectFlag = ' ';
    public int sctyCode;
    public int tickerKey;
    public short tickerTime;
    public float tradePrice;
    public int tradeQty;

    public Tt() {
    }

    /**
     * Each char takes two bytes, the short two, and each int and the float four, so one record is
     * 3×2 + 3×4 + 2 + 4 = 24 bytes of field data.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        movementIndicator = in.readChar();
        publicTradeType = in.readChar();
        rejectFlag = in.readChar();
        sctyCode = in.readInt();
        tickerKey = in.readInt();
        tickerTime = in.readShort();
        tradePrice = in.readFloat();
        tradeQty = in.readInt();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeChar(movementIndicator);
        out.writeChar(publicTradeType);
        out.writeChar(rejectFlag);
        out.writeInt(sctyCode);
        out.writeInt(tickerKey);
        out.writeShort(tickerTime);
        out.writeFloat(tradePrice);
        out.writeInt(tradeQty);
    }

    public String toString() {
        return "sctyCode = " + sctyCode + " tickerKey = " + tickerKey + " tickerTime = " + tickerTime
                + " tradePrice = " + tradePrice + " tradeQty = " + tradeQty + " publicTradeType = " + publicTradeType
                + " rejectFlag = " + rejectFlag + " movementIndicator = " + movementIndicator;
    }
}
