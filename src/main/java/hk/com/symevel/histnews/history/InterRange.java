/*
 * Computes the fixed-length minute window, aligned within the hour, that a timestamp falls in, and
 * tests other timestamps against it. setTime must be called before isInRange or paramString, since
 * both read the startTime and endTime it sets. A window runs from one second past a multiple of
 * the unit to the next multiple plus 999 ms, so a time exactly on a boundary belongs to the window
 * ending there.
 */
package hk.com.symevel.histnews.history;

import hk.com.symevel.feed.toolkit.RKDebug;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InterRange {
    
    /**
     * Window length in minutes; the constructor overwrites it, and it must be positive, since a
     * zero unit makes recMin % minutes throw ArithmeticException for any minute past zero.
     */
    private int minutes = 5;
    
    public Calendar startTime;
    public Calendar endTime;
    
    private static final SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    
    public InterRange(int minuteUnit) {
        minutes = minuteUnit;
    }
    
    public void setTime(Calendar recTime) {
        startTime = (Calendar) recTime.clone();
        startTime.clear(Calendar.SECOND);
        startTime.clear(Calendar.MILLISECOND);
        int recMin = recTime.get(Calendar.MINUTE);
        int recSec = recTime.get(Calendar.SECOND);
        int startMin = 0;
        // With a 5-minute unit: 9:47:30 gives start minute 45, 9:50:00 also gives 45, 9:50:20
        // gives 50, and minutes below the unit keep start minute 0.
        if (recMin > minutes) {
            int remain = recMin % minutes;
            if (remain > 0) {
                startMin = recMin - remain;
            } else {
                startMin = recSec == 0 ? recMin - minutes : recMin;
            }
        } else if (recMin == minutes) {
            startMin = recSec == 0 ? 0 : recMin;
        }
        // A time in the first second of the hour belongs to the previous hour's last span, e.g.
        // 10:00:00.500 gives 9:55:01 to 10:00:00.999.
        if (recMin == 0 && recSec == 0) {
            startTime.add(Calendar.MINUTE, -minutes);
        } else {
            startTime.set(Calendar.MINUTE, startMin);
        }
        endTime = (Calendar)startTime.clone();
        // endTime is copied before the extra second is added, so 9:45 becomes the window 9:45:01
        // to 9:50:00.999.
        startTime.add(Calendar.SECOND, 1);
        endTime.add(Calendar.MINUTE, minutes);
        endTime.set(Calendar.MILLISECOND, 999);
    }
    
    public boolean isInRange(Calendar recTime) {
        // Both ends are inclusive; before and after compare instants, while Calendar.equals also
        // requires matching calendar settings such as the time zone.
        if (startTime.before(recTime) && endTime.after(recTime)) {
            return true;
        } else if (startTime.equals(recTime) || endTime.equals(recTime)) {
            return true;
        } else {
            return false;
        }
    }
    
   
    
    public String paramString() {
        return df.format(startTime.getTime()) + "-" + df.format(endTime.getTime());
    }
    
    
    /**
     * Manual check that steps a calendar one minute at a time from 9:45 and prints each window
     * with its membership result; it loops until the process is stopped.
     */
    public static void main(String[] args) {
        InterRange range = new InterRange(5);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 45);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        while (true) {
            cal.add(Calendar.MINUTE, 1);
            range.setTime(cal);
            RKDebug.output(df.format(cal.getTime()) 
                    + "---[" + range.paramString() + "], isRange="+range.isInRange(cal));
            try {
                Thread.sleep(10);
            } catch(Exception e) {}
        }
    }
}
