/*
 * Stand-in for ilog.views.chart.util.IlvDoubleArray (chart library, not available): a growable
 * array of doubles.
 */
package ilog.views.chart.util;

import java.util.Arrays;

public class IlvDoubleArray {
    private double[] values;
    private int size;

    public IlvDoubleArray() {
        this(8);
    }

    public IlvDoubleArray(int capacity) {
        values = new double[Math.max(capacity, 1)];
    }

    public IlvDoubleArray(double[] source, int count) {
        values = Arrays.copyOf(source, Math.max(count, 1));
        size = count;
    }

    public int size() {
        return size;
    }

    public double get(int i) {
        if (i >= size) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        return values[i];
    }

    public void set(int i, double v) {
        if (i >= size) {
            throw new ArrayIndexOutOfBoundsException(i);
        }
        values[i] = v;
    }

    public void add(double v) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = v;
    }

    public void remove(int index, int count) {
        System.arraycopy(values, index + count, values, index, size - index - count);
        size -= count;
    }

    public void clear() {
        size = 0;
    }
}
