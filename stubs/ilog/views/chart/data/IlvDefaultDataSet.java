/*
 * Stand-in for ilog.views.chart.data.IlvDefaultDataSet (chart library, not available): a data
 * set held in arrays; every change fires a DataSetContentsEvent.
 */
package ilog.views.chart.data;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.util.IlvDoubleArray;

import java.util.List;

public class IlvDefaultDataSet extends IlvAbstractDataSet {
    public static final int FULL_UPDATE = 6;

    protected IlvDoubleArray xValues = new IlvDoubleArray();
    protected IlvDoubleArray yValues = new IlvDoubleArray();
    protected List<String> labels;
    private boolean xValuesSorted;

    public IlvDefaultDataSet(String name) {
        setName(name);
    }

    /** Points at x = 0, 1, 2, ... */
    public IlvDefaultDataSet(String name, double[] yValues) {
        setName(name);
        for (int i = 0; i < yValues.length; i++) {
            xValues.add(i);
            this.yValues.add(yValues[i]);
        }
        xValuesSorted = true;
    }

    public IlvDefaultDataSet(String name, int initialCapacity, boolean xValuesSorted) {
        setName(name);
        xValues = new IlvDoubleArray(initialCapacity);
        yValues = new IlvDoubleArray(initialCapacity);
        this.xValuesSorted = xValuesSorted;
    }

    /** The arrays are always copied; copy is kept for the callers' sake. */
    public IlvDefaultDataSet(String name, double[] xValues, double[] yValues, boolean copy) {
        // The given arrays are copied whatever copy says, unlike the library, where false makes
        // the data set use the caller's arrays as they are.
        setName(name);
        this.xValues = new IlvDoubleArray(xValues, xValues.length);
        this.yValues = new IlvDoubleArray(yValues, yValues.length);
    }

    public int getDataCount() {
        return yValues.size();
    }

    public double getXData(int index) {
        return xValues.get(index);
    }

    public double getYData(int index) {
        return yValues.get(index);
    }

    public boolean isXValuesSorted() {
        return xValuesSorted;
    }

    public String getDataLabel(int index) {
        return labels != null && index < labels.size() ? labels.get(index) : null;
    }

    public IlvDataInterval getYRange() {
        return getYRange(null);
    }

    /** Replaces all points with the first count of the given ones. */
    public void setData(double[] x, double[] y, int count) {
        int old = getDataCount();
        xValues = new IlvDoubleArray(x, count);
        yValues = new IlvDoubleArray(y, count);
        dataChanged(0, Math.max(old, count) - 1, FULL_UPDATE);
    }

    public void setData(int index, double x, double y) {
        xValues.set(index, x);
        yValues.set(index, y);
        dataChanged(index, index, FULL_UPDATE);
    }

    public void addData(double x, double y) {
        xValues.add(x);
        yValues.add(y);
        dataChanged(getDataCount() - 1, getDataCount() - 1, FULL_UPDATE);
    }
}
