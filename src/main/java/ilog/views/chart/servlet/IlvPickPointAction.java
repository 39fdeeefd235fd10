package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartDataPicker;
import ilog.views.chart.IlvDefaultChartDataPicker;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvDoublePoints;

import java.awt.Point;

import javax.servlet.ServletException;

/**
 * Server-side handler of a client point-picking action.
 * <p>
 * This class implements <code>IlvChartServerAction</code>.
 * 
 * <p>This class is a default implementation for the server-side handler of
 * the point-selection action sent from the client side. The first two
 * arguments of the action are the client-side coordinates of the
 * "pick spot".
 * 
 */
public class IlvPickPointAction implements IlvChartServerAction {
    /**
     * Picking mode identifier.
     * This value indicates that the chart should pick only
     * a display item if one is present at the pick spot.
     * @see #getPickingMode  
     */
    public static final int ITEM_PICKING = 1;
    /**
     * Picking mode identifier. 
     * This value indicates that the chart should pick the nearest point.
     * @see #getPickingMode  
     */
    public static final int NEAREST_POINT_PICKING = 2;

    /**
     * Default mode. pickData treats every value other than ITEM_PICKING as nearest-point picking,
     * so unknown values behave like this one.
     */
    private int pickingMode = NEAREST_POINT_PICKING;

    /**
     * Returns the way the data that will be picked matches with the mouse
     * coordinates.
     * Two picking modes are available:
     * <ul>
     * <li> ITEM_PICKING</li>
     * <li> NEAREST_POINT_PICKING</li>
     * </ul>
     * @return one of the data picking mode identifiers
     */
    public final int getPickingMode() {
        return pickingMode;
    }

    /**
     * Sets the way the data that will be picked matches with the mouse
     * coordinates.
     * Two picking modes are available:
     * <ul>
     * <li> ITEM_PICKING: the display item at the pick spot is selected.
     * </li>
     * <li> NEAREST_POINT_PICKING: the nearest point to the pick spot
     * is selected.</li>
     * </ul>
     * NEAREST_POINT_PICKING is the default.
     * @param pickingMode the new picking mode identifier
     * @see #getPickingMode  
     */
    public void setPickingMode(int pickingMode) {
        this.pickingMode = pickingMode;
    }

    /**
     * Create an item picker at the desired location in device coordinates of the chart
     * @param x the x location of the picking mouse
     * @param y the y location of the picking mouse
     * @return An instance of picker
     */

    protected IlvChartDataPicker createDataPicker(int x, int y) {
        // picking spot of five pixels
        return new IlvDefaultChartDataPicker(x, y, 5);
    }

    /**
     * Default implementation of the actionPerformed method of the 
     * IlvChartServerAction.
     * Simply delegate the selection request to the pickData method.
     * @param event this is the action event from which this method retrieves the parameters to perform the action
     */
    public void actionPerformed(IlvChartServerActionEvent event)
        throws ServletException {
        IlvChart chart = event.getChart();
        // Without a chart there is nothing to pick, so the action is ignored and pointSelected is
        // never called.
        if (chart == null)
            return;
        chart.getInsets();
        // Parameters 0 and 1 are the pick spot in client coordinates. They are mapped into the
        // chart area before any picking.
        int ilvx = event.getIntParameter(0);
        int ilvy = event.getIntParameter(1); // pick spot
        Point p0 = new Point(ilvx, ilvy);
        Point p1;
        try {
            p1 =
                IlvChartServletSupport
                    .toChartArea(p0, new IlvServletRequestParameters(event.getRequest()), event.getChart());
        } catch (IlvParameterException e) {
            // Only the message of the parameter error is carried into the ServletException; the
            // original exception is not attached as its cause.
            throw new ServletException(e.getMessage());
        }

        chart.toData(new IlvDoublePoints(p1.x, p1.y));

        // check whether there is an item at this location
        IlvDisplayPoint dp = pickData(chart, p1.x, p1.y);
        // A pick that finds nothing is dropped silently, so pointSelected only ever receives a
        // non-null point.
        if (dp != null)
            pointSelected(dp);
    }

    /**
     * Implement the data picking against the given chart at the given location.
     * By default, returns the nearest point of a rendered data
     * using <code>IlvChart.getNearestPoint(IlvChartDataPicker)</code>. If the picking mode is set to
     * ITEM_PICKING, this method return the item at the desired location.
     * @param chart the chart instance to work with
     * @param x the X location of the pick spot
     * @param y the Y location of the pick spot
     * @return The display point if any or null 
     * @see #getPickingMode
     */
    protected IlvDisplayPoint pickData(IlvChart chart, int x, int y) {
        // Only an exact match with ITEM_PICKING selects item picking. A new picker is built from
        // createDataPicker for each call, so an override of createDataPicker applies to both
        // modes.
        if (getPickingMode() == IlvPickPointAction.ITEM_PICKING)
            return chart.getDisplayItem(createDataPicker(x, y));
        else
            return chart.getNearestPoint(createDataPicker(x, y));
    }

    /**
     * Called by actionPerformed when a point has been selected.
     * This method does nothing by default; override it to handle
     * the selection.
     * @param dp The selected display point
     */
    protected void pointSelected(IlvDisplayPoint dp) {
	
    }

    /**
     * Returns the execution thread identifier of this action.
     */
    public int getExecutionThread() {
        // This is the same identifier that IlvZoomAction returns.
        return 1;
    }

}
