/*
 * Stand-in for ilog.views.chart.data.IlvDataSetList (chart library, not available): the list of
 * data sets behind a data source; a change is reported through the source.
 */
package ilog.views.chart.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IlvDataSetList {
    private final IlvAbstractDataSource source;
    private final List<IlvDataSet> dataSets = new ArrayList<IlvDataSet>();

    IlvDataSetList(IlvAbstractDataSource source) {
        this.source = source;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IlvDataSet getDataSet(int index) {
        return index < dataSets.size() ? dataSets.get(index) : null;
    }

    public void addDataSet(IlvDataSet dataSet) {
        dataSets.add(dataSet);
        source.fireDataSourceEvent();
    }

    public void setDataSets(IlvDataSet[] newDataSets) {
        dataSets.clear();
        if (newDataSets != null) {
            dataSets.addAll(Arrays.asList(newDataSets));
        }
        source.fireDataSourceEvent();
    }
}
