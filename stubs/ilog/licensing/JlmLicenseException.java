/*
 * Stand-in for ilog.licensing.JlmLicenseException (licensing library, not available): a registration that is refused.
 */
package ilog.licensing;

public class JlmLicenseException extends Exception {
    public JlmLicenseException(String message) {
        super(message);
    }
}
