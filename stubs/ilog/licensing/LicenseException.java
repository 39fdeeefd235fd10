/*
 * Stand-in for ilog.licensing.LicenseException (licensing library, not available): a key line that does not parse, with its status.
 */
package ilog.licensing;

class LicenseException extends Exception {
    private final int status;

    LicenseException(int status) {
        super("license key status " + status);
        this.status = status;
    }

    int getStatus() {
        return status;
    }
}
