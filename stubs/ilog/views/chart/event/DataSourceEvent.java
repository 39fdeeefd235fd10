/*
 * Stand-in for ilog.views.chart.event.DataSourceEvent (chart library, not available): the data
 * sets of a data source changed.
 */
package ilog.views.chart.event;

import ilog.views.chart.data.IlvDataSource;

import java.util.EventObject;

public class DataSourceEvent extends EventObject {
    public DataSourceEvent(IlvDataSource source) {
        super(source);
    }

    public IlvDataSource getDataSource() {
        return (IlvDataSource) getSource();
    }
}
