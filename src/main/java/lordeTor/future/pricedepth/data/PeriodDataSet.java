package lordeTor.future.pricedepth.data;

import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.event.DataSetContentsEvent;

import lordeTor.candle.graph.indicator.IndicatorDataSet;

/**
 * An indicator that has an adjustable period parameter.
 */
public abstract class PeriodDataSet extends IndicatorDataSet {
    // Stores period value
    private int period = 0;

    /**
     * Constructs an indicator data set without input data sets.
     **/
    public PeriodDataSet(int period) {
        this(null, period);
    }

    /**
     * Constructs an indicator data set using the input
     * of <code>dataSets</code> as the input data sets.
     **/

    public PeriodDataSet(IlvDataSet[] dataSets, int period) {
        super(dataSets, false);
        // Going through setPeriod applies the positive check and computes the initial indicator
        // data before the constructor returns.
        setPeriod(period);
    }

    /**
     * Returns the indicator period.
     **/
    public int getPeriod() {
        return period;
    }

    /**
     * Sets the indicator period to <code>period</code>.
     * <code>period</code> must be strictly positive.
     **/
    public void setPeriod(int period) {
        // Rejected before the field changes, so a failed call keeps the old period and fires no
        // event.
        if (period <= 0) {
            throw new IllegalArgumentException(
                    "Period must be strictly positive");
        }
        this.period = period;
        // Reevaluate indicator using the current inputs
        updateIndicatorData();
        // Fire data set events so that the chart updates itself
        fireDataSetContentsEvent(new DataSetContentsEvent(this));
    }
}
