/*
 * Stand-in for ilog.views.chart.data.IlvDataSource (chart library, not available): an ordered
 * list of data sets that tells its listeners when the list changes.
 */
package ilog.views.chart.data;

import ilog.views.chart.event.DataSourceListener;

public interface IlvDataSource {
    int getDataSetCount();

    IlvDataSet getDataSet(int index);

    void addDataSet(IlvDataSet dataSet);

    /** Replaces the data sets; null clears them. */
    void setDataSets(IlvDataSet[] dataSets);

    void addDataSourceListener(DataSourceListener listener);

    void removeDataSourceListener(DataSourceListener listener);
}
