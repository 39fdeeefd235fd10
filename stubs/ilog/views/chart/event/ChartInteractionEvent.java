/*
 * Stand-in for ilog.views.chart.event.ChartInteractionEvent (chart library, not available): an
 * interactor acted on a point.
 */
package ilog.views.chart.event;

import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvDisplayPoint;

import java.util.EventObject;

public class ChartInteractionEvent extends EventObject {
    private final IlvDisplayPoint displayPoint;

    public ChartInteractionEvent(IlvChartInteractor interactor, IlvDisplayPoint displayPoint) {
        super(interactor);
        this.displayPoint = displayPoint;
    }

    public IlvChartInteractor getInteractor() {
        return (IlvChartInteractor) getSource();
    }

    public IlvDisplayPoint getDisplayPoint() {
        return displayPoint;
    }
}
