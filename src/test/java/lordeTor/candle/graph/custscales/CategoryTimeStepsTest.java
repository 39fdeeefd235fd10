/*
 * Checks CategoryTimeSteps on an x scale whose positions are indices into a date array. A step
 * falls on the first bar of each new period, and the label shows that bar's date in a format set
 * by the time unit.
 */
package lordeTor.candle.graph.custscales;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvScale;
import ilog.views.chart.IlvTimeUnit;
import ilog.views.chart.util.IlvDoubleArray;

import java.util.Calendar;
import java.util.Date;

import lordeTor.candle.datasource.histrecord.StockData;

import org.junit.Test;

public class CategoryTimeStepsTest {

    @Test
    public void stepsStartEachMonthAndShowTheBarsDate() {
        Date[] dates = new Date[6];
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, so each date is midnight; this is why the minute label reads
        // "00:00".
        c.clear();
        c.set(2024, 0, 29);
        for (int i = 0; i < dates.length; i++) {
            dates[i] = c.getTime();    // 29, 30, 31 Jan, 1, 2, 3 Feb
            c.add(Calendar.DATE, 1);
        }
        IlvChart chart = new IlvChart();
        chart.setSize(600, 300);
        // Visible indices 0–5 cover all six dates.
        chart.getXAxis().setVisibleRange(0, 5);
        IlvScale scale = chart.getXScale();
        scale.setStepsDefinition(new CategoryTimeSteps(dates, IlvTimeUnit.DAY, StockData.INTERVALUNIT_DAY));
        IlvDoubleArray steps = scale.getStepValues();
        assertEquals(1, steps.size());
        // Index 3 is 1 Feb, the only month start in the range; its label is "02/24" with DAY,
        // "2024" with MONTH and "00:00" with MINUTE.
        assertEquals(3, steps.get(0), 0);
        assertEquals("02/24", scale.computeLabel(3));
        scale.setStepsDefinition(new CategoryTimeSteps(dates, IlvTimeUnit.MONTH, StockData.INTERVALUNIT_DAY));
        assertEquals("2024", scale.computeLabel(3));
        scale.setStepsDefinition(new CategoryTimeSteps(dates, IlvTimeUnit.MINUTE, StockData.INTERVALUNIT_MINUTE));
        assertEquals("00:00", scale.computeLabel(3));
    }
}
