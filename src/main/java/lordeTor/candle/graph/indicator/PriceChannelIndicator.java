package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * The highest high and the lowest low over a period.
 */
public class PriceChannelIndicator extends TechnicalIndicator {
	private final HighDataSet high;
	private final LowDataSet low;

	public PriceChannelIndicator(StockDataSource stockDS, int period, Color color) {
		super(stockDS);
		high = new HighDataSet(null, period);
		low = new LowDataSet(null, period);
		addRenderer(line(color, high, low));
	}

	public void refresh() {
		setInputs(high, stockDS.getHighDataSet());
		setInputs(low, stockDS.getLowDataSet());
	}

	public void setColor(Color[] colors) {
		getRenderer(0).setStyle(lineStyle(colors[0]));
	}

	/**
	 * cfg is a float[] whose first value is the period.
	 */
	public void setCfg(Object cfg) {
		int period = (int) ((float[]) cfg)[0];
		high.setPeriod(period);
		low.setPeriod(period);
	}

	public IlvDataSet getMainDataSet() {
		return high;
	}
}
