/*
 * Stand-in for ilog.views.chart.IlvAxisTransformerException (chart library, not available).
 */
package ilog.views.chart;

public class IlvAxisTransformerException extends Exception {
    public IlvAxisTransformerException(String message) {
        super(message);
    }
}
