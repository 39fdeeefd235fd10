/*
 * Computes a simple or exponential average of its single input using IndicatorUtil. A type other
 * than EXPONENTIAL computes the simple average.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import lordeTor.future.pricedepth.data.PeriodDataSet;

/**
 * Moving average of a data set over a period: type SIMPLE or EXPONENTIAL.
 */
public class MovingAverageDataSet extends PeriodDataSet {
	public static final int SIMPLE = 1;
	public static final int EXPONENTIAL = 2;

	private int type;

	public MovingAverageDataSet(IlvDataSet dataSet, int type, int period) {
		super(new IlvDataSet[] { dataSet }, period);
		this.type = type;
		// Caps the inputs at one. The data is then recomputed because type is set only after the
		// super constructor, where it still read 0.
		setMaxDataSetCount(1);
		updateIndicatorData();
	}

	public int getType() {
		return type;
	}

	@Override
	protected String getIndicatorName() {
		return (type == EXPONENTIAL ? "EMA(" : "SMA(") + getPeriod() + ")";
	}

	@Override
	protected double[] computeIndicatorData() {
		IndicatorData data = getDataSetCount() == 0 ? null : IndicatorData.get(getDataSet(0));
		if (data == null) {
			return null;
		}
		return type == EXPONENTIAL ? IndicatorUtil.computeEMA(data, getPeriod())
				: IndicatorUtil.computeSMA(data, getPeriod());
	}
}
