/*
 * Fills a six-key cache, touches the oldest key again, then adds one more key and checks which
 * keys are evicted together.
 */
package hk.com.symevel.feed.toolkit.pool;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class CacheManagerTest {

    @Test
    public void evictsTheOldestKeysFirst() {
        CacheManager cache = new CacheManager(6);
        String[] keys = { "a", "b", "c", "d", "e", "f" };
        for (String k : keys) {
            assertNull(cache.addCacheObjKey(k));
        }
        cache.addCacheObjKey("a");    // "a" is newest again
        Object[] evicted = cache.addCacheObjKey("g");
        assertEquals(Arrays.asList("b", "c", "d", "e", "f"), Arrays.asList(evicted));
        // Two keys remain: the refreshed a and the new g.
        assertEquals(2, cache.getCachedSize());
    }
}
