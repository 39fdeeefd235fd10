/*
 * Stand-in for the coordinate-system type of ilog.views.chart (chart library, not available): the
 * x axis with one y axis.
 */
package ilog.views.chart;

public class IlvCoordinateSystem {
    private final IlvAxis xAxis;
    private final IlvAxis yAxis;

    IlvCoordinateSystem(IlvAxis xAxis, IlvAxis yAxis) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
    }

    public IlvAxis getXAxis() {
        return xAxis;
    }

    public IlvAxis getYAxis() {
        return yAxis;
    }

    public IlvDataWindow getVisibleWindow() {
        return new IlvDataWindow(xAxis.getVisibleRange(), yAxis.getVisibleRange());
    }
}
