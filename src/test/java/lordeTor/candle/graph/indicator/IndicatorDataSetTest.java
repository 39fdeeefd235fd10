/*
 * Checks indicator data sets built over plain IlvDefaultDataSets. A moving average and a
 * difference chained on it must recompute and notify listeners when the source changes, a
 * difference is as long as its shorter input, and a zero period is refused.
 */
package lordeTor.candle.graph.indicator;

import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.event.DataSetContentsEvent;
import ilog.views.chart.event.DataSetListener;

import org.junit.Test;

public class IndicatorDataSetTest {
    /**
     * The value these data sets report where there is no result yet, such as the first point of a
     * 2-point average.
     */
    static final double U = IndicatorDataSet.UNDEF_VALUE;

    static IlvDefaultDataSet prices() {
        return new IlvDefaultDataSet("price", new double[] { 2, 4, 6, 8, 4, 2 });
    }

    static void assertValues(IlvDataSet ds, double... expected) {
        assertEquals(expected.length, ds.getDataCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("point " + i, expected[i], ds.getYData(i), 1e-4);
        }
    }

    @Test
    public void recomputesWhenAnInputChanges() {
        IlvDefaultDataSet price = prices();
        MovingAverageDataSet sma = new MovingAverageDataSet(price, 1, 2);
        DiffDataSet diff = new DiffDataSet(sma, price);
        final int[] events = { 0 };
        diff.addDataSetListener(new DataSetListener() {
            public void dataSetContentsChanged(DataSetContentsEvent event) {
                events[0]++;
            }
        });
        // With the new prices 10, 20, 40 the 2-point average is U, 15, 30, and sma minus price is
        // U, 15-20=-5, 30-40=-10.
        price.setData(new double[] { 0, 1, 2 }, new double[] { 10, 20, 40 }, 3);
        assertValues(sma, U, 15, 30);
        assertValues(diff, U, -5, -10);
        assertTrue(events[0] > 0);
    }

    @Test
    public void aDifferenceIsAsLongAsTheShorterInput() {
        // Only two points come out: 2-1=1 and 4-1=3; the other four prices are dropped.
        assertValues(new DiffDataSet(prices(), new IlvDefaultDataSet("b", new double[] { 1, 1 })), 1, 3);
    }

    @Test(expected = IllegalArgumentException.class)
    public void periodMustBePositive() {
        new HighDataSet(prices(), 0);
    }
}
