/*
 * Stand-in for ilog.views.chart.servlet.IlvChartServletSupport (chart library, not available):
 * maps client coordinates (in the chart image the client shows) into the chart area.
 */
package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

public class IlvChartServletSupport {

    public static Point toChartArea(Point p, IlvServletRequestParameters params, IlvChart chart) {
        double sx = params.getWidth() > 0 ? (double) chart.getWidth() / params.getWidth() : 1;
        double sy = params.getHeight() > 0 ? (double) chart.getHeight() / params.getHeight() : 1;
        Point inChart = new Point((int) Math.round(p.x * sx), (int) Math.round(p.y * sy));
        return SwingUtilities.convertPoint(chart, inChart, chart.getChartArea());
    }

    public static Rectangle toChartArea(Rectangle r, IlvServletRequestParameters params, IlvChart chart) {
        Point a = toChartArea(r.getLocation(), params, chart);
        Point b = toChartArea(new Point(r.x + r.width, r.y + r.height), params, chart);
        Rectangle result = new Rectangle(a);
        result.add(b);
        return result;
    }
}
