/*
 * Draws one Williams %R line from an oscillator data set fed with the stock source's high, low and
 * close series; refresh rewires those three inputs, setCfg changes only the period, and setColor
 * restyles the single line renderer.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * Williams %R: -100 * (highest high - close) / (highest high - lowest low) over the period. cfg is
 * an int[] {period}.
 */
public class WilliamsRIndicator extends TechnicalIndicator {
	private final OscillatorDataSet williams;

	public WilliamsRIndicator(StockDataSource stockDS, Color color, int period) {
		super(stockDS);
		williams = new OscillatorDataSet(OscillatorDataSet.WILLIAMS_R, period);
		addRenderer(line(color, williams));
	}

	public void refresh() {
		setInputs(williams, stockDS.getHighDataSet(), stockDS.getLowDataSet(), stockDS.getCloseDataSet());
	}

	public void setColor(Color[] colors) {
		// Only colors[0] is read, because the indicator owns a single renderer at index 0.
		getRenderer(0).setStyle(lineStyle(colors[0]));
	}

	public void setCfg(Object cfg) {
		williams.setPeriod(((int[]) cfg)[0]);
	}

	public IlvDataSet getMainDataSet() {
		return williams;
	}
}
