/*
 * Stand-in for ilog.views.chart.event.ChartInteractionListener (chart library, not available).
 */
package ilog.views.chart.event;

import java.util.EventListener;

public interface ChartInteractionListener extends EventListener {
    void interactionPerformed(ChartInteractionEvent event);
}
