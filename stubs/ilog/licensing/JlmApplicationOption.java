/*
 * Stand-in for ilog.licensing.JlmApplicationOption (licensing library, not available): the option naming the application that asks for a license.
 */
package ilog.licensing;

class JlmApplicationOption extends JlmOption {
    private final String applicationName;

    JlmApplicationOption(String applicationName) {
        this.applicationName = applicationName;
    }

    String getApplicationName() {
        return applicationName;
    }
}
