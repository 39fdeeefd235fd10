/*
 * Stand-in for ilog.views.chart.IlvDefaultChartDataPicker (chart library, not available): picks by
 * straight-line distance, from every renderer.
 */
package ilog.views.chart;

public class IlvDefaultChartDataPicker implements IlvChartDataPicker {
    private final int x;
    private final int y;
    private final int distance;

    public IlvDefaultChartDataPicker(int x, int y, int distance) {
        this.x = x;
        this.y = y;
        this.distance = distance;
    }

    public int getPickX() {
        return x;
    }

    public int getPickY() {
        return y;
    }

    public int getPickDistance() {
        return distance;
    }

    public double computeDistance(double px, double py, double x, double y) {
        return Math.hypot(px - x, py - y);
    }

    public boolean accept(IlvChartRenderer renderer) {
        return true;
    }
}
