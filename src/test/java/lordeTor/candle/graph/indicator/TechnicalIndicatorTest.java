/*
 * Loads eight hand-made daily bars for code "7" into the StockDataSource singleton once, through
 * HistRecordReader, then checks each indicator against values worked out by hand. Before any value
 * is read, each indicator is attached to its own off-screen 400x300 chart. CandlePanel init and a
 * request listener that answers false are both set up before the data is loaded.
 */
package lordeTor.candle.graph.indicator;

import static org.junit.Assert.*;

import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;

import javax.swing.JPanel;

import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.datasource.histrecord.HistRecordReader;
import lordeTor.candle.graph.core.CandlePanel;
import lordeTor.candle.graph.custdecoration.StockUtil;
import lordeTor.candle.graph.custdecoration.ThresholdLines;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The indicators over the stock data source, on 8 daily bars: closes 10 11 12 11 10 12 14 13, high
 * close+1, low close-1, volume 100, 200, ...
 */
public class TechnicalIndicatorTest {
    static final double U = IndicatorDataSet.UNDEF_VALUE;
    /**
     * Shared by every test and filled once in loadBars.
     */
    static StockDataSource stockDS;

    @BeforeClass
    public static void loadBars() {
        CandlePanel.getInstance().init(new JPanel());
        HistRecordReader.getInstance().setReqListener(new HistRecordReader.RequestListener() {
            public boolean request(String code, int monthPeriodIdx, boolean isIndex) {
                return false;
            }

            public boolean requestAgentMessage(String code, int period, int monthPeriodIdx, long date) {
                return false;
            }
        });
        double[] closes = { 10, 11, 12, 11, 10, 12, 14, 13 };
        ArrayList<HistRaw> raws = new ArrayList<HistRaw>();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2024, 0, 8);    // a Monday
        for (int i = 0; i < closes.length; i++) {
            HistRaw r = new HistRaw("7");
            r.close = (float) closes[i];
            r.open = r.close - 0.5f;
            r.high = r.close + 1;
            r.low = r.close - 1;
            r.maxTurnover = 100 * (i + 1);
            r.date = day.getTimeInMillis();
            raws.add(r);
            // A Friday steps 3 days to Monday, so the bars fall on weekdays only: 8–12 and 15–17
            // January.
            day.add(Calendar.DATE, day.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY ? 3 : 1);
        }
        HistRecordRes res = new HistRecordRes();
        res.setHistRaw(raws.toArray(new HistRaw[0]));
        HistRecordReader.getInstance().dataResponse(res);
        stockDS = StockDataSource.getInstance();
        // Setup fails at once if loading code "7" returns false.
        assertTrue(stockDS.loadData("7", -1, 0, 1, null));
    }

    /**
     * Attaches the indicator to a fresh, sized chart and returns that same indicator, so tests can
     * attach inline.
     */
    static TechnicalIndicator attached(TechnicalIndicator indicator) {
        IlvChart chart = new IlvChart();
        chart.setSize(400, 300);
        indicator.attach(chart);
        return indicator;
    }

    /**
     * Checks only the first expected.length points and not the total count.
     */
    static void assertValues(IlvDataSet ds, double... expected) {
        for (int i = 0; i < expected.length; i++) {
            assertEquals(ds.getName() + " at " + i, expected[i], ds.getYData(i), 1e-3);
        }
    }

    @Test
    public void movingAveragesFollowTheirConfig() {
        TechnicalIndicator sma = attached(MovingAverageIndicator.createSMA(stockDS, 3, Color.red));
        // 3-bar SMA over 10 11 12 11 10 12 14 13: (10+11+12)/3=11, (11+12+11)/3=34/3, then 11, 11,
        // 12 and 13.
        assertValues(sma.getMainDataSet(), U, U, 11, 34 / 3.0, 11, 11, 12, 13);
        // Period 2 is recomputed in place: U, (10+11)/2=10.5, (11+12)/2=11.5.
        sma.setCfg(new float[] { 2 });
        assertValues(sma.getMainDataSet(), U, 10.5, 11.5);
        TechnicalIndicator ema = attached(MovingAverageIndicator.createEMA(stockDS, 3, Color.red));
        // EMA with weight 2/(3+1)=0.5, seeded by the SMA of 11: 11, 11+0.5(10-11)=10.5,
        // 10.5+0.5(12-10.5)=11.25, 12.625, 12.8125.
        assertValues(ema.getMainDataSet(), U, U, 11, 11, 10.5, 11.25, 12.625, 12.8125);
    }

    @Test
    public void bandsAndChannel() {
        TechnicalIndicator bands = attached(new BollingerBandsIndicator(stockDS, 3, 2f, Color.red));
        // Upper band at bar 2: the mean of 10 11 12 is 11, plus 2 times the population deviation
        // sqrt(2/3).
        assertEquals(11 + 2 * Math.sqrt(2 / 3.0), bands.getMainDataSet().getYData(2), 1e-3);
        // A width of 1 halves the offset from the mean.
        bands.setCfg(new float[] { 3, 1 });
        assertEquals(11 + Math.sqrt(2 / 3.0), bands.getMainDataSet().getYData(2), 1e-3);
        TechnicalIndicator channel = attached(new PriceChannelIndicator(stockDS, 3, Color.red));
        // Bars 0–2 have highs 11 12 13 and lows 9 10 11, so the channel at bar 2 runs from 9 to
        // 13.
        LinkedHashMap<String, IlvDisplayPoint> map = channel.getDisplayPointMap(2);
        assertEquals(13, map.get("High(3)").getYData(), 0);
        assertEquals(9, map.get("Low(3)").getYData(), 0);
    }

    @Test
    public void oscillators() {
        TechnicalIndicator rsi = attached(new RSIIndicator(stockDS, Color.red, new int[] { 20, 80, 3 }));
        // Sums of gains and losses over the last three changes: at bar 3 they are +1 +1 -1, so
        // RS=2 and RSI=200/3; at bar 4 they are +1 -1 -1, giving 100/3; at bar 7 they are +2 +2
        // -1, giving 80.
        assertValues(rsi.getMainDataSet(), U, U, U, 200 / 3.0, 100 / 3.0);
        assertEquals(80, rsi.getMainDataSet().getYData(7), 1e-3);
        TechnicalIndicator wr = attached(new WilliamsRIndicator(stockDS, Color.red, 3));
        // At bar 2 the highest high is 13, the lowest low 9 and the close 12, so
        // -100(13-12)/(13-9)=-25; at bar 7 the values 15, 11 and 13 give -50.
        assertValues(wr.getMainDataSet(), U, U, -25);
        assertEquals(-50, wr.getMainDataSet().getYData(7), 1e-3);
        wr.setCfg(new int[] { 2 });
        // Period 2 at bar 1: highs 11 12, lows 9 10, close 11.
        assertEquals(-100 * (12 - 11.0) / (12 - 9), wr.getMainDataSet().getYData(1), 1e-3);
        TechnicalIndicator kd = attached(StochasticIndicator.createFastStochastic(stockDS, new int[] { 3, 1, 2 },
                new Color[] { Color.red, Color.blue }));
        LinkedHashMap<String, IlvDisplayPoint> map = kd.getDisplayPointMap(3);
        // %K at bar 3 is (11-10)/(13-10)=1/3; %D averages it with bar 2's (12-9)/(13-9)=75%.
        assertEquals(100 / 3.0, map.get("%K").getYData(), 1e-3);
        assertEquals((75 + 100 / 3.0) / 2, map.get("%D").getYData(), 1e-3);
    }

    @Test
    public void macdWithSignalAndDivergence() {
        TechnicalIndicator macd = attached(MACDIndicator.createMACD(stockDS, new Color[] { Color.red, Color.green, Color.blue },
                new int[] { 2, 3, 2 }));
        LinkedHashMap<String, IlvDisplayPoint> map = macd.getDisplayPointMap(3);
        // Keys come out in the order Divergence, MACD, Signal.
        assertArrayEquals(new Object[] { "Divergence", "MACD", "Signal" }, map.keySet().toArray());
        // At bar 3, the 2-bar EMA is 11.5+2/3(11-11.5) and the 3-bar EMA is 11, giving 1/6. MACD
        // was 0.5 at bar 2, so the 2-point signal is (0.5+1/6)/2=1/3.
        assertEquals(11.5 + 2 / 3.0 * (11 - 11.5) - 11, map.get("MACD").getYData(), 1e-3);
        assertEquals(1 / 3.0, map.get("Signal").getYData(), 1e-3);
        assertEquals(1 / 6.0 - 1 / 3.0, map.get("Divergence").getYData(), 1e-3);
        // Bar 1 comes before the first MACD value, and the map for it is null.
        assertNull(macd.getDisplayPointMap(1));
    }

    @Test
    public void volumePointIsPlacedAndNamed() {
        VolumeIndicator volume = (VolumeIndicator) attached(new VolumeIndicator(stockDS, Color.red));
        volume.setName("Turnover");
        // Bar 4's volume is 5×100=500.
        IlvDisplayPoint dp = volume.getHighlightedPoint(4);
        assertEquals(4, dp.getIndex());
        assertEquals(500, dp.getYData(), 0);
        assertTrue(dp.getRenderer().getPlotRect().contains(dp.x, dp.y));
        assertEquals(dp.getYData(), volume.getDisplayPointMap(4).get("Turnover").getYData(), 0);
        IlvChart chart = volume.chart;
        // x from 1.5 to 3.5 covers bars 2 and 3, with volumes 300 and 400; the range runs from 0
        // up to the larger value.
        assertEquals(new IlvDataInterval(0, 400), StockUtil.getYDataRange(chart, 0, new IlvDataInterval(1.5, 3.5)));
        volume.detach();
        // Once detached, the indicator gives no highlighted point.
        assertNull(volume.getHighlightedPoint(4));
    }

    @Test
    public void thresholdZonesColourThePoints() {
        ThresholdLines lines = new ThresholdLines(Color.black, Color.white, Color.red, Color.gray, Color.green);
        IlvStyle base = IlvStyle.createStroked(Color.black);
        IlvDataSetPoint high = new IlvDataSetPoint(stockDS.getCloseDataSet(), 6);    // 14
        // Until adjustRange sets the limits, the base style comes back unchanged.
        assertSame(base, lines.getStyle(high, base));
        // With limits 11 and 12, close 14 gets green, close 10 at bar 0 gets red, and close 11 at
        // bar 3, equal to the lower limit, gets gray.
        lines.adjustRange(11, 12);
        assertEquals(Color.green, lines.getStyle(high, base).getFillPaint());
        assertEquals(Color.red, lines.getStyle(new IlvDataSetPoint(stockDS.getCloseDataSet(), 0), base).getFillPaint());
        assertEquals(Color.gray, lines.getStyle(new IlvDataSetPoint(stockDS.getCloseDataSet(), 3), base).getFillPaint());
    }
}
