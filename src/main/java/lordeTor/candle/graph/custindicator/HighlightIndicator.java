package lordeTor.candle.graph.custindicator;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.graphic.IlvDataIndicator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/**
 * A line across the chart at the highlighted point's x value, with a mark on the point.
 */
public class HighlightIndicator extends IlvDataIndicator {
    private IlvDisplayPoint point;

    public HighlightIndicator(int axisIndex) {
        super(axisIndex, new IlvDataInterval(0, 0), null);
    }

    /**
     * A point shows the line at its x value; null hides it.
     */
    public void setHighlightedPoint(IlvDisplayPoint point) {
        this.point = point;
        if (point != null) {
            setValue(point.getXData());
        }
        setVisible(point != null);
    }

    public void setColor(Color color) {
        setStyle(new IlvStyle(new BasicStroke(1), color, color));
    }

    public void draw(Graphics g) {
        super.draw(g);
        IlvDisplayPoint current = point == null ? null : point.getRenderer().getDisplayPoint(point.dataSet, point.index);
        if (current != null) {
            getStyle().fill((Graphics2D) g, new Ellipse2D.Double(current.x - 3, current.y - 3, 6, 6));
        }
    }
}
