/*
 * Stand-in for omni.obj.client.STATUS (exchange client library, not available): the names of
 * the response status codes.
 */
package omni.obj.client;

public class STATUS {
    private static final String[] DESC = { "OK", "Series not found", "Not authorized", "Server error" };

    public static String getDesc(int status) {
        return status >= 0 && status < DESC.length ? DESC[status] : "Unknown status " + status;
    }
}
