/*
 * Trade record that adds one orderType character to the Tt fields; it is serialized after all of
 * the parent's fields and printed after the parent's text.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.quot.mdf.Tt;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class TT_2 extends Tt
{
    public char orderType;

    public TT_2()
    {
        orderType = 32;
    }

    /**
     * Copies the listed Tt fields one by one; orderType is not taken from the source and gets the
     * same default of 32 as the no-arg constructor.
     */
    public TT_2(Tt m_tt)
    {
        orderType = 32;
        super.movementIndicator = m_tt.movementIndicator;
        super.publicTradeType = m_tt.publicTradeType;
        super.rejectFlag = m_tt.rejectFlag;
        super.sctyCode = m_tt.sctyCode;
        super.tickerKey = m_tt.tickerKey;
        super.tickerTime = m_tt.tickerTime;
        super.tradePrice = m_tt.tradePrice;
        super.tradeQty = m_tt.tradeQty;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException{
        super.readExternal(in);
        orderType = in.readChar();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException{
        super.writeExternal(out);
        out.writeChar(orderType);
    }

    public String paramString(){
    	return super.toString() + " orderType = " + orderType;
    }
}
