/*
 * Computes a period-based high of one input series through IndicatorUtil.computeHigh, and names it
 * with its period, for example High(20).
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import lordeTor.future.pricedepth.data.PeriodDataSet;

public class HighDataSet extends PeriodDataSet {

	public HighDataSet(IlvDataSet dataSet, int period) {
		super(new IlvDataSet[] { dataSet }, period);
		setMaxDataSetCount(1);
	}

	@Override
	protected String getIndicatorName() {
		return "High(" + getPeriod() + ")";
	}

	@Override
	protected double[] computeIndicatorData() {
		// A zero period or no attached input yields no data, as does a null result from
		// IndicatorData.get.
		if (getPeriod() == 0 || getDataSetCount() == 0)
			return null;

		IndicatorData data = IndicatorData.get(getDataSet(0));
		if(data == null) {
			return null;
		}
		return IndicatorUtil.computeHigh(data, getPeriod(), true);
	}
}
