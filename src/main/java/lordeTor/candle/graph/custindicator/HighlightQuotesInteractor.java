/*
 * Tracks which data point lies nearest the mouse horizontally and fires a highlight event only
 * when that point changes. On each mouse move it runs a picker that measures distance in x alone,
 * within the picking distance, over the renderers isTarget accepts. When the mouse leaves, the
 * highlight is cleared. Subclasses narrow the targets by overriding isTarget.
 */
package lordeTor.candle.graph.custindicator;

import ilog.views.chart.IlvChartDataPicker;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDefaultChartDataPicker;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.event.ChartHighlightInteractionEvent;
import ilog.views.chart.interactor.IlvChartDataInteractor;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

/**
 * Highlights the point of a target renderer nearest in x to the mouse: its listeners get a
 * ChartHighlightInteractionEvent when another point is highlighted, and one when the mouse leaves
 * the points.
 */
public class HighlightQuotesInteractor extends IlvChartDataInteractor {
    private IlvDisplayPoint highlighted;

    public HighlightQuotesInteractor() {
        super(0, 0);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        setPickingDistance(20);
    }

    /**
     * Whether the points of renderer may be highlighted.
     */
    protected boolean isTarget(IlvChartRenderer renderer) {
        return true;
    }

    protected IlvChartDataPicker createDataPicker(MouseEvent e) {
        return new IlvDefaultChartDataPicker(e.getX(), e.getY(), getPickingDistance()) {
            public double computeDistance(double px, double py, double x, double y) {
                // Ignoring y lets the mouse anywhere above or below a point pick it; with the
                // mouse at x 105, a point at x 100 (distance 5) wins over one at x 112 (distance
                // 12).
                return Math.abs(px - x);
            }

            public boolean accept(IlvChartRenderer renderer) {
                return isTarget(renderer);
            }
        };
    }

    public void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_MOVED) {
            highlight(pickData(createDataPicker(e)));
        }
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_EXITED) {
            highlight(null);
        }
    }

    private void highlight(IlvDisplayPoint point) {
        // Points are compared by data set and index rather than by identity, so a fresh pick of
        // the same point fires no event.
        boolean same = point == null ? highlighted == null
                : highlighted != null && highlighted.dataSet == point.dataSet && highlighted.index == point.index;
        if (!same) {
            highlighted = point;
            fireChartInteractionEvent(new ChartHighlightInteractionEvent(this, point, point != null));
        }
    }
}
