/*
 * Shared AWT colors for the chart's text, crosshair, backgrounds, grid, headers, scales and fixed
 * labels; LowerDataStatusControl picks them up by implementing the interface.
 */
package lordeTor.candle.graph;

import java.awt.Color;

public interface ChartColors {
    public static java.awt.Color FOREGROUND = java.awt.Color.black;
    /**
     * An alpha of 130 out of 255 makes this color partly see-through over whatever it is drawn on.
     */
    public static java.awt.Color CROSS_FOREGROUND = new java.awt.Color(150, 50, 50, 130);
    public static java.awt.Color LEGEND_FOREGROUND = java.awt.Color.black;
    public static java.awt.Color BACKGROUND = new java.awt.Color(200, 200, 200);
    public static java.awt.Color MAIN_STRIPES = new java.awt.Color(240, 240, 240);
    public static java.awt.Color GRID_COLOR = new java.awt.Color(210, 210, 255);
    public static java.awt.Color CHART_BACKGROUND = java.awt.Color.white;
    public static java.awt.Color CHART_UPPER_HEADER = java.awt.Color.LIGHT_GRAY;
    /**
     * Points at the same Color object as the upper header.
     */
    public static java.awt.Color CHART_LOWER_HEADER = CHART_UPPER_HEADER;
    public static java.awt.Color SCALES_FOREGROUND = java.awt.Color.DARK_GRAY;
    public static java.awt.Color FIXEDLABEL_FOREGROUND = java.awt.Color.black;
    public static java.awt.Color FIXEDLABEL_BACKGROUND = java.awt.Color.white;
}
