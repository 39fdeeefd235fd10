/*
 * Computes one band from a moving average and that average's own input, the price. The band is
 * built with update false and computed only after coeff is set. Because it listens only to the
 * average, a price change reaches it after the average has recomputed.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

/**
 * One Bollinger band: the moving average plus coeff standard deviations of the price over the
 * average's period (a negative coeff gives the lower band).
 */
public class BollingerBandsDataSet extends IndicatorDataSet {
	private final double coeff;

	public BollingerBandsDataSet(MovingAverageDataSet average, double coeff) {
		super(new IlvDataSet[] { average }, false);
		this.coeff = coeff;
		setMaxDataSetCount(1);
		updateIndicatorData();
	}

	@Override
	protected String getIndicatorName() {
		return "BB(" + ((MovingAverageDataSet) getDataSet(0)).getPeriod() + "," + coeff + ")";
	}

	@Override
	protected double[] computeIndicatorData() {
		MovingAverageDataSet average = (MovingAverageDataSet) getDataSet(0);
		IndicatorData price = average.getDataSetCount() == 0 ? null : IndicatorData.get(average.getDataSet(0));
		// Differing counts mean the average is not yet in step with its price, so there is no
		// data.
		if (price == null || average.getDataCount() != price.dataCount) {
			return null;
		}
		double[] deviation = IndicatorUtil.computeStdDev(price, average.getPeriod());
		double[] res = new double[price.dataCount];
		for (int i = 0; i < res.length; i++) {
			double avg = average.getYData(i);
			// Example: an average of 20 with a deviation of 2 gives 24 for coeff 2 and 16 for
			// coeff -2.
			res[i] = avg == UNDEF_VALUE || deviation[i] == UNDEF_VALUE ? UNDEF_VALUE : avg + coeff * deviation[i];
		}
		return res;
	}
}
