/*
 * Checks that CandleCache holds at most its capacity, dropping the entry put longest ago, and that
 * an entry put with a negative lifetime is never returned.
 */
package lordeTor.candle.datasource.histrecord;

import static org.junit.Assert.*;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import org.junit.Test;

public class CandleCacheTest {

    @Test
    public void keepsTheNewestAndDropsExpired() {
        CandleCache cache = new CandleCache(2);
        HistRecordRes a = new HistRecordRes(), b = new HistRecordRes(), c = new HistRecordRes();
        cache.putCandle("a", a);
        cache.putCandle("b", b);
        cache.putCandle("a", a);    // "a" is newest again
        // With capacity 2, adding "c" evicts "b", because "a" was put again after it.
        cache.putCandle("c", c);
        assertNull(cache.getCandle("b"));
        assertSame(a, cache.getCandle("a"));
        assertSame(c, cache.getCandle("c"));

        // A lifetime of -1 gives an entry that has already expired when it is read.
        cache.putCandle("old", a, -1);
        assertNull(cache.getCandle("old"));
    }
}
