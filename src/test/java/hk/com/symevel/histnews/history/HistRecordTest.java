/*
 * Builds daily and intraday histories from raw bars and checks how they fill gaps and fold into
 * week, month and minute bars. raw() sets open, high and low at close - 1, close + 1 and close -
 * 2. The last test checks that a five-minute range moves to cover each time set into it.
 */
package hk.com.symevel.histnews.history;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

public class HistRecordTest {

    static HistRaw raw(int y, int m, int d, int h, int min, float close, long vol) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds and other fields, so equal arguments give equal times,
        // which the five-minute date check relies on.
        c.clear();
        c.set(y, m - 1, d, h, min, 0);
        HistRaw r = new HistRaw("1");
        r.open = close - 1;
        r.close = close;
        r.high = close + 1;
        r.low = close - 2;
        r.maxTurnover = vol;
        r.date = c.getTimeInMillis();
        return r;
    }

    /** Tue 2 Jan 2024 .. Fri 12 Jan 2024 without Wed 3 Jan: Monday and Wednesday fillers. */
    static HistRecord twoWeeks() {
        HistRaw[] raws = { raw(2024, 1, 2, 0, 0, 10, 100), raw(2024, 1, 4, 0, 0, 11, 100),
            raw(2024, 1, 5, 0, 0, 12, 100), raw(2024, 1, 8, 0, 0, 13, 50), raw(2024, 1, 9, 0, 0, 14, 50),
            raw(2024, 1, 10, 0, 0, 15, 50), raw(2024, 1, 11, 0, 0, 16, 50), raw(2024, 1, 12, 0, 0, 17, 50) };
        return HistRecordParser.getRootDailyHistRecord(raws);
    }

    @Test
    public void dailyRootFillsMissingWeekdays() {
        HistRecord[] days = twoWeeks().toArray();
        assertEquals(10, days.length);
        assertTrue(days[0].isInValidDay());   // Monday 1 Jan filler
        assertTrue(days[2].isInValidDay());   // Wednesday 3 Jan filler
        assertEquals(10f, days[1].close, 0f);
    }

    @Test
    public void weeksFoldFiveRowsAndSumTurnover() {
        HistRecord week = twoWeeks().getTypeHistRecord(HistRecord.TYPE_WEEK, 1);
        HistRecord[] bars = week.toArray();
        assertEquals(2, bars.length);
        // The first week's open of 9 is the Tuesday open (10 - 1), and its close of 12 is
        // Friday's. Its high of 13 is Friday's high and its low of 8 is Tuesday's low. Its
        // turnover of 300 sums three raw days of 100, while the fillers add nothing.
        assertEquals(9f, bars[0].open, 0f);
        assertEquals(12f, bars[0].close, 0f);
        assertEquals(13f, bars[0].high, 0f);
        assertEquals(8f, bars[0].low, 0f);
        assertEquals(300, bars[0].maxTurnover);
        assertEquals(17f, bars[1].close, 0f);
        assertEquals(250, bars[1].maxTurnover);
        assertEquals(1, week.getPointLevelIndex(2024, 1, 10));
    }

    @Test
    public void monthsSplitOnCalendarMonth() {
        HistRaw[] raws = { raw(2026, 9, 29, 0, 0, 10, 1), raw(2026, 9, 30, 0, 0, 11, 2),
            raw(2026, 10, 1, 0, 0, 12, 4) };
        HistRecord[] bars = HistRecordParser.getRootDailyHistRecord(raws)
            .getTypeHistRecord(HistRecord.TYPE_MONTH, 1).toArray();
        assertEquals(2, bars.length);          // September (with the Monday filler of 28 Sep), October
        assertEquals(11f, bars[0].close, 0f);
        assertEquals(3, bars[0].maxTurnover);
        assertEquals(11f, bars[1].open, 0f);
        assertEquals(4, bars[1].maxTurnover);
    }

    @Test
    public void interdayFiveMinuteBars() {
        HistRaw[] raws = new HistRaw[6];
        for (int i = 0; i < 6; i++) {
            raws[i] = raw(2024, 1, 2, 9, 31 + 2 * i, 20 + i, 10);    // 09:31, 09:33 .. 09:41
        }
        HistRecord[] bars = HistRecordParser.getRootInterDailyHistRecord(raws)
            .getTypeHistRecord(HistRecord.TYPE_INTERDAY, 5).toArray();
        assertEquals(3, bars.length);
        // The first bar takes the 09:31, 09:33 and 09:35 rows (close 22, turnover 3 x 10). The
        // second takes 09:37 and 09:39, and the third takes 09:41 alone.
        assertEquals(22f, bars[0].close, 0f);
        assertEquals(30, bars[0].maxTurnover);
        // The first bar is stamped 999 ms after 09:35:00.
        assertEquals(raw(2024, 1, 2, 9, 35, 0, 0).date + 999, bars[0].date);
        assertEquals(24f, bars[1].close, 0f);
        assertEquals(25f, bars[2].close, 0f);
    }

    @Test
    public void rangeHoldsTheTimeThatSetIt() {
        InterRange range = new InterRange(5);
        int[][] times = { { 9, 5, 0, 0 }, { 9, 50, 30, 0 }, { 9, 50, 0, 0 }, { 10, 0, 0, 500 }, { 10, 0, 0, 0 },
            { 9, 47, 30, 0 } };
        for (int[] t : times) {
            Calendar c = Calendar.getInstance();
            c.set(2024, 0, 2, t[0], t[1], t[2]);
            // Calendar.getInstance keeps the current milliseconds, hence the explicit MILLISECOND
            // set.
            c.set(Calendar.MILLISECOND, t[3]);
            range.setTime(c);
            assertTrue(range.paramString(), range.isInRange(c));
        }
        // Each time must lie in range right after it is set, including the half-minute and
        // half-second ones; the last time, 09:47:30, leaves minutes 45 to 50.
        assertEquals(45, range.startTime.get(Calendar.MINUTE));
        assertEquals(50, range.endTime.get(Calendar.MINUTE));
    }
}
