/*
 * Stand-in for ilog.views.chart.IlvTimeUnit (chart library, not available): time units, with the
 * java.util.Calendar field each one counts.
 */
package ilog.views.chart;

import java.util.Calendar;

public class IlvTimeUnit {
    public static final IlvTimeUnit MINUTE = new IlvTimeUnit("minute", Calendar.MINUTE);
    public static final IlvTimeUnit HOUR = new IlvTimeUnit("hour", Calendar.HOUR_OF_DAY);
    public static final IlvTimeUnit DAY = new IlvTimeUnit("day", Calendar.DAY_OF_MONTH);
    public static final IlvTimeUnit WEEK = new IlvTimeUnit("week", Calendar.WEEK_OF_YEAR);
    public static final IlvTimeUnit MONTH = new IlvTimeUnit("month", Calendar.MONTH);
    public static final IlvTimeUnit YEAR = new IlvTimeUnit("year", Calendar.YEAR);

    private final String name;
    private final int calendarField;

    private IlvTimeUnit(String name, int calendarField) {
        this.name = name;
        this.calendarField = calendarField;
    }

    public int getCalendarField() {
        return calendarField;
    }

    public String toString() {
        return name;
    }
}
