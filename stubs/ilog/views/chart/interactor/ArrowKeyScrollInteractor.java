/*
 * Part of the stand-in for the scroll interactors of ilog.views.chart.interactor (chart library,
 * not available): two arrow keys move a visible range by step percent of its length.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChartInteractor;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

abstract class ArrowKeyScrollInteractor extends IlvChartInteractor {
    private final int forwardKey;
    private final int backwardKey;
    private double step = 10;

    ArrowKeyScrollInteractor(int forwardKey, int backwardKey) {
        this.forwardKey = forwardKey;
        this.backwardKey = backwardKey;
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public void setStep(double step) {
        this.step = step;
    }

    public double getStep() {
        return step;
    }

    /** The axis moved. */
    abstract IlvAxis axis();

    /** Moves the axis by delta data units. */
    abstract void scroll(double delta);

    public void processKeyEvent(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        int sign = e.getKeyCode() == forwardKey ? 1 : e.getKeyCode() == backwardKey ? -1 : 0;
        if (sign != 0) {
            IlvAxis axis = axis();
            scroll(sign * step / 100 * (axis.getVisibleMax() - axis.getVisibleMin()));
            e.consume();
        }
    }
}
