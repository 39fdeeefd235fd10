/*
 * Stand-in for ilog.views.chart.IlvValueFormat (chart library, not available): formats a scale
 * value as its label.
 */
package ilog.views.chart;

public interface IlvValueFormat {
    String formatValue(double value);
}
