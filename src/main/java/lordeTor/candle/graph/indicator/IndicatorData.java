package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

/**
 * The y values of a data set, as the indicator computations read them: data holds headerLength
 * points before the dataCount points that results are computed for. Undefined points of the data
 * set hold IndicatorDataSet.UNDEF_VALUE.
 */
public class IndicatorData {
	public double[] data;
	public int dataCount;
	public int headerLength;

	/**
	 * @return the values of dataSet, or null when it is null or empty.
	 */
	public static IndicatorData get(IlvDataSet dataSet) {
		if (dataSet == null || dataSet.getDataCount() == 0) {
			return null;
		}
		IndicatorData d = new IndicatorData();
		d.dataCount = dataSet.getDataCount();
		d.data = new double[d.dataCount];
		Double undef = dataSet.getUndefValue();
		for (int i = 0; i < d.dataCount; i++) {
			double v = dataSet.getYData(i);
			d.data[i] = undef != null && v == undef.doubleValue() ? IndicatorDataSet.UNDEF_VALUE : v;
		}
		return d;
	}
}
