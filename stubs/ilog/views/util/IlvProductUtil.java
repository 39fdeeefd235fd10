/*
 * Stand-in for ilog.views.util.IlvProductUtil (chart library, not available): registration of the
 * application that uses the library.
 */
package ilog.views.util;

public class IlvProductUtil {
    private static String application;

    public static void registerApplication(String name) {
        application = name;
    }

    public static String getRegisteredApplication() {
        return application;
    }
}
