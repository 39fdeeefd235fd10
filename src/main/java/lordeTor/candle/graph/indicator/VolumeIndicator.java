/*
 * Draws the stock's volume data set with one bar renderer, rebound on each refresh. The indicator
 * keeps its own name, which setName also gives to the renderer. That name replaces the data set
 * names as the single key of the display point map.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvBarChartRenderer;

import java.awt.Color;
import java.util.LinkedHashMap;

import lordeTor.candle.datasource.StockDataSource;

/**
 * Bars of the volume (or, for an index, the turnover).
 */
public class VolumeIndicator extends TechnicalIndicator {
	private final IlvBarChartRenderer bars = new IlvBarChartRenderer();
	private String name = "Volume";

	public VolumeIndicator(StockDataSource stockDS, Color color) {
		super(stockDS);
		addRenderer(bars);
		setColor(new Color[] { color });
	}

	public void refresh() {
		IlvDataSet volume = stockDS.getVolumeDataSet();
		// With no volume data set, the renderer is given no data sets.
		bars.getDataSource().setDataSets(volume == null ? null : new IlvDataSet[] { volume });
	}

	public void setColor(Color[] colors) {
		bars.setStyles(new IlvStyle[] { new IlvStyle(colors[0].darker(), colors[0]) });
	}

	public void setCfg(Object cfg) {
	}

	public void setName(String name) {
		this.name = name;
		bars.setName(name);
	}

	public String getName() {
		return name;
	}

	public IlvDataSet getMainDataSet() {
		return stockDS.getVolumeDataSet();
	}

	public LinkedHashMap<String, IlvDisplayPoint> getDisplayPointMap(int idx) {
		// Only the point of the volume data set is looked up, not every renderer on the chart as
		// in the base class.
		IlvDisplayPoint dp = getHighlightedPoint(idx);
		if (dp == null) {
			return null;
		}
		LinkedHashMap<String, IlvDisplayPoint> map = new LinkedHashMap<String, IlvDisplayPoint>();
		map.put(name, dp);
		return map;
	}
}
