/*
 * Exercises the chart's servlet zoom and pick actions without a servlet container. Requests are
 * dynamic proxies that answer only getParameter from a map, and each event carries the chart plus
 * integer arguments turned into strings. Every test builds a fresh laid-out chart from chart(), so
 * the expected data window can be computed with the chart's own pixel-to-data conversion before
 * the action changes it.
 */
package ilog.views.chart.servlet;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class ServletActionsTest {

    static HttpServletRequest request(final Map<String, String> parameters) {
        // Every method other than getParameter returns null, so an action that reads anything else
        // from the request sees null; the parameter name is args[0].
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class<?>[] { HttpServletRequest.class }, (p, m, args) ->
                        m.getName().equals("getParameter") ? parameters.get(args[0]) : null);
    }

    /** Points (0,0) (10,100) (20,50) on a 400x300 chart showing x 0..20 and y 0..100. */
    static IlvChart chart() {
        IlvChart chart = new IlvChart();
        chart.addRenderer(new IlvSinglePolylineRenderer(),
                new IlvDefaultDataSet("d", new double[] { 0, 10, 20 }, new double[] { 0, 100, 50 }, true));
        chart.getXAxis().setVisibleRange(0, 20);
        chart.getYAxis(0).setVisibleRange(0, 100);
        chart.setSize(400, 300);
        // Layout fixes the plot rectangle that toData depends on; without it the pixel conversions
        // in the tests would not match the ones the action makes.
        chart.doLayout();
        return chart;
    }

    static IlvChartServerActionEvent event(IlvChart chart, Map<String, String> params, int... values) {
        // Arguments reach the event as decimal strings, so 100, 50 becomes {"100", "50"}.
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return new IlvChartServerActionEvent(chart, request(params), args);
    }

    @Test
    public void zoomShowsTheDraggedWindowInEitherDirection() throws Exception {
        IlvChart chart = chart();
        // The pixel rectangle x 100..200, y 50..150 expressed as data; pixel y 150 gives the
        // minimum because display y grows downward, so the lower edge is the smaller data value.
        IlvDataWindow expected = new IlvDataWindow(chart.toData(chart.getXAxis(), 100), chart.toData(chart.getXAxis(), 200),
                chart.toData(chart.getYAxis(0), 150), chart.toData(chart.getYAxis(0), 50));
        // Arguments are x, y, width, height as the assertions use them: 100, 50, 100, 100 spans
        // the rectangle above, and the second call reaches the same rectangle from its opposite
        // corner with -100, -100.
        new IlvZoomAction().actionPerformed(event(chart, Collections.emptyMap(), 100, 50, 100, 100));
        assertEquals(expected.xRange, chart.getXAxis().getVisibleRange());
        assertEquals(expected.yRange, chart.getYAxis(0).getVisibleRange());

        chart = chart();
        new IlvZoomAction().actionPerformed(event(chart, Collections.emptyMap(), 200, 150, -100, -100));
        assertEquals(expected.xRange, chart.getXAxis().getVisibleRange());
        assertEquals(expected.yRange, chart.getYAxis(0).getVisibleRange());
    }

    @Test
    public void pickingHandsOnTheNearestPoint() throws Exception {
        IlvChart chart = chart();
        final List<IlvDisplayPoint> picked = new ArrayList<IlvDisplayPoint>();
        IlvPickPointAction pick = new IlvPickPointAction() {
            protected void pointSelected(IlvDisplayPoint dp) {
                picked.add(dp);
            }
        };
        // Display position of data point 1, (10,100); the click lands 3 and 2 pixels away from it,
        // which the default mode still resolves to index 1.
        IlvDisplayPoint middle = chart.getRenderer(0).getDisplayPoint(chart.getRenderer(0).getDataSource().getDataSet(0), 1);
        pick.actionPerformed(event(chart, Collections.emptyMap(), (int) middle.x + 3, (int) middle.y + 2));
        assertEquals(1, picked.size());
        assertEquals(1, picked.get(0).getIndex());

        // In item mode the click must hit a point itself, so 300, 250, away from all three points,
        // adds nothing to the list.
        pick.setPickingMode(IlvPickPointAction.ITEM_PICKING);
        pick.actionPerformed(event(chart, Collections.emptyMap(), 300, 250));    // off the line's points
        assertEquals(1, picked.size());

        try {
            // A width parameter that is not a number makes the action fail with a ServletException
            // that names the bad value.
            pick.actionPerformed(event(chart, Collections.singletonMap("width", "abc"), 10, 10));
            fail();
        } catch (ServletException expected) {
            assertTrue(expected.getMessage().contains("abc"));
        }
    }
}
