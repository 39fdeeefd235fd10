/*
 * Draws the RSI of the close as a line, with two dashed grey level lines on y axis 0 at cfg[0] and
 * cfg[1]. The period is cfg[2] when given, else 14. setCfg moves the levels and the period without
 * rebuilding anything.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.graphic.IlvDataIndicator;

import java.awt.BasicStroke;
import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

/**
 * The relative strength index of the close, with lines at its lower and upper levels. cfg is an
 * int[] {down, up, period}; without a period, 14.
 */
public class RSIIndicator extends TechnicalIndicator {
	private final OscillatorDataSet rsi;
	private final IlvDataIndicator down;
	private final IlvDataIndicator up;

	public RSIIndicator(StockDataSource stockDS, Color color, int[] cfg) {
		super(stockDS);
		rsi = new OscillatorDataSet(OscillatorDataSet.RSI, cfg.length > 2 ? cfg[2] : 14);
		addRenderer(line(color, rsi));
		// The stroke is 1 pixel wide and dashed, 4 on and 4 off; both levels share this style.
		IlvStyle level = new IlvStyle(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
				new float[] { 4, 4 }, 0), Color.gray);
		down = new IlvDataIndicator(0, cfg[0], null);
		up = new IlvDataIndicator(0, cfg[1], null);
		down.setStyle(level);
		up.setStyle(level);
		addDecoration(down);
		addDecoration(up);
	}

	public void refresh() {
		setInputs(rsi, stockDS.getCloseDataSet());
	}

	public void setColor(Color[] colors) {
		getRenderer(0).setStyle(lineStyle(colors[0]));
	}

	public void setCfg(Object cfg) {
		int[] cfgs = (int[]) cfg;
		down.setValue(cfgs[0]);
		up.setValue(cfgs[1]);
		// A two-value cfg keeps the current period.
		rsi.setPeriod(cfgs.length > 2 ? cfgs[2] : rsi.getPeriod());
	}

	public IlvDataSet getMainDataSet() {
		return rsi;
	}
}
