/*
 * Stand-in for ilog.licensing.JlmMessages (licensing library, not available): the texts the licensing code shows (no translations here: a text is shown as given).
 */
package ilog.licensing;

import java.text.MessageFormat;

final class JlmMessages {
    private JlmMessages() {
    }

    static String getMessage(String text) {
        return text;
    }

    /** The width of a text on a console, two columns for each wide (e.g. CJK) character. */
    static int getDisplayLength(String text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) >= 0x1100 ? 2 : 1;
        }
        return length;
    }

    static String formatMessage(String pattern, Object[] args) {
        return MessageFormat.format(getMessage(pattern), args);
    }

    static String format(String pattern, Object[] args) {
        return MessageFormat.format(pattern, args);
    }
}
