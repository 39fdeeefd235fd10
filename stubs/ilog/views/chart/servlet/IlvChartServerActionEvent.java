/*
 * Stand-in for ilog.views.chart.servlet.IlvChartServerActionEvent (chart library, not available):
 * a client request for an action on a chart, with the action's parameters.
 */
package ilog.views.chart.servlet;

import ilog.views.chart.IlvChart;

import javax.servlet.http.HttpServletRequest;

public class IlvChartServerActionEvent {
    private final IlvChart chart;
    private final HttpServletRequest request;
    private final String[] parameters;

    public IlvChartServerActionEvent(IlvChart chart, HttpServletRequest request, String[] parameters) {
        this.chart = chart;
        this.request = request;
        this.parameters = parameters;
    }

    public IlvChart getChart() {
        return chart;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public String getParameter(int index) {
        return parameters[index];
    }

    public int getIntParameter(int index) {
        return Integer.parseInt(parameters[index].trim());
    }
}
