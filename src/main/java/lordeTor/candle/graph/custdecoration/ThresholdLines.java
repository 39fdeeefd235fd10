/*
 * Marks a lower and an upper threshold on one y axis of a chart and colours the data points by the
 * zone each falls in. set() installs an instance on an axis in place of any ThresholdLines already
 * there, and adjustRange() supplies the two values. Until then min is NaN, so draw() paints
 * nothing and getStyle() returns the default style. Each zone style uses its colour as fill and a
 * darker shade as stroke.
 */
package lordeTor.candle.graph.custdecoration;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDecoration;
import ilog.views.chart.IlvDataRenderingHint;
import ilog.views.chart.IlvLabelRenderer;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSetPoint;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.text.DecimalFormat;

/**
 * A lower and an upper threshold on a y axis: two labelled lines, and, as a rendering hint, the
 * colour of each point by the zone it falls in (below, between, above).
 */
public class ThresholdLines extends IlvChartDecoration implements IlvDataRenderingHint {
	private final IlvLabelRenderer label = new IlvLabelRenderer();
	private final IlvStyle lowerStyle;
	private final IlvStyle midStyle;
	private final IlvStyle upperStyle;
	private int yAxisIndex;
	private double min = Double.NaN;
	private double max = Double.NaN;
	private static final DecimalFormat FORMAT = new DecimalFormat("0.###");

	public ThresholdLines(Color foreground, Color background, Color lowerColor, Color midColor, Color upperColor) {
		label.setColor(foreground);
		label.setBackground(background);
		label.setOpaque(true);
		lowerStyle = new IlvStyle(lowerColor.darker(), lowerColor);
		midStyle = new IlvStyle(midColor.darker(), midColor);
		upperStyle = new IlvStyle(upperColor.darker(), upperColor);
	}

	/**
	 * Shows the lines on y axis yAxisIndex of chart, in place of any there.
	 */
	public static void set(ThresholdLines lines, IlvChart chart, int yAxisIndex) {
		remove(chart, yAxisIndex);
		// Removal runs first, while lines still carries its old index; the new index is then
		// stored, so a later remove() for this axis finds it.
		lines.yAxisIndex = yAxisIndex;
		chart.addDecoration(lines);
	}

	public static void remove(IlvChart chart, int yAxisIndex) {
		for (IlvChartDecoration d : chart.getDecorations()) {
			if (d instanceof ThresholdLines && ((ThresholdLines) d).yAxisIndex == yAxisIndex) {
				chart.removeDecoration(d);
			}
		}
	}

	public void adjustRange(double min, double max) {
		this.min = min;
		this.max = max;
		repaint();
		if (getChart() != null) {
			getChart().repaint();
		}
	}

	public IlvStyle getStyle(IlvDataSetPoint point, IlvStyle defaultStyle) {
		if (Double.isNaN(min)) {
			return defaultStyle;
		}
		double y = point.getYData();
		// With min 10 and max 20, y 25 is upper, y 5 is lower, and y 10 and y 20 are both mid,
		// since the bounds themselves count as inside.
		return y > max ? upperStyle : y < min ? lowerStyle : midStyle;
	}

	public void draw(Graphics g) {
		if (Double.isNaN(min)) {
			return;
		}
		drawLine((Graphics2D) g, min, lowerStyle);
		drawLine((Graphics2D) g, max, upperStyle);
	}

	private void drawLine(Graphics2D g, double value, IlvStyle style) {
		IlvChart chart = getChart();
		Rectangle plot = chart.getChartArea().getPlotRect();
		double y = chart.toDisplay(chart.getYAxis(yAxisIndex), value);
		IlvStyle.createStroked(style.getFillPaint()).draw(g, new Line2D.Double(plot.x, y, plot.x + plot.width, y));
		// The label sits 30 pixels in from the plot's right edge at the line's rounded y; FORMAT
		// keeps at most three decimals, so 12.3456 shows as 12.346.
		label.paintLabel(chart.getChartArea(), g, FORMAT.format(value), plot.x + plot.width - 30, (int) Math.round(y));
	}
}
