/*
 * Stand-in for ilog.licensing.JlmError (licensing library, not available): a failed license check, with its error bits.
 */
package ilog.licensing;

class JlmError extends JlmResult {
    private final long errorCode;
    private final Jlm2 jlm;
    private final String detail;
    private final String registeredApplicationName;
    private final String applicationName;

    JlmError(long errorCode, int mask, Jlm2 jlm, String detail, String registeredApplicationName, String applicationName) {
        this.errorCode = errorCode;
        this.jlm = jlm;
        this.detail = detail;
        this.registeredApplicationName = registeredApplicationName;
        this.applicationName = applicationName;
    }

    long getErrorCode() {
        return errorCode;
    }

    Jlm2 getJlm() {
        return jlm;
    }

    public String getMessage() {
        return "license error 0x" + Long.toHexString(errorCode) + (detail != null ? ": " + detail : "")
                + (registeredApplicationName != null ? ", registered " + registeredApplicationName : "")
                + (applicationName != null ? ", requested by " + applicationName : "");
    }
}
