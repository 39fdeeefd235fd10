/*
 * A small bounded, expiring cache that maps a request key to a HistRecordRes, guarded by one
 * read-write lock. Three structures stay in step: keyList holds keys in order of their latest put,
 * valueMap holds the values, and valueTimeMap holds each key's absolute expiry time in
 * milliseconds. Putting a key moves it to the tail, and overflowing the limit evicts the head.
 * Reads never reorder keys, so eviction follows put order and not read order. Reading an expired
 * key deletes it from all three structures.
 */
package lordeTor.candle.datasource.histrecord;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CandleCache {

	/**
	 * Upper bound on entries, eight by default; the int constructor replaces it.
	 */
	private int MAX_LIMIT = 8;

	private final static long CACHE_TIME = 1800 * 1000;

	private final LinkedList<String> keyList = new LinkedList<String>();
	private final HashMap<String, HistRecordRes> valueMap = new HashMap<String, HistRecordRes>();
	private final HashMap<String, Long> valueTimeMap = new HashMap<String, Long>();

	private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
	private final Lock rl = rwl.readLock();
	private final Lock wl = rwl.writeLock();

	/**
	 * Default expire time = 30min
	 */
	public void putCandle(String key, HistRecordRes value) {
		this.putCandle(key, value, CACHE_TIME);
	}

	public void putCandle(String key, HistRecordRes value, long timeout) {
		try {
			wl.lock();
			// Removing the key first keeps it at most once in keyList and moves it to the tail, so
			// a re-put key is the last one evicted.
			if (keyList.contains(key)) {
				keyList.remove(key);
			}

			keyList.add(key);
			valueMap.put(key, value);
			valueTimeMap.put(key, System.currentTimeMillis() + timeout);

			// Only one key is evicted per put, which is enough because each put adds at most one
			// new key.
			if (keyList.size() > MAX_LIMIT) {
				final String rk = keyList.removeFirst();
				valueMap.remove(rk);
				valueTimeMap.remove(rk);
			}
		} finally {
			wl.unlock();
		}
	}

	public HistRecordRes getCandle(final String key) {
		HistRecordRes res = null;
		try {
			// The write lock, since an expired key is removed here.
			wl.lock();
			// A key that was never stored has no expiry, so unboxing the null throws and the catch
			// below turns that into a null result.
			if (valueTimeMap.get(key) >= System.currentTimeMillis()) {
				res = valueMap.get(key);
			} else {
				keyList.remove(key);
				valueMap.remove(key);
				valueTimeMap.remove(key);
				res = null;
			}
		} catch (Exception e) {
			res = null;
		} finally {
			wl.unlock();
		}

		return res;
	}

	public void clear() {
		try {
			wl.lock();
			keyList.clear();
			valueMap.clear();
			valueTimeMap.clear();
		} finally {
			wl.unlock();
		}
	}

	public CandleCache() {
	}

	public CandleCache(int cacheSize) {
		MAX_LIMIT = cacheSize;
	}

	public String paramString() {
		try {
			rl.lock();
			StringBuilder strBuff = new StringBuilder(100);
			strBuff.append("[CAN][CACHE]");
			for (final String k : keyList) {
				// Assumes every listed key still has a value, which holds while all three
				// structures are changed together under the write lock.
				strBuff.append('[').append(valueMap.get(k).getHistRecord().companyCode).append(']');
			}

			return strBuff.toString();
		} finally {
			rl.unlock();
		}
	}
}
