/*
 * Callback contract for requesting price depth histogram data for a symbol, and user requests by
 * side (TYPE_BID or TYPE_ASK) and number of levels.
 */
package lordeTor.future.pricedepth;

public interface PriceDepthHistogramListener {
	
	byte TYPE_BID = (byte) 0x01;
	byte TYPE_ASK = (byte) 0x02;

	void requestPriceDepthHistogramData(String symbol);
	void processUserPriceDepthRequest(String symbol, byte type, int levels);
}
