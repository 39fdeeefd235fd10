/*
 * Stand-in for the data-set listener of ilog.views.chart.event (chart library, not available).
 */
package ilog.views.chart.event;

import java.util.EventListener;

public interface DataSetListener extends EventListener {
    void dataSetContentsChanged(DataSetContentsEvent event);
}
