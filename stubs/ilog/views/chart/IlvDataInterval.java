/*
 * Stand-in for ilog.views.chart.IlvDataInterval (chart library, not available): a mutable
 * [min, max] interval that compares by value.
 */
package ilog.views.chart;

public class IlvDataInterval {
    public double min;
    public double max;

    public IlvDataInterval() {
        this(0, -1);
    }

    public IlvDataInterval(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public IlvDataInterval(IlvDataInterval other) {
        this(other.min, other.max);
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void set(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public double getLength() {
        return max - min;
    }

    public double getMiddle() {
        return (min + max) / 2;
    }

    /** True when max < min. */
    public boolean isEmpty() {
        return max < min;
    }

    public boolean isInside(double v) {
        return v >= min && v <= max;
    }

    /** Widens the interval to take in v (an empty interval becomes [v, v]). */
    public void add(double v) {
        if (isEmpty()) {
            min = max = v;
        } else {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
    }

    public boolean equals(Object o) {
        return o instanceof IlvDataInterval && ((IlvDataInterval) o).min == min && ((IlvDataInterval) o).max == max;
    }

    public int hashCode() {
        return Double.hashCode(min) * 31 + Double.hashCode(max);
    }

    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
