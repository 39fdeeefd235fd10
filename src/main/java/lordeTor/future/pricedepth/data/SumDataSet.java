package lordeTor.future.pricedepth.data;

import ilog.views.chart.data.IlvDataSet;

import lordeTor.candle.graph.indicator.IndicatorData;

/**
 * 按周期求和的指标数据集
 */
public class SumDataSet extends PeriodDataSet {

    private final String name;

    /**
     * Without a source data set the indicator is named "Sum" until one is added.
     */
    public SumDataSet( final int period ) {
        this( null, period );
    }

    public SumDataSet( final IlvDataSet dataSet, final int period ) {
        super( ( dataSet == null ? null : new IlvDataSet[] { dataSet } ), period );
        this.name = ( dataSet == null ? "Sum" : dataSet.getName() );
        // The sum is computed from the first data set only, so at most one is accepted.
        setMaxDataSetCount( 1 );
    }

    @Override
    protected String getIndicatorName() {

        // For example "Sum(5)" for a period of 5.
        String name = this.name + "(";
        return name + getPeriod() + ")";
    }

    @Override
    protected double[] computeIndicatorData() {
        // A zero period would give an empty window and, in computeSMA, a division by zero.
        if ( getPeriod() == 0 || getDataSetCount() == 0 ) {
            return null;
        }

        IndicatorData data = IndicatorData.get( getDataSet( 0 ) );
        if ( data == null ) {
            return null;
        }
        else {
            return computeSum( data, getPeriod() );
        }
    }

    /**
     * Computes the sum of the values over each period of a data set. Only
     * every period-th result point holds a sum, the others are UNDEF_VALUE.
     * This requires that you provide the data in a IndicatorData format. You
     * can obtain this IndicatorData object from an existing data set thanks to
     * the IndicatorData.get method.
     * 
     * @param data the data array.
     * @param count the number of points used to compute the sum.
     * @return the sum data.
     */
    public static double[] computeSum( final IndicatorData data, final int count ) {
        int i;
        int j;
        int c;
        int skip;
        // Number of leading points without a full window. For example count 5 with headerLength 0
        // gives 4: res[0..3] stay UNDEF_VALUE and res[4] sums vals[0..4].
        final int shift = count - data.headerLength - 1;
        if ( shift >= data.dataCount ) {
            // Can't compute sum
            return null;
        }
        final double[] vals = data.data;
        final double[] res = new double[data.dataCount]; // allocate result array
        double val;
        double sum = 0;
        /* Do the first part of the result array (UNDEF_VALUE) */
        for ( i = 0; i < shift; i++ ) {
            res[i] = UNDEF_VALUE;
        }
        /* First actual data */
        j = ( shift < 0 ? -shift : 0 );
        c = j + count;
        for ( ; j < c; j++ ) {
            val = vals[j];
            sum += val;
        }
        res[i] = sum;
        i++;
        // Windows do not overlap: after a stored sum, the next count-1 points are UNDEF_VALUE. For
        // example with count 3, sums land at res[4], res[7], res[10].
        skip = count;
        for ( ; i < data.dataCount; i++, j++ ) {
            val = vals[j];
            // Rolling update: drop the oldest value, add the newest, so each step costs O(1).
            sum -= vals[j - count];
            sum += val;
            skip--;
            if ( skip > 0 ) {
                res[i] = UNDEF_VALUE;
            }
            else {
                skip = count;
                res[i] = sum; // Sum
            }
        }
        return res; // Returns the computed indicator values
    }

    /**
     * Same rolling window as computeSum, but every point past the leading UNDEF_VALUE part holds
     * the mean. For example count 3 over 1,2,3,4 with headerLength 0 gives UNDEF, UNDEF, 2, 3.
     */
    public static double[] computeSMA( final IndicatorData data, final int count ) {
        int i;
        int j;
        int c;
        final int shift = count - data.headerLength - 1;
        if ( shift >= data.dataCount ) {
            // Can't compute SMA
            return null;
        }
        final double[] vals = data.data;
        final double[] res = new double[data.dataCount]; // allocate result array
        double val;
        double sum = 0;
        /* Do the first part of the result array (UNDEF_VALUE) */
        for ( i = 0; i < shift; i++ ) {
            res[i] = UNDEF_VALUE;
        }
        /* First actual data */
        j = ( shift < 0 ? -shift : 0 );
        c = j + count;
        for ( ; j < c; j++ ) {
            val = vals[j];
            sum += val;
        }
        res[i] = sum / count;
        i++;
        for ( ; i < data.dataCount; i++, j++ ) {
            val = vals[j];
            sum -= vals[j - count];
            sum += val;
            res[i] = sum / count;
        }
        return res; // Returns the computed indicator values
    }

}
