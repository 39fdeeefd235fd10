/*
 * Stand-in for ilog.views.util.IlvProductUtil (chart library, not available): registration of the
 * application that uses the library, handed to the licensing code.
 */
package ilog.views.util;

import ilog.licensing.Jlm2;
import ilog.licensing.JlmLicenseException;

public class IlvProductUtil {

    /**
     * Registers the application of the class that calls this method.
     *
     * @throws IllegalStateException when the registration is refused
     */
    public static void registerApplication(String name) {
        try {
            Jlm2.registerApplication(new Throwable(), "ilog.views.util.IlvProductUtil.registerApplication", name);
        } catch (JlmLicenseException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
