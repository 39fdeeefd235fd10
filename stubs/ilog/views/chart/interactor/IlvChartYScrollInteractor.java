/*
 * Stand-in for ilog.views.chart.interactor.IlvChartYScrollInteractor (chart library, not
 * available): the up and down arrow keys move the y visible range by step percent of its length.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvAxis;

import java.awt.event.KeyEvent;

public class IlvChartYScrollInteractor extends ArrowKeyScrollInteractor {

    public IlvChartYScrollInteractor() {
        super(KeyEvent.VK_UP, KeyEvent.VK_DOWN);
    }

    IlvAxis axis() {
        return getYAxis();
    }

    void scroll(double delta) {
        getChart().scroll(0, delta, Math.max(0, getYAxisIndex()));
    }
}
