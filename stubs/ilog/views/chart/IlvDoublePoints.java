/*
 * Stand-in for ilog.views.chart.IlvDoublePoints (chart library, not available): a list of (x, y)
 * pairs.
 */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

public class IlvDoublePoints {
    private final IlvDoubleArray xs;
    private final IlvDoubleArray ys;

    public IlvDoublePoints(int capacity) {
        xs = new IlvDoubleArray(capacity);
        ys = new IlvDoubleArray(capacity);
    }

    public IlvDoublePoints(double x, double y) {
        this(1);
        add(x, y);
    }

    public void add(double x, double y) {
        xs.add(x);
        ys.add(y);
    }

    public int size() {
        return xs.size();
    }

    public double getX(int i) {
        return xs.get(i);
    }

    public double getY(int i) {
        return ys.get(i);
    }

    public void set(int i, double x, double y) {
        xs.set(i, x);
        ys.set(i, y);
    }

    public void dispose() {
        xs.clear();
        ys.clear();
    }
}
