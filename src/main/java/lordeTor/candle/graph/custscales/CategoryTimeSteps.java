/*
 * Places the labelled ticks of an x axis whose values are indexes into dates, with one date per
 * bar. computeStepValues marks each visible bar whose hour, month or year (picked by isMinute and
 * unit) differs from the bar before it, then keeps every stride-th mark so the count fits the plot
 * width. computeLabel formats the date under a step with a pattern picked the same way.
 */
package lordeTor.candle.graph.custscales;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvStepsDefinition;
import ilog.views.chart.IlvTimeUnit;
import ilog.views.chart.util.IlvDoubleArray;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lordeTor.candle.datasource.histrecord.StockData;

/**
 * Steps of an x scale whose values are bar indexes: a step where a new month (daily and weekly
 * bars), year (monthly bars) or hour (minute bars) begins, thinned to about one per 80 pixels, and
 * labelled with the bar's date.
 */
public class CategoryTimeSteps extends IlvStepsDefinition {
    private final Date[] dates;
    private final IlvTimeUnit unit;
    private final int intervalUnit;

    public CategoryTimeSteps(Date[] dates, IlvTimeUnit unit, int intervalUnit) {
        this.dates = dates;
        this.unit = unit;
        this.intervalUnit = intervalUnit;
    }

    private boolean isMinute() {
        return intervalUnit == StockData.INTERVALUNIT_MINUTE || unit == IlvTimeUnit.MINUTE;
    }

    /**
     * The calendar field whose change starts a step.
     */
    private int boundaryField() {
        if (isMinute()) {
            return Calendar.HOUR_OF_DAY;
        }
        return unit == IlvTimeUnit.MONTH ? Calendar.YEAR : Calendar.MONTH;
    }

    public IlvDoubleArray computeStepValues() {
        IlvDoubleArray values = new IlvDoubleArray();
        IlvDataInterval range = getScale().getAxis().getVisibleRange();
        // The visible range bounds are fractional axis values; rounding inward and clamping to the
        // array keeps every index valid.
        int first = Math.max(0, (int) Math.ceil(range.min));
        int last = Math.min(dates.length - 1, (int) Math.floor(range.max));
        Calendar prev = Calendar.getInstance(), cur = Calendar.getInstance();
        List<Integer> starts = new ArrayList<Integer>();
        // Starts at 1 because each bar is compared with the one before, so bar 0 never starts a
        // step.
        for (int i = Math.max(1, first); i <= last; i++) {
            prev.setTime(dates[i - 1]);
            cur.setTime(dates[i]);
            // A change of year also counts, so bars with the same month in different years still
            // start a step.
            if (prev.get(boundaryField()) != cur.get(boundaryField()) || prev.get(Calendar.YEAR) != cur.get(Calendar.YEAR)) {
                starts.add(i);
            }
        }
        // Example: an 800-pixel plot allows 10 steps; 25 starts give a stride of (25 + 9) / 10 =
        // 3, which keeps starts 0, 3, ..., 24, nine steps. With no starts the stride is 0, hence
        // Math.max(1, stride) in the loop.
        int maxSteps = Math.max(2, getScale().getChart().getChartArea().getPlotRect().width / 80);
        int stride = (starts.size() + maxSteps - 1) / maxSteps;
        for (int i = 0; i < starts.size(); i += Math.max(1, stride)) {
            values.add(starts.get(i));
        }
        return values;
    }

    public boolean hasLabels() {
        return true;
    }

    public String computeLabel(double value) {
        int i = (int) Math.round(value);
        if (i < 0 || i >= dates.length) {
            return "";
        }
        String pattern = isMinute() ? "HH:mm" : unit == IlvTimeUnit.MONTH ? "yyyy" : "MM/yy";
        return new SimpleDateFormat(pattern).format(dates[i]);
    }
}
