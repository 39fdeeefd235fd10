package lordeTor.candle.graph.custdecoration;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvBarChartRenderer;

import javax.swing.SwingUtilities;

/**
 * Range helpers for the stock charts.
 */
public class StockUtil {

	/**
	 * The range of the y values, on y axis yAxisIndex, of the points whose x lies in xRange; bars
	 * also take in 0. Empty when there is no such point.
	 */
	public static IlvDataInterval getYDataRange(IlvChart chart, int yAxisIndex, IlvDataInterval xRange) {
		IlvDataInterval range = new IlvDataInterval();
		for (IlvChartRenderer r : chart.getRenderers()) {
			if (!r.isVisible() || r.getYAxisIndex() != yAxisIndex) {
				continue;
			}
			boolean found = false;
			for (IlvDataSet ds : r.getDataSets()) {
				for (int i = 0; i < ds.getDataCount(); i++) {
					if (!IlvChartRenderer.isUndefined(ds, i) && xRange.isInside(ds.getXData(i))) {
						range.add(ds.getYData(i));
						found = true;
					}
				}
			}
			if (found && r instanceof IlvBarChartRenderer) {
				range.add(0);
			}
		}
		return range;
	}

	/**
	 * Moves the x axis to xRange, and y axis yAxisIndex to the y range of the data in it, in steps
	 * shown one after the other. The move is one adjusting change of the axes.
	 */
	public static void performAnimatedZoom(IlvChart chart, int yAxisIndex, IlvDataInterval xRange, int steps) {
		IlvAxis x = chart.getXAxis();
		IlvAxis y = chart.getYAxis(yAxisIndex);
		IlvDataInterval x0 = x.getVisibleRange();
		IlvDataInterval y0 = y.getVisibleRange();
		IlvDataInterval y1 = getYDataRange(chart, yAxisIndex, xRange);
		if (y1.isEmpty()) {
			y1 = y0;
		}
		x.setAdjusting(true);
		try {
			for (int i = 1; i <= steps; i++) {
				double f = (double) i / steps;
				x.setVisibleRange(x0.min + (xRange.min - x0.min) * f, x0.max + (xRange.max - x0.max) * f);
				y.setVisibleRange(y0.min + (y1.min - y0.min) * f, y0.max + (y1.max - y0.max) * f);
				if (SwingUtilities.isEventDispatchThread() && chart.isShowing()) {
					chart.paintImmediately(0, 0, chart.getWidth(), chart.getHeight());
				}
			}
			x.setVisibleRange(xRange.min, xRange.max);
			y.setVisibleRange(y1.min, y1.max);
		} finally {
			x.setAdjusting(false);
		}
	}
}
