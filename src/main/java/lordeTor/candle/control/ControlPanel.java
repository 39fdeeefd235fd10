/*
 * Builds and drives the toolbar above the candle chart: a period-type selector whose entries
 * depend on which chart kinds are enabled, futures-month and minute selectors, drawing-mode
 * toggles, paging and print buttons, an index picker and, in frame mode, a security code field.
 * One shared instance is reached through getInstance. The constructor fills the period selector,
 * and getTopPanel must then be called to build the components and install the listeners. User
 * input flows to requestHistory or interdayRefresh, which read the current selections through
 * getFrequency and getMinute and pass them to a loadQuote call. The visibility flags and isChinese
 * are shared by every handler: they decide what the period selector lists, which listener branch
 * runs, and which labels and icons are shown.
 */
package lordeTor.candle.control;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import ilog.views.chart.IlvChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EtchedBorder;

import lordeTor.StyledFont;
import lordeTor.candle.CandleNewFrame;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.graph.ControlInterface;
import lordeTor.candle.graph.core.CandlePanel;
import lordeTor.candle.print.PrintFlowFrame;
import lordeTor.IntegerTextField;

public class ControlPanel {
    /**
     * Period-type items. The selector holds these exact String objects, so every comparison
     * against the selected item in this class uses ==. An equal string built elsewhere would match
     * no branch.
     */
    private static final String PERIOD_TYPE_SECURITIES_DAILY = "Securities Daily";
    private static final String PERIOD_TYPE_SECURITIES_WEEKLY = "Securities Weekly";
    private static final String PERIOD_TYPE_SECURITIES_MONTHLY = "Securities Monthly";
    private static final String PERIOD_TYPE_SECURITIES_INTERDAY = "Securities Interday";
    private static final String PERIOD_TYPE_INTRA_DAY_HSF = "HSF intra-day";
    private static final String PERIOD_TYPE_INTRA_DAY_MHI = "MHI intra-day";

    private static final String PERIOD_TYPE_INTRA_DAY_HHI = "HHI intra-day";
    /**
     * Single instance, created lazily by getInstance and shared by the handlers; requestHistory
     * reaches the panel through getInstance again.
     */
    private static ControlPanel controlPanelTest;

    private JPanel panelTop = new JPanel();
    /**
     * The button and toggle fields get their icons, sizes and tooltips from setChinese or
     * setEnglish. In this class only the toggles and btnPrint get listeners; btnConfig,
     * btnPrevPage, btnBackPage and btnFitPage get none here.
     */
    public JButton btnConfig = new JButton();
    public JButton btnPrevPage = new JButton();
    public JButton btnBackPage = new JButton();
    public JButton btnFitPage = new JButton();
    public JButton btnPrint = new JButton();
    private final JComboBox stockIndexComboBox = new JComboBox();
    private final JButton stockIndexSubmitButton = new JButton();

    public JToggleButton togBtnZoom = new JToggleButton();
    public JToggleButton togBtnLine = new JToggleButton();
    public JToggleButton togBtnEditLine = new JToggleButton();
    public JToggleButton togBtnClear = new JToggleButton();
    /**
     * Makes the four drawing toggles mutually exclusive; getLeftPanel selects Zoom at start.
     */
    public ButtonGroup togGroup = new ButtonGroup();
    /**
     * Copied from getTopPanel. getLeftPanel reads it to decide whether the code field exists, and
     * requestHistory reads it before writing to that field.
     */
    private boolean isJFrame = false;
    /**
     * Created only when the panel is built in frame mode, so the other uses check it for null or
     * check isJFrame first.
     */
    private IntegerTextField sctyCodeInputField;
    private final JComboBox periodTypeComboBox = new JComboBox();
    /**
     * interdayRefresh maps index 0, 1 and 2 to the current, next and quarter contract periods. The
     * labels are replaced per language, but this order must stay.
     */
    public JComboBox comboBoxFuturePeriod = new JComboBox(new String[]{"Current", "Next", "Quarter"});
    /**
     * getMinute maps the index to 1, 5, 15 or 60 minutes, so every language refill must keep this
     * order.
     */
    public JComboBox comboBoxMinPeriod = new JComboBox(new String[]{"1  MINS", "5 MINS", "15 MINS", "60 MINS"});
    /**
     * Chooses the renderer's labels and which of setChinese or setEnglish updatePeridoTypeComboBox
     * reapplies.
     */
    public boolean isChinese = false;
    public CandlePanel candlePanel = CandlePanel.getInstance();

    /**
     * The period listener clears this just before it changes the data-source period without
     * loading a new code; it is read back through isChgCode.
     */
    private boolean isChgCode = true;
    /**
     * Kept so the print handler can close the previous preview before opening a new one.
     */
    private PrintFlowFrame printFlowFrame = new PrintFlowFrame();

    /**
     * Period types that belong to the daily/weekly/monthly stock chart. The period listener
     * matches against this with haveObject, which compares references.
     */
    private static final String STOCK_CHART_ITEM_LIST[] = {PERIOD_TYPE_SECURITIES_DAILY,
            PERIOD_TYPE_SECURITIES_WEEKLY, PERIOD_TYPE_SECURITIES_MONTHLY};

    /**
     * Future intra-day period types, matched by reference in the period listener; the chosen one
     * also picks the contract code in interdayRefresh.
     */
    private static final String FUTURE_CHART_ITEM_LIST[] = {PERIOD_TYPE_INTRA_DAY_HSF,
            PERIOD_TYPE_INTRA_DAY_MHI, PERIOD_TYPE_INTRA_DAY_HHI};

    /**
     * Checks by reference whether v is one of the entries of ol.
     */
    private static final boolean haveObject(Object ol[], Object v) {
        for (Object o: ol) {
            if (o == v) {
                return true;
            }
        }

        return false;
    }

    /**
     * Which chart kinds are enabled. Each setter rebuilds the period selector from these flags,
     * and both the period listener and requestHistory branch on them. At start only the daily,
     * weekly and monthly stock items are listed.
     */
    private boolean isStockChartVisible = true;
    private boolean isFutureMinChartVisible = false;
    private boolean isStockMinChartVisible = false;

    /**
     * The first call creates the instance, which also fills the period selector and applies the
     * English labels; later calls return the same object.
     */
    public static ControlPanel getInstance() {
        if (controlPanelTest == null) {
            controlPanelTest = new ControlPanel();
        }
        return controlPanelTest;
    }

    /**
     * Maps the selected period type to a StockDataSource frequency. Daily, weekly and monthly map
     * one to one, and every intra-day or interday item gives MINUTE. Anything else, including no
     * selection on an empty selector, falls back to DAY.
     */
    public int getFrequency() {
        Object periodTypeObj = periodTypeComboBox.getSelectedItem();

        if (periodTypeObj == PERIOD_TYPE_SECURITIES_DAILY) {
            return StockDataSource.DAY;
        } else if (periodTypeObj == PERIOD_TYPE_SECURITIES_WEEKLY) {
            return StockDataSource.WEEK;
        } else if (periodTypeObj == PERIOD_TYPE_SECURITIES_MONTHLY) {
            return StockDataSource.MONTH;
        } else if (periodTypeObj == PERIOD_TYPE_INTRA_DAY_HSF
                || periodTypeObj == PERIOD_TYPE_INTRA_DAY_MHI
                || periodTypeObj == PERIOD_TYPE_INTRA_DAY_HHI
                || periodTypeObj == PERIOD_TYPE_SECURITIES_INTERDAY) {
            return StockDataSource.MINUTE;
        }

        return StockDataSource.DAY;
    }

    /**
     * Any exception from jbInit is printed and swallowed, so getInstance still returns an
     * instance.
     */
    private ControlPanel() {
        try {
            jbInit();
        }
        catch(Exception e) {
        	e.printStackTrace(System.out);
        }
    }

    private void jbInit() throws Exception {
        // Labels are produced at render time from the item objects instead of being stored as
        // text. Switching language therefore needs only a repaint, and the items stay the
        // constants the rest of the class compares by reference.
        periodTypeComboBox.setRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(
                    JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                Object finalValue = value;

                // In Chinese mode each known constant is swapped for its Chinese label. The
                // English branch passes the same object through, so English shows the constant's
                // own text.
                if (isChinese) {
                    if (value == PERIOD_TYPE_SECURITIES_DAILY) {
                        finalValue = "股票日圖";
                    } else if (value == PERIOD_TYPE_SECURITIES_WEEKLY) {
                        finalValue = "股票週圖";
                    } else if (value == PERIOD_TYPE_SECURITIES_MONTHLY) {
                        finalValue = "股票月圖";
                    } else if (value == PERIOD_TYPE_SECURITIES_INTERDAY) {
                        finalValue = "股票分鐘";
                    } else if (value == PERIOD_TYPE_INTRA_DAY_HSF) {
                        finalValue = "期指即日";
                    } else if (value == PERIOD_TYPE_INTRA_DAY_MHI) {
                        finalValue = "小期即日";
                    } else if (value == PERIOD_TYPE_INTRA_DAY_HHI) {
                        finalValue = "國企即日";
                    }
                } else {
                    if (value == PERIOD_TYPE_SECURITIES_DAILY) {
                        finalValue = PERIOD_TYPE_SECURITIES_DAILY;
                    } else if (value == PERIOD_TYPE_SECURITIES_WEEKLY) {
                        finalValue = PERIOD_TYPE_SECURITIES_WEEKLY;
                    } else if (value == PERIOD_TYPE_SECURITIES_MONTHLY) {
                        finalValue = PERIOD_TYPE_SECURITIES_MONTHLY;
                    } else if (value == PERIOD_TYPE_SECURITIES_INTERDAY) {
                        finalValue = PERIOD_TYPE_SECURITIES_INTERDAY;
                    } else if (value == PERIOD_TYPE_INTRA_DAY_HSF) {
                        finalValue = PERIOD_TYPE_INTRA_DAY_HSF;
                    } else if (value == PERIOD_TYPE_INTRA_DAY_MHI) {
                        finalValue = PERIOD_TYPE_INTRA_DAY_MHI;
                    } else if (value == PERIOD_TYPE_INTRA_DAY_HHI) {
                        finalValue = PERIOD_TYPE_INTRA_DAY_HHI;
                    }
                }

                return super.getListCellRendererComponent(list, finalValue, index, isSelected,
                        cellHasFocus);
            }
        });

        // Fills the selector for the initial flags and applies the English labels and icons, since
        // isChinese starts false.
        updatePeridoTypeComboBox();
    }

    /**
     * Builds the toolbar only on the first call, and the isJFrame value given then decides whether
     * the code field is created. Later calls just store the flag and return the same panel.
     */
    public JPanel getTopPanel(boolean isJFrame) {
        this.isJFrame = isJFrame;
        // Built once: each build would add the listeners to the shared buttons again.
        if (panelTop.getComponentCount() == 0) {
            panelTop.setLayout(new BorderLayout());
            panelTop.add(getLeftPanel(), BorderLayout.WEST);
        }
        panelTop.setBackground(Color.WHITE);

        return panelTop;
    }

    public boolean isChgCode() {
        return isChgCode;
    }

    public void setIsChgCode(boolean isChgCode) {
        this.isChgCode = isChgCode;
    }

    /**
     * Last code requested from the code field or the index picker, shared across instances. It
     * starts as "2" and is the fallback when the field is blank in the stock branch of the period
     * listener.
     */
    private static String prevStock = "2";
    /**
     * Guards initListener so the period listener is added only once.
     */
    private boolean isInitListener = false;

    /**
     * Adds the period-type item listener once. It reacts only to SELECTED events, and those also
     * arrive when updatePeridoTypeComboBox refills the selector and its first item becomes
     * selected.
     */
    private void initListener() {
        if (!isInitListener) {
            isInitListener = true;
            periodTypeComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        CandleNewFrame candleNewFrame = CandleNewFrame.getInstance();
                        JComboBox cb = (JComboBox) e.getSource();
                        Object periodTypeObj = cb.getSelectedItem();

                        //Option Quote History
                        if (isStockChartVisible && haveObject(STOCK_CHART_ITEM_LIST, periodTypeObj)) {
                            if (sctyCodeInputField != null) {
                                sctyCodeInputField.setEnabled(true);
                            }

                            comboBoxFuturePeriod.setEnabled(false);
                            comboBoxMinPeriod.setEnabled(false);

                            // Leaving an intra-day period needs a fresh load. The intra-day period
                            // is reset to -1 and a quote is loaded for the typed code. If the
                            // field is blank, prevStock is loaded instead and also written back
                            // into the field.
                            if (candleNewFrame.isIterdayPeriod()) {
                                candleNewFrame.setIterdayPeriod(-1);

                                if (sctyCodeInputField != null) {
                                    String scty_code = sctyCodeInputField.getText();

                                    if (scty_code != null && scty_code.trim().length() > 0) {
                                        CandleNewFrame.getControlInterface().loadQuote(scty_code,
                                                -1, getFrequency(), 1);
                                    } else {
                                        sctyCodeInputField.setText(prevStock);
                                        CandleNewFrame.getControlInterface().loadQuote(prevStock,
                                                -1, getFrequency(), 1);
                                    }
                                } else {
                                    CandleNewFrame.getControlInterface().loadQuote(prevStock, -1,
                                            getFrequency(), 1);
                                }
                            } else {
                                // Already on a stock period, so only the data source's period
                                // changes. All three branches pass the same getFrequency value, so
                                // the item chosen affects the call only through that frequency.
                                candleNewFrame.setIterdayPeriod(-1);
                                setIsChgCode(false);

                                if (periodTypeObj == PERIOD_TYPE_SECURITIES_DAILY) {
                                    CandleNewFrame.ctrInf.setStockDataSourcePeriod(getFrequency(),
                                            1);
                                } else if (periodTypeObj == PERIOD_TYPE_SECURITIES_WEEKLY) {
                                    CandleNewFrame.ctrInf.setStockDataSourcePeriod(getFrequency(),
                                            1);
                                } else if (periodTypeObj == PERIOD_TYPE_SECURITIES_MONTHLY) {
                                    CandleNewFrame.ctrInf.setStockDataSourcePeriod(getFrequency(),
                                            1);
                                }
                            }
                        } else if (isFutureMinChartVisible
                                && haveObject(FUTURE_CHART_ITEM_LIST, periodTypeObj)) {
                            //MIN(Future Quote History)
                            if (sctyCodeInputField != null) {
                                // Futures branch: the code field is emptied and disabled, because
                                // the contract code comes from the period type.
                                sctyCodeInputField.setText("");
                                sctyCodeInputField.setEnabled(false);
                            }

                            comboBoxFuturePeriod.setEnabled(true);
                            comboBoxMinPeriod.setEnabled(true);

                            // Loads the futures chart from the period type, the month selector and
                            // the minute selector that were just enabled.
                            interdayRefresh();
                        } else if (isStockMinChartVisible
                                && PERIOD_TYPE_SECURITIES_INTERDAY == periodTypeObj) {
                            //MIN(Stock Quote History)
                            if (sctyCodeInputField != null) {
                                sctyCodeInputField.setEnabled(true);
                            }

                            // Stock interday branch: only the minute selector applies. It is reset
                            // to its first entry, so getMinute gives 1 until the user picks
                            // another.
                            comboBoxMinPeriod.setEnabled(true);
                            comboBoxFuturePeriod.setEnabled(false);
                            comboBoxMinPeriod.setSelectedIndex(0);

                            // Same reload as the stock branch, with two differences: a blank field
                            // falls back to the literal code "2" instead of prevStock, and the
                            // load passes 1 as its last argument rather than getMinute.
                            if (candleNewFrame.isIterdayPeriod()) {
                                candleNewFrame.setIterdayPeriod(-1);

                                if (sctyCodeInputField != null) {
                                    String scty_code = sctyCodeInputField.getText();

                                    if (scty_code != null && scty_code.trim().length() > 0) {
                                        CandleNewFrame.getControlInterface().loadQuote(scty_code,
                                                -1, getFrequency(), 1);
                                    } else {
                                        sctyCodeInputField.setText("2");
                                        CandleNewFrame.getControlInterface().loadQuote("2", -1,
                                                getFrequency(), 1);
                                    }
                                } else {
                                    CandleNewFrame.getControlInterface().loadQuote("2", -1,
                                            getFrequency(), 1);
                                }
                            } else {
                                // Not leaving an intra-day period, so the data source just
                                // switches to MINUTE frequency through getFrequency.
                                candleNewFrame.setIterdayPeriod(-1);
                                setIsChgCode(false);
                                CandleNewFrame.ctrInf.setStockDataSourcePeriod(getFrequency(), 1);
                            }
                        }

                        // Refreshes the toolbar's look after its parts were enabled or disabled.
                        panelTop.updateUI();
                    }
                }
            });
        }
    }

    /**
     * Called once from getTopPanel. It installs the period listener, wires the toggle and print
     * handlers, then lays out the groups left to right: the code field in frame mode, the three
     * selectors, paging buttons, drawing toggles, config and print, and the index picker.
     */
    private JPanel getLeftPanel() {
        initListener();
        togGroup.add(togBtnZoom);
        togGroup.add(togBtnLine);
        togGroup.add(togBtnEditLine);
        togGroup.add(togBtnClear);
        togBtnZoom.setSelected(true);
        // Zoom mode turns on highlighting, automatic Y zoom, panning and X scrolling, and turns
        // off free-hand drawing and point editing.
        togBtnZoom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                candlePanel.setInteractorHighlightEnable(true);
                candlePanel.setInteractorAutoYZoomEnable(true);
                candlePanel.setInteractorPanEnable(true);
                candlePanel.setInteractorXScrollEnable(true);
                candlePanel.setInteractorFreeHandEnable(false);
                candlePanel.setInteractorEditPointEnable(false);
            }
        });

        // Draw mode turns free-hand drawing on and automatic Y zoom off, keeping pan and scroll.
        togBtnLine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                candlePanel.setInteractorHighlightEnable(true);
                candlePanel.setInteractorAutoYZoomEnable(false);
                candlePanel.setInteractorPanEnable(true);
                candlePanel.setInteractorXScrollEnable(true);
                candlePanel.setInteractorFreeHandEnable(true);
                candlePanel.setInteractorEditPointEnable(false);
            }
        });

        // Move mode is draw mode with point editing in place of free-hand drawing.
        togBtnEditLine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                candlePanel.setInteractorHighlightEnable(true);
                candlePanel.setInteractorAutoYZoomEnable(false);
                candlePanel.setInteractorPanEnable(true);
                candlePanel.setInteractorXScrollEnable(true);
                candlePanel.setInteractorFreeHandEnable(false);
                candlePanel.setInteractorEditPointEnable(true);
            }
        });

        // Clears only the drawn lines. The interactor flags stay as the previous mode set them,
        // though the group now marks Clear as selected.
        togBtnClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                candlePanel.freeHandInterator.clearData();
            }
        });

        btnPrint.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Only one preview exists at a time: the previous one is closed and a new frame is
                // built from the current charts.
                if (printFlowFrame != null) {
                    printFlowFrame.close();
                }

                printFlowFrame = new PrintFlowFrame();

                // The main chart is added first with 0.34, then each lower chart in array order
                // with 0.12, all with 98.
                printFlowFrame.addCharts(candlePanel.getMainChart(), 98, 0.34f);
                IlvChart[] charts = candlePanel.getLowerCharts();

                for (int i = 0;i < charts.length;i ++) {
                    printFlowFrame.addCharts(charts[i], 98, 0.12f);
                }

                printFlowFrame.printPreview();
            }
        });

        JPanel leftPanel = new JPanel();

        leftPanel.setBackground(Color.WHITE);
        // The code field exists only in frame mode, and its Enter handler is the only way a typed
        // code reaches requestHistory.
        if (isJFrame) {
            sctyCodeInputField = new IntegerTextField(5);
            sctyCodeInputField.setPreferredSize(new Dimension(28, 25));
            sctyCodeInputField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent keyEvent) {
                    // Key code 10 is Enter. Blank input is ignored. A code HKIndexCode does not
                    // recognise is rejected if it parses to zero or less, but text that does not
                    // parse as an integer is still accepted and requested.
                    if (keyEvent.getKeyCode() == 10) {
                        String scty_code = sctyCodeInputField.getText();

                        if (scty_code != null) {
                            scty_code = scty_code.trim();
                        }

                        if (scty_code != null && scty_code.length() > 0) {
                            if (!HKIndexCode.isCode(scty_code)) {
                                try {
                                    int i = Integer.parseInt(scty_code);

                                    if (i <= 0) {
                                        System.out.println("controlPanel -- Skip -- Value not in Index Range : " +
                                                i);

                                        return;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // Remembered so the period listener can reload this code when the
                            // field is blank.
                            prevStock = scty_code;
                            requestHistory(scty_code);
                        }
                    }
                }
            });
            leftPanel.add(sctyCodeInputField);
        }

        // Looks up the code for the index name selected in the picker. A name with no code, or any
        // exception, leaves the chart unchanged.
        stockIndexSubmitButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    String s = (String) stockIndexComboBox.getSelectedItem();
                    String code = HKIndexCode.nameToCode(s);

                    if (code != null) {
                        prevStock = code;

                        requestHistory(code);
                    }
                } catch (Exception e1) {
                }
            }
        });

        leftPanel.add(periodTypeComboBox, null);
        leftPanel.add(comboBoxFuturePeriod);
        leftPanel.add(comboBoxMinPeriod);

        JPanel g2Panel = new JPanel();

        g2Panel.setBackground(Color.LIGHT_GRAY);
        g2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                       Color.GRAY, Color.WHITE));
        g2Panel.add(btnFitPage, null);
        g2Panel.add(btnPrevPage, null);
        g2Panel.add(btnBackPage, null);
        leftPanel.add(g2Panel);

        JPanel gPanel = new JPanel();

        gPanel.setBackground(Color.LIGHT_GRAY);
        gPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                      Color.GRAY, Color.WHITE));
        leftPanel.add(gPanel);

        gPanel.add(togBtnZoom, null);
        gPanel.add(togBtnLine, null);
        gPanel.add(togBtnEditLine, null);
        gPanel.add(togBtnClear, null);

        JPanel g3Panel = new JPanel();

        g3Panel.setBackground(Color.LIGHT_GRAY);
        g3Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                       Color.GRAY, Color.WHITE));
        leftPanel.add(g3Panel);
        g3Panel.add(btnConfig, null);
        g3Panel.add(btnPrint, null);
        // Disabled until a futures or interday period is selected in the period listener.
        comboBoxFuturePeriod.setEnabled(false);
        comboBoxMinPeriod.setEnabled(false);

        JPanel g4Panel = new JPanel();

        g4Panel.setBackground(Color.LIGHT_GRAY);
        g4Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED,
                                                       Color.GRAY, Color.WHITE));

        g4Panel.add(stockIndexComboBox);
        g4Panel.add(stockIndexSubmitButton);
        leftPanel.add(g4Panel);

        return leftPanel;
    }

    /**
     * Loads history for a code. When neither stock chart is enabled, the code is ignored and the
     * futures chart is refreshed from the selectors instead.
     */
    public void requestHistory(String inputStockCode) {
    	System.out.println("controlPanel -- requestHistory()");

        if (!isStockChartVisible && !isStockMinChartVisible) { // Future
            interdayRefresh();
        } else { // Stock

            CandleNewFrame  candleNewFrame = CandleNewFrame.getInstance();
            ControlInterface ctrInf = CandleNewFrame.getControlInterface();
            // If an intra-day period is active, the selectors are reset to the first period type
            // before loading, so getFrequency reflects that item; when stock items are enabled,
            // that item is daily. Otherwise the quote loads at the current frequency.
            if (candleNewFrame.isIterdayPeriod()) {
                ControlPanel ctrlPanel = ControlPanel.getInstance();
                ctrlPanel.comboBoxFuturePeriod.setEnabled(false);
                ctrlPanel.comboBoxMinPeriod.setEnabled(false);
                // Changing the selected item here can also run the period listener.
                ctrlPanel.periodTypeComboBox.setSelectedIndex(0);

                candleNewFrame.setIterdayPeriod(-1);

                ctrInf.loadQuote(inputStockCode, -1,
                        ctrlPanel.getFrequency(), 1);
            } else {
                ControlPanel ctrlPanel = ControlPanel.getInstance();
                ctrInf.loadQuote(inputStockCode, -1, ctrlPanel.getFrequency(), 1);
            }

            // Echoes the loaded code into the field and selects it, so the next typed code
            // replaces it.
            if (isJFrame) {
                sctyCodeInputField.setText(inputStockCode);
                sctyCodeInputField.selectAll();
            }
        }
    }

    /**
     * Reloads the futures chart. The period type picks the contract code, and the month index
     * picks the contract period, which is stored on the frame and passed to loadQuote with the
     * frequency and minute count. For example, MHI intra-day with index 1 and the 15-minute entry
     * loads MHI for the next-month period at MINUTE with 15. Non-futures period types return at
     * once, and an index outside 0 to 2 loads nothing.
     */
    public void interdayRefresh() {
    	System.out.println("interdayRefresh");
        CandleNewFrame candleNewFrame = CandleNewFrame.getInstance();
        Object periodTypeObj = periodTypeComboBox.getSelectedItem();
        String code = "";

        if (periodTypeObj == PERIOD_TYPE_INTRA_DAY_HSF) {
            code = "HSI";
        } else if (periodTypeObj == PERIOD_TYPE_INTRA_DAY_MHI) {
            code = "MHI";
        } else if (periodTypeObj == PERIOD_TYPE_INTRA_DAY_HHI) {
            code = "HHI";
        } else {
            return;
        }

        int period = comboBoxFuturePeriod.getSelectedIndex();

        switch (period) {
            case 0:
            candleNewFrame.setIterdayPeriod(HistRecordRes.PERIOD_CURR_MONTH);
            candlePanel.loadQuote(code, HistRecordRes.PERIOD_CURR_MONTH,
                                  getFrequency(), getMinute());
            break;

            case 1:
            candleNewFrame.setIterdayPeriod(HistRecordRes.PERIOD_NEXT_MONTH);
            candlePanel.loadQuote(code, HistRecordRes.PERIOD_NEXT_MONTH,
                                  getFrequency(), getMinute());
            break;

            case 2:
            candleNewFrame.setIterdayPeriod(HistRecordRes.PERIOD_QUAT_MONTH);
            candlePanel.loadQuote(code, HistRecordRes.PERIOD_QUAT_MONTH,
                                  getFrequency(), getMinute());
            break;
        }
    }

    /**
     * Switches to Chinese: sets the flag the renderer reads, swaps icons and tooltips, and refills
     * the futures, minute and index selectors. Refilling selects each selector's first entry
     * again, and the entries keep the English order, so the index mappings still hold.
     */
    public void setChinese() {
        isChinese = true;

        setBtnSize(togBtnZoom, "img/c_zoom.gif", "img/c_p_zoom.gif", 21, 21);
        setBtnSize(togBtnLine, "img/c_drawline.gif", "img/c_p_drawline.gif", 21, 21);
        setBtnSize(togBtnEditLine, "img/c_moveline.gif", "img/c_p_moveline.gif", 21, 21);
        setBtnSize(togBtnClear, "img/c_deleteline.gif", "img/c_p_deleteline.gif", 21, 21);

        setBtnSize(btnConfig, "img/c_setting.gif", "img/c_p_setting.gif", 21, 21);
        setBtnSize(btnPrevPage, "img/c_previous.gif", "img/c_p_previous.gif", 21, 21);
        setBtnSize(btnBackPage, "img/c_next.gif", "img/c_p_next.gif", 21, 21);
        setBtnSize(btnFitPage, "img/c_fullpage.gif", "img/c_p_fullpage.gif", 21, 21);
        setBtnSize(btnPrint, "img/c_print.gif", "img/c_p_print.gif", 21, 21);

        togBtnZoom.setToolTipText("縮放");
        togBtnLine.setToolTipText("繪圖");
        togBtnEditLine.setToolTipText("移線");
        togBtnClear.setToolTipText("刪除");

        btnConfig.setToolTipText("設定");
        btnPrevPage.setToolTipText("前頁");
        btnBackPage.setToolTipText("後頁");
        btnFitPage.setToolTipText("全視");
        btnPrint.setToolTipText("列印");

        comboBoxFuturePeriod.removeAllItems();
        comboBoxFuturePeriod.addItem("現月");
        comboBoxFuturePeriod.addItem("下月");
        comboBoxFuturePeriod.addItem("季月");
        comboBoxFuturePeriod.setFont(StyledFont.PLAIN_CHINESE);

        comboBoxMinPeriod.removeAllItems();
        comboBoxMinPeriod.addItem("1  分鐘");
        comboBoxMinPeriod.addItem("5 分鐘");
        comboBoxMinPeriod.addItem("15 分鐘");
        comboBoxMinPeriod.addItem("60 分鐘");
        comboBoxMinPeriod.setFont(StyledFont.PLAIN_CHINESE);
        stockIndexComboBox.removeAllItems();

        // The index picker lists display names, and the submit handler turns the selected name
        // back into a code with HKIndexCode.nameToCode.
        for (String s: HKIndexCode.getChiNameList()) {
            stockIndexComboBox.addItem(s);
        }

        stockIndexComboBox.setFont(StyledFont.PLAIN_CHINESE);
        stockIndexSubmitButton.setText("確定");
        periodTypeComboBox.setFont(StyledFont.PLAIN_CHINESE);
        // The period selector keeps its items; the repaint makes the renderer draw them with the
        // new labels.
        periodTypeComboBox.repaint();
    }

    /**
     * Shorthand for a 65 by 21 button with no pressed icon.
     */
    private void setBtnSize(AbstractButton button, String gifName) {
        setBtnSize(button, gifName, null, 65, 21);
    }

    /**
     * Fixes the button at width by height and loads icons as classpath resources relative to this
     * class. The pressed image serves both the pressed and the selected state, so a selected
     * toggle keeps its pressed look. A missing resource makes ImageIcon throw; the error is
     * printed and the button is still sized and styled.
     */
    private void setBtnSize(AbstractButton button, String gifName, String pressGifName, int width, int height) {
        button.setMaximumSize(new Dimension(width, height));
        button.setMinimumSize(new Dimension(width, height));
        button.setOpaque(false);

        try {
            button.setIcon(new ImageIcon(getClass().getResource(gifName)));

            if (pressGifName != null) {
                button.setPressedIcon(new ImageIcon(getClass().getResource(pressGifName)));
                button.setSelectedIcon(new ImageIcon(getClass().getResource(pressGifName)));
            }
        }
        catch(Exception e) {
        		e.printStackTrace(System.out);
        }

        button.setPreferredSize(new Dimension(width, height));
        button.setRequestFocusEnabled(false);
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * Same styling as the five-argument form, with the size fixed at 65 by 21.
     */
    private void setBtnSize(AbstractButton button, String gifName, String pressGifName) {
        button.setMaximumSize(new Dimension(65, 21));
        button.setMinimumSize(new Dimension(65, 21));
        button.setOpaque(false);
        try {
            button.setIcon(new ImageIcon(getClass().getResource(gifName)));
            if (pressGifName!= null) {
                button.setPressedIcon(new ImageIcon(getClass().getResource(pressGifName)));
                button.setSelectedIcon(new ImageIcon(getClass().getResource(pressGifName)));
            }
        }
        catch(Exception e) {
        		e.printStackTrace(System.out);
        }
        button.setPreferredSize(new Dimension(65, 21));
        button.setRequestFocusEnabled(false);
        button.setBorder(BorderFactory.createEmptyBorder());
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * English counterpart of setChinese, with the same refills and the same reset of each refilled
     * selector to its first entry.
     */
    public void setEnglish() {
        isChinese = false;

        setBtnSize(togBtnZoom, "img/e_zoom.gif", "img/e_p_zoom.gif", 21, 21);
        setBtnSize(togBtnLine, "img/e_drawline.gif", "img/e_p_drawline.gif", 21, 21);
        setBtnSize(togBtnEditLine, "img/e_moveline.gif", "img/e_p_moveline.gif", 21, 21);
        setBtnSize(togBtnClear, "img/e_deleteline.gif", "img/e_p_deleteline.gif", 21, 21);

        setBtnSize(btnConfig, "img/e_setting.gif", "img/e_p_setting.gif", 21, 21);
        setBtnSize(btnPrevPage, "img/e_previous.gif", "img/e_p_previous.gif", 21, 21);
        setBtnSize(btnBackPage, "img/e_next.gif", "img/e_p_next.gif", 21, 21);
        setBtnSize(btnFitPage, "img/e_fullpage.gif", "img/e_p_fullpage.gif", 21, 21);
        setBtnSize(btnPrint, "img/e_print.gif", "img/e_p_print.gif", 21, 21);

        togBtnZoom.setToolTipText("Zoom");
        togBtnLine.setToolTipText("Draw Line");
        togBtnEditLine.setToolTipText("Move Line");
        togBtnClear.setToolTipText("Delete Line");

        btnConfig.setToolTipText("Config");
        btnPrevPage.setToolTipText("Previous");
        btnBackPage.setToolTipText("Next");
        btnFitPage.setToolTipText("Lastest View");
        btnPrint.setToolTipText("Print ...");

        comboBoxFuturePeriod.removeAllItems();
        comboBoxFuturePeriod.addItem("Current");
        comboBoxFuturePeriod.addItem("Next");
        comboBoxFuturePeriod.addItem("Quarter");
        comboBoxFuturePeriod.setFont(StyledFont.PLAIN_CHINESE);
        comboBoxMinPeriod.removeAllItems();
        comboBoxMinPeriod.addItem("1  MINS");
        comboBoxMinPeriod.addItem("5 MINS");
        comboBoxMinPeriod.addItem("15 MINS");
        comboBoxMinPeriod.addItem("60 MINS");
        comboBoxMinPeriod.setFont(StyledFont.PLAIN_CHINESE);

        stockIndexComboBox.removeAllItems();

        for (String s: HKIndexCode.getEngNameList()) {
            stockIndexComboBox.addItem(s);
        }

        stockIndexComboBox.setFont(StyledFont.PLAIN_CHINESE);
        stockIndexSubmitButton.setText("Submit");
        periodTypeComboBox.setFont(StyledFont.PLAIN_CHINESE);
        periodTypeComboBox.repaint();
    }

    /**
     * Also toggles the code field and rebuilds the period selector, which can fire the period
     * listener for the new first item.
     */
    public void setStockChartVisible(boolean visible) {
        System.out.println("setStockChartVisible : " + visible);
        isStockChartVisible = visible;
        if (sctyCodeInputField != null) {
            sctyCodeInputField.setEnabled(visible);
        }

        updatePeridoTypeComboBox();
    }

    /**
     * Rebuilds the period selector and leaves the code field as it is.
     */
    public void setFutureMinChartVisible(boolean visible) {
        isFutureMinChartVisible = visible;
        updatePeridoTypeComboBox();
    }

    /**
     * Also toggles the code field, so whichever of setStockChartVisible and
     * setStockMinChartVisible runs last decides whether the field is enabled.
     */
    public void setStockMinChartVisible(boolean visible) {
        isStockMinChartVisible = visible;
        if (sctyCodeInputField != null) {
            sctyCodeInputField.setEnabled(visible);
        }

        updatePeridoTypeComboBox();
    }

    /**
     * Lists the stock daily, weekly and monthly items, then interday, then the three futures
     * items, each group only when its flag is set. With every flag off the selector is empty and
     * getFrequency returns DAY. The language setter runs again at the end, which also resets the
     * other selectors.
     */
    private void updatePeridoTypeComboBox() {
        periodTypeComboBox.removeAllItems();

        //Stock Daliy/Weekly/Monthly
        if (isStockChartVisible) {
            periodTypeComboBox.addItem(PERIOD_TYPE_SECURITIES_DAILY);
            periodTypeComboBox.addItem(PERIOD_TYPE_SECURITIES_WEEKLY);
            periodTypeComboBox.addItem(PERIOD_TYPE_SECURITIES_MONTHLY);
        }

        //Stock Min
        if (isStockMinChartVisible) {
            periodTypeComboBox.addItem(PERIOD_TYPE_SECURITIES_INTERDAY);
        }

        //Future Min
        if (isFutureMinChartVisible) {
            periodTypeComboBox.addItem(PERIOD_TYPE_INTRA_DAY_HSF);
            periodTypeComboBox.addItem(PERIOD_TYPE_INTRA_DAY_MHI);
            periodTypeComboBox.addItem(PERIOD_TYPE_INTRA_DAY_HHI);
        }

        if (isChinese) {
            setChinese();
        } else {
            setEnglish();
        }
    }

    /**
     * Maps the minute selector index to 1, 5, 15 or 60. No selection (-1) keeps the default of 1.
     */
    public int getMinute() {
        int selectedIdx = comboBoxMinPeriod.getSelectedIndex();
        int amount = 1;

        switch (selectedIdx) {
            case 0:
            amount = 1;

            break;

            case 1:
            amount = 5;

            break;

            case 2:
            amount = 15;

            break;

            case 3:
            amount = 60;

            break;
        }

        return amount;
    }

    /**
     * Standalone preview: shows the toolbar in a window without the code field, then switches it
     * to Chinese once it is visible.
     */
    public static void main(String[] args) {
        ControlPanel cpt = ControlPanel.getInstance();

        //Create and set up the window.
        JFrame.setDefaultLookAndFeelDecorated(true);

        JFrame frame = new JFrame("HelloWorldSwing");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        boolean isJFrame = false;
        JPanel topPanel = cpt.getTopPanel(isJFrame);
        frame.getContentPane().add(topPanel);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
        cpt.setChinese();
    }

}
