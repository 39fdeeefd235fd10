/*
 * Stand-in for ilog.views.chart.data.IlvDataSetPoint (chart library, not available): a data set
 * and the index of one of its points.
 */
package ilog.views.chart.data;

public class IlvDataSetPoint {
    public IlvDataSet dataSet;
    public int index;

    public IlvDataSetPoint(IlvDataSet dataSet, int index) {
        this.dataSet = dataSet;
        this.index = index;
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
}
