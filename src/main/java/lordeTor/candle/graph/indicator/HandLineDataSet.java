/*
 * Passes one input series through unchanged as an indicator named Hand Line, giving no data when
 * no input is attached or IndicatorData.get returns null for it.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

public class HandLineDataSet extends IndicatorDataSet {

	public HandLineDataSet() {
		this(null);
	}

	public HandLineDataSet(IlvDataSet dataSet) {
		super(dataSet == null ? null : new IlvDataSet[] { dataSet }, false);
	    setMaxDataSetCount(1);
	}

	@Override
	protected String getIndicatorName() {
		return "Hand Line";
	}

	@Override
	protected double[] computeIndicatorData() {
		if(getDataSetCount() == 0) {
			return null;
		}
		IndicatorData data = IndicatorData.get(getDataSet(0));
		if(data == null) {
			return null;
		}
		
		return data.data;
	}
}
