/*
 * Stand-in for ilog.views.chart.data.IlvAbstractDataSource (chart library, not available).
 */
package ilog.views.chart.data;

import ilog.views.chart.event.DataSourceEvent;
import ilog.views.chart.event.DataSourceListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delegates data-set storage to its list; fireDataSourceEvent is package-private here and sends
 * one shared event to each listener.
 */
public abstract class IlvAbstractDataSource implements IlvDataSource {
    private final IlvDataSetList dataSetList = new IlvDataSetList(this);
    private final List<DataSourceListener> listeners = new CopyOnWriteArrayList<DataSourceListener>();

    public IlvDataSetList getDataSetList() {
        return dataSetList;
    }

    public int getDataSetCount() {
        return dataSetList.getDataSetCount();
    }

    public IlvDataSet getDataSet(int index) {
        return dataSetList.getDataSet(index);
    }

    public void addDataSet(IlvDataSet dataSet) {
        dataSetList.addDataSet(dataSet);
    }

    public void setDataSets(IlvDataSet[] dataSets) {
        dataSetList.setDataSets(dataSets);
    }

    public void addDataSourceListener(DataSourceListener listener) {
        listeners.add(listener);
    }

    public void removeDataSourceListener(DataSourceListener listener) {
        listeners.remove(listener);
    }

    void fireDataSourceEvent() {
        DataSourceEvent event = new DataSourceEvent(this);
        for (DataSourceListener listener : listeners) {
            listener.dataSourceChanged(event);
        }
    }
}
