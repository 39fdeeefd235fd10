/*
 * Stand-in for ilog.views.chart.interactor.IlvChartXScrollInteractor (chart library, not
 * available): the left and right arrow keys move the x visible range by step percent of its
 * length.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvAxis;

import java.awt.event.KeyEvent;

public class IlvChartXScrollInteractor extends ArrowKeyScrollInteractor {

    public IlvChartXScrollInteractor() {
        super(KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT);
    }

    IlvAxis axis() {
        return getChart().getXAxis();
    }

    void scroll(double delta) {
        getChart().scroll(delta, 0, 0);
    }
}
