/*
 * Stand-in for ilog.views.chart.interactor.IlvChartPanInteractor (chart library, not available):
 * drag to move the visible ranges (x always, y when allowed); the drag is one adjusting change.
 * By default it takes right-button drags.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartInteractor;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class IlvChartPanInteractor extends IlvChartInteractor {
    private boolean yPanAllowed = true;
    private MouseEvent last;

    public IlvChartPanInteractor() {
        this(InputEvent.BUTTON3_DOWN_MASK);
    }

    public IlvChartPanInteractor(int modifiers) {
        super(0, modifiers == InputEvent.BUTTON1_MASK ? InputEvent.BUTTON1_DOWN_MASK : modifiers);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public void setYPanAllowed(boolean allowed) {
        yPanAllowed = allowed;
    }

    public boolean isYPanAllowed() {
        return yPanAllowed;
    }

    public Cursor getCursor() {
        return isInOperation() ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR) : null;
    }

    public void processMouseEvent(MouseEvent e) {
        IlvChart chart = getChart();
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            last = e;
            startOperation(e);
            chart.getXAxis().setAdjusting(true);
            e.consume();
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && isInOperation()) {
            endOperation(e);
            chart.getXAxis().setAdjusting(false);
            e.consume();
        }
    }

    public void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() != MouseEvent.MOUSE_DRAGGED || !isInOperation()) {
            return;
        }
        IlvChart chart = getChart();
        double dx = chart.toData(chart.getXAxis(), last.getX()) - chart.toData(chart.getXAxis(), e.getX());
        double dy = yPanAllowed ? chart.toData(getYAxis(), last.getY()) - chart.toData(getYAxis(), e.getY()) : 0;
        chart.scroll(dx, dy, Math.max(0, getYAxisIndex()));
        last = e;
        e.consume();
    }
}
