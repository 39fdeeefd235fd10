/*
 * Stand-in for ilog.views.chart.interactor.IlvChartYScrollInteractor (chart library, not
 * available): the up and down arrow keys move the y visible range by step percent of its length.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvAxis;
import ilog.views.chart.IlvChartInteractor;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

public class IlvChartYScrollInteractor extends IlvChartInteractor {
    private double step = 10;

    public IlvChartYScrollInteractor() {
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
        int sign = e.getKeyCode() == KeyEvent.VK_UP ? 1 : e.getKeyCode() == KeyEvent.VK_DOWN ? -1 : 0;
        if (sign != 0) {
            IlvAxis y = getYAxis();
            getChart().scroll(0, sign * step / 100 * (y.getVisibleMax() - y.getVisibleMin()), Math.max(0, getYAxisIndex()));
            e.consume();
        }
    }
}
