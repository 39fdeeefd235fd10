/*
 * Computes one of three oscillators over its period. RSI reads one input. Williams %R and %K read
 * high, low and close and share computeStochastic. With too few inputs, or an empty one, there is
 * no data.
 */
package lordeTor.candle.graph.indicator;

import lordeTor.future.pricedepth.data.PeriodDataSet;

/**
 * An oscillator over a period: RSI of the close (inputs: close), Williams %R or the stochastic %K
 * (inputs: high, low, close).
 */
public class OscillatorDataSet extends PeriodDataSet {
	public static final int RSI = 1;
	public static final int WILLIAMS_R = 2;
	public static final int STOCHASTIC_K = 3;

	private final int type;

	public OscillatorDataSet(int type, int period) {
		super(period);
		this.type = type;
		updateIndicatorData();
	}

	@Override
	protected String getIndicatorName() {
		String name = type == RSI ? "RSI" : type == WILLIAMS_R ? "%R" : "%K";
		return name + "(" + getPeriod() + ")";
	}

	@Override
	protected double[] computeIndicatorData() {
		if (type == RSI) {
			IndicatorData close = getDataSetCount() < 1 ? null : IndicatorData.get(getDataSet(0));
			return close == null ? null : IndicatorUtil.computeRSI(close, getPeriod());
		}
		if (getDataSetCount() < 3) {
			return null;
		}
		// Inputs are used in order: high, low, close.
		double[] k = IndicatorUtil.computeStochastic(IndicatorData.get(getDataSet(0)), IndicatorData.get(getDataSet(1)),
				IndicatorData.get(getDataSet(2)), getPeriod());
		if (k != null && type == WILLIAMS_R) {
			for (int i = 0; i < k.length; i++) {
				// Williams %R is %K minus 100, in -100..0; a %K of 30 gives -70. Undefined points
				// are left as they are.
				k[i] = k[i] == UNDEF_VALUE ? UNDEF_VALUE : k[i] - 100;
			}
		}
		return k;
	}

}
