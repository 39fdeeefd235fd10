/*
 * Extends a default chart data set with clear and remove, which keep the x, y and optional label
 * lists the same length and then call dataChanged with the start index and the count held before
 * the change; remove does nothing for an out-of-range index.
 */
package lordeTor.future.pricedepth.data;

import ilog.views.chart.data.IlvDefaultDataSet;

public class DataSet extends IlvDefaultDataSet {
	public DataSet(String name) {
		super(name, 0, true);
	}

	public DataSet(String name, double[] xValues, double[] yValues,
			boolean copy) {
		super(name, xValues, yValues, copy);
	}

	public void clear() {
		int oldVal = getDataCount();
		if (labels != null) {
			labels.clear();
		}
		xValues.clear();
		yValues.clear();
		dataChanged(0, oldVal, 6);
	}

	public void remove(int index) {
		if (index < 0 || index >= getDataCount())
			return;
		int oldVal = getDataCount();
		xValues.remove(index, 1);
		yValues.remove(index, 1);
		if (labels != null) {
			labels.remove(index);
		}
		dataChanged(index, oldVal, 6);
	}
}
