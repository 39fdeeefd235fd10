package lordeTor.candle.graph.indicator;

import ilog.views.chart.data.IlvAbstractDataSet;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.event.DataSetContentsEvent;
import ilog.views.chart.event.DataSetListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A data set computed from input data sets. The x values are those of the first input; the y
 * values come from computeIndicatorData, and are computed again whenever an input changes.
 */
public abstract class IndicatorDataSet extends IlvAbstractDataSet {

	/**
	 * Marks a point that has no value, such as the head of a moving average.
	 */
	public static final double UNDEF_VALUE = -Double.MAX_VALUE;

	private final List<IlvDataSet> dataSets = new ArrayList<IlvDataSet>();
	private int maxDataSetCount = Integer.MAX_VALUE;
	private double[] values;

	private final DataSetListener inputListener = new DataSetListener() {
		public void dataSetContentsChanged(DataSetContentsEvent event) {
			inputChanged();
		}
	};

	public IndicatorDataSet(IlvDataSet[] dataSets) {
		this(dataSets, true);
	}

	/**
	 * @param update whether to compute the data now; a subclass whose parameters are not set yet
	 *            passes false and calls updateIndicatorData itself.
	 */
	public IndicatorDataSet(IlvDataSet[] dataSets, boolean update) {
		setUndefValue(UNDEF_VALUE);
		if (dataSets != null) {
			for (IlvDataSet ds : dataSets) {
				if (ds == null) {
					continue;
				}
				this.dataSets.add(ds);
				ds.addDataSetListener(inputListener);
			}
		}
		if (update) {
			updateIndicatorData();
		}
	}

	protected abstract String getIndicatorName();

	/**
	 * @return the y values, one per point of the first input, or null for no data.
	 */
	protected abstract double[] computeIndicatorData();

	public void updateIndicatorData() {
		values = computeIndicatorData();
	}

	private void inputChanged() {
		updateIndicatorData();
		fireDataSetContentsEvent(new DataSetContentsEvent(this));
	}

	public int getDataSetCount() {
		return dataSets.size();
	}

	public IlvDataSet getDataSet(int index) {
		return dataSets.get(index);
	}

	/**
	 * Puts dataSet in input slot index (index == getDataSetCount() appends), then recomputes.
	 */
	public void setDataSet(int index, IlvDataSet dataSet) {
		if (index < dataSets.size()) {
			dataSets.set(index, dataSet).removeDataSetListener(inputListener);
		} else if (index < maxDataSetCount) {
			dataSets.add(dataSet);
		} else {
			return;
		}
		dataSet.addDataSetListener(inputListener);
		inputChanged();
	}

	public void removeDataSet(int index) {
		dataSets.remove(index).removeDataSetListener(inputListener);
		inputChanged();
	}

	/**
	 * Inputs past max are dropped.
	 */
	public void setMaxDataSetCount(int max) {
		maxDataSetCount = max;
		boolean changed = false;
		while (dataSets.size() > max) {
			dataSets.remove(dataSets.size() - 1).removeDataSetListener(inputListener);
			changed = true;
		}
		if (changed) {
			inputChanged();
		}
	}

	/**
	 * The name given with setName, else the indicator name.
	 */
	public String getName() {
		String name = super.getName();
		return name != null ? name : getIndicatorName();
	}

	public int getDataCount() {
		return values == null ? 0 : values.length;
	}

	public double getXData(int index) {
		IlvDataSet first = dataSets.isEmpty() ? null : dataSets.get(0);
		return first != null && index < first.getDataCount() ? first.getXData(index) : index;
	}

	/**
	 * UNDEF_VALUE past the last point, so that a computation over inputs of different lengths
	 * (while one of them is being recomputed) reads undefined values.
	 */
	public double getYData(int index) {
		return values != null && index < values.length ? values[index] : UNDEF_VALUE;
	}

	public boolean isXValuesSorted() {
		return dataSets.isEmpty() || dataSets.get(0).isXValuesSorted();
	}
}
