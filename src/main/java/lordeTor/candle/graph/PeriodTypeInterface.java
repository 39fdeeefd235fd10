/*
 * Declares two visibility switches, one for futures and one for stocks.
 */
package lordeTor.candle.graph;

public interface PeriodTypeInterface {
    public void setFutureMinChartVisible(boolean visible);
    public void setStockMinChartVisible(boolean visible);
}
