package lordeTor;

import java.util.Hashtable;

/**
 * The settings of the logged-in user, by key. The login agent sends them as a table (message type
 * 12).
 */
public class UserProfile {
    private static final Hashtable profiles = new Hashtable();

    public static void put(String key, Object value) {
        profiles.put(key, value);
    }

    public static Object get(String key) {
        return profiles.get(key);
    }

    public static void setProfiles(Hashtable newProfiles) {
        profiles.clear();
        profiles.putAll(newProfiles);
    }
}
