/*
 * Draws a BollingerBandsDataSource with one line renderer. refresh feeds it the close. setCfg
 * replaces it with a new source built on the current close and points the renderer at it, and
 * getName reads period and coeff from whichever source is current.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * The lower and upper Bollinger bands of the close.
 */
public class BollingerBandsIndicator extends TechnicalIndicator {
	private BollingerBandsDataSource bands;

	public BollingerBandsIndicator(StockDataSource stockDS, int period, float coeff, Color color) {
		super(stockDS);
		bands = new BollingerBandsDataSource(period, coeff);
		addRenderer(line(color));
		getRenderer(0).setDataSource(bands);
	}

	public void refresh() {
		bands.setPriceDataSet(stockDS.getCloseDataSet());
	}

	public void setColor(Color[] colors) {
		getRenderer(0).setStyle(lineStyle(colors[0]));
	}

	/**
	 * cfg is a float[] {period, coefficient}.
	 */
	public void setCfg(Object cfg) {
		float[] cfgs = (float[]) cfg;
		bands = new BollingerBandsDataSource(stockDS.getCloseDataSet(), (int) cfgs[0], cfgs[1]);
		getRenderer(0).setDataSource(bands);
	}

	public String getName() {
		return "BB(" + bands.period + "," + bands.coeff + ")";
	}

	public IlvDataSet getMainDataSet() {
		// The source's second data set, once it has any.
		return bands.getDataSetCount() > 0 ? bands.getDataSet(1) : null;
	}
}
