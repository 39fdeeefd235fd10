package lordeTor.candle.graph.indicator;

/**
 * Indicator computations over IndicatorData. Result i is computed from the window of period
 * values ending at data[i + headerLength]; a result whose window is incomplete or holds an
 * undefined value is IndicatorDataSet.UNDEF_VALUE.
 */
public class IndicatorUtil {
	private static final double UNDEF = IndicatorDataSet.UNDEF_VALUE;

	private static final int HIGH = 0;
	private static final int LOW = 1;
	private static final int MEAN = 2;
	private static final int STDDEV = 3;

	/**
	 * Highest value over the period. With includeCurrent false the window ends one point earlier,
	 * so the current point is not part of it.
	 */
	public static double[] computeHigh(IndicatorData data, int period, boolean includeCurrent) {
		return compute(data, period, includeCurrent ? 0 : 1, HIGH);
	}

	public static double[] computeLow(IndicatorData data, int period, boolean includeCurrent) {
		return compute(data, period, includeCurrent ? 0 : 1, LOW);
	}

	/** Simple moving average. */
	public static double[] computeSMA(IndicatorData data, int period) {
		return compute(data, period, 0, MEAN);
	}

	/** Population standard deviation over the period. */
	public static double[] computeStdDev(IndicatorData data, int period) {
		return compute(data, period, 0, STDDEV);
	}

	/**
	 * Exponential moving average with weight 2 / (period + 1), started from the simple average of
	 * the first complete window.
	 */
	public static double[] computeEMA(IndicatorData data, int period) {
		double k = 2.0 / (period + 1);
		double[] sma = computeSMA(data, period);
		double[] res = new double[data.dataCount];
		double prev = UNDEF;
		for (int i = 0; i < data.dataCount; i++) {
			double v = data.data[i + data.headerLength];
			if (v == UNDEF) {
				prev = UNDEF;
			} else if (prev == UNDEF) {
				prev = sma[i];
			} else {
				prev = prev + k * (v - prev);
			}
			res[i] = prev;
		}
		return res;
	}

	/**
	 * Relative strength index: the gains of the period's changes, in percent of all its moves (50
	 * when nothing moved).
	 */
	public static double[] computeRSI(IndicatorData data, int period) {
		double[] res = new double[data.dataCount];
		for (int i = 0; i < data.dataCount; i++) {
			int last = i + data.headerLength;
			double gain = 0;
			double loss = 0;
			res[i] = UNDEF;
			if (last - period < 0) {
				continue;
			}
			boolean defined = true;
			for (int j = last - period + 1; j <= last; j++) {
				double a = data.data[j - 1];
				double b = data.data[j];
				defined &= a != UNDEF && b != UNDEF;
				gain += Math.max(0, b - a);
				loss += Math.max(0, a - b);
			}
			if (defined) {
				res[i] = gain + loss == 0 ? 50 : 100 * gain / (gain + loss);
			}
		}
		return res;
	}

	/**
	 * Stochastic %K: where the close lies between the lowest low and the highest high of the
	 * period, in percent (50 when they are equal).
	 */
	public static double[] computeStochastic(IndicatorData high, IndicatorData low, IndicatorData close, int period) {
		if (high == null || low == null || close == null) {
			return null;
		}
		double[] hh = computeHigh(high, period, true);
		double[] ll = computeLow(low, period, true);
		double[] res = new double[close.dataCount];
		for (int i = 0; i < res.length; i++) {
			double c = close.data[i + close.headerLength];
			if (i >= hh.length || i >= ll.length || hh[i] == UNDEF || ll[i] == UNDEF || c == UNDEF) {
				res[i] = UNDEF;
			} else {
				res[i] = hh[i] == ll[i] ? 50 : 100 * (c - ll[i]) / (hh[i] - ll[i]);
			}
		}
		return res;
	}

	private static double[] compute(IndicatorData data, int period, int shift, int what) {
		double[] res = new double[data.dataCount];
		for (int i = 0; i < data.dataCount; i++) {
			int last = i + data.headerLength - shift;
			int first = last - period + 1;
			res[i] = first < 0 ? UNDEF : window(data.data, first, last, what);
		}
		return res;
	}

	private static double window(double[] v, int first, int last, int what) {
		double high = -Double.MAX_VALUE;
		double low = Double.MAX_VALUE;
		double sum = 0;
		for (int j = first; j <= last; j++) {
			if (v[j] == UNDEF) {
				return UNDEF;
			}
			high = Math.max(high, v[j]);
			low = Math.min(low, v[j]);
			sum += v[j];
		}
		int n = last - first + 1;
		double mean = sum / n;
		if (what == HIGH) {
			return high;
		} else if (what == LOW) {
			return low;
		} else if (what == MEAN) {
			return mean;
		}
		double squares = 0;
		for (int j = first; j <= last; j++) {
			squares += (v[j] - mean) * (v[j] - mean);
		}
		return Math.sqrt(squares / n);
	}
}
