/*
 * Stand-in for ilog.views.chart.IlvDisplayPoint (chart library, not available): a point of a data
 * set as a renderer shows it, with its display coordinates.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;

public class IlvDisplayPoint extends IlvDataSetPoint {
    /** The renderer that shows the point. */
    public IlvChartRenderer renderer;
    /** Display coordinates, in the chart area. */
    public double x;
    public double y;

    public IlvDisplayPoint(IlvDataSet dataSet, int index, double x, double y) {
        super(dataSet, index);
        this.x = x;
        this.y = y;
    }

    public IlvChartRenderer getRenderer() {
        return renderer;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
