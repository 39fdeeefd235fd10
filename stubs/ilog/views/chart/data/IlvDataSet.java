/*
 * Stand-in for ilog.views.chart.data.IlvDataSet (chart library, not available): a series of
 * (x, y) points.
 */
package ilog.views.chart.data;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.event.DataSetListener;

public interface IlvDataSet {
    int getDataCount();

    double getXData(int index);

    double getYData(int index);

    String getName();

    /** The label of a point, or null. */
    String getDataLabel(int index);

    boolean isXValuesSorted();

    /** The y value that marks an undefined point, or null when there is none. */
    Double getUndefValue();

    /** The x range of the defined points; fills and returns range when it is not null. */
    IlvDataInterval getXRange(IlvDataInterval range);

    /** The y range of the defined points; fills and returns range when it is not null. */
    IlvDataInterval getYRange(IlvDataInterval range);

    /** A property attached to the data set (e.g. its CSS classes), or null. */
    Object getProperty(String key);

    void addDataSetListener(DataSetListener listener);

    void removeDataSetListener(DataSetListener listener);
}
