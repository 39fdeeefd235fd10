/*
 * Stand-in for ilog.views.chart.IlvGrid (chart library, not available): lines across the plot at
 * the step values of its axis's scale.
 */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.Line2D;

public class IlvGrid extends IlvChartDecoration {
    private IlvAxis axis;
    private Paint majorPaint = Color.lightGray;
    private Paint minorPaint = Color.lightGray;
    private Stroke majorStroke = new BasicStroke(1);
    private Stroke minorStroke = new BasicStroke(1);
    private boolean majorLineVisible = true;
    private boolean minorLineVisible;

    public IlvGrid() {
        setDrawOrder(-1);
    }

    public IlvAxis getAxis() {
        return axis;
    }

    void setAxis(IlvAxis axis) {
        this.axis = axis;
    }

    public void draw(Graphics g) {
        IlvScale scale = getChart() == null ? null : getChart().getScale(axis);
        if (scale == null) {
            return;
        }
        if (majorLineVisible) {
            draw(g, scale.getStepValues(), true);
        }
        if (minorLineVisible) {
            draw(g, scale.getSubStepValues(), false);
        }
    }

    /** Draws a line at each of the values, in the data coordinates of the grid's axis. */
    public void draw(Graphics g, IlvDoubleArray values, boolean major) {
        IlvChart chart = getChart();
        if (chart == null || axis == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(major ? majorPaint : minorPaint);
        g2.setStroke(major ? majorStroke : minorStroke);
        Rectangle plot = chart.getChartArea().getPlotRect();
        for (int i = 0; i < values.size(); i++) {
            double p = chart.toDisplay(axis, values.get(i));
            if (axis.isXAxis()) {
                g2.draw(new Line2D.Double(p, plot.y, p, plot.y + plot.height));
            } else {
                g2.draw(new Line2D.Double(plot.x, p, plot.x + plot.width, p));
            }
        }
    }

    public boolean isMajorLineVisible() {
        return majorLineVisible;
    }

    public boolean isMinorLineVisible() {
        return minorLineVisible;
    }

    public void setMajorPaint(Paint paint) {
        majorPaint = paint;
        repaint();
    }

    public void setMajorStroke(Stroke stroke) {
        majorStroke = stroke;
    }
}
