/*
 * Builds a chain of data sets: fast and slow exponential averages, macd from the two, a signal
 * average of macd, and divergence from macd and signal. refresh feeds the close only to fast and
 * slow. Each later set has held its inputs since construction and recomputes when they notify it.
 * Renderers are added in a fixed order (0 divergence bars, 1 macd line, 2 signal line), and
 * setColor depends on that order.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvBarChartRenderer;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * MACD: the fast less the slow exponential average of the close, its signal line (an exponential
 * average of the MACD) and their divergence, as bars. cfg is an int[] {fast, slow, signal};
 * colours {MACD, signal, divergence}.
 */
public class MACDIndicator extends TechnicalIndicator {
	private final MovingAverageDataSet fast;
	private final MovingAverageDataSet slow;
	private final DiffDataSet macd;
	private final MovingAverageDataSet signal;
	private final DiffDataSet divergence;
	private final IlvBarChartRenderer bars = new IlvBarChartRenderer();

	private MACDIndicator(StockDataSource stockDS, Color[] colors, int[] cfg) {
		super(stockDS);
		// A null input leaves the average with none until refresh.
		fast = new MovingAverageDataSet(null, MovingAverageDataSet.EXPONENTIAL, cfg[0]);
		slow = new MovingAverageDataSet(null, MovingAverageDataSet.EXPONENTIAL, cfg[1]);
		macd = new DiffDataSet(fast, slow);
		signal = new MovingAverageDataSet(macd, MovingAverageDataSet.EXPONENTIAL, cfg[2]);
		divergence = new DiffDataSet(macd, signal);
		macd.setName("MACD");
		signal.setName("Signal");
		divergence.setName("Divergence");
		bars.getDataSource().setDataSets(new IlvDataSet[] { divergence });
		addRenderer(bars);
		addRenderer(line(colors[0], macd));
		addRenderer(line(colors[1], signal));
		// This styles the bars; line has already coloured the two lines.
		setColor(colors);
	}

	public static TechnicalIndicator createMACD(StockDataSource stockDS, Color[] colors, int[] cfg) {
		return new MACDIndicator(stockDS, colors, cfg);
	}

	public void refresh() {
		setInputs(fast, stockDS.getCloseDataSet());
		setInputs(slow, stockDS.getCloseDataSet());
	}

	public void setColor(Color[] colors) {
		getRenderer(1).setStyle(lineStyle(colors[0]));
		getRenderer(2).setStyle(lineStyle(colors[1]));
		// The bar outline is a darker shade of the fill colour.
		bars.setStyles(new IlvStyle[] { new IlvStyle(colors[2].darker(), colors[2]) });
	}

	public void setCfg(Object cfg) {
		int[] cfgs = (int[]) cfg;
		fast.setPeriod(cfgs[0]);
		slow.setPeriod(cfgs[1]);
		signal.setPeriod(cfgs[2]);
	}

	public String getName() {
		return "MACD(" + fast.getPeriod() + "," + slow.getPeriod() + "," + signal.getPeriod() + ")";
	}

	public IlvDataSet getMainDataSet() {
		return macd;
	}
}
