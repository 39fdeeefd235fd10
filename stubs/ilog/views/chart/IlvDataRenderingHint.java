/*
 * Stand-in for the rendering-hint type of ilog.views.chart (chart library, not available): lets a
 * renderer draw single points in another style.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSetPoint;

public interface IlvDataRenderingHint {
    /** The style of the point; defaultStyle when it keeps the renderer's own. */
    IlvStyle getStyle(IlvDataSetPoint point, IlvStyle defaultStyle);
}
