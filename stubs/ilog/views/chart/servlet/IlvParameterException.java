/*
 * Stand-in for ilog.views.chart.servlet.IlvParameterException (chart library, not available): a
 * request parameter that is missing or malformed.
 */
package ilog.views.chart.servlet;

public class IlvParameterException extends Exception {
    public IlvParameterException(String message) {
        super(message);
    }
}
