/*
 * Stand-in for ilog.views.chart.graphic.IlvDataIndicator (chart library, not available): marks a
 * range (a band) or a value (a line) of the x axis (axis index -1) or of a y axis, with an
 * optional text.
 */
package ilog.views.chart.graphic;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDecoration;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.IlvLabelRenderer;
import ilog.views.chart.IlvStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

public class IlvDataIndicator extends IlvChartDecoration {
    private int axisIndex;
    private IlvDataInterval range;
    private boolean valueMode;
    private String text;
    private IlvStyle style = new IlvStyle(Color.gray, new Color(128, 128, 128, 80));
    private IlvLabelRenderer labelRenderer = new IlvLabelRenderer();

    public IlvDataIndicator(int axisIndex, IlvDataInterval range, String text) {
        this.axisIndex = axisIndex;
        this.range = range;
        this.text = text;
    }

    public IlvDataIndicator(int axisIndex, double value, String text) {
        this(axisIndex, new IlvDataInterval(value, value), text);
        valueMode = true;
    }

    public int getAxisIndex() {
        return axisIndex;
    }

    public IlvAxis getAxis() {
        IlvChart chart = getChart();
        return axisIndex < 0 ? chart.getXAxis() : chart.getYAxis(axisIndex);
    }

    /** 0 a value and 1 a range of the x axis, 2 a value and 3 a range of a y axis. */
    public int getType() {
        return (axisIndex < 0 ? 0 : 2) + (valueMode ? 0 : 1);
    }

    public IlvDataInterval getRange() {
        return range;
    }

    public void setRange(IlvDataInterval range) {
        this.range = range;
        valueMode = false;
        repaint();
    }

    public double getValue() {
        return range.min;
    }

    public void setValue(double value) {
        range = new IlvDataInterval(value, value);
        valueMode = true;
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        repaint();
    }

    public IlvStyle getStyle() {
        return style;
    }

    public void setStyle(IlvStyle style) {
        this.style = style;
        repaint();
    }

    public IlvLabelRenderer getLabelRenderer() {
        return labelRenderer;
    }

    public void setLabelRenderer(IlvLabelRenderer labelRenderer) {
        this.labelRenderer = labelRenderer;
    }

    public void draw(Graphics g) {
        IlvChart chart = getChart();
        IlvAxis axis = getAxis();
        Rectangle plot = chart.getChartArea().getPlotRect();
        Graphics2D g2 = (Graphics2D) g;
        double a = chart.toDisplay(axis, range.min), b = chart.toDisplay(axis, range.max);
        if (valueMode) {
            Line2D line = axis.isXAxis() ? new Line2D.Double(a, plot.y, a, plot.y + plot.height)
                    : new Line2D.Double(plot.x, a, plot.x + plot.width, a);
            style.draw(g2, line);
        } else if (range.getLength() > 0) {
            Rectangle2D band = axis.isXAxis() ? new Rectangle2D.Double(Math.min(a, b), plot.y, Math.abs(b - a), plot.height)
                    : new Rectangle2D.Double(plot.x, Math.min(a, b), plot.width, Math.abs(b - a));
            style.renderShape(g2, band);
        }
        if (text != null) {
            int x = axis.isXAxis() ? (int) Math.round(a) : plot.x + plot.width - 30;
            int y = axis.isXAxis() ? plot.y + 10 : (int) Math.round(a) - 8;
            labelRenderer.paintLabel(chart.getChartArea(), g2, text, x, y);
        }
    }

    public void setAxisIndex(int axisIndex) {
        this.axisIndex = axisIndex;
        repaint();
    }

    /** The window the indicator covers: its range on its axis, the whole of the other axis. */
    public IlvDataWindow getDataWindow() {
        IlvDataInterval all = new IlvDataInterval(-Double.MAX_VALUE, Double.MAX_VALUE);
        return axisIndex < 0 ? new IlvDataWindow(range, all) : new IlvDataWindow(all, range);
    }

    /** Takes the range of the window on the indicator's axis. */
    public void setDataWindow(IlvDataWindow window) {
        setRange(axisIndex < 0 ? window.xRange : window.yRange);
    }
}
