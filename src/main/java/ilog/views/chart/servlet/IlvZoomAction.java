package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataWindow;
import ilog.views.chart.IlvDoublePoints;

import java.awt.Rectangle;

import javax.servlet.ServletException;

/**
 *  Server side handler of a client zoom action.
 *  This class implements <code>IlvChartServerAction</code>.
 *  <p>
 *  The first four arguments of the action are the top-left-x, top-left-y,
 *  width and height of the zooming rectangle.
 */
public class IlvZoomAction implements IlvChartServerAction {


    /**
     * Default implementation of the actionPerformed method of the 
     * IlvChartServerAction. 
     * Call the zoom(IlvChartServerActionEvent,IlvDataWindow) method with a data window.
     * @param event this is the action event from which this method retrieves the parameters to perform the action
     */
    public void actionPerformed(IlvChartServerActionEvent event)
        throws ServletException {
        IlvChart chart = event.getChart();
        // Without a chart the zoom request is ignored and zoom is never called.
        if (chart == null)
            return;
        chart.getInsets();

        int ilvx = event.getIntParameter(0);
        int ilvy = event.getIntParameter(1);
        int ilvw = event.getIntParameter(2);
        int ilvh = event.getIntParameter(3);

        // Parameters 0 to 3 are top-left x, top-left y, width and height in client coordinates.
        // The rectangle is mapped into the chart area before it is converted to data.
        Rectangle r0 = new Rectangle(ilvx, ilvy, ilvw, ilvh);
        Rectangle r1;
        try {
            r1 =
                IlvChartServletSupport
                    .toChartArea(r0, new IlvServletRequestParameters(event.getRequest()), event.getChart());
        } catch (IlvParameterException e) {
            throw new ServletException(e.getMessage());
        }

        // convert the two bounding box points of the
        // window into data coordinates
        IlvDoublePoints points = new IlvDoublePoints(2);
        points.add(r1.x, r1.y);
        points.add(r1.x + r1.width, r1.y + r1.height);
        chart.toData(points);

        // The order of the converted corners is not relied upon. Taking min and max guarantees
        // left <= right and bottom <= top whichever way an axis runs. For example, corner y values
        // of 40 and 10 give bottom 10 and top 40.
        double left = Math.min(points.getX(0), points.getX(1));
        double right = Math.max(points.getX(0), points.getX(1));
        double bottom = Math.min(points.getY(0), points.getY(1));
        double top = Math.max(points.getY(0), points.getY(1));
        // The bounds are already copied out, so the point buffer is released here and not used
        // again.
        points.dispose();

        IlvDataWindow dw =
            new IlvDataWindow(left, right, bottom, top);
        zoom(event, dw);
    }

    /**
     * Call the zoom method of the chart instance internally used by this
     * action.
     * @param event the event of this action from which you can access the chart
     * @param dw the data window calculated from the zoom bounding box
     */
    protected void zoom(IlvChartServerActionEvent event, IlvDataWindow dw) {
        // Overriding zoom lets a subclass adjust or replace the computed window before the chart
        // zooms.
        event.getChart().zoom(dw, 0);
    }

    /**
     * Returns the execution thread identifier of this action.
     */
    public int getExecutionThread() {
        return 1;
    }

}
