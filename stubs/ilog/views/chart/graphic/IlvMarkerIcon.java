/*
 * Stand-in for ilog.views.chart.graphic.IlvMarkerIcon (chart library, not available): an icon
 * showing a marker (0 square, 1 circle, 2 diamond, 3 cross) of a size, in a style.
 */
package ilog.views.chart.graphic;

import ilog.views.chart.IlvStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

public class IlvMarkerIcon implements Icon {
    private int marker;
    private int size = 3;
    private IlvStyle style = new IlvStyle(Color.black, Color.gray);

    public IlvMarkerIcon() {
    }

    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public IlvStyle getStyle() {
        return style;
    }

    public void setStyle(IlvStyle style) {
        this.style = style;
    }

    public int getIconWidth() {
        return 2 * size + 1;
    }

    public int getIconHeight() {
        return 2 * size + 1;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        double cx = x + size + 0.5, cy = y + size + 0.5;
        Shape shape;
        if (marker == 1) {
            shape = new Ellipse2D.Double(cx - size, cy - size, 2 * size, 2 * size);
        } else if (marker == 2 || marker == 3) {
            Path2D.Double p = new Path2D.Double();
            if (marker == 2) {
                p.moveTo(cx, cy - size);
                p.lineTo(cx + size, cy);
                p.lineTo(cx, cy + size);
                p.lineTo(cx - size, cy);
                p.closePath();
            } else {
                p.moveTo(cx - size, cy - size);
                p.lineTo(cx + size, cy + size);
                p.moveTo(cx - size, cy + size);
                p.lineTo(cx + size, cy - size);
            }
            shape = p;
        } else {
            shape = new Rectangle2D.Double(cx - size, cy - size, 2 * size, 2 * size);
        }
        style.renderShape((Graphics2D) g, shape);
    }
}
