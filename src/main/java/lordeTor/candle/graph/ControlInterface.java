package lordeTor.candle.graph;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import java.awt.Color;
import java.awt.Container;

import lordeTor.candle.datasource.histrecord.HistRecordReader;

/**
 * Chart control surface. MainTest gets it from CandlePanel.getInstance() and calls init before any
 * other call.
 */
public interface ControlInterface {
    /**
     * Enable/Disable Y-axis panning of the chart
     */
    public void setYPanAllowed(boolean onOff);

    /**
     * Fit Action
     */
    public void setFitAction();

    /**
     * Back Action
     */
    public boolean setBackwardAction();

    /**
     * Forward Action
     */
    public boolean setForwardAction();

    /**
     * load the history quote of a code
     */
    public void loadQuote(String companyCode, int totalItems, int periodType, int periodSize);
    /**
     * initialise the chart inside the given container
     */
    public void init(java.awt.Container panel);

    /**
     * show or hide the threshold
     */
    public void setThreshold(boolean isVisible);

    /**
     * Sets the threshold bounds; the maximum comes first.
     */
    public void setThreshold(double max, double min);

    /**
     * create upper chart indicators
     */
    public void createUpperIndicators(String type, int position, java.awt.Color foreColor, Object obj);

    /**
     * set upper chart indicator's cfg
     */
    public void setUpperIndicatorsCfg(String type, int position, Object cfg);

    /**
     * set upper chart indicators colors
     */
    public void setUpperIndicatorsColor(String type, int position, java.awt.Color[] color);

    /**
     * remove upper chart indicators, e.g. SMA
     */
    public void removeUpperIndicators(String type, int pos);
    /**
     * create lower chart indicators
     * @param obj   int[] cfg, e.g. for RSI & MACD
     */
    public void createLowerIndicators(int extend_id, String type, int position, java.awt.Color[] colors, Object obj);

    /**
     * set lower chart indicator's cfg
     */
    public void setLowerIndicatorsCfg(int extend_id, String type, int position, Object cfg);

    /**
     * set lower chart indicators colors
     */
    public void setLowerIndicatorsColor(int extend_id, String type, int position, java.awt.Color[] colors);

    /**
     * remove lower chart indicators, e.g. RSI
     */
    public void removeLowerIndicators(int extend_id, String type, int pos);

    /**
     * Sets the number of periods and the size of each period for the stock data source.
     */
    public void setStockDataSourcePeriod(int totalNoOfPeriod, int sizeOfPeriod);

    public void saveVisableRange();

    /**
     * Listeners receive the symbol code and the period the user selected.
     */
    public void addFutureSelectedListener(FutureSelectedListener ll);

    /**
     * Listeners are told of history record requests made through HistRecordReader.
     */
    public void addHistRecordReaderListener(HistRecordReader.RequestListener l);

    /**
     * Hands a received history record response to the chart.
     */
    public void updateHistRecordRes(HistRecordRes histRecordRes);

}
