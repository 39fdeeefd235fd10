/*
 * Fetches historical candle data for a symbol through a RequestListener and turns it into
 * StockData columns for charting. readData builds a request key, checks CandleCache and, when it
 * must, asks the listener for data. It then polls the cache until dataResponse stores the reply
 * under a key built from the response. Index symbols and minute charts are always requested again,
 * and minute data for other symbols is merged into what is already cached. The cached record is
 * then reduced to one bar type, bars without a positive close are dropped, and the rest become
 * Open/High/Low/Close/Volume arrays.
 */
package lordeTor.candle.datasource.histrecord;

import hk.com.symevel.feed.toolkit.RKDebug;
import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.history.HistRecord;
import hk.com.symevel.histnews.typeimple.HistRecordRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import lordeTor.candle.control.ControlPanel;
import lordeTor.candle.control.HKIndexCode;

public class HistRecordReader {

	private static HistRecordReader histRecordReader;

	private RequestListener listener;
	private boolean reverse = false;

	/**
	 * Replies are handed back only through this cache, which dataResponse fills and readData
	 * polls.
	 */
	private CandleCache candleCache = new CandleCache();

	/**
	 * Poll interval in milliseconds for waitCache and the pause after a minute-chart re-request.
	 */
	private static final int WaitTick = 500;

	private void putCache(final HistRecordRes res) {
		try {
			String key = getKey(res);
			if (isIndexRequest(res.getHistRecord().companyCode)) {
				// Index replies replace the entry and expire after 30 seconds, so index data is
				// fetched again soon.
				candleCache.putCandle(key, res, 30000);
			} else {
				// Other symbols merge into any unexpired entry and keep the default 30-minute
				// expiry; the merged result is put back, which refreshes both its expiry and its
				// eviction order.
				HistRecordRes oldRes = getCache(key);
				if (oldRes != null) {
					candleCache.putCandle(key, appendHistRecord(oldRes, res));
				} else {
					candleCache.putCandle(key, res);
				}
			}
		} catch (Exception e) {
			System.out.println("Put Cache Fail : " + e.toString());
			for (StackTraceElement se : e.getStackTrace()) {
				System.out.println(se);
			}
		}
	}

	private HistRecordRes getCache(final String key) {
		return candleCache.getCandle(key);
	}

	/**
	 * Polls every WaitTick until a value appears or the waited time reaches timeout; with the
	 * default 10000 ms that is one check plus at most 20 sleeps and checks, about ten seconds. A
	 * null key returns null without waiting.
	 */
	private HistRecordRes waitCache(final String key, final int timeout) {
		HistRecordRes result = null;
		if (key != null) {
			result = getCache(key);
			int waitedTime = 0;
			while (result == null && waitedTime < timeout) {
				try {
					Thread.sleep(WaitTick);
				} catch (Exception e) {

				}

				result = getCache(key);
				waitedTime += WaitTick;
			}
		}

		return result;
	}

	/**
	 * Builds the key a request looks up. Index symbols keep monthPeriodIdx, while other symbols
	 * always use 0, so all their months share one entry. Period 3 maps to 8 and every other period
	 * to 1. For example, ("HSI", 2, 3) gives "HSI:2-8" and ("0005", 5, 0) gives "0005:0-1".
	 */
	private static final String getKey(final String companyCode, final int monthPeriodIdx, final int period) {
		StringBuilder result = null;
		if (isIndexRequest(companyCode)) {
			result = new StringBuilder(companyCode);
			result.append(':').append(monthPeriodIdx);
			result.append('-').append(period == 3 ? 8 : 1);
		} else {
			result = new StringBuilder(companyCode);
			result.append(':').append(0);
			result.append('-').append(period == 3 ? 8 : 1);
		}

		System.out.println("Request Key : " + result);

		return result.toString();
	}

	/**
	 * Builds the key a reply is stored under, as code:period-type, so a reply is found only when
	 * its period and record type produce the same text as the request key.
	 */
	private static final String getKey(final HistRecordRes res) {
		StringBuilder result = new StringBuilder(res.getHistRecord().companyCode);
		result.append(':').append(res.getPeriod());
		result.append('-').append(res.getHistRecord().getType());

		System.out.println("Response Key : " + result);

		return result.toString();
	}

	/**
	 * Orders records by date, oldest first, which getMaxDate and the conversion below rely on for
	 * merged data.
	 */
	private static final Comparator<HistRaw> histRawComparator = new Comparator<HistRaw>() {
		public int compare(HistRaw o1, HistRaw o2) {
			if (o1.date > o2.date) {
				return 1;
			} else if (o1.date == o2.date) {
				return 0;
			} else if (o1.date < o2.date) {
				return -1;
			} else {
				return 0;
			}
		}
	};

	public static SimpleDateFormat yyyyMMddHHmmsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

	/**
	 * Merges newHRR's records into oldHRR and returns oldHRR, which it changes in place. A new
	 * record is dropped when an old record has the same minute when formatted as yyyy-MM-dd HH:mm,
	 * so on a clash the old bar is kept. For example, old bars at 10:00 and 10:01 plus new bars at
	 * 10:01 and 10:02 give 10:00, the old 10:01, and 10:02. The result is sorted by date and
	 * marked as interday access. If anything throws, the trace is printed and oldHRR is returned
	 * as it was.
	 */
	private static final HistRecordRes appendHistRecord(HistRecordRes oldHRR, final HistRecordRes newHRR) {
		try {
			List<HistRaw> result = new ArrayList<HistRaw>(oldHRR.getHistRaws().length + newHRR.getHistRaws().length);

			List<HistRaw> newData = new ArrayList<HistRaw>(Arrays.asList(newHRR.getHistRaws()));

			for (HistRaw hr : oldHRR.getHistRaws()) {
				result.add(hr);

				Date oldD = new Date(hr.date);

				Iterator<HistRaw> ite = newData.iterator();
				while (ite.hasNext()) {
					HistRaw nhr = ite.next();
					Date newD = new Date(nhr.date);

					if (yyyyMMddHHmmsdf.format(oldD).equals(yyyyMMddHHmmsdf.format(newD))) {
						ite.remove();
					}
				}
			}

			for (HistRaw hr : newData) {
				result.add(hr);
			}

			Collections.sort(result, histRawComparator);
			oldHRR.setHistRaw(result.toArray(new HistRaw[0]));
			oldHRR.setAccessMode(HistRecordRes.ACCESS_MODE_INTERDAY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return oldHRR;
	}

	/**
	 * Milliseconds readData waits for a reply; setTimeout changes it.
	 */
	private int timeout = 10000;

	private HistRecordReader() {

	}

	/**
	 * Lazily creates the single shared reader on first call.
	 */
	public static HistRecordReader getInstance() {
		if (histRecordReader == null) {
			histRecordReader = new HistRecordReader();
		}
		return histRecordReader;
	}

	public void setReqListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Entry point for replies: the reply is stored in the cache, where a waiting readData picks it
	 * up.
	 */
	public void dataResponse(HistRecordRes rec) {
		putCache(rec);
	}

	public static void main(String args[]) {
	}

	private static void printLog(String code, StockData stockData) {
		if (stockData != null) {
			System.out.println("[Response]symbol=" + (stockData.symbol) + ", data(length)="
					+ stockData.data[0].length);
		} else {
			System.out.println("[Response]symbol=" + code + " not exist.");
		}
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	private static final String[] indexCode = { "HSI", "MHI", "HHI" };

	public static final boolean isIndexRequest(String companyCode) {
		for (String code : indexCode) {
			if (code.equals(companyCode)) {
				return true;
			}
		}

		return false;
	}

	public static final boolean isMinChart() {
		return 3 == ControlPanel.getInstance().getFrequency();
	}

	public static final boolean isMinChart(int period) {
		return 3 == period;
	}

	/**
	 * Returns the later of the first and last record dates, or -1 if there are no records. Because
	 * merged data is sorted oldest first, this is the newest cached bar.
	 */
	public long getMaxDate(HistRecordRes res) {
		HistRaw[] hr = res.getHistRaws();

		if (hr == null || hr.length == 0) {
			return -1;
		}

		final long date1 = hr[0].date;
		final long date2 = hr[hr.length - 1].date;

		return date1 > date2 ? date1 : date2;
	}

	/**
	 * Synchronized, so only one caller at a time can request data and wait for it; setReqListener
	 * must have been called first.
	 */
	public synchronized StockData readData(String companyCode, int monthPeriodIdx, int period, int amount) {
		String key = getKey(companyCode, monthPeriodIdx, period);
		HistRecordRes res = getCache(key);

		boolean result = false;
		if (res == null) {
			// On a cache miss, minute charts for non-index symbols go through requestAgentMessage
			// with -1 for no start date, and everything else goes through request.
			if (period == 3 && !isIndexRequest(companyCode)) {
				result = listener.requestAgentMessage(companyCode, period, monthPeriodIdx, -1);
			} else {
				result = listener.request(companyCode, monthPeriodIdx, isIndexRequest(companyCode));
			}
		} else {
			// On a hit, only minute charts are requested again; other periods are served from the
			// cache with no request.
			if (period == 3) {
				// Cache Data and Minute Candle Handler
				if (isIndexRequest(companyCode)) {
					result = listener.request(companyCode, monthPeriodIdx, true);
				} else {
					long date = getMaxDate(res);
					System.out.println("Cache Time : " + date);
					// A non-index minute chart asks only for data after its newest cached bar, and
					// putCache merges the reply into the existing entry.
					if (date > 0) {
						result = listener.requestAgentMessage(companyCode, period, monthPeriodIdx, date);
					} else {
						result = listener.requestAgentMessage(companyCode, period, monthPeriodIdx, -1);
					}
				}
				// Because the old entry is still cached, waitCache would return it at once; this
				// pause gives the new reply one tick to reach the cache first.
				if (result) {
					try {
						Thread.sleep(WaitTick);
					} catch (Exception e) {

					}
				}
			}
		}

		// A cache hit or an accepted request leads to waiting for data. A miss whose request the
		// listener refused returns null straight away.
		if (res != null || result) {
			res = waitCache(key, timeout);
		} else {
			return null;
		}

		if (res != null) {
			HistRecord histRecord = res.getHistRecord();
			int type = histRecord.getType();
			HistRecord periodRecord = null;
			// Picks the record type to extract. A type-8 record stays 8, period 2 asks for 3,
			// period 1 for 2, periods 0 and -1 for 1, and period 3 for 8. Any other period returns
			// null.
			if (type == 8) {
				periodRecord = histRecord.getTypeHistRecord(8, amount);
			} else if (period == 2) {
				periodRecord = histRecord.getTypeHistRecord(3, amount);
			} else if (period == 1) {
				periodRecord = histRecord.getTypeHistRecord(2, amount);
			} else if (period == 0 || period == -1) {
				periodRecord = histRecord.getTypeHistRecord(1, amount);
			} else if (isMinChart(period)) {
				periodRecord = histRecord.getTypeHistRecord(8, amount);
			} else {
				return null;
			}

			ArrayList resultList = new ArrayList();
			HistRecord recs[] = periodRecord.toArray();
			for (int i = 0; i < recs.length; i++) {
				// Bars without a positive close are left out of the chart data.
				if (recs[i].close > 0) {
					resultList.add(recs[i]);
				}
			}
			recs = (HistRecord[]) resultList.toArray(new HistRecord[] {});

			// Repackaging histRecord to StockData
			if (isMinChart(period)) {
				return getStockData(periodRecord.companyCode, recs, StockData.INTERVALUNIT_MINUTE);
			} else if (type == 8) {
				return getStockData(periodRecord.companyCode, recs, StockData.INTERVALUNIT_MINUTE);
			} else {
				return getStockData(periodRecord.companyCode, recs, StockData.INTERVALUNIT_DAY);
			}
		} else {
			return null;
		}
	}
	
	// this is BackUp method. 
	public synchronized StockData readData_bak(String companyCode, int monthPeriodIdx, int period, int amount) {
		HistRecordRes res = null;
		String key = getKey(companyCode, monthPeriodIdx, period);
		long date = -1;
		res = getCache(key);
		// Unlike readData, this version requests again on every miss and for every index or
		// minute-chart call. It merges minute data itself and stores the result under the request
		// key.
		if (res == null || isIndexRequest(companyCode) || isMinChart(period)) {
			boolean result = false;
			if (period == 3) {
				if (isIndexRequest(companyCode)) {
					result = listener.request(companyCode, monthPeriodIdx, true);
				} else {
					if (res != null) {
						date = getMaxDate(res);
						if (date > 0) {
							result = listener.requestAgentMessage(companyCode, period, monthPeriodIdx, date);
						} else {
							result = listener.requestAgentMessage(companyCode, period, monthPeriodIdx, -1);
						}
					} else {
						result = listener.requestAgentMessage(companyCode, period, monthPeriodIdx, -1);
					}
				}
			} else {
				result = listener.request(companyCode, monthPeriodIdx, false);
			}

			if (!result) {
				return null;
			} else {
				try {
					HistRecordRes resOld = res;

					res = waitCache(key, timeout);

					if (!isIndexRequest(companyCode) && isMinChart(period) && resOld != null) {
						if (res != null) {
							res = appendHistRecord(resOld, res);
						} else {
							res = resOld;
						}
					}

					// Only company-history or interday replies for the requested code, compared
					// ignoring case, are cached and used; anything else returns null.
					if (res.getAccessMode() == HistRecordRes.ACCESS_MODE_COMPANY_HISTORY || res.getAccessMode() == HistRecordRes.ACCESS_MODE_INTERDAY) {
						if (res.getHistRecord().companyCode.equalsIgnoreCase(companyCode)) {
							candleCache.putCandle(key, res);
						} else {
							return null;
						}
					} else {
						return null;
					}
				} catch (Exception ex) {
					RKDebug.exception(ex);
					return null;
				}
			}
		}

		HistRecord histRecord = res.getHistRecord();

		int type = histRecord.getType();
		HistRecord periodRecord = null;
		if (type == 8) {
			periodRecord = histRecord.getTypeHistRecord(8, amount);
		} else if (period == 2) {
			periodRecord = histRecord.getTypeHistRecord(3, amount);
		} else if (period == 1) {
			periodRecord = histRecord.getTypeHistRecord(2, amount);
		} else if (period == 0 || period == -1) {
			periodRecord = histRecord.getTypeHistRecord(1, amount);
		} else if (isMinChart(period)) {
			periodRecord = histRecord.getTypeHistRecord(8, amount);
		} else {
			return null;
		}

		ArrayList resultList = new ArrayList();
		HistRecord recs[] = periodRecord.toArray();
		for (int i = 0; i < recs.length; i++) {
			if (recs[i].close > 0) {
				resultList.add(recs[i]);
			}
		}
		recs = (HistRecord[]) resultList.toArray(new HistRecord[] {});

		// Repackaging histRecord to StockData
		if (isMinChart(period)) {
			return getStockData(periodRecord.companyCode, recs, StockData.INTERVALUNIT_MINUTE);
		} else if (type == 8) {
			return getStockData(periodRecord.companyCode, recs, StockData.INTERVALUNIT_MINUTE);
		} else {
			return getStockData(periodRecord.companyCode, recs, StockData.INTERVALUNIT_DAY);
		}
	}

	/**
	 * Lays the records out as five parallel columns in the order of desc, with Volume taken from
	 * maxTurnover.
	 */
	private synchronized StockData getStockData(String symbol, HistRecord[] histRecs, int intervalUnit) {
		String[] desc = new String[] { "Open", "High", "Low", "Close", "Volume" };
		double[][] data = new double[desc.length][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new double[histRecs.length];
		}
		Date[] dates = new Date[histRecs.length];
		for (int i = 0; i < histRecs.length; i++) {

			dates[i] = new Date(histRecs[i].date);
			data[0][i] = histRecs[i].open;
			data[1][i] = histRecs[i].high;
			data[2][i] = histRecs[i].low;
			data[3][i] = histRecs[i].close;
			data[4][i] = histRecs[i].maxTurnover;
			// Outside index codes known to HKIndexCode, a bar with zero turnover is flattened so
			// that open, high and low all equal close.
			if (!HKIndexCode.isCode(symbol)) {
				if (histRecs[i].maxTurnover == 0) {
					data[0][i] = histRecs[i].close;
					data[1][i] = histRecs[i].close;
					data[2][i] = histRecs[i].close;
					data[3][i] = histRecs[i].close;
					data[4][i] = histRecs[i].maxTurnover;
				}
			}
		}
		if (reverse) {
			reverseArray(dates, dates.length);
			for (int i = 0; i < data.length; i++) {
				reverseArray(data, data[i].length);
			}
		}

		return new StockData(symbol, desc, dates, data, intervalUnit);
	}

	/**
	 * Swaps elements from both ends inward over the first count slots.
	 */
	private static void reverseArray(Object[] array, int count) {
		int start = 0;
		int end = count - 1;
		while (start < end) {
			Object tmp = array[start];
			array[start++] = array[end];
			array[end--] = tmp;
		}
	}

	/**
	 * Callback that sends data requests; a false return means the request was not made. The reply
	 * is expected later through dataResponse.
	 */
	public interface RequestListener {
		public boolean request(String companyCode, int monthPeriodIdx, boolean isIndex);

		public boolean requestAgentMessage(String companyCode, int period, int monthPeriodIdx, long date);
	}
}
