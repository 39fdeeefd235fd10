/*
 * Stand-in for ilog.views.chart.IlvStyle (chart library, not available): how a shape is drawn, a
 * stroke with its paint and a fill paint.
 */
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;

public class IlvStyle {
    private final Stroke stroke;
    private final Paint strokePaint;
    private final Paint fillPaint;

    /** Filled with fillPaint and outlined with strokePaint. */
    public IlvStyle(Paint strokePaint, Paint fillPaint) {
        this(new BasicStroke(1), strokePaint, fillPaint);
    }

    /** Outlined only. */
    public IlvStyle(Stroke stroke, Paint strokePaint) {
        this(stroke, strokePaint, null);
    }

    public IlvStyle(Stroke stroke, Paint strokePaint, Paint fillPaint) {
        this.stroke = stroke;
        this.strokePaint = strokePaint;
        this.fillPaint = fillPaint;
    }

    public static IlvStyle createStroked(Paint paint) {
        return new IlvStyle(new BasicStroke(1), paint);
    }

    public Stroke getStroke() {
        return stroke;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public void fill(Graphics2D g, Shape shape) {
        if (fillPaint != null) {
            g.setPaint(fillPaint);
            g.fill(shape);
        }
    }

    public void draw(Graphics2D g, Shape shape) {
        if (strokePaint != null) {
            g.setPaint(strokePaint);
            g.setStroke(stroke);
            g.draw(shape);
        }
    }

    /** Fills, then outlines. */
    public void renderShape(Graphics2D g, Shape shape) {
        fill(g, shape);
        draw(g, shape);
    }
}
