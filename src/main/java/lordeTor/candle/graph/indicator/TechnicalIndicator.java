package lordeTor.candle.graph.indicator;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDecoration;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import lordeTor.candle.datasource.StockDataSource;

/**
 * An indicator computed from the stock data source and drawn on a chart by its own renderers (and
 * decorations) while it is attached.
 */
public abstract class TechnicalIndicator {
	protected StockDataSource stockDS;
	/**
	 * The chart the indicator is attached to, or null.
	 */
	protected IlvChart chart;

	private final List<IlvChartRenderer> renderers = new ArrayList<IlvChartRenderer>();
	private final List<IlvChartDecoration> decorations = new ArrayList<IlvChartDecoration>();

	public TechnicalIndicator(StockDataSource stockDS) {
		this.stockDS = stockDS;
	}

	/**
	 * Takes the current data of the stock data source.
	 */
	public abstract void refresh();

	public abstract void setColor(Color[] colors);

	public abstract void setCfg(Object cfg);

	public abstract IlvDataSet getMainDataSet();

	public String getName() {
		return getMainDataSet().getName();
	}

	public void attach(IlvChart c) {
		chart = c;
		refresh();
		for (IlvChartRenderer r : renderers) {
			c.addRenderer(r);
		}
		for (IlvChartDecoration d : decorations) {
			c.addDecoration(d);
		}
	}

	public void detach() {
		if (chart != null) {
			for (IlvChartRenderer r : renderers) {
				chart.removeRenderer(r);
			}
			for (IlvChartDecoration d : decorations) {
				chart.removeDecoration(d);
			}
		}
		chart = null;
	}

	protected void addRenderer(IlvChartRenderer r) {
		renderers.add(r);
	}

	protected IlvChartRenderer getRenderer(int index) {
		return renderers.get(index);
	}

	protected void addDecoration(IlvChartDecoration d) {
		decorations.add(d);
	}

	/**
	 * The point at idx of each data set drawn on the indicator's chart, by data set name; null
	 * when none is shown.
	 */
	public LinkedHashMap<String, IlvDisplayPoint> getDisplayPointMap(int idx) {
		if (chart == null) {
			return null;
		}
		LinkedHashMap<String, IlvDisplayPoint> map = new LinkedHashMap<String, IlvDisplayPoint>();
		for (IlvChartRenderer r : chart.getRenderers()) {
			for (IlvDataSet ds : r.getDataSets()) {
				IlvDisplayPoint dp = r.getDisplayPoint(ds, idx);
				if (dp != null) {
					map.put(ds.getName(), dp);
				}
			}
		}
		return map.isEmpty() ? null : map;
	}

	/**
	 * The point of the main data set at idx, or null when it is not shown.
	 */
	public IlvDisplayPoint getHighlightedPoint(int idx) {
		return getDisplayPoint(getMainDataSet(), idx);
	}

	protected IlvDisplayPoint getDisplayPoint(IlvDataSet ds, int idx) {
		if (chart == null) {
			return null;
		}
		for (IlvChartRenderer r : chart.getRenderers()) {
			IlvDisplayPoint dp = r.getDisplayPoint(ds, idx);
			if (dp != null) {
				return dp;
			}
		}
		return null;
	}

	/**
	 * Makes inputs the inputs of ds; with any of them null, ds gets none.
	 */
	protected static void setInputs(IndicatorDataSet ds, IlvDataSet... inputs) {
		boolean missing = false;
		for (IlvDataSet input : inputs) {
			missing |= input == null;
		}
		if (missing) {
			while (ds.getDataSetCount() > 0) {
				ds.removeDataSet(ds.getDataSetCount() - 1);
			}
		} else {
			for (int i = 0; i < inputs.length; i++) {
				ds.setDataSet(i, inputs[i]);
			}
		}
	}

	protected static IlvStyle lineStyle(Color color) {
		return new IlvStyle(new BasicStroke(1), color);
	}

	protected static IlvSinglePolylineRenderer line(Color color, IlvDataSet... dataSets) {
		IlvSinglePolylineRenderer r = new IlvSinglePolylineRenderer(lineStyle(color));
		r.getDataSource().setDataSets(dataSets);
		return r;
	}
}
