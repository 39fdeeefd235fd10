/*
 * Drives the CandlePanel singleton inside a real 1000x700 frame. showPanel loads the recorded
 * quote for code "5" once, and every test then shares that state. NAME_ASCENDING makes the a_,
 * aa_, ab_, b_, d_, e_ prefixes the run order, so each test sees the chart as the earlier ones
 * left it; e_ runs last because it switches the panel to code "8". The request listener is stubbed
 * to answer false to every request, and the bars reach the panel only through updateHistRecordRes.
 */
package lordeTor.candle.graph.core;

import static org.junit.Assert.*;

import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvHiLoChartRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import lordeTor.candle.datasource.histrecord.HistRecordReader;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * CandlePanel in a frame, fed with the recorded response for code "5" (histRecordRes5.obj).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CandlePanelTest {
    /**
     * Shared by all tests and set once in showPanel.
     */
    static CandlePanel panel;
    static IlvChart main;
    /**
     * Code 5's recorded bars, used to check the chart and to build the bars for code 8.
     */
    static HistRaw[] raws5;

    @BeforeClass
    public static void showPanel() throws Exception {
        panel = CandlePanel.getInstance();
        HistRecordReader.getInstance().setReqListener(new HistRecordReader.RequestListener() {
            public boolean request(String code, int monthPeriodIdx, boolean isIndex) {
                return false;
            }

            public boolean requestAgentMessage(String code, int period, int monthPeriodIdx, long date) {
                return false;
            }
        });
        // Built on the event thread; init fills the given content pane, which then becomes the
        // frame's.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                JPanel content = new JPanel();
                panel.init(content);
                frame.setContentPane(content);
                frame.setSize(1000, 700);
                frame.setVisible(true);
            }
        });
        main = panel.getMainChart();
        // Read from the working directory, so the tests must run where histRecordRes5.obj sits.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream("histRecordRes5.obj"));
        HistRecordRes res = (HistRecordRes) in.readObject();
        in.close();
        raws5 = res.getHistRaws();
        // The response goes to the panel before load("5"), the same order e_ uses for code "8".
        panel.updateHistRecordRes(res);
        load("5");
    }

    /**
     * Requests the quote and then waits, because the symbol can change after loadQuote returns. It
     * polls up to 100 times at 50 ms until the data source reports the code, sleeps another 200
     * ms, and drains the event queue.
     */
    static void load(String code) throws Exception {
        panel.loadQuote(code, -1, 0, 1);
        for (int i = 0; i < 100 && !code.equals(panel.getStockDataSource().getSymbol()); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        // Fails here if the symbol never switched within the wait.
        assertEquals(code, panel.getStockDataSource().getSymbol());
    }

    /**
     * Dispatches a synthetic event straight to the main chart's plot area on the event thread;
     * moves carry no button, every other id carries BUTTON1, and the click count is 1.
     */
    static void mouse(final int id, final int x, final int y, final int modifiers) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Component area = main.getChartArea();
                area.dispatchEvent(new MouseEvent(area, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
                        id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
            }
        });
    }

    @Test
    public void a_loadPutsTheBarsOnTheMainChart() {
        // The bar renderer's source holds four series, and index 3 is read as the close, with one
        // point per recorded bar.
        IlvDataSet close = panel.getOverviewRenderer().getDataSource().getDataSet(3);
        assertEquals(4, panel.getOverviewRenderer().getDataSource().getDataSetCount());
        assertEquals(raws5.length, close.getDataCount());
        // The stored close is a float, so the comparison uses a tolerance of 1e-4.
        assertEquals(raws5[259].close, close.getYData(259), 1e-4);
        assertEquals("5", panel.getOverviewRenderer().getName());
    }

    @Test
    public void aa_theBarsKeepTheirDataAndThresholdAcrossARepresentationChange() throws Exception {
        // The threshold is turned on before the switch from candles to HLOC, so the new renderer
        // has to keep both the data and the rendering hint.
        panel.setThreshold(true);
        Color[] colors = { Color.black, Color.red, Color.blue };
        SwingUtilities.invokeAndWait(() -> panel.setUpperIndicatorsColor("MAIN_GRAPH", CandlePanel.HLOC, colors));
        IlvChartRenderer bars = panel.getOverviewRenderer();
        assertEquals(3, ((IlvHiLoChartRenderer) bars).getMode());
        assertEquals(4, bars.getDataSource().getDataSetCount());
        assertEquals(raws5.length, bars.getDataSource().getDataSet(3).getDataCount());
        assertNotNull(bars.getRenderingHint());
        // Threshold off and candles restored, so later tests start from the default look.
        panel.setThreshold(false);
        SwingUtilities.invokeAndWait(() -> panel.setUpperIndicatorsColor("MAIN_GRAPH", CandlePanel.CANDLE, colors));
    }

    @Test
    public void ab_aLowerIndicatorGoesOnAnyLowerChartFirst() {
        // Confirms that no lower indicator is left over from earlier tests.
        assertEquals(0, panel.getLowerIndicators().length);
        // WR is requested for lower chart 2 while no lower indicator exists, and the count of 1
        // shows it was placed anyway.
        panel.createLowerIndicators(2, "WR", 0, new Color[] { Color.red }, new int[] { 14 });
        assertEquals(1, panel.getLowerIndicators().length);
        // Removed again so the later tests find no lower indicator.
        panel.removeLowerIndicators(2, "WR", 0);
    }

    @Test
    public void b_narrowWindowsAreWidenedTo66Points() {
        // The 30-point request is widened around its centre: 115 ± 33 gives 82 to 148, which is 66
        // points.
        main.getXAxis().setVisibleRange(100, 130);
        assertEquals(new IlvDataInterval(82, 148), main.getXAxis().getVisibleRange());
    }

    @Test
    public void d_mouseOverABarFillsTheQuotePanel() throws Exception {
        IlvDataSet close = panel.getStockDataSource().getCloseDataSet();
        // Screen position of bar 120's close, used as the pointer location.
        IlvDisplayPoint dp = panel.getOverviewRenderer().getDisplayPoint(close, 120);
        mouse(MouseEvent.MOUSE_MOVED, (int) Math.round(dp.x), (int) Math.round(dp.y), 0);
        // Expected texts use the panel's own numFmt and dateFmt, so the quote panel must show
        // exactly bar 120's close and date.
        assertEquals(CandlePanel.numFmt.format(close.getYData(120)), panel.getQuoteDisplayPanel().close.getText());
        assertEquals(CandlePanel.dateFmt.format(panel.getStockDataSource().getDate(120)),
                panel.getQuoteDisplayPanel().date.getText());
    }

    @Test
    public void e_theDateWindowSurvivesACodeChange() throws Exception {
        // An 80-point window, bars 100 to 180, is saved before the code changes.
        main.getXAxis().setVisibleRange(100, 180);
        panel.saveVisableRange();
        // Code "8" reuses code 5's bars without the first 20, so bar i of code 8 is bar i+20 of
        // code 5.
        HistRaw[] raws8 = new HistRaw[raws5.length - 20];
        for (int i = 0; i < raws8.length; i++) {
            HistRaw r = raws5[i + 20];
            raws8[i] = new HistRaw("8");
            raws8[i].open = r.open;
            raws8[i].high = r.high;
            raws8[i].low = r.low;
            raws8[i].close = r.close;
            raws8[i].maxTurnover = r.maxTurnover;
            raws8[i].date = r.date;
        }
        HistRecordRes res8 = new HistRecordRes();
        res8.setHistRaw(raws8);
        panel.updateHistRecordRes(res8);
        load("8");
        // The saved window is carried over by date: the dates of code 5's bars 100 and 180 land on
        // bars 80 and 160 of code 8, and the range ends at 161.
        assertEquals(new IlvDataInterval(80, 161), main.getXAxis().getVisibleRange());
        assertEquals(Arrays.asList(raws5[100].date, raws5[180].date), Arrays.asList(
                panel.getStockDataSource().getDate(80).getTime(), panel.getStockDataSource().getDate(160).getTime()));
    }
}
