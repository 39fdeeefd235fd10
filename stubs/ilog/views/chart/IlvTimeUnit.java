/*
 * Stand-in for ilog.views.chart.IlvTimeUnit (chart library, not available): time units.
 */
package ilog.views.chart;

/**
 * Only four units; the library class also defines HOUR and YEAR.
 */
public class IlvTimeUnit {
    public static final IlvTimeUnit MINUTE = new IlvTimeUnit("minute");
    public static final IlvTimeUnit DAY = new IlvTimeUnit("day");
    public static final IlvTimeUnit WEEK = new IlvTimeUnit("week");
    public static final IlvTimeUnit MONTH = new IlvTimeUnit("month");

    private final String name;

    private IlvTimeUnit(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
