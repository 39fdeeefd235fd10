/*
 * Stand-in for ilog.views.chart.interactor.IlvChartDataInteractor (chart library, not available):
 * an interactor that picks displayed points under the mouse; it takes the mouse motion events.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvChartDataPicker;
import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvDefaultChartDataPicker;
import ilog.views.chart.IlvDisplayPoint;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;

public class IlvChartDataInteractor extends IlvChartInteractor {
    private int pickingDistance = 8;
    /** 1: the item under the mouse; any other: the nearest point (the default, 2). */
    private int pickingMode = 2;

    public IlvChartDataInteractor(int yAxisIndex, int modifiers) {
        super(yAxisIndex, modifiers);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    public int getPickingDistance() {
        return pickingDistance;
    }

    public void setPickingDistance(int pickingDistance) {
        this.pickingDistance = pickingDistance;
    }

    public void setPickingMode(int pickingMode) {
        this.pickingMode = pickingMode;
    }

    protected IlvChartDataPicker createDataPicker(MouseEvent e) {
        return new IlvDefaultChartDataPicker(e.getX(), e.getY(), pickingDistance);
    }

    /** The item under the picker, or the nearest point, that the picker accepts; or null. */
    public IlvDisplayPoint pickData(IlvChartDataPicker picker) {
        if (getChart() == null) {
            return null;
        }
        return pickingMode == 1 ? getChart().getDisplayItem(picker) : getChart().getNearestPoint(picker);
    }
}
