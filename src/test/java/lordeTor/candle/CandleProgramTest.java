/*
 * Drives the whole candle chart program through its Swing interface after starting it with
 * MainTest.main, logged in through AgentFixture against a login agent on loopback port 9000 that
 * serves stubs/agent-data.txt. Tests run in name order and share the static panel, data source and
 * control panel, so each starts from whatever the previous one left loaded, selected or toggled.
 * Helpers find components across all windows, read private fields by reflection and post synthetic
 * key and mouse events on the event thread; waitFor polls until a condition holds and then lets
 * queued events finish before a test asserts.
 */
package lordeTor.candle;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvBarChartRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lordeTor.AgentFixture;
import lordeTor.IntegerTextField;
import lordeTor.UserProfile;
import lordeTor.candle.cfgpanel.CandleConfigFrame;
import lordeTor.candle.cfgpanel.LowerCfgPanel;
import lordeTor.candle.cfgpanel.MaCfgPanel;
import lordeTor.candle.cfgpanel.RsiCfgPanel;
import lordeTor.candle.cfgpanel.SICfgPanel;
import lordeTor.candle.cfgpanel.VolCfgPanel;
import lordeTor.candle.cfgpanel.WrCfgPanel;
import lordeTor.candle.control.ControlPanel;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.datasource.histrecord.HistRecordReader;
import lordeTor.candle.graph.core.CandlePanel;
import lordeTor.candle.graph.core.UpperDataStatusControl;
import lordeTor.candle.graph.indicator.TechnicalIndicator;
import lordeTor.candle.graph.indicator.WilliamsRIndicator;
import lordeTor.candle.testpart.InputBoxFrm;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The candle program as its main joins it, against the stand-in login agent on loopback.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CandleProgramTest {
    static CandlePanel panel;
    static StockDataSource stockDS;
    static ControlPanel control;
    static final List<String> agentRequests = new ArrayList<String>();

    @BeforeClass
    public static void start() throws Exception {
        // The agent and the dialog answerer must be running before main, which connects and shows
        // the login and password dialogs; the two answers fill them in that order.
        AgentFixture.startAgent(9000);
        System.setProperty("agent.host", "127.0.0.1");
        AgentFixture.answerDialogs("demo", "secret");
        MainTest.main(new String[0]);
        panel = CandlePanel.getInstance();
        stockDS = panel.getStockDataSource();
        control = ControlPanel.getInstance();
        waitFor("code 1", () -> "1".equals(stockDS.getSymbol()));
        // Records the minute-chart requests the program sends, then hands them on.
        final HistRecordReader.RequestListener program = (HistRecordReader.RequestListener) field(
                HistRecordReader.getInstance(), "listener");
        // The program's own listener, read by reflection, still receives every call, so the
        // program behaves as before while its agent requests are logged.
        HistRecordReader.getInstance().setReqListener(new HistRecordReader.RequestListener() {
            public boolean request(String code, int monthPeriodIdx, boolean isIndex) {
                return program.request(code, monthPeriodIdx, isIndex);
            }

            public boolean requestAgentMessage(String code, int period, int monthPeriodIdx, long date) {
                // Agent callbacks may arrive off the test thread, so the list is guarded by its
                // own lock, as in the test that reads it.
                synchronized (agentRequests) {
                    agentRequests.add(code + " after " + date);
                }
                return program.requestAgentMessage(code, period, monthPeriodIdx, date);
            }
        });
    }

    static Object field(Object o, String name) throws Exception {
        // Only fields declared on the object's runtime class are found; a field inherited from a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Polls every 50 ms for at most 300 tries, about 15 s, and fails with the given
        // description if the condition is still false.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        assertTrue("waited for " + what, condition.call());
        // The pause and the empty event-thread task let work already queued by the change finish
        // before the caller asserts.
        Thread.sleep(300);
        onEdt(() -> {
        });
    }

    static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits for a load of code to finish (the source is emptied when a load starts). */
    static void waitLoaded(final String code) throws Exception {
        waitFor(code, () -> code.equals(stockDS.getSymbol()));
    }

    /**
     * Collects matching components, hidden ones included, from every window the JVM knows,
     * depth-first.
     */
    static <T extends Component> List<T> find(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Window w : Window.getWindows()) {
            collect(w, type, found);
        }
        return found;
    }

    static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /**
     * Returns the first combo box that lists the item anywhere, not only as its current selection.
     */
    static JComboBox combo(Object item) {
        for (JComboBox box : find(JComboBox.class)) {
            for (int i = 0; i < box.getItemCount(); i++) {
                if (item.equals(box.getItemAt(i))) {
                    return box;
                }
            }
        }
        throw new AssertionError("no combo box with " + item);
    }

    static void select(final JComboBox box, final Object item) throws Exception {
        onEdt(() -> box.setSelectedItem(item));
    }

    static void typeCode(final JTextField field, final String code) throws Exception {
        onEdt(() -> {
            field.setText(code);
            // The field acts on the release of Enter, so only a KEY_RELEASED event is sent after
            // the text is set.
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
    }

    static IntegerTextField codeField() {
        for (IntegerTextField f : find(IntegerTextField.class)) {
            // Skips hidden and zero-height fields and the one inside InputBoxFrm, leaving the
            // toolbar's code entry.
            if (f.isShowing() && f.getVisibleRect().height > 0 && SwingUtilities.getAncestorOfClass(InputBoxFrm.class, f) == null) {
                return f;
            }
        }
        throw new AssertionError("no code field");
    }

    static void release(final AbstractButton button) throws Exception {
        // These buttons react to a mouse release at a point inside them, which doClick would not
        // send.
        onEdt(() -> button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1,
                false, MouseEvent.BUTTON1)));
    }

    static void drag(final IlvChart chart, final int x1, final int y1, final int x2, final int y2) throws Exception {
        onEdt(() -> {
            Component a = chart.getChartArea();
            long t = System.currentTimeMillis();
            // Press, one drag step and release share one timestamp, so the chart area sees a
            // single drag from (x1,y1) to (x2,y2).
            a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false, 1));
            a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, x2, y2, 1, false, 1));
            a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_RELEASED, t, 0, x2, y2, 1, false, 1));
        });
    }

    /** The daily rows of a code in the agent's data file, as "yyyyMMdd" dates. */
    static List<String> dailyDates(String code) throws Exception {
        List<String> dates = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new FileReader("stubs/agent-data.txt"));
        for (String line; (line = in.readLine()) != null;) {
            String[] f = line.split(" ");
            // Rows are space separated with the code first; an 8-digit second field marks a daily
            // row, while longer timestamps belong to minute rows.
            if (f[0].equals(code) && f[1].length() == 8) {
                dates.add(f[1]);
            }
        }
        in.close();
        return dates;
    }

    /**
     * Counts the weekly or monthly bars the daily dates should aggregate into, as distinct
     * week-start dates or distinct year-month pairs.
     */
    static int distinct(List<String> dates, int field) throws Exception {
        Set<String> keys = new HashSet<String>();
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        for (String d : dates) {
            c.setTime(new SimpleDateFormat("yyyyMMdd").parse(d));
            int year = field == Calendar.WEEK_OF_YEAR ? c.get(Calendar.YEAR) * 100 + c.get(Calendar.MONTH) / 11 : c.get(Calendar.YEAR);
            // For weeks the date is moved to its Monday: a Wednesday has DAY_OF_WEEK 4, so it
            // shifts by 2 - 4 = -2 days.
            c.add(Calendar.DATE, field == Calendar.WEEK_OF_YEAR ? Calendar.MONDAY - c.get(Calendar.DAY_OF_WEEK) : 0);
            // For months the key is the year followed by the zero-based month, so January and
            // December of one year give keys ending in -0 and -11.
            keys.add(field == Calendar.WEEK_OF_YEAR ? new SimpleDateFormat("yyyyMMdd").format(c.getTime())
                    : year + "-" + c.get(Calendar.MONTH));
        }
        return keys.size();
    }

    /**
     * Each indicator name is followed by a space, which is why the expected strings end with one.
     */
    static String names(TechnicalIndicator[] indicators) {
        StringBuilder sb = new StringBuilder();
        for (TechnicalIndicator t : indicators) {
            sb.append(t.getName()).append(' ');
        }
        return sb.toString();
    }

    @Test
    public void a_startShowsCode1WithTheDefaultIndicatorsAndTheProfile() {
        // Code 1 starts with 260 daily bars loaded.
        assertEquals(260, stockDS.getCloseDataSet().getDataCount());
        assertEquals("1", panel.getOverviewRenderer().getName());
        assertEquals("SMA(10) SMA(20) SMA(50) ", names(panel.getUpperIndicators()));
        assertEquals("Volume RSI(14) MACD(12,26,9) RSI(9) ", names(panel.getLowerIndicators()));
        assertEquals(Integer.valueOf(14), UserProfile.get("WrLineCfg:typeVal"));
        assertTrue(panel.getMainChart().getYScale(1) != null);    // the percent axis
        assertTrue(control.togBtnZoom.getIcon().getIconWidth() > 0);    // the toolbar art is there
        IlvBarChartRenderer volume = (IlvBarChartRenderer) panel.getLowerCharts()[0].getRenderers().get(0);
        // The renderer's style and its volume bar's style are the same object, so restyling one
        // restyles both.
        assertSame(volume.getStyle(0), volume.getBar(stockDS.getVolumeDataSet()).getStyle(0));
        assertEquals(Color.GREEN.darker(), volume.getStyle(0).getFillPaint());    // the config's volume colour
    }

    @Test
    public void b_aTypedCodeLoadsAndZeroIsSkipped() throws Exception {
        typeCode(codeField(), "5");
        waitLoaded("5");
        typeCode(codeField(), "0");
        // Zero starts no load, so after a second the symbol must still be 5.
        Thread.sleep(1000);
        assertEquals("5", stockDS.getSymbol());
    }

    @Test
    public void c_anUnknownCodeShowsNotFound() throws Exception {
        typeCode(codeField(), "99999");
        // The message label exists only while a load has failed and is read by reflection; loading
        // a known code removes it again.
        waitFor("the message", () -> field(panel, "loadingMessage") != null);
        assertEquals("Not Found : 99999", field(field(panel, "loadingMessage"), "text"));
        typeCode(codeField(), "1");
        waitLoaded("1");
        assertNull(field(panel, "loadingMessage"));
    }

    @Test
    public void d_periodsReaggregateTheHistory() throws Exception {
        List<String> dates = dailyDates("1");
        JComboBox period = combo("Securities Daily");
        select(period, "Securities Weekly");
        // Periods are 0 daily, 1 weekly and 2 monthly, as the waits check; the close data set is
        // non-null once a reload has finished.
        waitFor("weekly bars", () -> stockDS.getPeriod() == 1 && stockDS.getCloseDataSet() != null);
        assertEquals(distinct(dates, Calendar.WEEK_OF_YEAR), stockDS.getCloseDataSet().getDataCount());
        select(period, "Securities Monthly");
        waitFor("monthly bars", () -> stockDS.getPeriod() == 2 && stockDS.getCloseDataSet() != null);
        assertEquals(distinct(dates, Calendar.MONTH), stockDS.getCloseDataSet().getDataCount());
        select(period, "Securities Daily");
        waitFor("daily bars", () -> stockDS.getPeriod() == 0 && stockDS.getCloseDataSet() != null);
        assertEquals(dates.size(), stockDS.getCloseDataSet().getDataCount());
    }

    @Test
    public void e_minuteChartWithFiveMinuteBarsRefreshesByItself() throws Exception {
        select(combo("Securities Daily"), "Securities Interday");
        waitFor("minute bars", () -> stockDS.getPeriod() == 3 && stockDS.getCloseDataSet() != null);
        // One bar per minute here; choosing 5 minutes next groups them into 150 / 5 = 30 bars.
        assertEquals(150, stockDS.getCloseDataSet().getDataCount());    // 09:31 to 12:00
        onEdt(() -> control.comboBoxMinPeriod.setSelectedIndex(1));    // 5 minutes
        waitFor("5-minute bars", () -> stockDS.getCloseDataSet() != null && stockDS.getCloseDataSet().getDataCount() == 30);
        // Time of the newest minute bar of code 1 in milliseconds; a refresh is expected to ask
        // the agent only for rows after it.
        long newest = new SimpleDateFormat("yyyyMMddHHmm").parse("202612161200").getTime();    // the last row of 1
        synchronized (agentRequests) {
            agentRequests.clear();
        }
        // Shortens the refresh timings so a refresh comes within the wait; the finally block
        // restores the slow values so later tests are not disturbed by refreshes.
        CandleNewFrame.getInstance().setUpdateTime(300, 100);
        try {
            waitFor("a refresh", () -> {
                synchronized (agentRequests) {
                    return agentRequests.contains("1 after " + newest);
                }
            });
        } finally {
            CandleNewFrame.getInstance().setUpdateTime(60000, 15000);
        }
    }

    @Test
    public void f_futuresIntradayForNextMonth() throws Exception {
        select(combo("Securities Daily"), "MHI intra-day");
        waitLoaded("MHI");
        onEdt(() -> control.comboBoxFuturePeriod.setSelectedIndex(1));    // Next
        // monthPeriodIdx 1 is the next contract month, matching index 1 of the futures period
        // combo.
        waitFor("next month", () -> Integer.valueOf(1).equals(field(panel, "monthPeriodIdx")) && "MHI".equals(stockDS.getSymbol()));
        assertNull(field(panel, "loadingMessage"));
        assertEquals(3, stockDS.getPeriod());
    }

    @Test
    public void g_indexSelectorLoadsTheIndex() throws Exception {
        // Finds the index selector by its item, selects it, then clicks the matching confirm
        // button outside the config frame.
        JComboBox index = combo("恆生指數");
        select(index, "恆生指數");
        for (AbstractButton b : find(AbstractButton.class)) {
            if ("確定".equals(b.getText()) && SwingUtilities.getAncestorOfClass(CandleConfigFrame.class, b) == null) {
                final AbstractButton submit = b;
                onEdt(() -> submit.doClick());
            }
        }
        // The index loads under this symbol, the overview renderer is renamed HSI and the period
        // is back to daily.
        waitLoaded("-788");
        assertEquals("HSI", panel.getOverviewRenderer().getName());
        assertEquals(0, stockDS.getPeriod());
    }

    @Test
    public void h_fitPreviousAndNext() throws Exception {
        typeCode(codeField(), "2");
        waitLoaded("2");
        IlvChart main = panel.getMainChart();
        // Fit shows bars 10 to 260 of code 2.
        release(control.btnFitPage);
        IlvDataInterval fit = main.getXAxis().getVisibleRange();
        assertEquals(new IlvDataInterval(10, 260), fit);
        int y = main.getChartArea().getPlotRect().y + 10;
        // A zoom drag across 400 pixels must narrow the visible range.
        drag(main, 300, y, 700, y + 80);
        IlvDataInterval zoomed = main.getXAxis().getVisibleRange();
        assertTrue(zoomed.getLength() < fit.getLength());
        // Previous returns to the fit range and the back button returns to the zoomed one, so the
        // two buttons walk a history of visible ranges.
        release(control.btnPrevPage);
        assertEquals(fit, main.getXAxis().getVisibleRange());
        release(control.btnBackPage);
        assertEquals(zoomed, main.getXAxis().getVisibleRange());
        release(control.btnFitPage);
        assertEquals(fit, main.getXAxis().getVisibleRange());
    }

    @Test
    public void ha_mouseOverShowsEveryLineInTheHeader() throws Exception {
        onEdt(() -> {
            // Moves the mouse onto bar 200 of the close data set; the header should then list each
            // upper indicator with its value at that bar.
            IlvDisplayPoint dp = panel.getOverviewRenderer().getDisplayPoint(stockDS.getCloseDataSet(), 200);
            Component a = panel.getMainChart().getChartArea();
            a.dispatchEvent(new MouseEvent(a, MouseEvent.MOUSE_MOVED, 0, 0, (int) dp.x, (int) dp.y, 0, false));
        });
        // The header keeps its name and value labels in the client properties NAME and STATUS, one
        // per line, in indicator order.
        JPanel header = (JPanel) field(UpperDataStatusControl.getInstance(), "header");
        JLabel[] names = (JLabel[]) header.getClientProperty("NAME");
        JLabel[] values = (JLabel[]) header.getClientProperty("STATUS");
        assertEquals(3, names.length);
        for (int i = 0; i < 3; i++) {
            TechnicalIndicator sma = panel.getUpperIndicators()[i];
            assertEquals(sma.getName(), names[i].getText());
            assertEquals(CandlePanel.numFmt.format(sma.getMainDataSet().getYData(200)), values[i].getText());
        }
    }

    @Test
    public void i_drawMoveAndClearALine() throws Exception {
        IlvChart main = panel.getMainChart();
        // Renderer 1 of the freehand chart holds the drawn line; its first data set gets one point
        // per line end.
        IlvDataSet line = panel.freeHandInterator.getChart().getRenderer(1).getDataSource().getDataSet(0);
        onEdt(() -> control.togBtnLine.doClick());
        int y = main.getChartArea().getPlotRect().y + 30;
        drag(main, 200, y, 500, y + 60);
        assertEquals(2, line.getDataCount());
        onEdt(() -> control.togBtnEditLine.doClick());
        // Edit mode grabs the end point at (500, y+60) and moves it, so point 1 becomes the data
        // value of pixel (600, y+20).
        drag(main, 500, y + 60, 600, y + 20);    // moves the end of the line
        assertEquals(main.toData(main.getXAxis(), 600), line.getXData(1), 1e-6);
        assertEquals(main.toData(main.getYAxis(0), y + 20), line.getYData(1), 1e-6);
        onEdt(() -> control.togBtnClear.doClick());
        assertEquals(0, line.getDataCount());
        // Zoom mode is restored so later drags zoom instead of drawing.
        onEdt(() -> control.togBtnZoom.doClick());
    }

    @Test
    public void j_configConfirmAddsEmaAndWilliamsAndStoresTheSettings() throws Exception {
        onEdt(() -> CandleNewFrame.getInstance().showConfig());
        final MaCfgPanel ma = find(MaCfgPanel.class).get(0);
        final List<JCheckBox> lines = new ArrayList<JCheckBox>();
        collect(ma, JCheckBox.class, lines);
        List<JComboBox> aux = new ArrayList<JComboBox>();
        collect(find(LowerCfgPanel.class).get(0), JComboBox.class, aux);
        // Checkbox 3 of the moving-average panel is the first EMA line, and combo 1 of the lower
        // panel picks the second lower indicator, set here to WR.
        onEdt(() -> lines.get(3).setSelected(true));    // EMA 1
        select(aux.get(1), "WR");
        confirmConfig();
        assertTrue(names(panel.getUpperIndicators()).contains("EMA(10)"));
        assertTrue(panel.getLowerIndicators()[1] instanceof WilliamsRIndicator);
        assertEquals(Boolean.TRUE, UserProfile.get("MaCfgPanel:EMA:0:isSelected"));
        onEdt(() -> lines.get(3).setSelected(false));
        // updateSetting reads the panels back from UserProfile, so the confirmed and stored tick
        // returns after the local untick.
        onEdt(() -> CandleNewFrame.getInstance().updateSetting());    // loads from UserProfile
        assertTrue(lines.get(3).isSelected());
    }

    static void confirmConfig() throws Exception {
        for (AbstractButton b : find(AbstractButton.class)) {
            // The config frame's confirm button is matched by either its Chinese or its English
            // label, so this works in both languages; buttons outside the frame are ignored.
            if (("確定".equals(b.getText()) || "Confirm".equals(b.getText()))
                    && SwingUtilities.getAncestorOfClass(CandleConfigFrame.class, b) != null) {
                final AbstractButton confirm = b;
                onEdt(() -> confirm.doClick());
            }
        }
    }

    static JTextField input(Object row) throws Exception {
        return (JTextField) field(row, "input");
    }

    @Test
    public void ja_theConfigAppliesAndKeepsWhatWasEditedAndLoaded() throws Exception {
        // A stored EMA 2 the chart does not show yet comes in with its stored period.
        UserProfile.put("MaCfgPanel:EMA:1:typeVal", new float[] { 15 });
        // Keys read panel:line type:index:property, and index 1 is the second EMA line.
        UserProfile.put("MaCfgPanel:EMA:1:color", Color.magenta);
        UserProfile.put("MaCfgPanel:EMA:1:isSelected", Boolean.TRUE);
        onEdt(() -> CandleNewFrame.getInstance().updateSetting());
        assertTrue(names(panel.getUpperIndicators()), names(panel.getUpperIndicators()).contains("EMA(15)"));

        onEdt(() -> CandleNewFrame.getInstance().showConfig());
        List<JComboBox> aux = new ArrayList<JComboBox>();
        collect(find(LowerCfgPanel.class).get(0), JComboBox.class, aux);
        select(aux.get(0), "RSI");
        select(aux.get(2), "KD");
        RsiCfgPanel rsi = find(RsiCfgPanel.class).get(0);
        WrCfgPanel wr = find(WrCfgPanel.class).get(0);
        SICfgPanel si = find(SICfgPanel.class).get(0);
        // The three KD input rows of the stochastic panel, read by reflection.
        final Object[] kd = { field(si, "lcfgSi_1"), field(si, "lcfgSi_2"), field(si, "lcfgSi_3") };
        onEdt(() -> {
            try {
                ((JTextField) field(rsi, "rsiInputA")).setText("7");
                input(field(wr, "lcfgWr")).setText("11");
                for (int i = 0; i < 3; i++) {
                    // KD rows get 5, 4 and 3, and the third row's colour becomes orange.
                    input(kd[i]).setText(String.valueOf(5 - i));
                }
                ((JButton) field(kd[2], "btnColor")).setBackground(Color.orange);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        confirmConfig();
        assertTrue(names(panel.getLowerIndicators()), names(panel.getLowerIndicators()).contains("RSI(7)"));
        assertEquals(Integer.valueOf(11), UserProfile.get("WrLineCfg:typeVal"));
        onEdt(() -> {
            try {
                for (int i = 0; i < 3; i++) {
                    // Overwrites the KD inputs with 9 without confirming; updateSetting must bring
                    // back the stored 5, 4, 3 and leave only the third row orange.
                    input(kd[i]).setText("9");
                }
                CandleNewFrame.getInstance().updateSetting();    // loads from UserProfile
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        for (int i = 0; i < 3; i++) {
            assertEquals(String.valueOf(5 - i), input(kd[i]).getText());
        }
        assertEquals(Color.orange, ((JButton) field(kd[2], "btnColor")).getBackground());
        assertNotEquals(Color.orange, ((JButton) field(kd[0], "btnColor")).getBackground());

        onEdt(() -> CandleNewFrame.getInstance().showConfig());
        select(aux.get(0), "VOL");
        final VolCfgPanel.VolLineCfg vol = (VolCfgPanel.VolLineCfg) field(VolCfgPanel.getInstance(null), "lcfgVOL");
        onEdt(() -> vol.btnColor.setBackground(Color.cyan));
        confirmConfig();
        // Confirm stores the volume colour, and updateSetting applies a stored colour to the
        // volume bars, shown by putting pink straight into the profile.
        assertEquals(Color.cyan, UserProfile.get("VolLineCfg:Color"));
        UserProfile.put("VolLineCfg:Color", Color.pink);
        onEdt(() -> CandleNewFrame.getInstance().updateSetting());
        IlvBarChartRenderer volume = (IlvBarChartRenderer) panel.getLowerCharts()[0].getRenderers().get(0);
        assertEquals(Color.pink, volume.getStyle(0).getFillPaint());
    }

    @Test
    public void k_chineseAndEnglishLabels() throws Exception {
        assertEquals("縮放", control.togBtnZoom.getToolTipText());
        // setEnglish and setChinese relabel tooltips and combo items in place.
        onEdt(() -> CandleNewFrame.getInstance().setEnglish());
        assertEquals("Zoom", control.togBtnZoom.getToolTipText());
        assertEquals("Next", control.comboBoxFuturePeriod.getItemAt(1));
        onEdt(() -> CandleNewFrame.getInstance().setChinese());
        assertEquals("縮放", control.togBtnZoom.getToolTipText());
    }

    @Test
    public void l_theInputBoxRequestsACode() throws Exception {
        onEdt(() -> MainTest.getIntance().showStyledFrame());
        InputBoxFrm box = find(InputBoxFrm.class).get(0);
        // Validation lays the box out so its field gets a visible height before text is typed into
        // it.
        onEdt(() -> box.validate());
        assertTrue(box.jTextField1.getVisibleRect().height > 0);
        typeCode(box.jTextField1, "5");
        waitLoaded("5");
    }
}
