/*
 * Stand-in for ilog.views.chart.event.AxisListener (chart library, not available).
 */
package ilog.views.chart.event;

import java.util.EventListener;

public interface AxisListener extends EventListener {
    void axisRangeChanged(AxisRangeEvent event);

    void axisChanged(AxisChangeEvent event);
}
