/*
 * Stand-in for ilog.views.chart.IlvColor (chart library, not available): colour helpers and
 * named colours.
 */
package ilog.views.chart;

import java.awt.Color;

public class IlvColor {
    public static final Color yellow = new Color(255, 255, 0);
    public static final Color indianRed = new Color(205, 92, 92);

    /** The colour with its HSB brightness set to brightness (0..1). */
    public static Color setBrightness(Color c, float brightness) {
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        Color rgb = Color.getHSBColor(hsb[0], hsb[1], Math.max(0f, Math.min(1f, brightness)));
        return new Color(rgb.getRed(), rgb.getGreen(), rgb.getBlue(), c.getAlpha());
    }

    /** The colour with alpha (0..1). */
    public static Color setAlpha(Color c, float alpha) {
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
    }

    public static Color darker(Color c) {
        return scaleBrightness(c, 0.7f);
    }

    public static Color brighter(Color c) {
        return scaleBrightness(c, 1 / 0.7f);
    }

    private static Color scaleBrightness(Color c, float factor) {
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        return setBrightness(c, hsb[2] == 0 && factor > 1 ? 0.3f : hsb[2] * factor);
    }
}
