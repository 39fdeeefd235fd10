/*
 * Stand-in for ilog.views.chart.servlet.IlvServletRequestParameters (chart library, not
 * available): the parameters of a chart request: the size ("width", "height") of the chart image
 * the client shows, when it is not the chart's own.
 */
package ilog.views.chart.servlet;

import javax.servlet.http.HttpServletRequest;

public class IlvServletRequestParameters {
    private final int width;
    private final int height;

    public IlvServletRequestParameters(HttpServletRequest request) throws IlvParameterException {
        width = size(request, "width");
        height = size(request, "height");
    }

    private static int size(HttpServletRequest request, String name) throws IlvParameterException {
        String value = request.getParameter(name);
        if (value == null) {
            return -1;
        }
        try {
            int size = Integer.parseInt(value.trim());
            if (size <= 0) {
                throw new IlvParameterException(name + " must be positive: " + value);
            }
            return size;
        } catch (NumberFormatException e) {
            throw new IlvParameterException("bad " + name + ": " + value);
        }
    }

    /** The image width, or -1 when the image has the chart's size. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
