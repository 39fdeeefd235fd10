package lordeTor.future.pricedepth.data;

import static org.junit.Assert.*;

import ilog.views.chart.data.IlvDefaultDataSet;

import org.junit.Test;

public class SumDataSetTest {
    static final double U = SumDataSet.UNDEF_VALUE;

    @Test
    public void sumsEachPeriodAndRegroups() {
        IlvDefaultDataSet bid = new IlvDefaultDataSet("Bid", new double[] { 1, 2, 3, 4, 5, 6 });
        SumDataSet sum = new SumDataSet(bid, 2);
        assertArrayEquals(new double[] { U, 3, U, 7, U, 11 }, values(sum), 0);
        assertEquals("Bid(2)", sum.getName());
        sum.setPeriod(3);
        assertArrayEquals(new double[] { U, U, 6, U, U, 15 }, values(sum), 0);
        assertEquals("Bid(3)", sum.getName());
        try {
            sum.setPeriod(0);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(3, sum.getPeriod());
        }
    }

    static double[] values(SumDataSet ds) {
        double[] v = new double[ds.getDataCount()];
        for (int i = 0; i < v.length; i++) {
            v[i] = ds.getYData(i);
        }
        return v;
    }
}
