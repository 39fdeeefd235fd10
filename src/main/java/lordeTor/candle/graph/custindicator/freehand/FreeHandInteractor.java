/*
 * Lets the user draw straight segments on a chart with the left mouse button. When the interactor
 * is connected, it adds its own single-polyline renderer and data set to the chart and builds a
 * PolylineTracer over the chart's X scale and first Y scale. A left press starts an operation and
 * anchors the tracer, each drag during that operation stretches the current segment, and the
 * release ends it. The tracer only exists after connection, so clearData must not be called before
 * the interactor is added to a chart.
 */
package lordeTor.candle.graph.custindicator.freehand;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

/**
 * Draw a line with mouse
 */
public class FreeHandInteractor extends IlvChartInteractor {

    /**
     * Null until chartConnected runs; clearData and every mouse handler go through it.
     */
    private PolylineTracer ploylineTracer;
    private IlvStyle style;
    private IlvSinglePolylineRenderer render;
    private IlvDefaultDataSet dataSet;

    public FreeHandInteractor() {
        super(-1, InputEvent.BUTTON1_DOWN_MASK);
        // Both masks are needed because press and release arrive as mouse events, while drags
        // arrive as motion events.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);

        dataSet = new IlvDefaultDataSet("FreeHand");
        render = new IlvSinglePolylineRenderer();
    }

    @Override
    public void chartConnected(IlvChart oldChart, IlvChart newChart) {
        // The renderer and data set are built in the constructor, so a style set with setColor
        // before connection is already on the renderer when it joins the chart.
        newChart.addRenderer(render, dataSet);

        ploylineTracer = new PolylineTracer(dataSet,
                newChart.getXScale(), newChart.getYScale(0));
    }

    public void clearData() {
        ploylineTracer.clearData();
    }

    public void setColor(Color color, int thickness) {
        // The thickness becomes the stroke width.
        style = new IlvStyle(new BasicStroke(thickness), color);
        render.setStyle(style);
    }

    @Override
    public void processMouseEvent(MouseEvent evt) {
        try {
            switch (evt.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    // Only the left button starts a segment; other buttons fall through without
                    // consuming the event.
                    if (evt.getButton() == MouseEvent.BUTTON1) {
                        startOperation(evt);
                        ploylineTracer.press(evt.getPoint());
                        evt.consume();
                    }
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    // A release with no running operation, such as after a right press, returns
                    // without consuming the event.
                    if (!isInOperation())
                        return;
                    else {
                        endOperation(evt);
                    }
                    evt.consume();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Failures are printed to standard output and not rethrown, so one bad event does not
            // stop later ones.
            e.printStackTrace(System.out);
        }
    }

    @Override
    public void processMouseMotionEvent(MouseEvent evt) {
        try {
            // Drags are forwarded only between a left press and its release.
            if (evt.getID() == MouseEvent.MOUSE_DRAGGED && isInOperation()) {
                ploylineTracer.dragged(evt.getPoint());
                evt.consume();
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
    }

}
