/*
 * Draws one labelled horizontal line at a chosen value on a y axis and, as a rendering hint, gives
 * the points below that value the line's style. set() installs the line on an axis in place of any
 * HorizLine already there. adjustRange() sets the value; before that call the value is NaN, so
 * nothing is drawn and every point keeps its default style.
 */
package lordeTor.candle.graph.custindicator.horizontal;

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
 * A labelled horizontal line at a y value; as a rendering hint, the points below it take the
 * line's colour.
 */
public class HorizLine extends IlvChartDecoration implements IlvDataRenderingHint {
    private final IlvLabelRenderer label = new IlvLabelRenderer();
    private final IlvStyle lineStyle;
    private int yAxisIndex;
    private double value = Double.NaN;
    private static final DecimalFormat FORMAT = new DecimalFormat("0.###");

    public HorizLine(Color foreground, Color background, Color lineColor) {
        label.setColor(foreground);
        label.setBackground(background);
        label.setOpaque(true);
        // The fill is lineColor and the stroke a darker shade; the line itself is drawn with the
        // fill paint.
        lineStyle = new IlvStyle(lineColor.darker(), lineColor);
    }

    /**
     * Shows the line on y axis yAxisIndex of chart, in place of any there.
     */
    public static void set(HorizLine line, IlvChart chart, int yAxisIndex) {
        remove(chart, yAxisIndex);
        line.yAxisIndex = yAxisIndex;
        chart.addDecoration(line);
    }

    public static void remove(IlvChart chart, int yAxisIndex) {
        for (IlvChartDecoration d : chart.getDecorations()) {
            if (d instanceof HorizLine && ((HorizLine) d).yAxisIndex == yAxisIndex) {
                chart.removeDecoration(d);
            }
        }
    }

    public void adjustRange(double value) {
        this.value = value;
        if (getChart() != null) {
            getChart().repaint();
        }
    }

    public IlvStyle getStyle(IlvDataSetPoint point, IlvStyle defaultStyle) {
        // The test is strictly below: with a value of 50, a point at 49.9 takes the line style and
        // one at exactly 50 keeps its default.
        return !Double.isNaN(value) && point.getYData() < value ? lineStyle : defaultStyle;
    }

    public void draw(Graphics g) {
        if (Double.isNaN(value)) {
            return;
        }
        IlvChart chart = getChart();
        Rectangle plot = chart.getChartArea().getPlotRect();
        // toDisplay turns the data value into a pixel row on the chosen y axis at each draw, so
        // the line follows the axis's current visible range.
        double y = chart.toDisplay(chart.getYAxis(yAxisIndex), value);
        IlvStyle.createStroked(lineStyle.getFillPaint()).draw((Graphics2D) g, new Line2D.Double(plot.x, y, plot.x + plot.width, y));
        // FORMAT keeps at most three decimals and drops trailing zeros, so 1.5000 prints as 1.5.
        label.paintLabel(chart.getChartArea(), g, FORMAT.format(value), plot.x + plot.width - 30, (int) Math.round(y));
    }
}
