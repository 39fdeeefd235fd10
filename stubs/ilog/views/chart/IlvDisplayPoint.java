/*
 * Stand-in for ilog.views.chart.IlvDisplayPoint (chart library, not available): a point of a data
 * set as a renderer shows it, with its display coordinates.
 */
package ilog.views.chart;

import ilog.views.chart.data.IlvDataSet;

public class IlvDisplayPoint {
    public IlvDataSet dataSet;
    /** The renderer that shows the point. */
    public IlvChartRenderer renderer;
    public int index;
    /** Display coordinates, in the chart area. */
    public double x;
    public double y;

    public IlvDisplayPoint(IlvDataSet dataSet, int index, double x, double y) {
        this.dataSet = dataSet;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public IlvDataSet getDataSet() {
        return dataSet;
    }

    public int getIndex() {
        return index;
    }

    public double getXData() {
        return dataSet.getXData(index);
    }

    public double getYData() {
        return dataSet.getYData(index);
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
