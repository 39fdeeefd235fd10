/*
 * Stand-in for ilog.views.chart.IlvDataWindow (chart library, not available): an x and a y
 * interval.
 */
package ilog.views.chart;

public class IlvDataWindow {
    public IlvDataInterval xRange;
    public IlvDataInterval yRange;

    public IlvDataWindow(double xmin, double xmax, double ymin, double ymax) {
        this(new IlvDataInterval(xmin, xmax), new IlvDataInterval(ymin, ymax));
    }

    public IlvDataWindow(IlvDataInterval xRange, IlvDataInterval yRange) {
        this.xRange = xRange;
        this.yRange = yRange;
    }

    public double getXMin() {
        return xRange.min;
    }

    public double getXMax() {
        return xRange.max;
    }

    public String toString() {
        return "x" + xRange + " y" + yRange;
    }
}
