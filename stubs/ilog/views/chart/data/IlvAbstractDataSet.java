/*
 * Stand-in for ilog.views.chart.data.IlvAbstractDataSet (chart library, not available): name,
 * undefined value, ranges and change events of a data set.
 */
package ilog.views.chart.data;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.event.DataSetContentsEvent;
import ilog.views.chart.event.DataSetListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the name, undefined value, properties and listeners, and computes ranges by scanning each
 * point whose y is not the undefined value. In this stub isXValuesSorted always gives false and
 * getDataLabel always gives null unless a subclass overrides them.
 */
public abstract class IlvAbstractDataSet implements IlvDataSet {
    private String name;
    private Double undefValue;
    private final java.util.Map<String, Object> properties = new java.util.HashMap<String, Object>();
    private final List<DataSetListener> listeners = new CopyOnWriteArrayList<DataSetListener>();

    public abstract int getDataCount();

    public abstract double getXData(int index);

    public abstract double getYData(int index);

    public boolean isXValuesSorted() {
        return false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDataLabel(int index) {
        return null;
    }

    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void putProperty(String key, Object value) {
        properties.put(key, value);
    }

    public Double getUndefValue() {
        return undefValue;
    }

    public void setUndefValue(Double undefValue) {
        this.undefValue = undefValue;
    }

    /** True when the point's y value is the undefined value. */
    public boolean isUndefined(int index) {
        return undefValue != null && getYData(index) == undefValue.doubleValue();
    }

    public IlvDataInterval getXRange(IlvDataInterval range) {
        return range(range, true);
    }

    public IlvDataInterval getYRange(IlvDataInterval range) {
        return range(range, false);
    }

    private IlvDataInterval range(IlvDataInterval range, boolean x) {
        if (range == null) {
            range = new IlvDataInterval();
        }
        range.set(0, -1);
        for (int i = 0, n = getDataCount(); i < n; i++) {
            if (!isUndefined(i)) {
                range.add(x ? getXData(i) : getYData(i));
            }
        }
        return range;
    }

    public void addDataSetListener(DataSetListener listener) {
        listeners.add(listener);
    }

    public void removeDataSetListener(DataSetListener listener) {
        listeners.remove(listener);
    }

    protected void fireDataSetContentsEvent(DataSetContentsEvent event) {
        for (DataSetListener listener : listeners) {
            listener.dataSetContentsChanged(event);
        }
    }

    /** Tells the listeners that the points from..to changed. */
    protected void dataChanged(int from, int to, int type) {
        fireDataSetContentsEvent(new DataSetContentsEvent(this, type, from, to));
    }
}
