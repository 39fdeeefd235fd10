/*
 * Stand-in for ilog.views.chart.event.AxisRangeEvent (chart library, not available). An axis
 * fires one before a range changes (isChangedEvent() false; listeners may rewrite the new bounds)
 * and one after.
 */
package ilog.views.chart.event;

import ilog.views.chart.IlvAxis;

import java.util.EventObject;

public class AxisRangeEvent extends EventObject {
    private double newMin;
    private double newMax;
    private final boolean visibleRange;
    private final boolean changed;
    private final boolean adjusting;

    public AxisRangeEvent(IlvAxis axis, double newMin, double newMax, boolean visibleRange, boolean changed,
            boolean adjusting) {
        super(axis);
        this.newMin = newMin;
        this.newMax = newMax;
        this.visibleRange = visibleRange;
        this.changed = changed;
        this.adjusting = adjusting;
    }

    public IlvAxis getAxis() {
        return (IlvAxis) getSource();
    }

    public double getNewMin() {
        return newMin;
    }

    public double getNewMax() {
        return newMax;
    }

    /** Only meaningful before the change. */
    public void setNewMin(double newMin) {
        this.newMin = newMin;
    }

    public void setNewMax(double newMax) {
        this.newMax = newMax;
    }

    public boolean isChangedEvent() {
        return changed;
    }

    public boolean isVisibleRangeEvent() {
        return visibleRange;
    }

    public boolean isAdjusting() {
        return adjusting;
    }
}
