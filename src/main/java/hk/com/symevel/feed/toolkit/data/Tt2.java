package hk.com.symevel.feed.toolkit.data;

/**
 * One ticker trade with its order type ('A' ask, 'B' bid), as the tick cache keeps it.
 */
public class Tt2 {
    public int sctyCode;
    public char publicTradeType = ' ';
    public char rejectFlag = ' ';
    public int tickerKey;
    public short tickerTime;
    public float tradePrice;
    public int tradeQty;
    public char orderType = ' ';

    public Tt2() {
    }

    public String paramString() {
        return "sctyCode=" + sctyCode + ", tickerKey=" + tickerKey + ", tickerTime=" + tickerTime + ", tradePrice="
                + tradePrice + ", tradeQty=" + tradeQty + ", publicTradeType=" + publicTradeType + ", rejectFlag="
                + rejectFlag + ", orderType=" + orderType;
    }
}
