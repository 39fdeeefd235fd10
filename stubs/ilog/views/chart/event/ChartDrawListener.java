/*
 * Stand-in for ilog.views.chart.event.ChartDrawListener (chart library, not available).
 */
package ilog.views.chart.event;

import java.util.EventListener;

public interface ChartDrawListener extends EventListener {
    void beforeDraw(ChartDrawEvent event);

    void afterDraw(ChartDrawEvent event);
}
