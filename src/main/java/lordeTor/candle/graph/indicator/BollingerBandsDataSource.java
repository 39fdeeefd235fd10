/*
 * Builds a chart data source of two band series from one price series: a moving average over the
 * given period is wrapped twice, once with the coefficient negated and once as given.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvAbstractDataSource;
import ilog.views.chart.data.IlvDataSet;

class BollingerBandsDataSource extends IlvAbstractDataSource {

	int period; 
	double coeff;
	
	public BollingerBandsDataSource(int period, double coeff) {
		this.period = period;
		this.coeff = coeff;
	}
	
	public BollingerBandsDataSource(IlvDataSet priceDataSet, int period, double coeff) {
		this(period, coeff);
		setPriceDataSet(priceDataSet);
	}
	
	public void setPriceDataSet(IlvDataSet priceDataSet) {
		IlvDataSet[] dataSets = null;
		if(priceDataSet != null) {
			MovingAverageDataSet avg = new MovingAverageDataSet(priceDataSet, 1, period);
			
			dataSets = new IlvDataSet[] { new BollingerBandsDataSet(avg, -coeff),
				new BollingerBandsDataSet(avg, coeff) };
		}
		// A null price series leaves the list with no data sets.
		getDataSetList().setDataSets(dataSets);
	}
}
