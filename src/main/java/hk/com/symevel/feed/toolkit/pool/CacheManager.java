package hk.com.symevel.feed.toolkit.pool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Class used to managed cached object under a simple one dimensional sequence
 * mechanism. A HashMap is kept to contain all the cached objects,
 * if the current size of the cache exceeds the control size, the first added
 * object keys will be removed.
 */

public class CacheManager {

    /**
     * Maps each key to a CachedObject that records its insertion order.
     */
    private HashMap keysHash = null;
    private int controlSize = 1001;
    private int reductSize = 5;

    /** initiate the manager with default cache size (1001) */
    public CacheManager() {
        // The initial capacity equals the control size.
        keysHash = new HashMap(controlSize);
    }

    /**
     * initiate the manager with a cache size
     * @param controlSize the cache size
     */
    public CacheManager(int controlSize) {
        this.controlSize = controlSize;
        keysHash = new HashMap(this.controlSize);
    }

    /**
     * access the current current cache size
     * @return current size
     */
    public int getCachedSize() {
        return keysHash.size();
    }

    /**
     * access the maximum cache size
     * @return max size
     */
    public int getControlSize() {
        return controlSize;
    }

    /**
     * set the maximum cache size
     * @param controlSize max size
     */
    public void setCachedSize(int controlSize) {

        // Only changes the limit. Entries already held are trimmed on later addCacheObjKey calls,
        // at most reductSize per call.
        this.controlSize = controlSize;
    }

    /**
     * modify the number of cached objects to be removed when maximum cache
     * size reached. Default is 5.
     * @param size number to be removed when max cache size reached.
     */
    public void setReductSize(int size) {
        // A value above the current cache size drops to 1 at trim time. A negative value makes
        // subList throw.
        reductSize = size;
    }


    /**
     * unit test only
     */
    public static void main(String[] args) {

        String[] keys = new String[]{"10", "2", "1", "345", "7", "9", "45", "6",
        "21", "456", "2", "978", "2344", "343", "320", "121", "54", "345",
        "76", "65", "5645", "4346", "543", "4546", "4535", "9528", "2344",
        "343", "1320", "45", "656", "345", "88", "659", "465", "535", "254",
        "455", "2", "9578", "2344", "3334"};

        // With a limit of 16 and reductSize 5, the 17th distinct key removes the 5 oldest, leaving
        // 12.
        CacheManager cacheManager = new CacheManager(16);

        Object[] rmKeys = null;

        for(int i = 0; i < keys.length; i++) {

            rmKeys = cacheManager.addCacheObjKey(keys[i]);
            System.out.println("request key : " + keys[i]);
            if(rmKeys != null) {

                System.out.println("remove keys : " + Arrays.asList(rmKeys));
            }

            try {

                Thread.sleep(1000);
            }
            catch(Exception exp) {

                exp.printStackTrace();
            }
        }
        System.out.println("current cached keys : " + Arrays.asList(cacheManager.getCashedKeys()));
    }

    /**
     * returned the current cached objects keys in an array
     * @return array with current cached keys
     */
    public Object[] getCashedKeys() {

        return keysHash.keySet().toArray();
    }

    /**
     * add new key onto the cache. and return the removal objects keys if the
     * current cache size more than the max cache size
     * @param key requested object key
     * @return an array with removed cache object keys if needed or null.
     */
    public Object[] addCacheObjKey(Object key) {

        // Re-adding an existing key replaces its entry with a new sequence, so that key counts as
        // newest again.
        keysHash.put(key, new CachedObject(key));

        // if current cached size more than the max cache size, remove the
        // previously added object keys ... by default is 5. if not more than
        // the max cache size, return null.
        int keysSize = keysHash.size();
        // Trimming starts only when the size exceeds both the limit and 5. A limit below 5
        // therefore still allows up to 5 entries.
        if(keysSize > controlSize && keysSize > 5) {

            ArrayList chObjList = new ArrayList(keysHash.values());
            // sort so the oldest object keys come first for removal
            Collections.sort(chObjList);
            // ensure the number of removal is less than current cache size,
            // other wise, remove only one.
            int tmpReductSize = reductSize;

            if(keysSize < tmpReductSize) {

                tmpReductSize = 1;
            }
            // Copies the slice, because the underlying list is not changed while keys are removed
            // from the map.
            ArrayList rmList = new ArrayList(chObjList.subList(0, tmpReductSize));

            Iterator rmIter = rmList.iterator();

            ArrayList keysList = new ArrayList(rmList.size());

            // remove objects from the cache and put keys into a List
            while(rmIter.hasNext()) {

                Object rmKey = ((CachedObject) rmIter.next()).getKey();
                keysHash.remove(rmKey);
                keysList.add(rmKey);
            }

            return keysList.toArray();
        }
        // Returns null, not an empty array, when nothing is removed.
        return null;
    }
}
