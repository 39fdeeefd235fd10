/*
 * Stand-in for omnet.object.client.Pdepthchart (exchange client library, not available): the
 * price depth of one series; orders maps a key (e.g. a member or a level) to a Vector of Odepth.
 */
package omnet.object.client;

import java.util.Hashtable;
import java.util.Vector;

public class Pdepthchart {
    public String series_id;
    public Hashtable<Object, Vector<Odepth>> orders = new Hashtable<Object, Vector<Odepth>>();

    public Pdepthchart(String seriesId) {
        series_id = seriesId;
    }

    public void add(Object key, Odepth order) {
        if (!orders.containsKey(key)) {
            orders.put(key, new Vector<Odepth>());
        }
        orders.get(key).add(order);
    }
}
