/*
 * Stand-in for ilog.views.chart.IlvChartInteractor (chart library, not available): handles the
 * mouse events of a chart's area that it enabled, while isHandling says so; a gesture runs from
 * startOperation to endOperation.
 */
package ilog.views.chart;

import ilog.views.chart.event.ChartInteractionEvent;
import ilog.views.chart.event.ChartInteractionListener;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IlvChartInteractor {
    private IlvChart chart;
    private int yAxisIndex;
    private int eventMask;
    private long awtEventMask;
    private boolean inOperation;
    private final List<ChartInteractionListener> listeners = new CopyOnWriteArrayList<ChartInteractionListener>();

    public IlvChartInteractor() {
        this(0, 0);
    }

    /**
     * @param yAxisIndex the y axis acted on (-1 for none)
     * @param eventMask the InputEvent modifiers (e.g. BUTTON1_DOWN_MASK) a press or drag needs
     */
    public IlvChartInteractor(int yAxisIndex, int eventMask) {
        this.yAxisIndex = yAxisIndex;
        this.eventMask = eventMask;
    }

    public IlvChart getChart() {
        return chart;
    }

    void setChart(IlvChart newChart) {
        IlvChart old = chart;
        chart = newChart;
        chartConnected(old, newChart);
    }

    /** Called when the interactor is added to a chart (or removed, with null). */
    public void chartConnected(IlvChart oldChart, IlvChart newChart) {
    }

    public int getYAxisIndex() {
        return yAxisIndex;
    }

    public IlvAxis getXAxis() {
        return chart.getXAxis();
    }

    public IlvAxis getYAxis() {
        return chart.getYAxis(Math.max(0, yAxisIndex));
    }

    /** AWTEvent.MOUSE_EVENT_MASK, MOUSE_MOTION_EVENT_MASK and/or KEY_EVENT_MASK. */
    public void enableEvents(long mask) {
        awtEventMask |= mask;
    }

    public boolean isEventEnabled(long mask) {
        return (awtEventMask & mask) != 0;
    }

    public boolean isHandling(int x, int y) {
        return true;
    }

    public Cursor getCursor() {
        return null;
    }

    /** Whether the event's modifiers match the event mask (checked on presses and drags). */
    protected boolean acceptModifiers(MouseEvent e) {
        return (e.getModifiersEx() & eventMask) == eventMask;
    }

    public void processEvent(AWTEvent e) {
        if (e.getID() == MouseEvent.MOUSE_MOVED || e.getID() == MouseEvent.MOUSE_DRAGGED) {
            processMouseMotionEvent((MouseEvent) e);
        } else if (e instanceof MouseEvent) {
            processMouseEvent((MouseEvent) e);
        } else if (e instanceof KeyEvent) {
            processKeyEvent((KeyEvent) e);
        }
    }

    public void processKeyEvent(KeyEvent e) {
    }

    public void processMouseEvent(MouseEvent e) {
    }

    public void processMouseMotionEvent(MouseEvent e) {
    }

    public void startOperation(MouseEvent e) {
        inOperation = true;
    }

    public void endOperation(MouseEvent e) {
        inOperation = false;
    }

    public boolean isInOperation() {
        return inOperation;
    }

    public void addChartInteractionListener(ChartInteractionListener listener) {
        listeners.add(listener);
    }

    public void fireChartInteractionEvent(ChartInteractionEvent event) {
        for (ChartInteractionListener listener : listeners) {
            listener.interactionPerformed(event);
        }
    }
}
