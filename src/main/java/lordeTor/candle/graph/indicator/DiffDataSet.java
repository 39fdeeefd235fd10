/*
 * Gives the point-by-point difference of two series, first minus second, and supplies no indicator
 * name.
 */
package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvDataSet;

public class DiffDataSet extends IndicatorDataSet {

	public DiffDataSet(IlvDataSet ds1, IlvDataSet ds2) {
		super(new IlvDataSet[] { ds1, ds2 });
		setMaxDataSetCount(2);
	}

	@Override
	protected String getIndicatorName() {
		return null;
	}

	@Override
	protected double[] computeIndicatorData() {
		// Yields no data unless exactly two inputs are attached.
		if (getDataSetCount() != 2) {
			return null;
		}
		IlvDataSet ds1 = getDataSet(0);
		IlvDataSet ds2 = getDataSet(1);

		// The result is as long as the shorter input.
		int count = Math.min(ds1.getDataCount(), ds2.getDataCount());
		double[] res = new double[count];

		double uv = this.getUndefValue();

		for (int i = 0; i < count; i++) {
			double v1 = ds1.getYData(i);
			double v2 = ds2.getYData(i);
			// If either input is undefined the point stays undefined; otherwise, for example, 5
			// and 3 give 2.
			if (v1 == uv || v2 == uv) {
				res[i] = uv;
			} else {
				res[i] = v1 - v2;
			}
		}
		return res;
	}

}
