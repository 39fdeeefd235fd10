/*
 * Stand-in for ilog.views.chart.servlet.IlvChartServerAction (chart library, not available): an
 * action a chart servlet runs for a client request.
 */
package ilog.views.chart.servlet;

import javax.servlet.ServletException;

public interface IlvChartServerAction {
    void actionPerformed(IlvChartServerActionEvent event) throws ServletException;

    /** Which thread runs the action. */
    int getExecutionThread();
}
