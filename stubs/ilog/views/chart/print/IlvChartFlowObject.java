/*
 * Stand-in for ilog.views.chart.print.IlvChartFlowObject (chart library, not available): a chart
 * in a print flow, percentWidth percent of the printable width wide and aspectRatio times that
 * high.
 */
package ilog.views.chart.print;

import ilog.views.chart.IlvChart;
import ilog.views.util.print.IlvFlow;
import ilog.views.util.print.IlvFlowObject;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class IlvChartFlowObject extends IlvFlowObject {
    private final IlvChart chart;
    private final int percentWidth;
    private final float aspectRatio;

    public IlvChartFlowObject(IlvChart chart, IlvFlow flow, int percentWidth, int alignment, float aspectRatio) {
        this.chart = chart;
        this.percentWidth = percentWidth;
        this.aspectRatio = aspectRatio;
    }

    public int getPercentWidth() {
        return percentWidth;
    }

    public double getHeight(double width) {
        return width * aspectRatio;
    }

    /** Paints the chart, at its own size (or 800 pixels wide when it has none), scaled into bounds. */
    public void print(Graphics2D g, Rectangle2D bounds) {
        Dimension size = chart.getSize();
        if (size.width <= 0 || size.height <= 0) {
            chart.setSize(800, Math.round(800 * aspectRatio));
            layout(chart);
            size = chart.getSize();
        }
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            g2.clip(bounds);
            g2.translate(bounds.getX(), bounds.getY());
            g2.scale(bounds.getWidth() / size.width, bounds.getHeight() / size.height);
            chart.printAll(g2);
        } finally {
            g2.dispose();
        }
    }

    private static void layout(java.awt.Container c) {
        c.doLayout();
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof java.awt.Container) {
                layout((java.awt.Container) child);
            }
        }
    }
}
