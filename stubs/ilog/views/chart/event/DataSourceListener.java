/*
 * Stand-in for ilog.views.chart.event.DataSourceListener (chart library, not available).
 */
package ilog.views.chart.event;

import java.util.EventListener;

public interface DataSourceListener extends EventListener {
    void dataSourceChanged(DataSourceEvent event);
}
