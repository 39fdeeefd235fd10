/*
 * Stand-in for the data-annotation type of ilog.views.chart (chart library, not available):
 * something a renderer draws at each of its points.
 */
package ilog.views.chart;

import java.awt.Graphics;

public interface IlvDataAnnotation {
    void draw(Graphics g, IlvDisplayPoint point);
}
