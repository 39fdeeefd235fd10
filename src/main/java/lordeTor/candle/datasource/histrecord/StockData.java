/*
 * Holds one symbol's chart series: dataDesc names each row of data, and each row lines up index by
 * index with dates. intervalUnit tells day bars from minute bars.
 */
package lordeTor.candle.datasource.histrecord;

import java.util.Date;

/**
 * Stock data.
 * 
 */
public class StockData {

	public static final int INTERVALUNIT_DAY = 0;
	public static final int INTERVALUNIT_MINUTE = 3;

	public String symbol;
	public String[] dataDesc;
	public Date[] dates;
	public double data[][];
	public int intervalUnit;

	public StockData(String symbol, String[] dataDesc, Date[] dates, double[][] data, int intervalUnit) {
		this.symbol = symbol;
		this.dataDesc = dataDesc;
		this.dates = dates;
		this.data = data;
		this.intervalUnit = intervalUnit;
	}
}
