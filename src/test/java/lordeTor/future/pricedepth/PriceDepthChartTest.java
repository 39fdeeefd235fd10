package lordeTor.future.pricedepth;

import static org.junit.Assert.*;

import hk.com.symevel.login.Message;
import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import lordeTor.candle.graph.indicator.IndicatorData;
import lordeTor.candle.graph.indicator.IndicatorDataSet;
import lordeTor.future.pricedepth.data.SumDataSet;
import omni.obj.client.PdepthChartRes;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * ChartFrame with the recorded depth of c:\PL1.obj: bids 16995:10, 16997:2, 16998:4, 17000:5+3;
 * asks 17002:6+1, 17003:2, 17006:8.
 */
public class PriceDepthChartTest {
    static ChartFrame frame;
    static PriceDepthChartPanel panel;
    static IlvChart chart;

    @BeforeClass
    public static void show() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            frame = new ChartFrame();
            frame.setSize(800, 500);
            frame.setVisible(true);
        });
        panel = find(frame, PriceDepthChartPanel.class).get(0);
        chart = find(frame, IlvChart.class).get(0);
        for (int i = 0; i < 100 && bids().getDataCount() == 0; i++) {
            Thread.sleep(50);
        }
        flush();
    }

    static void flush() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
        });
    }

    static <T> List<T> find(Component c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    static IlvDataSet bids() {
        return chart.getRenderer(0).getDataSource().getDataSet(0);
    }

    static IlvDataSet asks() {
        return chart.getRenderer(0).getDataSource().getDataSet(1);
    }

    static double qty(IlvDataSet ds, double price) {
        for (int i = 0; i < ds.getDataCount(); i++) {
            if (ds.getXData(i) == price) {
                return ds.getYData(i);
            }
        }
        return Double.NaN;
    }


    @Test
    public void aRecordedDepthIsSummedPerPriceWithGapsAndPadding() {
        assertEquals(14, bids().getDataCount());    // 16995..17000, padded by 4 levels each side
        assertEquals(16991, bids().getXData(0), 0);
        assertEquals(8, qty(bids(), 17000), 0);
        assertEquals(0, qty(bids(), 16996), 0);
        assertEquals(15, asks().getDataCount());    // 17002..17006, padded by 5 levels each side
        assertEquals(7, qty(asks(), 17002), 0);
        assertEquals(0, qty(asks(), 17005), 0);
    }

    @Test
    public void theRecordedFileIsReadToItsEnd() throws Exception {
        java.lang.reflect.Field f = ChartFrame.class.getDeclaredField("readFileLock");
        f.setAccessible(true);
        ReentrantLock lock = (ReentrantLock) f.get(frame);
        f = ChartFrame.class.getDeclaredField("readFileSignal");
        f.setAccessible(true);
        Condition next = (Condition) f.get(frame);
        boolean done = false;
        for (int i = 0; i < 50 && !done; i++) {
            Thread.sleep(100);
            if (lock.tryLock(100, TimeUnit.MILLISECONDS)) {
                try {
                    done = !lock.hasWaiters(next);    // the reader no longer waits for a next message
                } finally {
                    lock.unlock();
                }
            }
        }
        assertTrue(done);
    }

    @Test
    public void sumsAndAveragesStartPastTheHeader() {
        IndicatorData d = new IndicatorData();
        d.data = new double[] { 1, 2, 4, 8, 16 };
        d.headerLength = 2;
        d.dataCount = 3;
        assertArrayEquals(new double[] { 6, IndicatorDataSet.UNDEF_VALUE, 24 }, SumDataSet.computeSum(d, 2), 0);
        assertArrayEquals(new double[] { 3, 6, 12 }, SumDataSet.computeSMA(d, 2), 0);
    }

    @Test
    public void aFailedResponseChangesNothing() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream res = new DataOutputStream(bytes);    // a depth response, status 1, bid 100:1
        res.writeInt(PdepthChartRes.MSG_ID);
        res.writeInt(1);
        res.writeUTF("HSIZ6");
        res.writeInt(1);
        res.writeUTF("1");
        res.writeInt(1);
        res.writeInt(100);
        res.writeChar('B');
        res.writeInt(1);
        frame.handle(new Message("exchange", 0, Message.REPLY, 0, 1, bytes.toByteArray(), null));
        flush();
        assertEquals(8, qty(bids(), 17000), 0);
    }

    @Test
    public void submitRegroupsTheSums() throws Exception {
        JComboBox group = find(panel, JComboBox.class).get(1);
        SwingUtilities.invokeAndWait(() -> group.setSelectedItem("5"));
        for (AbstractButton b : find(panel, AbstractButton.class)) {
            if ("確定".equals(b.getText()) || "Submit".equals(b.getText())) {
                SwingUtilities.invokeAndWait(() -> b.doClick());
            }
        }
        assertEquals(10, bids().getYData(4), 0);    // 16991..16995
        assertEquals(14, bids().getYData(9), 0);    // 16996..17000
        assertEquals("Bid(5)", bids().getName());
        assertTrue(chart.getYAxis(0).getVisibleRange().max >= Math.max(bids().getYRange(null).max, asks().getYRange(null).max));
        panel.setPeriod(1);
    }

    @Test
    public void theZoomSliderNarrowsAroundTheSpread() throws Exception {
        JSlider slider = find(panel, JSlider.class).get(0);
        double mid = (bids().getXRange(null).max + asks().getXRange(null).min) / 2;
        SwingUtilities.invokeAndWait(() -> slider.setValue(90));
        IlvDataInterval wide = chart.getXAxis().getVisibleRange();
        SwingUtilities.invokeAndWait(() -> slider.setValue(30));
        IlvDataInterval narrow = chart.getXAxis().getVisibleRange();
        assertTrue(narrow.getLength() < wide.getLength());
        assertEquals(mid, wide.getMiddle(), 1e-9);
        assertEquals(mid, narrow.getMiddle(), 1e-9);
    }

    @Test
    public void aDoubleClickOnABarReportsSideAndPrice() throws Exception {
        final List<String> reported = Collections.synchronizedList(new ArrayList<String>());
        panel.setPriceDepthHistogramListener(new PriceDepthHistogramListener() {
            public void requestPriceDepthHistogramData(String symbol) {
            }

            public void processUserPriceDepthRequest(String symbol, byte type, int levels) {
                reported.add(symbol + " " + type + " " + levels);
            }
        });
        SwingUtilities.invokeAndWait(() -> chart.getXAxis().setVisibleRange(16990, 17012));
        IlvDisplayPoint bar = chart.getRenderer(0).getDisplayPoint(asks(), 9);    // 17006, past the bids
        SwingUtilities.invokeAndWait(() -> {
            Component area = chart.getChartArea();
            area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    (int) Math.round(bar.x), (int) Math.round(bar.y), 2, false, MouseEvent.BUTTON1));
        });
        assertEquals(Collections.singletonList("HSIZ6 2 17006"), reported);
    }

    @Test
    public void theInfoTipShowsOverTheWholeBar() throws Exception {
        SwingUtilities.invokeAndWait(() -> chart.getXAxis().setVisibleRange(16990, 17012));
        IlvDisplayPoint bar = chart.getRenderer(0).getDisplayPoint(asks(), 9);    // 17006, 8 high
        Rectangle plot = chart.getChartArea().getPlotRect();
        SwingUtilities.invokeAndWait(() -> {
            Component area = chart.getChartArea();
            area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_MOVED, 0, 0, (int) Math.round(bar.x),
                    (int) (bar.y + plot.y + plot.height) / 2, 0, false));
        });
        List<JToolTip> tips = new ArrayList<JToolTip>();
        for (Window w : Window.getWindows()) {
            tips.addAll(find(w, JToolTip.class));
        }
        assertEquals(1, tips.size());
        assertTrue(tips.get(0).getTipText(), tips.get(0).getTipText().contains(NumberFormat.getNumberInstance().format(17006)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPartialSettingChangesOnlyItsColours() {
        Map<String, Color> before = (Map<String, Color>) panel.getSetting();
        panel.setSetting(Collections.singletonMap(PriceDepthChartPanel.SETTING_BIDBARCOLOR, Color.magenta));
        Map<String, Color> after = (Map<String, Color>) panel.getSetting();
        assertEquals(Color.magenta, after.get(PriceDepthChartPanel.SETTING_BIDBARCOLOR));
        after.remove(PriceDepthChartPanel.SETTING_BIDBARCOLOR);
        before.remove(PriceDepthChartPanel.SETTING_BIDBARCOLOR);
        assertEquals(before, after);
    }
}
