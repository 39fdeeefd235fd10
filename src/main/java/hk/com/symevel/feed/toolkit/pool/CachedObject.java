package hk.com.symevel.feed.toolkit.pool;

/**
 * CachedObject which is going to be maintained in CacheManager. It provides
 * back the separation object keys, and depend on the seq for sorting.
 */

class CachedObject implements Comparable {

    private Object objKey = null;

    /**
     * Shared by every instance, so the ordering runs across all CacheManagers together.
     */
    private static long seqCount = 0;

    private Long seq = null;

    /**
     * initiate the instance with the separate object key. The sequence value
     * is represented by accumulated long.
     * @param key the separate object key
     */
    public CachedObject(Object key) {

        objKey = key;
        // Post-increment, so the first object gets 0, the next gets 1, and so on.
        seq = new Long(seqCount++);
    }

    /*
     * return the separate object key
     */
    public Object getKey() {

        return objKey;
    }

    /**
     * compare by sequence value
     */
    public int compareTo(Object obj) {

        // Throws ClassCastException if obj is not a CachedObject.
        return seq.compareTo(((CachedObject) obj).seq);
    }

    /*
     * return a string contain both the sequence value and the key representation
     */
    public String toString() {

        return "[ seq : " + seq + " objKey : " + objKey + " ]";
    }
}
