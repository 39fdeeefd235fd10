/*
 * Stand-in for ilog.licensing.JlmApplicationName (licensing library, not available): the one spelling of an application name.
 */
package ilog.licensing;

final class JlmApplicationName {
    private JlmApplicationName() {
    }

    /** The name without surrounding blanks; null stays null. */
    static String normalize(String name) {
        return name == null ? null : name.trim();
    }
}
