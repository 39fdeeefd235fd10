/*
 * Draws a stock's close prices as one polyline on a chart, fed through a HandLineDataSet. attach
 * creates the renderer, binds the close series by calling refresh, then adds the renderer to the
 * chart; detach removes it again. setColor relies on the renderer made in attach. The two factory
 * methods return MovingAverageIndicator objects, not hand lines.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import java.awt.Color;

import lordeTor.candle.datasource.StockDataSource;

public class HandLineIndicator extends TechnicalIndicator {

	IlvChartRenderer              renderer;
	IndicatorDataSet              avgDataSet;
	/**
	 * Held as a one-element array because setStyles takes an array of styles.
	 */
	IlvStyle[]                    ilvStyle = new IlvStyle[1];

	public HandLineIndicator(StockDataSource stockDS, int avgType,
			int period, Color color) {
		super(stockDS);
		avgDataSet            = new HandLineDataSet();
		ilvStyle[0]           = new IlvStyle(color, color);
	}

	public void attach(IlvChart c) {
		super.attach(c);
		renderer = new IlvSinglePolylineRenderer(ilvStyle[0]);
		refresh();

		c.addRenderer(renderer, avgDataSet);
	}
	
	public void detach() {
		if(chart != null) {
			chart.removeRenderer(renderer);
		}
		renderer = null;
		super.detach();
	}

	public void setColor(Color[] color) {
		ilvStyle[0] = new IlvStyle(color[0], color[0]);
		renderer.setStyles(ilvStyle);
	}
	public void setCfg(Object cfg) {
		
	}
	/**
	 * A missing close series empties the input so nothing is drawn; otherwise slot 0 is set to the
	 * close series, replacing any earlier one.
	 */
	public void refresh() {
		IlvDataSet closeDataSet = stockDS.getCloseDataSet();
		if(closeDataSet == null) {
			if(avgDataSet.getDataSetCount() > 0) {
				avgDataSet.removeDataSet(0);
			}
		}
		else {
			avgDataSet.setDataSet(0, stockDS.getCloseDataSet());
		}
	}
	
	public String getName() {
		return avgDataSet.getName();
	}
	
	public IlvDataSet getMainDataSet() {
		return avgDataSet;
    }
	
	// average type 2: exponential
	public static TechnicalIndicator createEMA(StockDataSource stockDS,
		int period, Color color) {
		return new MovingAverageIndicator(stockDS,
			2, period, color);
	}

	// average type 1: simple
	public static TechnicalIndicator createSMA(StockDataSource stockDS,
		int period, Color color) {
		return new MovingAverageIndicator(stockDS,
			1, period, color);
	}

}
