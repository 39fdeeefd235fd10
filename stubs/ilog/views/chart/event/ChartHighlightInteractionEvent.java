/*
 * Stand-in for ilog.views.chart.event.ChartHighlightInteractionEvent (chart library, not
 * available): a point was highlighted, or the highlight was cleared.
 */
package ilog.views.chart.event;

import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvDisplayPoint;

public class ChartHighlightInteractionEvent extends ChartInteractionEvent {
    private final boolean highlighted;

    public ChartHighlightInteractionEvent(IlvChartInteractor interactor, IlvDisplayPoint displayPoint,
            boolean highlighted) {
        super(interactor, displayPoint);
        this.highlighted = highlighted;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
