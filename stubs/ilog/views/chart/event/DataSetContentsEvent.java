/*
 * Stand-in for ilog.views.chart.event.DataSetContentsEvent (chart library, not available): the
 * contents of a data set changed, between two indexes.
 */
package ilog.views.chart.event;

import ilog.views.chart.data.IlvDataSet;

import java.util.EventObject;

public class DataSetContentsEvent extends EventObject {
    private final int type;
    private final int firstIdx;
    private final int lastIdx;

    public DataSetContentsEvent(IlvDataSet source) {
        this(source, 0, 0, source.getDataCount() - 1);
    }

    public DataSetContentsEvent(IlvDataSet source, int type, int firstIdx, int lastIdx) {
        super(source);
        this.type = type;
        this.firstIdx = firstIdx;
        this.lastIdx = lastIdx;
    }

    public IlvDataSet getDataSet() {
        return (IlvDataSet) getSource();
    }

    public int getType() {
        return type;
    }

    public int getFirstIdx() {
        return firstIdx;
    }

    public int getLastIdx() {
        return lastIdx;
    }
}
