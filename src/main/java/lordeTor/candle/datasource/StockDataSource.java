package lordeTor.candle.datasource;

import ilog.views.chart.data.IlvAbstractDataSet;
import ilog.views.chart.data.IlvAbstractDataSource;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetList;

import java.util.Date;

import lordeTor.candle.datasource.histrecord.HistRecordReader;
import lordeTor.candle.datasource.histrecord.StockData;
import lordeTor.candle.graph.core.CandlePanel;

/**
 * @Description: StockDataSource,record Data Source
 */
public class StockDataSource extends IlvAbstractDataSource {

	public static final int DAY = 0;
	public static final int WEEK = 1;
	public static final int MONTH = 2;
	public static final int MINUTE = 3;

	private StockData stockData = null;

	private int period = DAY;

	private static StockDataSource source = null;

    private StockDataSource(){}

    /**
     * 重設資料
     */
    public void reset() {
		// Goes through loadData, so a null result from the reader for these arguments clears every
		// data set.
		loadData("-2", -1, -1,-1,null);
	}

    /**
     * Load data boolean.
     *
     * @param symbol           symbol
     * @param monthPeriodIdx   month period idx
     * @param period           幅類型
     * @param amount           amount
     * @param afterLoad        loading hook
     * @return true if data was loaded
     */
    public synchronized boolean loadData(String symbol, int monthPeriodIdx, int period, int amount,
                                         LoadHook afterLoad) {
		ReqInput reqInput = new ReqInput();
		reqInput.symbol = symbol;
		reqInput.period = period;
        // Stored before reading, so getPeriod reports the requested period even when the load
        // fails.
        this.period=period;
		reqInput.afterLoad = afterLoad;
		reqInput.amount = amount;
		reqInput.monthPeriodIdx = monthPeriodIdx;
		HistRecordReader reader = HistRecordReader.getInstance();

		stockData = reader.readData(reqInput.symbol, reqInput.monthPeriodIdx,
				reqInput.period, reqInput.amount);

        // After a failed load, the data set count is 0, so the five data set getters return null.
        // getSymbol and getDates return null too, while getIntervalUnit needs a successful load.
        if (stockData == null) {
            IlvDataSetList dataSetList = getDataSetList();
            dataSetList.setDataSets(null);
			reqInput.afterLoad = null;
			return false;
        }

		// dataDesc and data are parallel, one DataSet per description. Getters expect index 0
		// open, 1 high, 2 low, 3 close, 4 volume, and exactly five sets.
		DataSet[] dataSets = new DataSet[stockData.dataDesc.length];
		for (int i = 0; i < dataSets.length; i++) {
			dataSets[i] = new DataSet(stockData.dataDesc[i], stockData.data[i]);
        }
        getDataSetList().setDataSets(dataSets);

		// Called only on success, after the data sets are installed, so the hook can read them.
		if (reqInput.afterLoad != null) {
			reqInput.afterLoad.dataLoaded();
		}

		CandlePanel.getInstance().setUnhighlight();
		reqInput.afterLoad = null;
		return true;
	}

    /**
     * 要求輸入的資料格式
     */
	class ReqInput {

        /**
         * symbol.
         */
        public String symbol;
        /**
         * month period idx.
         */
        public int monthPeriodIdx;
        /**
         * Day,WEEK,MONTH,else MINUTE
         */
        public int period;
        /**
         * loading hook.
         */
        public LoadHook afterLoad;
        /**
         * amount.
         */
        public int amount;

		@Override
		public String toString() {
			return "symbol=" + symbol + ", monthPeriodIdx=" + monthPeriodIdx
					+ ", period=" + period + ", amount=" + amount;
		}

	}

    /**
     * Gets instance.
     *
     * @return the instance
     */
	public static StockDataSource  getInstance(){
		if(source== null ){
			source = new StockDataSource();
		}
		return source;
	}

    /**
     * Gets symbol.
     *
     * @return the symbol
     */
	public String getSymbol() {
		return stockData != null ? stockData.symbol : null;
	}

    /**
     * Gets dates.
     *
     * @return the dates 日期
     */
    public Date[] getDates() {
		if (stockData == null) {
			return null;
		}
		// Shallow copy: callers cannot replace stored entries, but the Date objects are shared.
		return stockData.dates.clone();
	}

    /**
     * Get date date.
     *
     * @param idx the idx
     * @return 給定日期,如果沒有回傳null
     */
    public Date getDate(int idx ) {
		// Only the upper bound is checked, so idx must be non-negative.
		if((stockData!=null) &&idx<stockData.dates.length) {
			return stockData.dates[idx];
		}
		return null;
	}

    /**
     * Gets period.
     *
     * @return the period
     */
	public int getPeriod() {
		return period;
	}

    /**
     * Gets interval unit.
     *
     * @return the interval unit
     */
	public int getIntervalUnit() {
		return stockData.intervalUnit;
	}

    /**
     * Return dataset[0] if loaded.
     *
     * @return the open data set
     */
    public IlvDataSet getOpenDataSet() {
		return isLoaded() ? getDataSet(0) : null;
	}

    /**
     * Data set return HIGH.
     *
     * @return the high data set
     */
    public IlvDataSet getHighDataSet() {
		return isLoaded() ? getDataSet(1) : null;
	}

    /**
     * Data set return LOW.
     *
     * @return the low data set
     */
    public IlvDataSet getLowDataSet() {
		return isLoaded() ? getDataSet(2) : null;
	}

    /**
     * Data set return Close.
     *
     * @return the close data set
     */
    public IlvDataSet getCloseDataSet() {
		return isLoaded() ? getDataSet(3) : null;
	}

    /**
     * Data set return INDEX 4.
     *
     * @return the volume data set
     */
    public IlvDataSet getVolumeDataSet() {
		return isLoaded() ? getDataSet(4) : null;
	}

    /**
     * If getDataSetCount()==5.
     *
     * @return the boolean
     */
    private boolean isLoaded() {
		// Any count other than five makes every data set getter return null.
		return getDataSetCount() == 5;
	}

    /**
     * inner class.
     */
    public class DataSet extends IlvAbstractDataSet {

		private double[] data;

        /**
         * Instantiates a new Data set.
         *
         * @param name the name
         * @param data the data
         */
		public DataSet(String name, double[] data) {
			// Keeps the caller's array. getAllData hands out copies.
			this.data = data;
			setName(name);
		}

		@Override
		public int getDataCount() {
			return data.length;
		}

		@Override
		public boolean isXValuesSorted() {
			return true;
		}

		@Override
		public double getXData(int idx) {
			// X is the bar index, ascending from 0, which is what isXValuesSorted promises. Dates
			// come from getDate with the same index.
			return (idx);
		}

		@Override
		public double getYData(int idx) {
			return data[idx];
		}

        /**
         * 取得data,比較安全
         *
         * @return the all data
         */
        public final double[] getAllData() {
			return data.clone();
		}

	}

    /**
     * Call after data loaded.
     */
    public interface LoadHook {

        void dataLoaded();
	}
}
