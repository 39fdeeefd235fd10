/*
 * Turns an array of raw price rows into a root HistRecord holding one child record per kept row,
 * in input order. Both builders share one cleaning pass: rows before the first positive close are
 * dropped (none are if no row has one), a row with a positive close but a zero open, high or low
 * gets all three set to its close, and any field still at zero or below takes the last positive
 * value seen earlier. The daily builder also pads the series with date-only records for the first
 * row's Monday and for weekdays missing between rows, using the three private date helpers. The
 * cleaning writes back into the caller's HistRaw objects.
 */
package hk.com.symevel.histnews.history;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class HistRecordParser {

    /**
     * Builds the root and marks it TYPE_INTERDAY; the array must hold at least one row, since the
     * company code is read from histRaws[0], and values carry forward by array index, so the rows'
     * order decides what fills a gap.
     */
    public static HistRecord getRootInterDailyHistRecord(HistRaw[] histRaws) {
        float open = 0.0f;
        float close =0.0f;
        float high =0.0f;
        float low =0.0f;
        long maxTurnover = 0;
        String companyCode = histRaws[0].companyCode;
        HistRecord rootHistRecord = new HistRecord(companyCode, HistRecord.LEVEL_ROOT);
        // The first pass only finds startIdx, the first row with a positive close, and normalises
        // that row; if no row qualifies, startIdx stays 0 and every row is kept.
        int startIdx = 0;
        for (int i = startIdx; i < histRaws.length; i++) {
            if (histRaws[i].close > 0) {
                startIdx = i;
                if (histRaws[i].high == 0 || histRaws[i].low == 0 || histRaws[i].open == 0) {
                    histRaws[i].high = histRaws[i].close;
                    histRaws[i].low = histRaws[i].close;
                    histRaws[i].open = histRaws[i].close;
                }
                break;
            }
        }
        for (int i = startIdx; i < histRaws.length; i++) {
            if (histRaws[i].close > 0) {
                startIdx = i;
                if (histRaws[i].high == 0 || histRaws[i].low == 0 || histRaws[i].open == 0) {
                    histRaws[i].high = histRaws[i].close;
                    histRaws[i].low = histRaws[i].close;
                    histRaws[i].open = histRaws[i].close;
                } else {
                    // A complete row whose close lies outside its high-low range is stretched on
                    // one side only, e.g. high 10, low 8, close 11 gives high 11.
                    if (histRaws[i].close > histRaws[i].high) {
                        histRaws[i].high = histRaws[i].close;
                    } else if (histRaws[i].close < histRaws[i].low) {
                        histRaws[i].low = histRaws[i].close;
                    }
                }
            }
            HistRecord dayHistRecord = new HistRecord(companyCode);
            dayHistRecord.open = histRaws[i].open;
            dayHistRecord.close = histRaws[i].close;
            dayHistRecord.high = histRaws[i].high;
            dayHistRecord.low = histRaws[i].low;
            dayHistRecord.maxTurnover = histRaws[i].maxTurnover;
            dayHistRecord.date = histRaws[i].date;
            // Carry-forward example: closes 0, then 10 with open 0, then a row of zeros; the first
            // row is skipped, the second becomes 10/10/10/10 and the third inherits 10 for all
            // four.
            if (dayHistRecord.open > 0) {
                open = dayHistRecord.open;
            } else {
                dayHistRecord.open = open;
            }
            if (dayHistRecord.close > 0) {
                close = dayHistRecord.close;
            } else {
                dayHistRecord.close = close;
            }
            if (dayHistRecord.high > 0) {
                high = dayHistRecord.high;
            } else {
                dayHistRecord.high = high;
            }
            if (dayHistRecord.low > 0) {
                low = dayHistRecord.low;
            } else {
                dayHistRecord.low = low;
            }
            if (dayHistRecord.maxTurnover > 0) {
                maxTurnover = dayHistRecord.maxTurnover;
            }
            rootHistRecord.addHistRecord(dayHistRecord);
        }
        rootHistRecord.setType(HistRecord.TYPE_INTERDAY);
        return rootHistRecord;
    }

    
    /**
     * Same cleaning as the inter-day builder, but each real child may be preceded by date-only
     * placeholders so the children run over consecutive weekdays; setType is not called here.
     */
    public static HistRecord getRootDailyHistRecord(HistRaw[] histRaws) {
        float open = 0.0f;
        float close =0.0f;
        float high =0.0f;
        float low =0.0f;
        long maxTurnover = 0;
        String companyCode = histRaws[0].companyCode;
        HistRecord rootHistRecord = new HistRecord(companyCode, HistRecord.LEVEL_ROOT);
        int startIdx = 0;
        for (int i = startIdx; i < histRaws.length; i++) {
            if (histRaws[i].close > 0) {
                startIdx = i;
                if (histRaws[i].high == 0 || histRaws[i].low == 0 || histRaws[i].open == 0) {
                    histRaws[i].high = histRaws[i].close;
                    histRaws[i].low = histRaws[i].close;
                    histRaws[i].open = histRaws[i].close;
                }
                break;
            }
        }
        for (int i = startIdx; i < histRaws.length; i++) {
            if (histRaws[i].close > 0) {
                startIdx = i;
                if (histRaws[i].high == 0 || histRaws[i].low == 0 || histRaws[i].open == 0) {
                    histRaws[i].high = histRaws[i].close;
                    histRaws[i].low = histRaws[i].close;
                    histRaws[i].open = histRaws[i].close;
                } else {
                    if (histRaws[i].close > histRaws[i].high) {
                        histRaws[i].high = histRaws[i].close;
                    } else if (histRaws[i].close < histRaws[i].low) {
                        histRaws[i].low = histRaws[i].close;
                    }
                }
            }
            HistRecord dayHistRecord = new HistRecord(companyCode);
            dayHistRecord.open = histRaws[i].open;
            dayHistRecord.close = histRaws[i].close;
            dayHistRecord.high = histRaws[i].high;
            dayHistRecord.low = histRaws[i].low;
            dayHistRecord.maxTurnover = histRaws[i].maxTurnover;
            dayHistRecord.date = histRaws[i].date;
            if (dayHistRecord.open > 0) {
                open = dayHistRecord.open;
            } else {
                dayHistRecord.open = open;
            }
            if (dayHistRecord.close > 0) {
                close = dayHistRecord.close;
            } else {
                dayHistRecord.close = close;
            }
            if (dayHistRecord.high > 0) {
                high = dayHistRecord.high;
            } else {
                dayHistRecord.high = high;
            }
            if (dayHistRecord.low > 0) {
                low = dayHistRecord.low;
            } else {
                dayHistRecord.low = low;
            }
            if (dayHistRecord.maxTurnover > 0) {
                maxTurnover = dayHistRecord.maxTurnover;
            }
            // Before the first real row, a Monday placeholder for its week is added (none if that
            // row is itself a Monday), so the padding below also fills from that Monday; e.g. a
            // first row on Thursday yields Monday, Tuesday and Wednesday placeholders, then
            // Thursday.
            HistRecord lastStoredDayHistRecord = rootHistRecord.getLastHistRecord();
            if (lastStoredDayHistRecord == null) {
                lastStoredDayHistRecord = getFirstMondayHistRecord(companyCode, dayHistRecord);
                if (lastStoredDayHistRecord != null) {
                    rootHistRecord.addHistRecord(lastStoredDayHistRecord);
                }
            }
            // For later rows, lastStored is the previous real child, so only the gap from it is
            // filled; rows one weekday apart, or Friday then Monday, add nothing.
            if (lastStoredDayHistRecord != null) {
                Collection holidayRecords = getHoildayHistRecords(companyCode, lastStoredDayHistRecord, dayHistRecord);
                Iterator it = holidayRecords.iterator();
                while (it.hasNext()) {
                    rootHistRecord.addHistRecord((HistRecord) it.next());
                }
            }
            rootHistRecord.addHistRecord(dayHistRecord);
        }
        return rootHistRecord;
    }
    
    /**
     * convert the utc time to string time
     */
    public static String toTimeString(long time) {
        // A fresh SimpleDateFormat per call means no formatter instance is shared between callers;
        // the default time zone is used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }
    
    /**
     * Returns a date-only record on the Monday of curHistRecord's week in the default time zone,
     * keeping the time of day; for Tuesday to Saturday the date steps back DAY_OF_WEEK minus
     * MONDAY days (Thursday is 5, so three days), and a Monday gives null because no padding is
     * needed.
     */
    private static HistRecord getFirstMondayHistRecord(String companyCode, HistRecord curHistRecord) {
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date(curHistRecord.date));
        int dayOfWeek = curDate.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == Calendar.MONDAY) {
            return null;
        }
        Calendar lastDate = (Calendar) curDate.clone();
        int firstDayOfWeek = lastDate.get(Calendar.DAY_OF_WEEK);
        if (firstDayOfWeek > Calendar.MONDAY) {
            for (int i = firstDayOfWeek; i > Calendar.MONDAY; i--) {
                lastDate.add(Calendar.DATE, -1);
            }
        }
        HistRecord h = new HistRecord(companyCode);
        h.date = lastDate.getTime().getTime();
        return h;
    }
    
    /**
     * Walks forward from lastHistRecord's date, one day at a time but Friday straight to Monday,
     * adding a date-only record per step until the next step would land on curHistRecord's day;
     * e.g. last Monday and current Thursday give Tuesday then Wednesday.
     */
    private static Collection getHoildayHistRecords(String companyCode, HistRecord lastHistRecord, HistRecord curHistRecord) {
        ArrayList list = new ArrayList();
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTime(new Date(lastHistRecord.date));
        Calendar curDate = Calendar.getInstance();
        curDate.setTime(new Date(curHistRecord.date));
        while (isHolidayBetween(lastDate, curDate)) {
            // skip over the weekend from a Friday
            if (lastDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                lastDate.add(Calendar.DATE, 3);
            } else {
                lastDate.add(Calendar.DATE, 1);
            }
            HistRecord histRecord = new HistRecord(companyCode);
            histRecord.date = lastDate.getTime().getTime();
            list.add(histRecord);
        }
        return list;
    }
    
    /**
     * True when at least one weekday lies strictly between the dates: the next weekday after
     * earlierDate (Friday steps three days) is compared with curDate by year, month and day only,
     * so times of day do not matter there.
     */
    private static boolean isHolidayBetween(Calendar earlierDate, Calendar curDate) {
        // after and equals work on instants, so once the caller's stepped date passes curDate this
        // returns false and its loop ends.
        if (earlierDate.after(curDate)) {
            return false;
        }
        if (earlierDate.equals(curDate)) {
            return false;
        }
        if (earlierDate != null) {
            Calendar lastDate = (Calendar)earlierDate.clone();
            if (lastDate.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                lastDate.add(Calendar.DATE, 3);
                if (curDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR) 
                        && curDate.get(Calendar.MONTH) == lastDate.get(Calendar.MONTH)
                        && curDate.get(Calendar.DATE) == lastDate.get(Calendar.DATE)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                lastDate.add(Calendar.DATE, 1);
                if (curDate.get(Calendar.YEAR) == lastDate.get(Calendar.YEAR) 
                        && curDate.get(Calendar.MONTH) == lastDate.get(Calendar.MONTH)
                        && curDate.get(Calendar.DATE) == lastDate.get(Calendar.DATE)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }
}
