/*
 * Stand-in for ilog.views.chart.interactor.IlvChartInfoViewInteractor (chart library, not
 * available): shows, in a tooltip beside the mouse, the info text of the point under it.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDisplayPoint;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;

public class IlvChartInfoViewInteractor extends IlvChartDataInteractor {
    private Popup popup;
    private Point mouse = new Point();

    public IlvChartInfoViewInteractor() {
        super(0, 0);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    /** The text shown for a point. */
    protected String getInfoText(IlvDisplayPoint point) {
        return point.getDataSet().getName() + " (" + point.getXData() + ", " + point.getYData() + ")";
    }

    /** Where the info view goes, in the chart's coordinates: below right of the mouse. */
    protected Point computePosition(Dimension infoSize, int cursorSize, int displacement) {
        Point p = SwingUtilities.convertPoint(getChart().getChartArea(), mouse, getChart());
        return new Point(p.x + displacement, p.y + cursorSize + displacement);
    }

    public void processMouseMotionEvent(MouseEvent e) {
        mouse = e.getPoint();
        IlvDisplayPoint dp = pickData(createDataPicker(e));
        hide();
        if (dp == null || !getChart().isShowing()) {
            return;
        }
        JToolTip tip = getChart().createToolTip();
        tip.setTipText(getInfoText(dp));
        Point p = computePosition(tip.getPreferredSize(), 16, 4);
        SwingUtilities.convertPointToScreen(p, getChart());
        popup = PopupFactory.getSharedInstance().getPopup(getChart(), tip, p.x, p.y);
        popup.show();
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_EXITED) {
            hide();
        }
    }

    private void hide() {
        if (popup != null) {
            popup.hide();
            popup = null;
        }
    }

    public void chartConnected(IlvChart oldChart, IlvChart newChart) {
        hide();
    }
}
