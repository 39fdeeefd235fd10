package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * The stochastic oscillator: %K, the place of the close between the lowest low and the highest
 * high of a period (in percent), averaged over a second period, and %D, its average over a third.
 * cfg is an int[] {%K period, %K average, %D average}; colours {%K, %D}.
 */
public class StochasticIndicator extends TechnicalIndicator {
	private final OscillatorDataSet rawK;
	private final MovingAverageDataSet k;
	private final MovingAverageDataSet d;

	private StochasticIndicator(StockDataSource stockDS, int[] cfg, Color[] colors) {
		super(stockDS);
		rawK = new OscillatorDataSet(OscillatorDataSet.STOCHASTIC_K, cfg[0]);
		k = new MovingAverageDataSet(rawK, MovingAverageDataSet.SIMPLE, cfg[1]);
		d = new MovingAverageDataSet(k, MovingAverageDataSet.SIMPLE, cfg[2]);
		k.setName("%K");
		d.setName("%D");
		addRenderer(line(colors[0], k));
		addRenderer(line(colors[1], d));
	}

	public static TechnicalIndicator createFastStochastic(StockDataSource stockDS, int[] cfg, Color[] colors) {
		return new StochasticIndicator(stockDS, cfg, colors);
	}

	public void refresh() {
		setInputs(rawK, stockDS.getHighDataSet(), stockDS.getLowDataSet(), stockDS.getCloseDataSet());
	}

	public void setColor(Color[] colors) {
		getRenderer(0).setStyle(lineStyle(colors[0]));
		getRenderer(1).setStyle(lineStyle(colors[1]));
	}

	public void setCfg(Object cfg) {
		int[] cfgs = (int[]) cfg;
		rawK.setPeriod(cfgs[0]);
		k.setPeriod(cfgs[1]);
		d.setPeriod(cfgs[2]);
	}

	public String getName() {
		return "KD(" + rawK.getPeriod() + "," + k.getPeriod() + "," + d.getPeriod() + ")";
	}

	public IlvDataSet getMainDataSet() {
		return k;
	}
}
