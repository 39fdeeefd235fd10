/*
 * Builds and drives a stock chart view: a main price chart drawn by a candle or
 * high-low-open-close renderer sits above three indicator charts, and all of them share the main
 * chart's x axis inside a vertical split pane. Quote requests from loadQuote go into a queue, and
 * a daemon thread drains that queue one request at a time through _loadQuote. When the data source
 * finishes loading, its hook posts primaryDataLoaded onto the Swing event thread. Both steps hold
 * processLock, so applying data never overlaps with a new load. The visible x window is saved as a
 * date range under the key "MAIN_DATE" and reapplied after each load, and y ranges are refitted to
 * the data in view. init must run before most other methods, because they use the charts and
 * renderer it creates.
 */
package lordeTor.candle.graph.core;

import hk.com.symevel.histnews.typeimple.HistRecordRes;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartInteractor;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvColor;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDefaultStepsDefinition;
import ilog.views.chart.IlvLabelRenderer;
import ilog.views.chart.IlvLegend;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.IlvTimeUnit;
import ilog.views.chart.IlvValueFormat;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.event.AxisChangeEvent;
import ilog.views.chart.event.AxisListener;
import ilog.views.chart.event.AxisRangeEvent;
import ilog.views.chart.event.ChartDrawEvent;
import ilog.views.chart.event.ChartDrawListener;
import ilog.views.chart.graphic.IlvImageDecoration;
import ilog.views.chart.interactor.IlvChartEditPointInteractor;
import ilog.views.chart.interactor.IlvChartPanInteractor;
import ilog.views.chart.interactor.IlvChartXScrollInteractor;
import ilog.views.chart.interactor.IlvChartYScrollInteractor;
import ilog.views.chart.renderer.IlvHiLoChartRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import lordeTor.candle.control.ControlPanel;
import lordeTor.candle.control.HKIndexCode;
import lordeTor.candle.control.UpdateCandle;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.datasource.histrecord.HistRecordReader;
import lordeTor.candle.graph.ChartColors;
import lordeTor.candle.graph.ControlInterface;
import lordeTor.candle.graph.FutureSelectedListener;
import lordeTor.candle.graph.custdecoration.SharedGrid;
import lordeTor.candle.graph.custdecoration.StockUtil;
import lordeTor.candle.graph.custdecoration.Stripes;
import lordeTor.candle.graph.custdecoration.ThresholdLines;
import lordeTor.candle.graph.custindicator.AutoYZoomInteractor;
import lordeTor.candle.graph.custindicator.AxisZoomHistory;
import lordeTor.candle.graph.custindicator.HighlightQuotesInteractor;
import lordeTor.candle.graph.custindicator.Highlighter;
import lordeTor.candle.graph.custindicator.freehand.FreeHandInteractor;
import lordeTor.candle.graph.custindicator.horizontal.HorizLineInteractor;
import lordeTor.candle.graph.custscales.CategoryTimeSteps;
import lordeTor.candle.graph.indicator.BollingerBandsIndicator;
import lordeTor.candle.graph.indicator.MACDIndicator;
import lordeTor.candle.graph.indicator.MovingAverageIndicator;
import lordeTor.candle.graph.indicator.PriceChannelIndicator;
import lordeTor.candle.graph.indicator.RSIIndicator;
import lordeTor.candle.graph.indicator.StochasticIndicator;
import lordeTor.candle.graph.indicator.TechnicalIndicator;
import lordeTor.candle.graph.indicator.VolumeIndicator;
import lordeTor.candle.graph.indicator.WilliamsRIndicator;

/**
 * This is the controller for the application.
 */
public class CandlePanel  implements ChartColors, ControlInterface{
    private static final int MAIN_WINDOW_DEFAULT_HEIGHT = 700;
    /**
     * Number of indicator charts built by createLowerCharts. It also sets the grid rows of the
     * lower panel and the length of lowerInteractors, and the index passed to
     * createLowerIndicators must be below it.
     */
    private static final int LOWER_CHART_COUNT = 3;
    public static final int RIGHT_MARGIN = 6;
    /**
     * Key to monitor the highlight status.
     */
    public static final String HIGHLIGHT_STATUS_KEY = "HIGHLIGHT_STATUS_KEY";
    /**
     * The standard font used to paint labels, ticks, legend...
     */
    public static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 10);

    // upper chart renderer type
    public static final int HLOC = 4;
    /**
     * HLOC and CANDLE are the only representations setUpperChartRenderer accepts when it must
     * build a renderer. setUpperIndicatorsColor passes them in as its unit argument.
     */
    public static final int CANDLE = 5;

    /**
     * Shared formatters created by the constructor. They stay null until getInstance is first
     * called, and also stay null if their creation throws.
     */
    public static NumberFormat numFmt;
    public static DateFormat dateFmt;
    public static DateFormat dateTimeFmt;

    /**
     * setYPanAllowed sets this to the inverse of its argument. While it is true, xRangeChanged
     * refits the main chart's y range even after a finished axis change.
     */
    private boolean isYAutoScale = false;

    // current quote stock code
    private String currentCode = "-9";

    // the month period index
    private int monthPeriodIdx = -1;

    /**
     * The source of the data.
     */
    private StockDataSource stockDS;

    /**
     * The chart showing stock evolution.
     */
    private IlvChart mainChart;

    /**
     * The charts showing indicators.
     */
    private IlvChart[] lowerCharts;

    /**
     * The list of the technical indicators attached to the main chart.
     */
    private ArrayList upperIndicators = new ArrayList();

    /**
     * The list of the technical indicators attached to the other charts.
     */
    private ArrayList lowerIndicators = new ArrayList();

    /**
     * The renderer used to draw the OHLCs.
     */
    private IlvChartRenderer overviewRenderer;

    /**
     * The list of interactors which can be attached to
     * the main chart.
     */
    private IlvChartInteractor[][] upperInteractors;

    /**
     * The list of interactors which can be attached to the other charts.
     */
    private IlvChartInteractor[][] lowerInteractors;

    /**
     * The history of the visible ranges used for zoom
     * and scroll operations.
     */
    private AxisZoomHistory zoomHistory = new AxisZoomHistory();

    /**
     * The highlighter interactor listener.
     */
    private Highlighter highlighter;
    
    /**
     * This attribute indicates whether antialiasing is used
     * on the charts.
     */
    boolean antiAliasing = false;

    /**
     * The threshold lines shown on the main chart.
     */
    private ThresholdLines threshold;
    /**
     * The message drawn over the main chart when a code is not found.
     */
    private ChartMessage loadingMessage;
    /**
     * The quote panel.
     */
    private QuoteDisplayPanel quoteDisplay;

    /**
     * Switched on by primaryDataLoaded once price data sets are present.
     */
    private PercentDisplayer percentDisplayer;

    /**
     * Created lazily by getInstance, and returned by every later call.
     */
    private static CandlePanel candlePanel;

    /**
     * Upper indicators are keyed "type:unit", for example "SMA:0". Lower indicators are keyed
     * "index:type:unit", for example "1:RSI:0". These maps stop duplicates and serve lookups,
     * while the lists hold the order used by updateIndicators.
     */
    private Hashtable upperIndicatorMap = new Hashtable();
    private Hashtable lowerIndicatorMap = new Hashtable();

    // saved visible date ranges, by key
    private Hashtable viewRangeHash = new Hashtable();

    /**
     * addFutureSelectedListener replaces this single listener; it does not add to a list.
     */
    public FutureSelectedListener futureSelectedListener;

    // enable flags of the upper chart interactors, by interactor index
    private boolean[] interactorEnable;

    // Create a FreeHandInteractor can draw free hand curve on the mainchart
    public FreeHandInteractor freeHandInterator;

    // Create a HorizLineInteractor can draw free horizontal line
    public HorizLineInteractor horizLineInteractor;

    /**
     * Instance field initializers run before the constructor body, so ProcessDataThread already
     * exists here even though it is declared further down. setDaemon must come before start, and a
     * daemon thread does not keep the JVM alive.
     */
    private CandlePanel() {
        // Start the thread processing the queued quote requests
        ProcessDataThread.setDaemon(true);
        ProcessDataThread.start();

        // An exception while creating the formats is swallowed, which leaves the static formats
        // null.
        try {
            numFmt = new DecimalFormat("0.###");
            dateFmt = new SimpleDateFormat("dd/MM/yy (EEE)", Locale.ENGLISH);
            dateTimeFmt = new SimpleDateFormat("dd/MM/yy HH:mm:ss");
        } catch (Exception e1) {
        }
    }

    /**
     * The first call constructs the instance, and constructing it starts the processing thread.
     * Every later call returns that same object.
     */
    public static CandlePanel getInstance(){
        if(null == candlePanel){
            candlePanel = new CandlePanel();
        }
        return candlePanel;
    }


    public IlvChart getMainChart(){
        return mainChart;
    }

    public IlvChart[] getLowerCharts(){
        return lowerCharts;
    }


    public QuoteDisplayPanel getQuoteDisplayPanel(){
        return quoteDisplay;
    }

    public IlvChartRenderer getOverviewRenderer(){
        return overviewRenderer;
    }


    /**
     * toArray returns a new array, so adding or removing indicators later does not change an array
     * already handed out.
     */
    public TechnicalIndicator[] getUpperIndicators(){
        return (TechnicalIndicator[])upperIndicators.toArray(new TechnicalIndicator[0]);
    }


    public TechnicalIndicator[] getLowerIndicators(){
        return (TechnicalIndicator[])lowerIndicators.toArray(new TechnicalIndicator[0]);
    }

    /**
     * Creates the GUI and initializes the application.
     */
    public void init(Container container) {
        container.setLayout(new BorderLayout());
        container.setBackground(CHART_BACKGROUND);

        // The call order below matters. Lower charts synchronize with mainChart and share its x
        // scale, so mainChart must exist first. The renderer must be added to mainChart before the
        // highlight interactor targets it. Lower interactors are built per lower chart, so the
        // lower charts must exist before them.
        stockDS = StockDataSource.getInstance();

        // Create and initialize the charts.
        //
        mainChart = createMainChart();

        // Add the statistic calculator
        percentDisplayer = new PercentDisplayer();

        // Create the main renderer.
        setUpperChartRenderer(CANDLE);

        // Create the charts showing the indicators.
        //
        lowerCharts = createLowerCharts();

        // Create the upper chart interactors.
        //
        createUpperInteractors();

        // Create the lower charts interactors.
        //
        createLowerInteractors();

        // Create the top panel.

        JPanel top = new JPanel(new BorderLayout());
        container.add(top, BorderLayout.NORTH);

        // One grid row per lower chart, so each indicator chart gets an equal share of the lower
        // pane's height.
        JPanel lowerChartsPanel = new JPanel(new GridLayout(lowerCharts.length, 1, 0, 0));
        lowerChartsPanel.setOpaque(false);
        lowerChartsPanel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        for(int i=0 ; i<lowerCharts.length ; i++){
            lowerChartsPanel.add(lowerCharts[i]);
        }



        // Create overall center panel
        JSplitPane center = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainChart, lowerChartsPanel);
        // The main chart starts 300 pixels tall. The lower charts share the rest of the split
        // pane.
        center.setDividerLocation(300);
        center.setDividerSize(2);
        center.setOpaque(false);
        container.add(center, BorderLayout.CENTER);

        // antiAliasing starts false, so this call really switches smoothing on for all charts. If
        // the flag were already true, setAntiAliasing would return without touching the charts.
        setAntiAliasing(true);
    }

    public StockDataSource getStockDataSource(){
        return stockDS;
    }

    /**
     * Builds the header strip for lower chart lowerChartIdx. The strip is registered with
     * LowerDataStatusControl under that index and holds the chart's legend at its left.
     */
    protected JComponent createLowerDataComponent(int lowerChartIdx, JComponent leftComponent){
        LowerDataStatusControl hsc = LowerDataStatusControl.getInstance();

        JPanel panel = new JPanel();
        hsc.registerHeader(lowerChartIdx, panel);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBackground(CHART_LOWER_HEADER);

        panel.add(leftComponent);

        return panel;
    }

    /**
     * Builds the upper data strip and registers it with UpperDataStatusControl. setUnhighlight
     * later clears its labels through that same control.
     */
    protected JComponent createUpperDataComponent(){
        UpperDataStatusControl usc = UpperDataStatusControl.getInstance();

        JPanel panel = new JPanel();
        usc.registerHeader(panel);
        panel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBackground(CHART_LOWER_HEADER);
        return panel;
    }

    protected IlvChart createMainChart(){
        IlvChart chart = createChart();

        // Adds the watermark image
        try {
            // The image is resolved relative to ControlPanel's package. Any failure is printed,
            // and the chart is still built without the watermark.
            URL url = ControlPanel.class.getResource("img/realinkbg.gif");
            IlvImageDecoration deco = new IlvImageDecoration(url, 0, 0);
            deco.setAnchor(8);
            // Draw order -3 matches the stripes; the grids set up in createChart use -2.
            deco.setDrawOrder(-3);
            chart.addDecoration(deco);
        } catch (Exception e){
            e.printStackTrace(System.out);
        }
        // Set up the scales and grids.
        //
        chart.getXScale().setMajorTickVisible(true);
        // The x scale stays hidden until updateXScale installs time-based steps for the loaded
        // dates.
        chart.getXScale().setVisible(false);
        chart.getYScale(0).setTitle("Share price ($)", 270.0);
        chart.getYScale(0).getTitleRenderer().setFont(new Font("Dialog", Font.PLAIN, 12));

        // Labels use two decimals at 10 and above and three below 10, which includes negative
        // values. They are left-padded with spaces to eight characters so the axis lines up. For
        // example, 12.5 becomes "12.5" plus four leading spaces, and 3.1416 becomes "3.142" plus
        // three. A string already eight characters or longer is returned unpadded.
        chart.getYScale(0).setLabelFormat(new IlvValueFormat() {
            DecimalFormat fmt = new DecimalFormat("0.##");
            DecimalFormat fmt3 = new DecimalFormat("0.###");
            public String formatValue(double value) {
                String s = fmt.format(value);
                if (value <10.0){
                    s =  fmt3.format(value);
                }

                int width = 8;
                int filler = width-s.length();
                if(filler>0){
                    StringBuffer res = new StringBuffer(width);
                    for(int i=0 ; i<filler ;i++){
                        res.append(' ');
                    }
                    return res.append(s).toString();
                }
                return s;
            }
        });

        // The stripes follow the main y scale.
        Stripes stripes = new Stripes(chart.getYScale(0), MAIN_STRIPES);
        stripes.setDrawOrder(-3);
        chart.addDecoration(stripes);

        // Adds listeners to know when the user changes the zoom or scrolls.
        //
        chart.getXAxis().addAxisListener(new AxisListener(){
            // Records that this listener switched antialiasing off during a drag, so that only
            // this listener switches it back on.
            boolean oldAntiAliasing;

            public void axisRangeChanged(AxisRangeEvent evt) {

                // The visible range is changed to always include at least 66 points at a time
                //
                if(evt.isVisibleRangeEvent() && evt.isChangedEvent()  && !evt.isAdjusting()){
                    xRangeChanged(false);
                }
                else
                if(evt.isVisibleRangeEvent() && !evt.isChangedEvent()) {
                    double min = evt.getNewMin();
                    double max = evt.getNewMax();
                    if (max-min<66.0){
                        double mid = (max+min)/2.0;
                        evt.setNewMax(mid+33.0);
                        evt.setNewMin(mid-33.0);
                    }
                }
            }

            public void axisChanged(AxisChangeEvent evt) {
                // Once the change is finished, updates the y ranges
                // and saves the visible range.
                //
                if(evt.getType()==1){
                    if(evt.isAdjusting()){
                        if(antiAliasing){
                            setAntiAliasing(false);
                            oldAntiAliasing = true;
                        }
                    } else {
                        if(oldAntiAliasing){
                            setAntiAliasing(true);
                            oldAntiAliasing = false;
                        }

                        xRangeChanged(true);
                        saveVisableRange();
                    }
                }
            }
        });

        // Set the header.
        //
        JPanel header = new JPanel(new GridLayout(0, 1, 0, 0));
        // A single column stacks the quote display, the upper data strip and the legend.
        header.setBackground(CHART_UPPER_HEADER);

        // add quote display panel
        quoteDisplay = new QuoteDisplayPanel();
        // quoteDisplay is created here, so setUnhighlight can only be used after createMainChart
        // has run.
        header.add(quoteDisplay);

        header.add(createUpperDataComponent());

        IlvLegend legend = createLegend();
        chart.setLegend(legend);
        header.add(legend);

        chart.setHeader(header);

        return chart;
    }

    
    /**
     * mainChart must already exist, because each lower chart synchronizes with it.
     */
    protected IlvChart[] createLowerCharts(){
        IlvChart[] charts = new IlvChart[LOWER_CHART_COUNT];
        for(int i=0;i<LOWER_CHART_COUNT; i++){
            charts[i] = createLowerChart(i);
        }
        return charts;
    }

    /**
     * The lower chart's x axis follows the main chart, so zooming or panning either chart moves
     * both. The chart's own x scale is removed, and SharedGrid draws vertical lines from the main
     * x scale so the grid lines match across charts.
     */
    private IlvChart createLowerChart(int lowerChartIdx){
        IlvChart chart = createChart();

        // Set the X axis synchronized with the main chart.
        //
        chart.synchronizeAxis(mainChart, 1, true);

        // Do not show the scale.
        chart.setXScale(null);

        // Create a grid synchronized with the main chart grid.
        //
        chart.setXGrid(new SharedGrid(mainChart.getXScale(), GRID_COLOR));

        // Set header for this chart.
        //
        IlvLegend legend = createLegend();
        chart.setLegend(legend);
        chart.setHeader(createLowerDataComponent(lowerChartIdx, legend));

        return chart;
    }

    /**
     * Does nothing when the state is unchanged. The field is updated last, after every chart has
     * been switched and repainted.
     */
    public void setAntiAliasing(boolean b){
        if(antiAliasing == b) return;
        mainChart.setAntiAliasing(b);
        mainChart.getChartArea().repaint();
        for(int i=0 ; i<lowerCharts.length ; i++){
            lowerCharts[i].setAntiAliasing(b);
            lowerCharts[i].getChartArea().repaint();
        }
        antiAliasing = b;
    }

    /**
     * Shows a "Not Found" label over the main chart. _loadQuote calls this when loadData reports
     * no data. The message is only built when none exists, and endLoading clears it, so each new
     * not-found load after endLoading shows the current code.
     */
    public void startLoading(String code) {
        mainChart.getCoordinateSystem(0).getVisibleWindow();

        // Starts the loading message rendering
        //
        if(loadingMessage == null){
            IlvLabelRenderer label = new IlvLabelRenderer();
            label.setFont(new Font("Courier New", Font.BOLD, 18));
            label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(FOREGROUND),
                                                               BorderFactory.createEmptyBorder(8, 8, 8, 8)));
            label.setOpaque(true);
            label.setBackground(IlvColor.setAlpha(BACKGROUND, 0.8f));
            loadingMessage = new ChartMessage("Not Found : "+code, label);
        }
        // While registered, ChartMessage.afterDraw paints the label over the plot area on every
        // chart repaint.
        mainChart.addChartDrawListener(loadingMessage);

        // Just redraw the chart area instead
        IlvChart.Area area = mainChart.getChartArea();
        if(area != null){
            area.repaint();
        }
    }

    /**
     * Nulling the message lets the next startLoading build one with the new code. The repaint is
     * posted with invokeLater because _loadQuote calls this method from the processing thread.
     */
    public void endLoading() {
        // removes the loading message
        //
        if(loadingMessage != null){
            mainChart.removeChartDrawListener(loadingMessage);
            loadingMessage = null;
        }
        SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    mainChart.getChartArea().repaint();
                }
            });
    }

    /**
     * Upper-case symbol of the previous successful load.
     */
    private String lastLoadedSymbol = "";
    
    /**
     * Runs on the Swing event thread while holding processLock, scheduled by the load hook in
     * _loadQuote. It installs the price data, refreshes the indicators, rebuilds the x scale and
     * visible window, seeds the zoom history and clears the loading message.
     */
    private void primaryDataLoaded(String expectedSymbol) {
        // With no data sets, the renderer and percent display are left alone, but the indicators,
        // ranges and zoom history are still reset.
        if (stockDS.getDataSetCount() > 0) {
            String symbol = null;
            try{
                // If reading the symbol throws, the method returns here before refreshing the
                // indicators, the ranges or the loading message.
                symbol = stockDS.getSymbol().toUpperCase();
            } catch(Exception e){
                e.printStackTrace(System.out);
                return;
            }

            // A mismatch with the requested symbol is only logged, and the loaded data is still
            // applied.
            if(!symbol.equalsIgnoreCase(expectedSymbol)){
                System.out.println("[WARNING]symbol="+symbol+", expectedSymbol="+expectedSymbol);
            }

            boolean sameSymbol = lastLoadedSymbol.equals(symbol);
            if(!sameSymbol){
                lastLoadedSymbol = symbol;
            }

            // Set the data in the renderer.
            //
            IlvDataSet[] dataSets = new IlvDataSet[4];
            // The four data sets go in as high, low, open, close. The four styles set below line
            // up with them by position.
            dataSets[0] = stockDS.getHighDataSet();
            dataSets[1] = stockDS.getLowDataSet();
            dataSets[2] = stockDS.getOpenDataSet();
            dataSets[3] = stockDS.getCloseDataSet();

            // A null data set is only reported, and it is still passed to the renderer.
            for(int i=0 ; i<dataSets.length ; i++){
                if(dataSets[i]==null){
                    System.out.println("[ERROR]dataSet["+i+"] null");
                }
            }

            overviewRenderer.getDataSource().setDataSets(dataSets);

            // Display the symbol as the renderer name.
            //
            if(HKIndexCode.isCode(symbol)){
                overviewRenderer.setName(HKIndexCode.codeToEngName(symbol));
            } else {
                overviewRenderer.setName(symbol);
            }

            // The first two slots get a black outline, the third a red fill and the fourth a blue
            // fill. setUpperIndicatorsColor later puts user colors into the same slots.
            Color c_1 = new Color(0,0,0);
            Color c_dw = new Color(0,0,255);
            Color c_up = new Color(255, 0, 0);
            IlvStyle style1_ = IlvStyle.createStroked(c_1);
            IlvStyle style2_ = new IlvStyle(IlvColor.darker(c_up), IlvColor.brighter(c_up));
            IlvStyle style3_ = new IlvStyle(IlvColor.darker(c_dw), IlvColor.brighter(c_dw));
            overviewRenderer.setStyles(new IlvStyle[] { style1_, style1_, style2_, style3_ });

            // Compute and display the percents.
            percentDisplayer.setActive(true);
        }

        // Update all the indicators.
        updateIndicators();

        // Reset the main chart visible range and x-axis unit.
        resetVisibleRange();
        // The x scale must be rebuilt after the ranges are reset, so its steps match the newly
        // loaded dates.
        updateXScale();

        // Restores the saved date window for the new data. The change-code flag is then set to
        // true for the next load. Because resetVisibleRange cleared the zoom history, the window
        // added below becomes its only entry.
        loadVisableRange(false, ControlPanel.getInstance().isChgCode());
        ControlPanel.getInstance().setIsChgCode(true);
        // Add it to the zoom history.
        zoomHistory.add(mainChart.getXAxis().getVisibleRange());
        
        // Notify the end of the loading...
        endLoading();
    }

    /**
     * By default this shows the last 250 points. With 1000 dates, idxMin is 750, idxMax is 999 and
     * the range is 750 to 1000. When a saved range exists and this is not an initial call, the
     * saved dates are mapped to the first indexes whose dates are not earlier. If isChgCode is
     * false, only the saved end is kept and the saved width is applied backwards from it: with
     * totalItems 60 and a found end of 500, idxMin is 441.
     */
    public void loadVisableRange(boolean isInital, boolean isChgCode) {
        int num = 249;

        Date[] dates = stockDS.getDates();

        if(dates == null || dates.length == 0){
            return;
        }

        int idxMin  = (dates.length-1) - num;
        int idxMax  = (dates.length-1) ;

        if(idxMin < 0){
            idxMin = 0;
        }

        DateRange prevDateView = (DateRange)viewRangeHash.get("MAIN_DATE");
        // An initial call, or no saved range, keeps the default window of the last 250 points.
        if(null == prevDateView || isInital){
        }else{
            int idxMaxTmp = -1;
            int idxMinTmp = -1;

            for(int i=0 ; i<dates.length ; i++){
               if(dates[i].compareTo(prevDateView.dateMax) >=0 && idxMaxTmp<0){
                   idxMaxTmp = i;
               }

               if(dates[i].compareTo(prevDateView.dateMin)>=0 && idxMinTmp<0){
                   idxMinTmp = i;
               }

                if(idxMaxTmp>=0 && idxMinTmp>=0){
                    break;
                }
            }

            // An index of 0 counts the same as not found. A saved end later than every date also
            // leaves idxMaxTmp at -1. Both cases fall back to the default window.
            if(idxMaxTmp>0 && idxMinTmp>0){
                if(isChgCode){
                    idxMax = idxMaxTmp;
                    idxMin = idxMinTmp;
                }else{
                    idxMax = idxMaxTmp;
                    if( idxMax < 0 ){
                        idxMax = 0;
                    }
                    idxMin = idxMax - prevDateView.totalItems + 1;
                    if( idxMin < 0 ){
                        idxMin = 0;
                    }
                }
            }else{
                System.out.println("[LOAD_DEFAULT]");
            }
        }

        IlvDataInterval newRange = new IlvDataInterval();
        // The upper bound is one past the last index so the last point is inside the window.
        // saveVisableRange floors and clamps it back: for the range 750 to 1000 it stores indexes
        // 750 to 999, giving a totalItems of 250.
        newRange.setMax(idxMax+1);
        newRange.setMin(idxMin);

        mainChart.getXAxis().setVisibleRange(newRange);
        // Passing false refits every chart's y range, whatever the auto scale setting.
        xRangeChanged(false);

    }

    /**
     * Updates the x-axis unit.
     */
    private void updateXScale(){
        // Without dates, the scale is hidden and gets default steps. Periods 0 to 3 map to day,
        // week, month and minute units. Any other period leaves unit null, and it is passed on as
        // null.
        Date[] dates = stockDS.getDates();
        if(dates == null){
            mainChart.getXScale().setVisible(false);
            mainChart.getXScale().setStepsDefinition(new IlvDefaultStepsDefinition());
        } else {
            IlvTimeUnit unit = null;
            switch(stockDS.getPeriod()){
                case 0:
                    unit = IlvTimeUnit.DAY;
                    break;
                case 1:
                    unit = IlvTimeUnit.WEEK;
                    break;
                case 2:
                    unit = IlvTimeUnit.MONTH;
                    break;
                case 3:
                    unit = IlvTimeUnit.MINUTE;
                    break;
            }
            CategoryTimeSteps def = new CategoryTimeSteps(dates, unit, stockDS.getIntervalUnit());
            mainChart.getXScale().setStepsDefinition(def);
            mainChart.getXScale().setVisible(true);
        }
    }

    /**
     * Updates all the indicators.
     */
    private void updateIndicators(){
        // Lower indicators are refreshed first, then upper ones, each in list order.
        Iterator ite = lowerIndicators.iterator();
        while(ite.hasNext()){
            ((TechnicalIndicator)ite.next()).refresh();
        }
        ite = upperIndicators.iterator();
        while(ite.hasNext()){
            ((TechnicalIndicator)ite.next()).refresh();
        }
    }

    /**
     * Resets the main chart to automatic visible ranges and clears the zoom history.
     */
    private void resetVisibleRange(){
        // Auto ranges are set here, and loadVisableRange later replaces the x window with an
        // explicit one.
        mainChart.getXAxis().setAutoVisibleRange(true);
        mainChart.getYAxis(0).setAutoVisibleRange(true);

        zoomHistory.reset();
    }

    /**
     * Saves the current visible range in order to reuse it next time.
     */
    public synchronized void saveVisableRange() {
        IlvDataInterval xRange = mainChart.getXAxis().getVisibleRange();
        if(xRange.isEmpty()){
            System.out.println("[SAVE]visable range empty");
        }

        Date[] dates = stockDS.getDates();
        if(dates==null) {
            return;
        }

        int idxMax  = (int) Math.round(Math.floor(xRange.getMax()));
        int idxMin  = (int) Math.round(Math.ceil(xRange.getMin()));

        if(idxMax>dates.length-1){
            idxMax  = dates.length-1;
        }

        if(idxMin<0){
            idxMin = 0;
        }
        DateRange dateRange = new DateRange("MAIN_DATE", dates[idxMin], dates[idxMax], idxMax-idxMin+1);
        viewRangeHash.put(dateRange.key,dateRange);
    }

    /**
     * Both the main chart and the lower charts use this legend style: it flows left, has no
     * background or border, uses the default font and cannot be moved.
     */
    protected IlvLegend createLegend(){
        IlvLegend legend = new IlvLegend();
        legend.setLayout(new FlowLayout(FlowLayout.LEFT, 12, 2));
        legend.setPaintingBackground(false);
        legend.setBorder(null);
        legend.setForeground(LEGEND_FOREGROUND);
        legend.setMovable(false);
        legend.setFont(DEFAULT_FONT);
        legend.setSymbolSize(new Dimension(16, 12));
        return legend;
    }

    /**
     * Base setup shared by every chart. Grids get draw order -2, which places them relative to the
     * -3 stripes and watermark.
     */
    protected IlvChart createChart() {
        IlvChart chart = new IlvChart();

        chart.getXGrid().setMajorPaint(GRID_COLOR);
        chart.getXGrid().setDrawOrder(-2);

        chart.getYGrid(0).setMajorPaint(GRID_COLOR);
        chart.getYGrid(0).setDrawOrder(-2);

        chart.setForeground(SCALES_FOREGROUND);
        chart.setFont(DEFAULT_FONT);
        return chart;
    }

    /**
     * Builds eight interactors in fixed slots. Each one's isHandling returns the flag at the same
     * index of interactorEnable, and all flags start true. The setters in this class cover flags 0
     * to 5. Only row 0 of upperInteractors is used.
     */
    private void createUpperInteractors(){
        this.interactorEnable = new boolean[]{ true, true,true,true,true,true,true,true };
        upperInteractors = new IlvChartInteractor[1][8];

        // Creates the interactor used to handle the quotes hilighting.
        //
        HighlightQuotesInteractor highlightInter = new HighlightQuotesInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[0];
            }
            // Restricts highlighting to the price renderer or its children. It reads the field on
            // each call, so it still targets the price renderer after setUpperChartRenderer swaps
            // it.
            protected boolean isTarget(IlvChartRenderer r) {
                return r == CandlePanel.this.overviewRenderer || r.getParent() == CandlePanel.this.overviewRenderer;
            }
        };
        // setUnhighlight calls this listener to clear an active highlight.
        highlighter = new Highlighter();
        highlightInter.addChartInteractionListener(highlighter);

        // The auto-y-zoom mode saves the new visible range to be able to zoom and scroll back.
        final AutoYZoomInteractor autoYZoomInter = new AutoYZoomInteractor() {
                public boolean isHandling(int x, int y) {
                    return CandlePanel.this.interactorEnable[1];
                }
                // Compares the window before and after the zoom and records the new one only if it
                // changed, so the forward and backward actions can return to it.
                protected void doIt() {
                    IlvDataInterval oldRange = getXAxis().getVisibleRange();
                    super.doIt();
                    IlvDataInterval newRange = getXAxis().getVisibleRange();
                    if(!oldRange.equals(newRange)){
                        CandlePanel.this.zoomHistory.add(newRange);
                    }
                }
            };
          // The ghost is drawn as a translucent grey box rather than with XOR. Its animation step
          // of 6 matches the step used by the forward and backward actions.
          autoYZoomInter.setXORGhost(false);
          autoYZoomInter.setGhostColor(new Color(50,50,50,30));
          autoYZoomInter.setAnimationStep(6);

        IlvChartPanInteractor panInteractor  = new IlvChartPanInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[2];
            }
            };
        IlvChartXScrollInteractor xScrollInteractor  = new IlvChartXScrollInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[3];
            }
        };
        IlvChartYScrollInteractor yScrollInteractor = new IlvChartYScrollInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[7];
            }
        };
            yScrollInteractor.setStep(1);

        freeHandInterator = new FreeHandInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[4];
            }
        };

        IlvChartEditPointInteractor editPointInteractor = new IlvChartEditPointInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[5];
            }
            // A move cursor is returned while points are being edited.
            public Cursor getCursor() {
                return new Cursor(Cursor.MOVE_CURSOR);
            }
            };
        editPointInteractor.setYEditAllowed(true);
        editPointInteractor.setXEditAllowed(true);

        horizLineInteractor = new HorizLineInteractor(){
            public boolean isHandling(int x, int y) {
                return CandlePanel.this.interactorEnable[6];
            }
        };


        upperInteractors[0][0] = highlightInter;
        upperInteractors[0][1] = autoYZoomInter;
        upperInteractors[0][2] = panInteractor;
        upperInteractors[0][3] = xScrollInteractor;
        upperInteractors[0][4] = freeHandInterator;
        upperInteractors[0][5] = editPointInteractor;
        upperInteractors[0][6] = horizLineInteractor;
        upperInteractors[0][7] = yScrollInteractor;

        // setYPanAllowed later reaches the pan interactor in slot 2 of this same row.
        mainChart.setInteractors(upperInteractors[0]);

    }

    public void setInteractorHighlightEnable(boolean enable){
        this.interactorEnable[0]  = enable;
    }

    public void setInteractorAutoYZoomEnable(boolean enable){
        this.interactorEnable[1] = enable;
    }

    public void setInteractorPanEnable(boolean enable){
        this.interactorEnable[2] = enable;
    }

    public void setInteractorXScrollEnable(boolean enable){
        this.interactorEnable[3] = enable;
    }

    public void setInteractorFreeHandEnable(boolean enable){
        this.interactorEnable[4] = enable;
    }

    public void setInteractorEditPointEnable(boolean enable){
        this.interactorEnable[5]  = enable;
    }


    /**
     * Each lower chart gets only a pan interactor. Since the x axes are synchronized, panning a
     * lower chart moves the main chart as well.
     */
    private void createLowerInteractors(){
        lowerInteractors = new IlvChartInteractor[lowerCharts.length][];

        for(int i=0 ; i<lowerCharts.length ; i++){
            lowerInteractors[i] = new IlvChartInteractor[] {
                new IlvChartPanInteractor()
            };

            lowerCharts[i].setInteractors(lowerInteractors[i]);
        }
    }

    /**
     * Fits each lower chart's y axis to its data in the current x window, then does the same for
     * the main chart. For an axis change with auto scale off, the main y range is left as the user
     * set it. An empty x range on any lower chart returns at once, skipping the remaining charts
     * and the main chart. An empty y range leaves that axis unchanged.
     */
    public void xRangeChanged(boolean isAxisChanged){
        for(int i=0 ; i<lowerCharts.length ; i++){
            IlvDataInterval xRange = lowerCharts[i].getXAxis().getVisibleRange();
            if(xRange.isEmpty()) return;


            IlvDataInterval yRange = StockUtil.getYDataRange(lowerCharts[i], 0, xRange);
            if(!yRange.isEmpty()){
                lowerCharts[i].getYAxis(0).setVisibleRange(yRange);
            }
        }

        // Keep the main chart y range on axis changes unless auto scale is on
        if(!this.isYAutoScale && isAxisChanged){
            return;
        }

        IlvDataInterval xRange = mainChart.getXAxis().getVisibleRange();
        if(xRange.isEmpty()) return;

        IlvDataInterval yRange = StockUtil.getYDataRange(mainChart, 0, xRange);
        if(!yRange.isEmpty()){
            mainChart.getYAxis(0).setVisibleRange(yRange);
        }

    }

    /**
     * If the current renderer's mode already matches the requested representation, it is kept.
     * Otherwise a new renderer is built in candle or open-close mode. The existing renderer is
     * cast to IlvHiLoChartRenderer. An unknown representation is logged and nothing changes.
     */
    private void setUpperChartRenderer(int representation){
        boolean isCreateNewRenderer = false;

        IlvChartRenderer r = null;

        if(overviewRenderer==null){
            isCreateNewRenderer = true;
        } else {
            IlvHiLoChartRenderer tmpRenderer = ((IlvHiLoChartRenderer)overviewRenderer);
            int mode = tmpRenderer.getMode();

            // Keep the current renderer when its mode already matches the representation
            if(mode==IlvHiLoChartRenderer.CANDLE && representation==CANDLE){
                isCreateNewRenderer = false;
            } else if(mode==IlvHiLoChartRenderer.OPEN_CLOSE && representation==HLOC){
                isCreateNewRenderer = false;
            } else {
                isCreateNewRenderer = true;
            }

            if(!isCreateNewRenderer) {
                return;
            }
        }

        if(isCreateNewRenderer){
            switch(representation){
                case HLOC:
                    r = new IlvHiLoChartRenderer(IlvHiLoChartRenderer.OPEN_CLOSE, 0, 70);
                    break;
                case CANDLE:
                    r = new IlvHiLoChartRenderer(IlvHiLoChartRenderer.CANDLE, 0, 70);
                    break;
                default:
                    System.out.println("[SET_UPPER_RENDERER][ERROR]Overview renderer has unvaild representation.");
                    return;
            }

            // The first call adds the renderer. Later calls swap it in place, carrying over its
            // data, styles, name and threshold hint, and then refit the y ranges for the new
            // drawing.
            int idx = mainChart.getRenderers().indexOf(overviewRenderer);
            if(idx==-1){
                mainChart.addRenderer(r);
            } else {
                r.setDataSource(overviewRenderer.getDataSource());
                r.setStyles(overviewRenderer.getStyles());
                r.setName(overviewRenderer.getName());
                r.setRenderingHint(overviewRenderer.getRenderingHint());

                mainChart.setRenderer(idx, r);
                xRangeChanged(true);
            }

            overviewRenderer = r;
        }
    }

    /**
     * Returns the current time moved back one calendar year, in the default time zone.
     */
    static final Date getDefaultStartDate(){
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.YEAR, -1);
        return cal.getTime();
    }

    public static void main(String[] args){

    }

    /**
     * After each chart draw, paints the text centered in the plot rectangle. It skips painting
     * when a clip is set and the label's bounds do not reach it, so partial repaints elsewhere
     * leave the label alone.
     */
    private static class ChartMessage implements ChartDrawListener{
        private IlvLabelRenderer label;
        private String text;

        /**
         * Uses a label renderer with default settings.
         */
        public ChartMessage(String text){
            this(text, new IlvLabelRenderer());
        }
        
        public ChartMessage(String text, IlvLabelRenderer label){
            this.text = text;
            this.label = label;
        }

        public void beforeDraw(ChartDrawEvent evt) {}

        public void afterDraw(ChartDrawEvent evt) {
            Graphics g = evt.getGraphics();
            IlvChart.Area area = evt.getChart().getChartArea();
            Rectangle r = area.getPlotRect();
            int x = r.x + r.width/2;
            int y = r.y + r.height/2;
            Rectangle clipBounds = g.getClipBounds();
            if(clipBounds == null || label.getBounds(area, x, y, text, null).intersects(clipBounds)){
                label.paintLabel(area, g, text, x, y);
            }
        }
    }

    /**
     * Clears the highlight, replaces the upper data labels with an empty map and resets the quote
     * display. createMainChart and createUpperInteractors must have run first.
     */
    public void setUnhighlight() {
        // Force unhighlight
        this.highlighter.unhighlight();

        // reset
        UpperDataStatusControl usc = UpperDataStatusControl.getInstance();
        usc.setDatasToLabels(new LinkedHashMap());

        // reset
        quoteDisplay.reset();

    }

    /**
     * Requests are queued, not dropped, and processed in arrival order. An interrupt that reaches
     * the thread while it is blocked in take throws InterruptedException, which is logged. The
     * loop then takes the next queued request.
     */
    public void loadQuote(String symbol, int monthPeriodIdx, int period, int amount) {
        // Queue the request for the processing thread
        ProcessDataThread.interrupt();
        processDataList.add(new ProcessData(symbol, monthPeriodIdx, period, amount));
    }

    /**
     * Holds the arguments of one queued quote request until the processing thread runs it.
     */
    class ProcessData{
        private String symbol;
        private int monthPeriodIdx;
        private int period;
        private int amount;

        private ProcessData(String symbol, int monthPeriodIdx, int period, int amount){
            this.symbol = symbol;
            this.monthPeriodIdx = monthPeriodIdx;
            this.period = period;
            this.amount = amount;
        }
    }

    /**
     * An unbounded FIFO queue, so loadQuote never blocks the caller.
     */
    private final LinkedBlockingQueue<ProcessData> processDataList = new LinkedBlockingQueue<ProcessData>();
    /**
     * Held by _loadQuote on the processing thread and by primaryDataLoaded on the event thread.
     * Data is therefore never applied while a new load is resetting the data source.
     */
    private final ReentrantLock processLock = new ReentrantLock();
    private final Thread ProcessDataThread = new Thread("ProcessDataThread"){
        public void run() {
            while (true) {
                try {
                    // Clears any interrupt status left over from an earlier request, so that take
                    // does not throw for a stale interrupt.
                    Thread.interrupted();

                    ProcessData pd = processDataList.take();

                    try{
                        processLock.lock();
                        _loadQuote(pd.symbol, pd.monthPeriodIdx, pd.period, pd.amount);
                    } finally{
                        processLock.unlock();
                    }
                } catch (InterruptedException ie) {
                    System.out.println("CandlePanel : ProcessData Interrupted : "+ie.getMessage());
                } catch (Exception e) {
                    System.out.println("CandlePanel : ProcessData Error : "+e.getMessage());
                }
            }
        }
    };

    /**
     * Pushes the request to UpdateCandle and records it as current before any check, so
     * getCurrentCode returns it even when the load is skipped. A code that is not an index code
     * and parses to zero or less, such as "-9", stops the load. A non-numeric code throws
     * NumberFormatException, which is swallowed, and the load goes on.
     */
    private void _loadQuote(String symbol, int monthPeriodIdx, int period, int amount){
        UpdateCandle uc = UpdateCandle.getInstance();
        uc.setData(symbol, monthPeriodIdx, period, amount);

        currentCode = symbol;
        this.monthPeriodIdx = monthPeriodIdx;

        try{
            if(!HKIndexCode.isCode(currentCode)){
                int code = Integer.parseInt(currentCode);
                if(code<=0){
                    return;
                }
            }
        } catch(Exception e1){
        }

        // The source is reset and any old "Not Found" label is removed before the new load begins.
        stockDS.reset();

        endLoading();

        try {
            StockDataSource.LoadHook afterLoad =
            new StockDataSource.LoadHook() {

                // The hook posts the UI update to the event thread. currentCode is read when that
                // task runs, so a newer request may already have changed it; any mismatch is only
                // logged.
                public void dataLoaded() {
                    SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    processLock.lock();
                                    primaryDataLoaded(currentCode);
                                } catch (Exception e) {
                                    e.printStackTrace(System.out);
                                    return;
                                } finally{
                                    processLock.unlock();
                                }
                            }
                        });
                }
            };

            boolean isFound = stockDS.loadData(currentCode, monthPeriodIdx, period, amount, afterLoad);
            if(!isFound){
                // When loadData reports the code was not found, the "Not Found" label is shown
                // over the chart.
                startLoading(currentCode);
            }
        } catch (Exception e1) {
            e1.printStackTrace(System.out);
        }
    }

    /**
     * Allowing y panning turns auto scale off, and disallowing it turns auto scale on. The pan
     * interactor in slot 2 is only updated when it exists and has the expected type.
     */
    public void setYPanAllowed(boolean allowed){
        if(allowed){
            isYAutoScale = false;
        } else {
            isYAutoScale = true;
        }

        if(upperInteractors[0].length>2){
        if(upperInteractors[0][2] instanceof IlvChartPanInteractor){
                ((IlvChartPanInteractor)upperInteractors[0][2]).setYPanAllowed(allowed);
        }
        }
    }

    /**
     * An initial call ignores the saved range and shows the last 250 points. That window is then
     * saved over the old date range, and the zoom history is restarted with it as the only entry.
     */
    public void setFitAction(){
        loadVisableRange(true, false);

        saveVisableRange();

        zoomHistory.reset();
        zoomHistory.add(mainChart.getXAxis().getVisibleRange());
    }


    /**
     * Animates in 6 steps to the previous window in the zoom history. Returns whether there was
     * one to move to.
     */
    public boolean setForwardAction(){
        if( zoomHistory.hasPrevious()){
            IlvDataInterval itv = zoomHistory.previous();
            StockUtil.performAnimatedZoom(mainChart, 0, itv, 6);

            return true;
        }else{
            return false;
        }
    }

    /**
     * Animates in 6 steps to the next window in the zoom history. Returns false when there is
     * none.
     */
    public boolean setBackwardAction(){
        if(zoomHistory.hasNext()){
            // Enforces the axis ranges saved previously.
            //
            IlvDataInterval itv = zoomHistory.next();
            StockUtil.performAnimatedZoom(mainChart, 0, itv, 6);

            return true;
        }else{
            return false;
        }
    }

    /**
     * The lines are built once, with fixed colors, and reused. Showing them also sets them as the
     * renderer's hint, which setUpperChartRenderer carries over to a replacement renderer. Hiding
     * removes them from the chart and clears the hint, but keeps the object.
     */
    public synchronized void setThreshold(boolean isVisible){
        if(isVisible){
            if(threshold==null){
                Color upperColor = new Color(120, 220, 120);
                Color midColor = new Color(233, 150, 122);
                Color lowerColor = IlvColor.indianRed;
                threshold = new ThresholdLines(FOREGROUND, BACKGROUND, lowerColor, midColor, upperColor);
            }
            ThresholdLines.set(threshold, mainChart, 0);
            overviewRenderer.setRenderingHint(threshold);
        } else {
           ThresholdLines.remove(mainChart, 0);
           overviewRenderer.setRenderingHint(null);
        }
    }

    /**
     * A prior setThreshold(true) call must have created the lines, otherwise threshold is still
     * null.
     */
    public synchronized void setThreshold(double min, double max){
        threshold.adjustRange(min, max);
    }

    /**
     * For "MAIN_GRAPH", unit selects CANDLE or HLOC, and the renderer is switched before
     * restyling. color[0] outlines the first two data sets, and color[1] and color[2] fill the
     * last two, so at least three colors are needed. Any other type is looked up as "type:unit",
     * and a missing indicator or null colors are ignored.
     */
    public void setUpperIndicatorsColor(String type, int unit, Color[] color){
        if(type.equals("MAIN_GRAPH")){
            if(color != null){
                IlvStyle style1_ = IlvStyle.createStroked(color[0]);
                IlvStyle style2_ = new IlvStyle(IlvColor.darker(color[1]), IlvColor.brighter(color[1]));
                IlvStyle style3_ = new IlvStyle(IlvColor.darker(color[2]), IlvColor.brighter(color[2]));
                setUpperChartRenderer(unit);
                overviewRenderer.setStyles(new IlvStyle[] { style1_, style1_, style2_, style3_ });
            }
        } else {
            String key = type+":"+unit;
            TechnicalIndicator indicator = (TechnicalIndicator)upperIndicatorMap.get(key);
            if(indicator != null){
                if(color != null){
                    indicator.setColor(color);
                }
            }
        }
    }

    /**
     * Creates an indicator only when its key is absent, so a repeated call does nothing. cfg must
     * be a float array: its first value is the period, truncated to an int, so 20.0 gives 20. "BB"
     * also reads a second value. "PC" casts cfg before the duplicate check. A new indicator is
     * mapped, listed and attached to the main chart.
     */
    public synchronized void createUpperIndicators(String type, int unit, Color color, Object cfg){
        String key = type+":"+unit;
        TechnicalIndicator indicator = null;
        if(type.equals("SMA")){
            if(upperIndicatorMap.get(key) == null){
                float [] cfgs = (float[])cfg;
                indicator = MovingAverageIndicator.createSMA(stockDS, (int)cfgs[0], color);
            }
        } else if(type.equals("EMA")){
            if(upperIndicatorMap.get(key) == null){
                float[] cfgs = (float[])cfg;
                indicator = MovingAverageIndicator.createEMA(stockDS, (int)cfgs[0], color);
            }
        } else if(type.equals("BB")){
            if(upperIndicatorMap.get(key) == null){
                float[] cfgs = (float[])cfg;
                indicator = new BollingerBandsIndicator(stockDS, (int)cfgs[0], cfgs[1], color);
            }
        } else if(type.equals("PC")){
            float[] cfgs = (float[])cfg;
            if(upperIndicatorMap.get(key) == null){
                indicator = new PriceChannelIndicator(stockDS, (int)cfgs[0], color);
            }
        } else {
            System.out.println("[WARNING]not such technical indicator type "+type);
        }

        if(indicator != null){
            upperIndicatorMap.put(key, indicator);
            upperIndicators.add(indicator);
            indicator.attach(mainChart);
        }
    }

    /**
     * Ignored when the indicator does not exist or cfg is null.
     */
    public synchronized void setUpperIndicatorsCfg(String type, int unit, Object cfg){
        String key = type+":"+unit;
        TechnicalIndicator indicator = (TechnicalIndicator)upperIndicatorMap.get(key);
        if(indicator != null && cfg != null) {
            indicator.setCfg(cfg);
        }
    }

    /**
     * Removes the indicator from the map and the list and detaches it from its chart. An unknown
     * key does nothing.
     */
    public void removeUpperIndicators(String type, int unit){
        String key = type+":"+unit;
        TechnicalIndicator indicator = (TechnicalIndicator)upperIndicatorMap.remove(key);
        if(indicator != null){
            upperIndicators.remove(indicator);
            indicator.detach();
        }
    }

    /**
     * The chart index is part of the key, so the same type and unit on two lower charts are
     * separate indicators.
     */
    public void setLowerIndicatorsColor(int index, String type, int unit, Color[] color){
        String key = index+":"+type+":"+unit;
        TechnicalIndicator indicator = (TechnicalIndicator)lowerIndicatorMap.get(key);
        if(indicator != null){
            if(color != null){
                indicator.setColor(color);
            }
        }
    }

    /**
     * cfg is an int array for "RSI", "MACD", "WR" (first value used) and "KD". Single-color
     * indicators use colors[0]. The list position is min(index, size): for example, index 2 with
     * one listed indicator inserts at position 1. The indicator attaches to lowerCharts[index].
     * Any exception, such as a bad cast, is printed and swallowed.
     */
    public synchronized void createLowerIndicators(int index, String type, int unit, Color[] colors, Object cfg){
        try{
            String key = index+":"+type+":"+unit;
            System.out.println("candlePanel -- createLowerIndicators() -- key ["+key+"]");
            TechnicalIndicator indicator = null;

            if(type.equals("VOL")){
                if(lowerIndicatorMap.get(key) == null){
                    indicator = new VolumeIndicator(stockDS, colors[0]);
                }

            } else if(type.equals("RSI")){
                if(lowerIndicatorMap.get(key) == null){
                    indicator = new RSIIndicator(stockDS, colors[0], (int[])cfg);
                }

            } else if(type.equals("MACD")){
                if(lowerIndicatorMap.get(key) == null){
                    indicator = MACDIndicator.createMACD(stockDS, colors, (int[])cfg);
                }

            } else if(type.equals("WR")){
                if(lowerIndicatorMap.get(key) == null){
                    int[] vals = (int[])cfg;
                    indicator = new WilliamsRIndicator(stockDS, colors[0], vals[0]);
                }

            } else if(type.equals("KD")){
                if(lowerIndicatorMap.get(key) == null){
                    int[] cfgs = (int[]) cfg;
                    indicator = StochasticIndicator.createFastStochastic(stockDS, cfgs, colors);
                }
            }

            if(indicator != null){
                lowerIndicatorMap.put(key, indicator);
                lowerIndicators.add(Math.min(index, lowerIndicators.size()), indicator);
                indicator.attach(lowerCharts[index]);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-queues the current code and month index with the new period and amount, so the reload
     * goes through the processing thread.
     */
    public void setStockDataSourcePeriod(int period, int amount){
        System.out.println("candlePanel -- setStockDataSourcePeriod("+period+","+amount+")");
        loadQuote(currentCode, monthPeriodIdx, period, amount);
    }

    public String getCurrentCode(){
        return currentCode;
    }

    /**
     * Removes by the full "index:type:unit" key. An unknown key does nothing.
     */
    public void removeLowerIndicators(int index, String type, int unit){
        String key = index+":"+type+":"+unit;
        TechnicalIndicator indicator = (TechnicalIndicator)lowerIndicatorMap.remove(key);
        if(indicator != null){
            lowerIndicators.remove(indicator);
            indicator.detach();
        }
    }

    /**
     * Ignored when the indicator does not exist or cfg is null.
     */
    public void setLowerIndicatorsCfg(int index, String type, int unit, Object cfg){
        String key = index+":"+type+":"+unit;
        TechnicalIndicator indicator = (TechnicalIndicator)lowerIndicatorMap.get(key);
        if(indicator != null && cfg != null){
            indicator.setCfg(cfg);
        }
    }

    public void addFutureSelectedListener(FutureSelectedListener listener) {
        futureSelectedListener = listener;
    }

    /**
     * Configures the shared HistRecordReader instance with a timeout of 6000 and a single request
     * listener.
     */
    public void addHistRecordReaderListener(HistRecordReader.RequestListener listener) {
        HistRecordReader histRecordReader = HistRecordReader.getInstance();
        histRecordReader.setTimeout(6000);
        histRecordReader.setReqListener(listener);
    }

    /**
     * Passes the response straight to the shared HistRecordReader instance.
     */
    public void updateHistRecordRes(HistRecordRes histRecordRes) {
        HistRecordReader histRecordReader = HistRecordReader.getInstance();
        histRecordReader.dataResponse(histRecordRes);
    }
}
