/*
 * Stand-in for ilog.views.chart.interactor.IlvChartXScrollInteractor (chart library, not
 * available): the left and right arrow keys move the x visible range by step percent of its
 * length.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChartInteractor;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class IlvChartXScrollInteractor extends IlvChartInteractor {
    private double step = 10;

    public IlvChartXScrollInteractor() {
        enableEvents(AWTEvent.KEY_EVENT_MASK);
    }

    public void setStep(double step) {
        this.step = step;
    }

    public double getStep() {
        return step;
    }

    public void processKeyEvent(KeyEvent e) {
        if (e.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }
        int sign = e.getKeyCode() == KeyEvent.VK_RIGHT ? 1 : e.getKeyCode() == KeyEvent.VK_LEFT ? -1 : 0;
        if (sign != 0) {
            IlvAxis x = getChart().getXAxis();
            getChart().scroll(sign * step / 100 * (x.getVisibleMax() - x.getVisibleMin()), 0, 0);
            e.consume();
        }
    }
}
