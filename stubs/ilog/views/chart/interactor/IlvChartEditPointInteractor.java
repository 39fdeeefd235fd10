/*
 * Stand-in for ilog.views.chart.interactor.IlvChartEditPointInteractor (chart library, not
 * available): press near a point of an editable (IlvDefaultDataSet) data set and drag it; x and y
 * move only when allowed.
 */
package ilog.views.chart.interactor;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDataPicker;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDefaultChartDataPicker;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDefaultDataSet;

import java.awt.AWTEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

public class IlvChartEditPointInteractor extends IlvChartDataInteractor {
    private boolean xEditAllowed;
    private boolean yEditAllowed = true;
    private IlvDisplayPoint point;

    public IlvChartEditPointInteractor() {
        super(0, InputEvent.BUTTON1_DOWN_MASK);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setXEditAllowed(boolean allowed) {
        xEditAllowed = allowed;
    }

    public void setYEditAllowed(boolean allowed) {
        yEditAllowed = allowed;
    }

    protected IlvChartDataPicker createDataPicker(MouseEvent e) {
        return new IlvDefaultChartDataPicker(e.getX(), e.getY(), getPickingDistance()) {
            public boolean accept(IlvChartRenderer renderer) {
                return renderer.getDataSource().getDataSetCount() > 0
                        && renderer.getDataSource().getDataSet(0) instanceof IlvDefaultDataSet;
            }
        };
    }

    public void processMouseEvent(MouseEvent e) {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            point = pickData(createDataPicker(e));
            if (point != null) {
                startOperation(e);
                e.consume();
            }
        } else if (e.getID() == MouseEvent.MOUSE_RELEASED && isInOperation()) {
            endOperation(e);
            point = null;
            e.consume();
        }
    }

    public void processMouseMotionEvent(MouseEvent e) {
        if (e.getID() != MouseEvent.MOUSE_DRAGGED || !isInOperation()) {
            return;
        }
        IlvChart chart = getChart();
        IlvDefaultDataSet ds = (IlvDefaultDataSet) point.dataSet;
        double x = xEditAllowed ? chart.toData(chart.getXAxis(), e.getX()) : ds.getXData(point.index);
        double y = yEditAllowed ? chart.toData(chart.getYAxis(point.getRenderer().getYAxisIndex()), e.getY())
                : ds.getYData(point.index);
        ds.setData(point.index, x, y);
        e.consume();
    }
}
