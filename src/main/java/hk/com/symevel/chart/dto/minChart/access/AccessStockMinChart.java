package hk.com.symevel.chart.dto.minChart.access;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import java.io.Serializable;

/**
 * One minute-chart access: the stock, period, month index and the date after which rows are
 * wanted (-1 for all). The agent answers by filling in the HistRecordRes.
 */
public class AccessStockMinChart implements Serializable {
    private static final long serialVersionUID = 1L;

    private String stockCode;
    private int period;
    private int monthIndex;
    private long date = -1;
    private HistRecordRes histRecordRes;

    /**
     * Starts a new access with an empty answer.
     */
    public void create() {
        date = -1;
        histRecordRes = new HistRecordRes();
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setMonthIndex(int monthIndex) {
        this.monthIndex = monthIndex;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public HistRecordRes getHistRecordRes() {
        return histRecordRes;
    }

    public void setHistRecordRes(HistRecordRes histRecordRes) {
        this.histRecordRes = histRecordRes;
    }
}
