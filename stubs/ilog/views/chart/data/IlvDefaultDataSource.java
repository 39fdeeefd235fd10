/*
 * Stand-in for ilog.views.chart.data.IlvDefaultDataSource (chart library, not available).
 */
package ilog.views.chart.data;

public class IlvDefaultDataSource extends IlvAbstractDataSource {
    public IlvDefaultDataSource() {
    }
}
