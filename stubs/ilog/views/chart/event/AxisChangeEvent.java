/*
 * Stand-in for ilog.views.chart.event.AxisChangeEvent (chart library, not available): a change of
 * an axis other than its ranges. ADJUSTMENT_CHANGE brackets an interactive gesture.
 */
package ilog.views.chart.event;

import ilog.views.chart.IlvAxis;

import java.util.EventObject;

public class AxisChangeEvent extends EventObject {
    public static final int ADJUSTMENT_CHANGE = 1;
    public static final int TRANSFORMER_CHANGE = 2;

    private final int type;
    private final boolean adjusting;

    public AxisChangeEvent(IlvAxis axis, int type, boolean adjusting) {
        super(axis);
        this.type = type;
        this.adjusting = adjusting;
    }

    public IlvAxis getAxis() {
        return (IlvAxis) getSource();
    }

    public int getType() {
        return type;
    }

    public boolean isAdjusting() {
        return adjusting;
    }
}
