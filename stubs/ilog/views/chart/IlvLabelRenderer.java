/*
 * Stand-in for ilog.views.chart.IlvLabelRenderer (chart library, not available): paints a text,
 * one line per "\n", centred on a point, with an optional background, border and rotation.
 */
package ilog.views.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.border.Border;

/**
 * Measures and paints text split at each newline. Each line is centred horizontally in a box
 * centred on the given point. The box is turned about that point, filled with the background paint
 * only when opaque, and framed by the border, whose insets enlarge it. In this stub the
 * scaling-font, alignment, auto-wrapping and wrapping-width settings are only stored: painting and
 * getBounds never read them, so text is neither wrapped nor scaled.
 */
public class IlvLabelRenderer {
    private Font font;
    private Color color;
    private Color background;
    private boolean opaque;
    private Border border;
    private double rotation;

    public IlvLabelRenderer() {
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public Border getBorder() {
        return border;
    }

    public void setBorder(Border border) {
        this.border = border;
    }

    public double getRotation() {
        return rotation;
    }

    /** In degrees. */
    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    private Font font(Component c) {
        return font != null ? font : c.getFont() != null ? c.getFont() : new Font("Dialog", Font.PLAIN, 10);
    }

    /** The unrotated size of the label, border included. */
    private Rectangle box(Component c, String text) {
        FontMetrics fm = c.getFontMetrics(font(c));
        String[] lines = text.split("\n", -1);
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, fm.stringWidth(line));
        }
        Rectangle box = new Rectangle(0, 0, width + 2, lines.length * fm.getHeight());
        if (border != null) {
            Insets in = border.getBorderInsets(c);
            box.width += in.left + in.right;
            box.height += in.top + in.bottom;
        }
        return box;
    }

    /** The bounds of the label centred on (x, y), stored in bounds when it is not null. */
    public Rectangle getBounds(Component c, int x, int y, String text, Rectangle bounds) {
        Rectangle box = box(c, text);
        box.translate(x - box.width / 2, y - box.height / 2);
        Rectangle r = rotation == 0 ? box
                : AffineTransform.getRotateInstance(Math.toRadians(rotation), x, y).createTransformedShape(box).getBounds();
        if (bounds == null) {
            return r;
        }
        bounds.setBounds(r);
        return bounds;
    }

    public void paintLabel(Component c, Graphics g, String text, int x, int y) {
        Graphics2D g2 = (Graphics2D) g.create();
        try {
            if (rotation != 0) {
                g2.rotate(Math.toRadians(rotation), x, y);
            }
            Rectangle box = box(c, text);
            box.translate(x - box.width / 2, y - box.height / 2);
            if (opaque && getBackgroundPaint() != null) {
                g2.setPaint(getBackgroundPaint());
                g2.fill(box);
            }
            Insets in = new Insets(0, 0, 0, 0);
            if (border != null) {
                border.paintBorder(c, g2, box.x, box.y, box.width, box.height);
                in = border.getBorderInsets(c);
            }
            g2.setFont(font(c));
            g2.setColor(color != null ? color : c.getForeground());
            FontMetrics fm = g2.getFontMetrics();
            int lineY = box.y + in.top + fm.getAscent();
            for (String line : text.split("\n", -1)) {
                g2.drawString(line, box.x + in.left + 1 + (box.width - in.left - in.right - 2 - fm.stringWidth(line)) / 2, lineY);
                lineY += fm.getHeight();
            }
        } finally {
            g2.dispose();
        }
    }

    private boolean scalingFont;
    private java.awt.Paint backgroundPaint;
    private int alignment;
    private boolean autoWrapping;
    private int wrappingWidth;

    public boolean isScalingFont() {
        return scalingFont;
    }

    public void setScalingFont(boolean scalingFont) {
        this.scalingFont = scalingFont;
    }

    /** The paint of an opaque label's background, in place of the background colour. */
    public java.awt.Paint getBackgroundPaint() {
        return backgroundPaint != null ? backgroundPaint : background;
    }

    public void setBackgroundPaint(java.awt.Paint backgroundPaint) {
        this.backgroundPaint = backgroundPaint;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public boolean isAutoWrapping() {
        return autoWrapping;
    }

    public void setAutoWrapping(boolean autoWrapping) {
        this.autoWrapping = autoWrapping;
    }

    public int getWrappingWidth() {
        return wrappingWidth;
    }

    public void setWrappingWidth(int wrappingWidth) {
        this.wrappingWidth = wrappingWidth;
    }
}
