/*
 * Runs the MainTest chart demo and waits for its timed steps to finish. It then checks that the
 * candles are stroked cyan, that MACD and Volume sit on the lower charts, and that the MACD
 * chart's y axis covers all of its visible data.
 */
package lordeTor.candle.graph;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;

import java.awt.Color;

import javax.swing.SwingUtilities;

import lordeTor.candle.graph.core.CandlePanel;
import lordeTor.candle.graph.custdecoration.StockUtil;
import lordeTor.candle.graph.indicator.TechnicalIndicator;

import org.junit.Test;

/**
 * The chart demo run through its timed steps, from the checkout's root (histRecordRes5.obj).
 */
public class MainTestTest {

    @Test
    public void theStepsEndWithMacdOnScreenAndRecolouredCandles() throws Exception {
        MainTest.main(new String[0]);
        CandlePanel panel = CandlePanel.getInstance();
        // Polls every 100 ms, up to 300 times (about 30 seconds), for the final recolouring, which
        // is taken as the sign that the last step has run.
        for (int i = 0; i < 300 && !Color.cyan.equals(panel.getOverviewRenderer().getStyle(0).getStrokePaint()); i++) {
            Thread.sleep(100);
        }
        // Drains the event queue so updates queued by the last step finish before anything is
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(Color.cyan, panel.getOverviewRenderer().getStyle(0).getStrokePaint());
        StringBuilder names = new StringBuilder();
        for (TechnicalIndicator t : panel.getLowerIndicators()) {
            names.append(t.getName()).append(' ');
        }
        assertEquals("MACD(12,26,9) Volume ", names.toString());
        IlvChart macd = panel.getLowerCharts()[0];
        // Takes the y range of the MACD data inside the visible x window; the y axis's visible
        // range must enclose it.
        IlvDataInterval data = StockUtil.getYDataRange(macd, 0, macd.getXAxis().getVisibleRange());
        IlvDataInterval shown = macd.getYAxis(0).getVisibleRange();
        assertTrue(shown + " holds " + data, shown.min <= data.min && data.max <= shown.max);
        // The Volume chart carries exactly one renderer.
        assertEquals(1, panel.getLowerCharts()[1].getRendererCount());
    }
}
