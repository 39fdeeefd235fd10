/*
 * Puts a bare IlvChart in an 800x600 frame and drives the freehand and horizontal-line interactors
 * with synthetic mouse events on its plot area. The freehand test checks that a press and drag
 * leave a segment whose ends are the pointer positions in data coordinates, and that clearData
 * empties it. The horizontal-line test checks that the line decoration follows the pointer's y
 * and, as a rendering hint, gives a style only to points below it.
 */
package lordeTor.candle.graph.custindicator;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDecoration;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import lordeTor.candle.graph.custindicator.freehand.FreeHandInteractor;
import lordeTor.candle.graph.custindicator.horizontal.HorizLine;
import lordeTor.candle.graph.custindicator.horizontal.HorizLineInteractor;

import org.junit.Test;

/**
 * The freehand and horizontal line interactors, on a chart set up as their demos do.
 */
public class DrawingInteractorsTest {

    /**
     * Each call builds a new chart and frame, with a data range of 0–2000 by 0–200 and a visible
     * window of 0–500 by 0–50.
     */
    static IlvChart showChart() throws Exception {
        final IlvChart chart = new IlvChart();
        chart.getXAxis().setDataRange(0, 2000);
        chart.getXAxis().setVisibleRange(0, 500);
        chart.getYAxis(0).setDataRange(0, 200);
        chart.getYAxis(0).setVisibleRange(0, 50);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.getContentPane().add(chart);
                frame.setSize(800, 600);
                frame.setVisible(true);
            }
        });
        return chart;
    }

    /**
     * Sends one synthetic event to the chart area on the event thread, with BUTTON1 for every id
     * except MOUSE_MOVED and a click count of 1.
     */
    static void mouse(final IlvChart chart, final int id, final int x, final int y, final int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Component area = chart.getChartArea();
                area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
                        id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void pressAndDragDrawASegmentInDataCoordinates() throws Exception {
        IlvChart chart = showChart();
        FreeHandInteractor inter = new FreeHandInteractor();
        chart.addInteractor(inter);
        mouse(chart, MouseEvent.MOUSE_PRESSED, 100, 100, InputEvent.BUTTON1_DOWN_MASK);
        // The middle drag to (300,250) is not kept: the two asserted points are the press position
        // and the last drag position.
        mouse(chart, MouseEvent.MOUSE_DRAGGED, 300, 250, InputEvent.BUTTON1_DOWN_MASK);
        mouse(chart, MouseEvent.MOUSE_DRAGGED, 400, 300, InputEvent.BUTTON1_DOWN_MASK);
        mouse(chart, MouseEvent.MOUSE_RELEASED, 400, 300, 0);
        // The chart had no renderer before the interactor was added, so renderer 0 and its data
        // set 0 hold the drawn points.
        IlvDataSet line = chart.getRenderer(0).getDataSource().getDataSet(0);
        assertEquals(2, line.getDataCount());
        // Expected values come from the chart's own scales for the same pixels, so the check does
        // not depend on the pixel-to-value mapping.
        assertEquals(chart.getXScale().toValue(100, 100), line.getXData(0), 1e-9);
        assertEquals(chart.getYScale(0).toValue(100, 100), line.getYData(0), 1e-9);
        assertEquals(chart.getXScale().toValue(400, 300), line.getXData(1), 1e-9);
        assertEquals(chart.getYScale(0).toValue(400, 300), line.getYData(1), 1e-9);
        // A new press starts a second segment: 2 points, the separator and 2 more make 5.
        mouse(chart, MouseEvent.MOUSE_PRESSED, 500, 100, InputEvent.BUTTON1_DOWN_MASK);
        mouse(chart, MouseEvent.MOUSE_DRAGGED, 600, 100, InputEvent.BUTTON1_DOWN_MASK);
        assertEquals(5, line.getDataCount());    // a second segment after an undefined separator
        inter.clearData();
        assertEquals(0, line.getDataCount());
    }

    @Test
    public void theHorizontalLineFollowsThePointer() throws Exception {
        IlvChart chart = showChart();
        // A polyline renderer on a data set named "FreeHand" is added before the interactor,
        // matching the demo setup.
        chart.addRenderer(new IlvSinglePolylineRenderer(), new IlvDefaultDataSet("FreeHand"));
        chart.addInteractor(new HorizLineInteractor());
        mouse(chart, MouseEvent.MOUSE_MOVED, 200, 300, 0);
        HorizLine line = null;
        // Finds the HorizLine among the decorations after the first move; if there are several,
        // the last one is used.
        for (IlvChartDecoration d : chart.getDecorations()) {
            if (d instanceof HorizLine) {
                line = (HorizLine) d;
            }
        }
        // As a rendering hint the line recolours the points below it.
        double at = chart.getYScale(0).toValue(200, 300);
        // Two y values 0.1 either side of the line's value at pixel row 300; only the lower one
        // receives a style.
        IlvDataSet ds = new IlvDefaultDataSet("points", new double[] { at - 0.1, at + 0.1 });
        assertNotNull(line.getStyle(new IlvDataSetPoint(ds, 0), null));
        assertNull(line.getStyle(new IlvDataSetPoint(ds, 1), null));
        // Moving up 10 pixels raises the line's value, so the upper point now lies below it as
        // well.
        mouse(chart, MouseEvent.MOUSE_MOVED, 200, 290, 0);
        assertNotNull(line.getStyle(new IlvDataSetPoint(ds, 1), null));
    }
}
