/*
 * Stand-in for ilog.views.chart.IlvChartDataPicker (chart library, not available): a position in
 * the chart area, a maximum distance, and how points are measured and renderers chosen.
 */
package ilog.views.chart;

public interface IlvChartDataPicker {
    int getPickX();

    int getPickY();

    int getPickDistance();

    double computeDistance(double px, double py, double x, double y);

    boolean accept(IlvChartRenderer renderer);
}
