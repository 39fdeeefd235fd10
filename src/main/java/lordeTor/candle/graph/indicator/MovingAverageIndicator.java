/*
 * Wraps one MovingAverageDataSet of the close in a line renderer. The average is created without
 * an input and gets the close from refresh, which attach calls. Its name comes from the average,
 * for example "EMA(20)", unless a name was set on it.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * A moving average of the close: avgType 1 simple, 2 exponential.
 */
public class MovingAverageIndicator extends TechnicalIndicator {
	private final MovingAverageDataSet average;

	public MovingAverageIndicator(StockDataSource stockDS, int avgType, int period, Color color) {
		super(stockDS);
		average = new MovingAverageDataSet(null, avgType, period);
		addRenderer(line(color, average));
	}

	public static TechnicalIndicator createSMA(StockDataSource stockDS, int period, Color color) {
		return new MovingAverageIndicator(stockDS, MovingAverageDataSet.SIMPLE, period, color);
	}

	public static TechnicalIndicator createEMA(StockDataSource stockDS, int period, Color color) {
		return new MovingAverageIndicator(stockDS, MovingAverageDataSet.EXPONENTIAL, period, color);
	}

	public void refresh() {
		setInputs(average, stockDS.getCloseDataSet());
	}

	public void setColor(Color[] colors) {
		getRenderer(0).setStyle(lineStyle(colors[0]));
	}

	/**
	 * cfg is a float[] whose first value is the period.
	 */
	public void setCfg(Object cfg) {
		// The cast truncates: a period of 20.7 becomes 20.
		average.setPeriod((int) ((float[]) cfg)[0]);
	}

	public IlvDataSet getMainDataSet() {
		return average;
	}
}
