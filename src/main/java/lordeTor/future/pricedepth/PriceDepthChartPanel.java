/*
 * Shows a price-depth histogram for one futures series: total bid and ask quantity at each price,
 * drawn as overlapping bars on a JViews chart with zoom, pan, centring, a tooltip and colour and
 * language settings. Order snapshots arrive through set, which moves to the Swing event thread;
 * _set then sums the quantities by side and price into bidDS and askDS. The chart plots the
 * SumDataSet wrappers cBidDS and cAskDS, not the raw sets. The constructor must create the data
 * sets, annotations and interactors before initComponents and initChart, because initChart wires
 * them into the chart and ends by calling updateColor. lastId holds the series on screen; it
 * decides when to reset the view and which id a double-click request carries.
 */
package lordeTor.future.pricedepth;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.IlvLegend;
import ilog.views.chart.IlvScaleAnnotation;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSource;
import ilog.views.chart.data.IlvDefaultDataSource;
import ilog.views.chart.event.ChartInteractionEvent;
import ilog.views.chart.event.ChartInteractionListener;
import ilog.views.chart.graphic.IlvDataLabelAnnotation;
import ilog.views.chart.interactor.IlvChartInfoViewInteractor;
import ilog.views.chart.interactor.IlvChartPanInteractor;
import ilog.views.chart.renderer.IlvBarChartRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSliderUI;

import lordeTor.candle.graph.RENDERER;
import lordeTor.candle.graph.custdecoration.Stripes;
import lordeTor.future.pricedepth.data.DataSet;
import lordeTor.future.pricedepth.data.SeriesTranslator;
import lordeTor.future.pricedepth.data.SumDataSet;
import lordeTor.future.pricedepth.interactor.DoubleClickDataPickInteractor;

import omnet.object.client.Odepth;
import omnet.object.client.Pdepthchart;

/**
 * Everything in this class, including its inner classes, reads and writes the outer fields
 * directly, so a change to a colour, the language or lastId takes effect everywhere.
 */
public class PriceDepthChartPanel extends javax.swing.JPanel implements PriceDepthHistogram {
	
	/**
	 * One translator serves every Item, and Item.toString loads it with data before it reads from
	 * it, so its state is always that of the last item rendered.
	 */
	private SeriesTranslator st = new SeriesTranslator();
	
	public static final String SETTING_BGCOLOR = "SETTING_BGCOLOR";
	public static final String SETTING_BGCOLOR2 = "SETTING_BGCOLOR2";
	public static final String SETTING_BGCOLOR3 = "SETTING_BGCOLOR3";
	public static final String SETTING_GRIDCOLOR = "SETTING_GRIDCOLOR";
	public static final String SETTING_LABELCOLOR = "SETTING_LABELCOLOR";
	/**
	 * The bid and ask keys hold string values that differ from the constant names, so a stored
	 * setting map has to be read through these constants.
	 */
	public static final String SETTING_BIDBARCOLOR = "SETTING_BA_BIDBARCOLOR";
	public static final String SETTING_ASKBARCOLOR = "SETTING_BA_ASKBARCOLOR";
	public static final String SETTING_HIGHLIGHTCOLOR = "SETTING_HIGHLIGHTCOLOR";
	/**
	 * Filled once in the static block and never changed afterwards; each new panel copies its
	 * starting colours from it.
	 */
	private static final Map<String, Color> defaultColorSetting;
	
	private Color BGColor;
	private Color BGColor2;
	private Color BGColor3;
	
	private Color GridColor;
	private Color LabelColor;
	
	private Color BidBarColor;
	private Color AskBarColor;
	
	private Color HighLightColor;
	
	static {
		// Runs once at class load, before any instance builds an IlvChart.
		RENDERER.startupILog();
		defaultColorSetting = new TreeMap<String, Color>();
		
		System.out.println("PriceDepthChartPanel - 2012-12-19");
		defaultColorSetting.put(SETTING_BGCOLOR, Color.YELLOW);
		defaultColorSetting.put(SETTING_BGCOLOR2, new Color(240,240,240));
		defaultColorSetting.put(SETTING_BGCOLOR3, new Color(240,240,240));
		defaultColorSetting.put(SETTING_GRIDCOLOR, Color.GREEN);
		defaultColorSetting.put(SETTING_LABELCOLOR, Color.BLACK);
		// An alpha of 200 makes the bars partly see-through, which matters because the bid and ask
		// bars are drawn on top of each other. The leading zero makes 01 an octal literal, but its
		// value is still 1.
		defaultColorSetting.put(SETTING_BIDBARCOLOR, new Color(01,160,255,200));
		defaultColorSetting.put(SETTING_ASKBARCOLOR, new Color(255,30,01,200));
		defaultColorSetting.put(SETTING_HIGHLIGHTCOLOR, Color.ORANGE);
	}
	
	/**
	 * Callers get a read-only view backed by the static map.
	 */
	public static Map<String, Color> getDefaultColorSetting(){
		return Collections.unmodifiableMap(defaultColorSetting);
	}
	
	/**
	 * Returns a new map of the current colours, keyed by the SETTING_ constants, so the caller can
	 * change it without touching the panel.
	 */
	public Object getSetting(){
		Map<String, Color> setting = new TreeMap<String, Color>();
		
		setting.put(SETTING_BGCOLOR, BGColor);
		setting.put(SETTING_BGCOLOR2, BGColor2);
		setting.put(SETTING_BGCOLOR3, BGColor3);
		
		setting.put(SETTING_GRIDCOLOR, GridColor);
		setting.put(SETTING_LABELCOLOR, LabelColor);
		
		setting.put(SETTING_BIDBARCOLOR, BidBarColor);
		setting.put(SETTING_ASKBARCOLOR, AskBarColor);
		
		setting.put(SETTING_HIGHLIGHTCOLOR, HighLightColor);
		
		return setting;
	}
	
	/**
	 * A null or non-Map argument does nothing. Inside a map, a key is applied only if its value is
	 * a Color; any other key keeps its current colour, so a partial map is accepted. The chart is
	 * restyled only when a map was given.
	 */
	@SuppressWarnings("rawtypes")
	public void setSetting(Object objSetting){		
		if (objSetting !=null && objSetting instanceof Map){
			Map setting = (Map) objSetting;			
			Object val = setting.get(SETTING_BGCOLOR);
			if (val != null && val instanceof Color){
				BGColor = (Color) val;
			}			
			val = setting.get(SETTING_BGCOLOR2);
			if (val != null && val instanceof Color){
				BGColor2 = (Color) val;
			}			
			val = setting.get(SETTING_BGCOLOR3);
			if (val != null && val instanceof Color){
				BGColor3 = (Color) val;
			}			
			val = setting.get(SETTING_GRIDCOLOR);
			if (val != null && val instanceof Color){
				GridColor = (Color) val;
			}			
			val = setting.get(SETTING_LABELCOLOR);
			if (val != null && val instanceof Color){
				LabelColor = (Color) val;
			}			
			val = setting.get(SETTING_BIDBARCOLOR);
			if (val != null && val instanceof Color){
				BidBarColor = (Color) val;
			}			
			val = setting.get(SETTING_ASKBARCOLOR);
			if (val != null && val instanceof Color){
				AskBarColor = (Color) val;
			}
			val = setting.get(SETTING_HIGHLIGHTCOLOR);
			if (val != null && val instanceof Color){
				HighLightColor = (Color) val;
			}			
			updateColor();
		}
	}
	
	@Override
	public void setChinese() {
		setLanguage(LANG_TCHI);
	}
	
	@Override
	public void setEnglish() {
		setLanguage(LANG_ENG);		
	}
	
	
	public static final int LANG_TCHI = 0;
	public static final int LANG_ENG = 1;
	private int currentLang;
	/**
	 * Off the event thread the call posts itself with invokeLater and returns, so the change
	 * happens later. Any langId other than LANG_ENG takes the Chinese branch. Renaming bidDS and
	 * askDS changes the series names that the legend and the tooltip show.
	 */
	public void setLanguage(final int langId){
		if (SwingUtilities.isEventDispatchThread()){
			currentLang = langId;
			if (langId == LANG_ENG) {
				SubmitButton.setText("Submit");
				bidDS.setName("Bid");
				askDS.setName("Ask");				
				this.ProductLabel.setText("Product :");
				this.GraphSettingButton.setText("Graph Setting");				
				this.CenterButton.setText("Center");
				this.FullViewButton.setText("Full View");
				st.setEnglish();
			} else {
				SubmitButton.setText("確定");
				bidDS.setName("買入");
				askDS.setName("賣出");
				this.ProductLabel.setText("產品 :");
				this.GraphSettingButton.setText("圖表設定");				
				this.CenterButton.setText("罝中");
				this.FullViewButton.setText("全視");
				st.setChinese();
			}
		}else {
			javax.swing.SwingUtilities.invokeLater(new Runnable() {

				public void run() {
					setLanguage(langId);
				}
			});
		}
	}
	
	/**
	 * Wraps a series id for the product combo box. The text shown is built through the shared
	 * translator each time the combo renders the item.
	 */
	class Item {
		private final String itemId;
		
		private Item(String itemId){
			this.itemId = itemId;	
		}
		
		public String getItemId(){
			return itemId;
		}
		
		public String toString() {
			// setData must come first because st is shared; both getters then describe this item's
			// id.
			PriceDepthChartPanel.this.st.setData(this.itemId);
			return PriceDepthChartPanel.this.st.getMarketName() + " - " + PriceDepthChartPanel.this.st.getDescription();
		}
	}
	
	private Item[] itemList;
	@Override
	public void setItemList(String[] itemList){
		_setItemList(itemList);
	}
	
	/**
	 * A null list gives an empty combo model. Otherwise each id becomes an Item, in the order
	 * given. Installing a new model replaces the old items and their selection.
	 */
	private void _setItemList(String[] itemList){
		if (itemList != null) {
			ArrayList<Item> al = new ArrayList<Item>();
			for (String s : itemList){
				al.add(new Item(s));
			}
			this.itemList = al.toArray(new Item[0]);
		}else this.itemList = new Item[0];
		ProductInfo.setModel(new DefaultComboBoxModel<Item>(this.itemList));
	}
	
	/**
	 * Value labels appear only while enable is true and the bar's quantity is positive. zoomTo
	 * turns enable on and off from the slider value, and fullView turns it off.
	 */
	class ControlableDataLabelAnnotation extends IlvDataLabelAnnotation {
		private boolean enable = false;
		
		public void setEnable(boolean enable){
			this.enable = enable;
		}
		
		public boolean isEnable(){			
			return enable;
		}
		
		public void draw(Graphics g, IlvDisplayPoint dp) {
			if (enable){
				// The cast truncates, so a y value of 0.5 becomes 0 and no label is drawn.
				int qty = (int) dp.getYData();
				if (qty > 0)
				super.draw(g, dp);
			}
		}
	}
	
	private IlvChart chart;
	private IlvBarChartRenderer barChart;
	private IlvLegend legend;
	private ControlableDataLabelAnnotation dla;
	/**
	 * bidDS and askDS hold the summed order quantity for each integer price. The chart never plots
	 * them directly; it plots cBidDS and cAskDS, which wrap them.
	 */
	private DataSet bidDS;
	private DataSet askDS;
	private SumDataSet cBidDS;
	private SumDataSet cAskDS;
	private boolean haveData;
	/**
	 * Series id of the data on screen. It is null until the first snapshot arrives and goes back
	 * to null in clearData.
	 */
	private String lastId;
	private PriceDepthHistogramListener pdhl;	
	private Stripes BG;
	/**
	 * bidAi marks the highest bid price and askAi the lowest ask price; _set moves both on every
	 * update.
	 */
	private IlvScaleAnnotation bidAi;
	private IlvScaleAnnotation askAi;
	private IlvScaleAnnotation bidAOAi;
	private IlvScaleAnnotation askAOAi;
	private DoubleClickDataPickInteractor ti;
	
	/**
	 * The data sets are emptied and lastId is reset, so the next snapshot is handled like a new
	 * series and triggers a full view.
	 */
	private void clearData(){
		haveData = false;
		lastId = null;
		bidDS.clear();
		askDS.clear();
	}
	
	@Override
	public void setPriceDepthHistogramListener(PriceDepthHistogramListener pdhl){
		this.pdhl = pdhl;
	}
	
	/**
	 * Needs the objects that initChart creates. The renderer only has bars for cBidDS and cAskDS
	 * once its data source holds them, which is why initChart calls this last. The grids use draw
	 * order -2, one above the stripes at -3, so the grid lines are painted over the stripe fill.
	 */
	private void updateColor(){
		chart.getChartArea().setPlotBackground(BGColor);
		BG.setFillPaint(BGColor2);
		chart.setBackground(BGColor3);
		this.setBackground(BGColor3);
		
		chart.getXGrid().setMajorPaint(GridColor);
		chart.getXGrid().setDrawOrder(-2);
		for (int i = chart.getYAxisCount()-1; i>=0; i--){
			chart.getYGrid(i).setMajorPaint(GridColor);
			chart.getYGrid(i).setDrawOrder(-2);
		}
		
		// The darker shade is the bar outline and the setting colour is its fill.
		IlvStyle style = new IlvStyle(BidBarColor.darker(), BidBarColor);
		barChart.getBar(cBidDS).setStyle(style);
		
		style = new IlvStyle(AskBarColor.darker(), AskBarColor);
		barChart.getBar(cAskDS).setStyle(style);
		
		bidAi.getLabelRenderer().setColor(BidBarColor);
		askAi.getLabelRenderer().setColor(AskBarColor);
		
		bidAOAi.getLabelRenderer().setColor(BidBarColor);
		askAOAi.getLabelRenderer().setColor(AskBarColor);
		
		style = new IlvStyle(HighLightColor.darker(), HighLightColor);
		ti.getIlvDataIndicator().setStyle(style);
		
		chart.getXScale().setLabelColor(LabelColor);
		for (int i = chart.getYAxisCount()-1; i>=0; i--){
			chart.getYScale(i).setLabelColor(LabelColor);
		}
		
		dla.getLabelRenderer().setColor(LabelColor);
	}
	
	public PriceDepthChartPanel() {
		// The two sample ids only fill the product combo; no data is requested here.
		this(new String[]{"HSIM9","HSIN9"});
	}
	
	/**
	 * The order matters. Colours come first, then the data sets and annotations, then
	 * initComponents, initChart and finally setChinese, because each step reads objects that the
	 * step before it built.
	 */
	public PriceDepthChartPanel(String[] itemList) {
		st.setChinese();
		
		BGColor = defaultColorSetting.get(SETTING_BGCOLOR);
		BGColor2 = defaultColorSetting.get(SETTING_BGCOLOR2);
		BGColor3 = defaultColorSetting.get(SETTING_BGCOLOR3);
		
		GridColor = defaultColorSetting.get(SETTING_GRIDCOLOR);
		LabelColor = defaultColorSetting.get(SETTING_LABELCOLOR);
		
		BidBarColor = defaultColorSetting.get(SETTING_BIDBARCOLOR);
		AskBarColor = defaultColorSetting.get(SETTING_ASKBARCOLOR);
		
		HighLightColor = defaultColorSetting.get(SETTING_HIGHLIGHTCOLOR);
		
		currentLang = LANG_TCHI;		
		chart = new IlvChart();
		barChart = new IlvBarChartRenderer();
		legend = new IlvLegend();		
		dla = new ControlableDataLabelAnnotation();
		
		bidDS = new DataSet("Bid", new double[0], new double[0], true);
		askDS = new DataSet("Ask", new double[0], new double[0], true);
		// A period of 1 matches the first entry of the period combo box.
		cBidDS = new SumDataSet(bidDS, 1);
		cAskDS = new SumDataSet(askDS, 1);
		haveData = false;
		lastId = null;
		pdhl = null;		
		BG = new Stripes(chart.getYScale(0), BGColor2);
		
		bidAi = new IlvScaleAnnotation(0);	
		askAi = new IlvScaleAnnotation(0);
			
		bidAOAi = new IlvScaleAnnotation(0);
		askAOAi = new IlvScaleAnnotation(0);
		ti = new DoubleClickDataPickInteractor();
		nf = NumberFormat.getInstance();		
		
		initComponents();
		// Product selection is hidden, but the Submit handler still reads the combo's selected
		// item.
		ProductLabel.setVisible(false);
		ProductInfo.setVisible(false);
		initChart();
		_setItemList(itemList);
		setChinese();
	}
	
	private void initChart(){
		IlvDataSource ds = new IlvDefaultDataSource();		
		ds.addDataSet(cBidDS);
		ds.addDataSet(cAskDS);
		barChart.setDataSource(ds);
		// An overlap of 100 puts a bid bar and an ask bar at the same price on the same spot
		// instead of side by side.
		barChart.setOverlap(100d);
		
		// Adds a decoration for the striped background.			
		BG.setDrawOrder(-3);
		// The stripe decoration follows y scale 0 and uses BGColor2 as its fill.
		chart.addDecoration(BG);
		
		// Double-click on a bar passes its side and price to the listener
		ti.addChartInteractionListener(new ChartInteractionListener() {
			// A bid bar sends side 1 and an ask bar sends side 2, together with the price
			// truncated to an int. Points from both the raw and the summed sets are matched.
			// Nothing is sent before any data has arrived, and any exception inside the handler is
			// dropped.
			public void interactionPerformed(ChartInteractionEvent event) {
				IlvDisplayPoint p = event.getDisplayPoint();
				try {
				String id = lastId;
				if (id != null){
				if (p.dataSet == bidDS || p.dataSet == cBidDS){
					System.out.println("interactionPerformed : B : "+id+", "+p.getXData()+", "+p.getYData());
					if (pdhl != null){
						pdhl.processUserPriceDepthRequest(id, (byte) 1, (int) p.getXData());
					}
				}else if (p.dataSet == askDS || p.dataSet == cAskDS){
					System.out.println("interactionPerformed : A : "+id+", "+p.getXData()+", "+p.getYData());
					if (pdhl != null){
						pdhl.processUserPriceDepthRequest(id, (byte) 2, (int) p.getXData());
					}
				}
				}
				}catch(Exception t){}
			}
		});
    	chart.addInteractor(ti);
    	chart.addDecoration(ti.getIlvDataIndicator());
    	
    	// The tooltip uses the InfoViewInteractor defined below, so the text lists both sides at
    	// the hovered price.
    	InfoViewInteractor ivi = new InfoViewInteractor();
    	ivi.setPickingMode(1);
    	chart.addInteractor(ivi);    	
		
    	// Each wheel notch moves the slider by one major tick, which is 10. Scrolling down lowers
    	// the value and scrolling up raises it. The slider keeps its value within its bounds and
    	// fires its change listener, which calls zoomTo. Block scrolls are ignored.
    	chart.getChartArea().addMouseWheelListener(new MouseWheelListener(){
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL){
					if (e.getUnitsToScroll()>0){
						ZoomSlider.setValue(ZoomSlider.getValue()-ZoomSlider.getMajorTickSpacing());
					}else{
						ZoomSlider.setValue(ZoomSlider.getValue()+ZoomSlider.getMajorTickSpacing());
					}
				}
			}    		
    	});
    	
		chart.addRenderer(barChart);

		// The panel uses a BorderLayout set in initComponents, so "Center" puts the chart between
		// the top bar and the bottom scroll bar.
		add(chart,"Center");
		chart.setXScrollBar(moveScrollBar);
		
		chart.addLegend(legend, "North_Top");
		
		
		// The best-price labels are rotated 45 degrees and left transparent so they do not hide
		// the axis ticks beneath them.
		bidAi.getLabelRenderer().setRotation(45);
		bidAi.getLabelRenderer().setOpaque(false);
		chart.getXScale().addAnnotation(bidAi);		
		
		// The two "A.O." annotations are created at value 0, and no code in this class ever moves
		// them.
		bidAOAi.setLabel("A.O.");
		chart.getXScale().addAnnotation(bidAOAi);
		
		askAi.getLabelRenderer().setRotation(45);
		askAi.getLabelRenderer().setOpaque(false);
		chart.getXScale().addAnnotation(askAi);
		
		askAOAi.setLabel("A.O.");
		chart.getXScale().addAnnotation(askAOAi);
		
		// Dragging with the left mouse button pans the chart.
		chart.addInteractor(new IlvChartPanInteractor(InputEvent.BUTTON1_MASK));
		
		dla.getLabelRenderer().setBorder(null);
		dla.getLabelRenderer().setOpaque(false);
		barChart.setDataLabelling(2);		
		barChart.setDataLabelLayout(2);
		// Sets dla as the bar renderer's label annotation, so every data label goes through its
		// enable check.
		barChart.setAnnotation(dla);
		
		updateColor();
	}
	
	/**
	 * A mutable count, so a quantity already in a TreeMap can be added to in place without putting
	 * the key again.
	 */
	private class Counter {
		int count = 0;
	}
	
	/**
	 * Callers may use any thread. Off the event thread the snapshot is handed to invokeLater and
	 * handled later, in the order it was posted.
	 */
	@Override
	public void set(final Pdepthchart pc){	
		if (SwingUtilities.isEventDispatchThread()) _set(pc);		
		else {
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					_set(pc);
				}
			});
		}	
	}
	
	public static final char ODEPTH_SIDE_BID = 'B';
	public static final char ODEPTH_SIDE_ASK = 'A';
	private NumberFormat nf;
	@SuppressWarnings("unchecked")
	private void _set(Pdepthchart pc){
		Map<Integer, Counter> bid = new TreeMap<Integer, Counter>();
		Map<Integer, Counter> ask = new TreeMap<Integer, Counter>();
		Integer nominal = -1;
		double max = 0;
		double min = 0;
		// max starts at 0 and ends as the highest bid price. min ends as the lowest positive ask
		// price, because any value of zero or less is replaced by the next ask price seen. An
		// order whose side is neither 'B' nor 'A' is skipped.
		for (Object key : pc.orders.keySet()){
			for (Odepth od : pc.orders.get(key)) {
				// The update is needed because nominal is the key used by put below, so it must
				// equal the price that get just looked up.
				if (nominal.intValue() != od.nominal) nominal=od.nominal;
				if (od.side==ODEPTH_SIDE_BID){
					Counter c = bid.get(od.nominal);
					if (c == null){
						c = new Counter();
						bid.put(nominal, c);	
					}
					c.count += od.qty;
					max = Math.max(max, od.nominal);
				}else
				if (od.side == ODEPTH_SIDE_ASK){
					Counter c = ask.get(od.nominal);
					if (c == null){
						c = new Counter();
						ask.put(nominal, c);						
					}
					c.count += od.qty;
					if (min <= 0){
						min = od.nominal;
					}else{
						min = Math.min(min, od.nominal);
					}					
				}
			}
		}
		
		
		//add missing spaces
		Integer li = Integer.MIN_VALUE;
		// Every gap and padding entry points to this single zero counter; only counters created in
		// the summing loop ever change.
		final Counter zeroCounter = new Counter();
		List<Integer> ml = new ArrayList<Integer>();
		for (Integer i : bid.keySet()){
			if (li != Integer.MIN_VALUE 
					&& li != Integer.MAX_VALUE
					&& i != Integer.MIN_VALUE 
					&& i != Integer.MAX_VALUE 
					&& Math.abs(li-i) > 1){
				for (int ii = li+1; ii < i; ii++){
					ml.add(ii);
				}
			}			
			li = i;
		}
		for (Integer i : ml) {
			bid.put(i, zeroCounter);
		}
		// Padding runs only when the side has between 1 and 9 prices after the gaps are filled. It
		// adds 10 - size zero prices below the lowest price and 10 - size above the highest.
		int size = bid.size();
		if (size > 0 && size < 10){
			Iterator<Integer> it = bid.keySet().iterator();
			int start = it.next();
			int end = start;
			while (it.hasNext()) end = it.next();
			for (int i = 1; i <= 10-size; i++){
				bid.put(start-i, zeroCounter);
				bid.put(end+i, zeroCounter);
			}			
		}
		
		li = Integer.MIN_VALUE;
		ml.clear();
		for (Integer i : ask.keySet()){
			if (li != Integer.MIN_VALUE 
					&& li != Integer.MAX_VALUE
					&& i != Integer.MIN_VALUE 
					&& i != Integer.MAX_VALUE 
					&& Math.abs(li-i) > 1){
				for (int ii = li+1; ii < i; ii++){
					ml.add(ii);
				}
			}			
			li = i;
		}
		for (Integer i : ml) {
			ask.put(i, zeroCounter);
		}
		size = ask.size();
		// Same padding rule as for bids, counted separately from the ask map.
		if (size > 0 && size < 10){
			Iterator<Integer> it = ask.keySet().iterator();
			int start = it.next();
			int end = start;
			while (it.hasNext()) end = it.next();
			for (int i = 1; i <= 10-size; i++){
				ask.put(start-i, zeroCounter);
				ask.put(end+i, zeroCounter);
			}			
		}
		
		// TreeMap keys come out in ascending order, so the arrays hold prices from low to high.
		// index finishes equal to the map size and is passed in as the point count.
		double[] bidX = new double[bid.size()];
		double[] bidY = new double[bid.size()];		
		int index=0;
		for (Integer k : bid.keySet()) {
			bidX[index] = k;
			bidY[index++] = bid.get(k).count;
		}
		// An empty side is cleared, so no bars from an earlier snapshot remain.
		if (bid.size() > 0) bidDS.setData(bidX, bidY, index);
		else bidDS.clear();
		
		double[] askX = new double[ask.size()];
		double[] askY = new double[ask.size()];		
		index=0;
		for (Integer k : ask.keySet()) {
			askX[index] = k;
			askY[index++] = ask.get(k).count;			
		}
		if (ask.size() > 0) askDS.setData(askX, askY, index);
		else askDS.clear();
		
		bidAi.setValue(max);
		// The label starts with a line break, so its text sits one line lower under the marker.
		bidAi.setLabel("\n"+nf.format(max));
		
		askAi.setValue(min);
		askAi.setLabel("\n"+nf.format(min));
		
		// Only the first snapshot, or a change of series, resets the view to full. Later updates
		// for the same series keep the user's zoom and scroll position.
		if (lastId == null || !lastId.equals(pc.series_id)){
			fullView();
			lastId = pc.series_id;
		}
		
		// Must come after the data sets are updated, because the maximum is read from the summed
		// sets.
		setYMax();
		
		haveData = true;		
	}
	
	/**
	 * Leaves 5 percent headroom above the tallest bar drawn, a summed set's. For example, a top
	 * quantity of 200 sets the axis max to 210.
	 */
	private void setYMax(){
		double yMax = Math.max(this.cBidDS.getYRange(null).max, this.cAskDS.getYRange(null).max);		
		// Every y axis gets the same maximum, so the axes stay in line with each other.
		for (int i = chart.getYAxisCount()-1; i >= 0; i--){			
			chart.getYAxis(i).setDataMax(yMax*1.05);
		}
	}
	
	/**
	 * The period goes to both summed sets, the y axes take their tallest bar, and the legend is
	 * repainted.
	 */
	public void setPeriod(int period){
		// Both sides always get the same period. The Submit handler passes in the number chosen in
		// the period combo.
		cBidDS.setPeriod(period);
		cAskDS.setPeriod(period);
		setYMax();
		legend.repaint();
	}
	
	private void toCenter(){
		toCenter(chart, cBidDS, cAskDS);
	}
	
	/**
	 * Scrolls to the midpoint between the highest bid price and the lowest ask price of the
	 * plotted sets. For example, 100 and 104 centre the view on 102.
	 */
	private static void toCenter(IlvChart chart, IlvDataSet bidDS, IlvDataSet askDS){
		double bidMax = bidDS.getXRange(null).max;
		double askMin = askDS.getXRange(null).min;
		double mid = (bidMax + askMin) / 2;
		ChartControlUtil.scroll2Center(chart, mid);
	}
	
	/**
	 * The slider value is mapped to a zoom level between the slider's current minimum and maximum.
	 * Value labels appear only below 20, so 15 shows them and 20 hides them. Every zoom change
	 * also re-centres on the spread.
	 */
	private void zoomTo(int value) {		
		ChartControlUtil.zoomTo(chart, value, this.ZoomSlider.getMinimum(), this.ZoomSlider.getMaximum());
		dla.setEnable(value < 20);
		toCenter();
	}
	
	private void fullView(){
		// Labels are turned off because a full view can show too many bars to label them all.
		ChartControlUtil.autoScale(chart, true);
		dla.setEnable(false);
	}
	
	public class InfoViewInteractor extends IlvChartInfoViewInteractor {
		/**
		 * The constructor replaces this formatter with a locale number format limited to two
		 * decimals.
		 */
		private NumberFormat numFmt = new DecimalFormat(".##");

		public InfoViewInteractor() {
			numFmt = NumberFormat.getNumberInstance();
			numFmt.setMaximumFractionDigits(2);
		}
		
		/**
		 * If the tooltip box would reach outside the chart's visible area, it moves half its width
		 * to the left. If that makes x negative, it moves half its width to the right instead. For
		 * example, with p.x at 10 and a width of 60, x first becomes -20 and then 40.
		 */
		protected Point computePosition(Dimension infoViewSize, int cursorSize,
				int displacement) {
			Point p = super.computePosition(infoViewSize, cursorSize, displacement);
			Rectangle r = new Rectangle(p, infoViewSize);
			Rectangle vr = getChart().getVisibleRect();
			if (!vr.contains(r)){
				int x = p.x-infoViewSize.width/2;
				if (x < 0)
					x = p.x+infoViewSize.width/2;
				p.x = x;
			}
			return p;
		}	

		/**
		 * Builds an HTML tooltip. The first line shows the hovered bar's name, label, price and
		 * quantity in its side's colour. A second line in the other side's colour is added when
		 * that side has a positive quantity at exactly the same price.
		 */
		protected String getInfoText(IlvDisplayPoint point) {			
			String name = point.getDataSet().getName();
			String label = point.getDataSet().getDataLabel(point.index);
			String xValue = numFmt.format(point.getXData());
			String yValue = numFmt.format(point.getYData());
			StringBuilder sb = new StringBuilder(40);			
			sb.append("<html>");
			sb.append("<font color='#");
			String color = "";
			if (point.getDataSet() == PriceDepthChartPanel.this.cBidDS){
				// getRGB includes alpha in the top byte, so a non-zero alpha gives eight hex
				// digits. Dropping the first two leaves RRGGBB; for the default bid colour,
				// "c801a0ff" becomes "01a0ff".
				color = Integer.toHexString(BidBarColor.getRGB());
			}else{
				color = Integer.toHexString(AskBarColor.getRGB());
			}
			if (color.length() > 6) color = color.substring(2);			
			sb.append(color).append("'>");
			sb.append(name);
			if (label != null)
				sb.append(':').append(label);
			sb.append(" (").append(xValue).append(") - ").append(yValue);
			sb.append("</font>");
			
			//add info from other DS
			IlvDataSet inDs = point.getDataSet();
			IlvDataSet checkDs = null;			
			if (inDs == PriceDepthChartPanel.this.cBidDS){
				checkDs = cAskDS;
				color = Integer.toHexString(AskBarColor.getRGB());
			}else if (inDs == PriceDepthChartPanel.this.cAskDS){
				checkDs = cBidDS;
				color = Integer.toHexString(BidBarColor.getRGB());
			}
			if (color.length() > 6) color = color.substring(2);
			
			if (checkDs != null) {			
				int index=-1;
				// A linear search for an exact x match. The first match is used, and a negative
				// result leaves the tooltip with one line.
				for (int i = 0; i < checkDs.getDataCount(); i++){
					if (checkDs.getXData(i) == point.getXData()){
						index = i;
						break;
					}
				}			
				if (index != -1 && checkDs.getYData(index)>0){
					name = checkDs.getName();
					label = checkDs.getDataLabel(index);
					xValue = numFmt.format(checkDs.getXData(index));
					yValue = numFmt.format(checkDs.getYData(index));				
					sb.append("<font color='#");
					sb.append(color).append("'>");
					sb.append("<br/>").append(name);
					if (label != null)
						sb.append(':').append(label);
					sb.append(" (").append(xValue).append(") - ").append(yValue);
					sb.append("</font>");
				}
			}
			sb.append("</html>");
			return sb.toString();
		}
	}
	
	/**
	 * The track listener only calls the superclass, so the slider reacts to the mouse just as a
	 * BasicSliderUI slider does.
	 */
	class CustomSliderUI extends BasicSliderUI {

        public CustomSliderUI(JSlider b) {
            super(b);
        }

        @Override
        protected BasicSliderUI.TrackListener createTrackListener(JSlider slider) {
            return new CustomTrackListener();
        }

        class CustomTrackListener extends TrackListener {

            @Override
            public void mousePressed(MouseEvent e) {
                super.mousePressed(e);
            }
        }
    } 

	/**
	 * Builds the layout. The north bar holds the product label and combo, the period combo and
	 * Submit on the left, and the settings, full view and centre buttons on the right. The south
	 * edge holds the chart's horizontal scroll bar and the east edge the vertical zoom slider;
	 * initChart adds the chart in the centre later.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents

		topPanel = new javax.swing.JPanel();
		jPanel2 = new javax.swing.JPanel();
		ProductLabel = new javax.swing.JLabel();
		ProductInfo = new javax.swing.JComboBox<Item>();
		GroupList = new javax.swing.JComboBox();
		SubmitButton = new javax.swing.JButton();
		jPanel3 = new javax.swing.JPanel();
		GraphSettingButton = new javax.swing.JButton();
		FullViewButton = new javax.swing.JButton();
		CenterButton = new javax.swing.JButton();
		jPanel1 = new javax.swing.JPanel();
		moveScrollBar = new javax.swing.JScrollBar();
		jPanel4 = new javax.swing.JPanel();
		// The model starts at value 50 with extent 0 and the range 10 to 100. The maximum is
		// lowered to 99 further below.
		ZoomSlider = new javax.swing.JSlider(new DefaultBoundedRangeModel(50,0,10,100){
		
		});
		
		setLayout(new java.awt.BorderLayout());		

		topPanel.setLayout(new java.awt.BorderLayout());

		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		ProductLabel.setText("產品 :");
		jPanel2.add(ProductLabel);

		// These placeholder entries are replaced when the constructor calls _setItemList after
		// this method.
		ProductInfo
				.setModel(new javax.swing.DefaultComboBoxModel(
						new String[] { "即月期指", "下月期指", "季度期指",
								"即月小期", "下月小期", "季度小期" }));
		jPanel2.add(ProductInfo);

		// Each entry is parsed as an int and becomes the period of both summed sets when Submit is
		// pressed.
		GroupList.setModel(new javax.swing.DefaultComboBoxModel(new String[] {
				"1", "5", "10", "20" }));
		jPanel2.add(GroupList);

		SubmitButton.setText("確定");
		SubmitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				SubmitButtonActionPerformed(evt);
			}
		});

		jPanel2.add(SubmitButton);

		topPanel.add(jPanel2, java.awt.BorderLayout.WEST);

		jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

		GraphSettingButton.setText("圖表設定");
		GraphSettingButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						GraphSettingButtonActionPerformed(evt);
					}
				});

		jPanel3.add(GraphSettingButton);

		// This English text is overwritten by setLanguage when the constructor calls setChinese.
		FullViewButton.setText("Full View");
		FullViewButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						FullViewButtonActionPerformed(evt);
					}
				});

		jPanel3.add(FullViewButton);

		CenterButton.setText("罝中");
		CenterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CenterButtonActionPerformed(evt);
			}
		});

		jPanel3.add(CenterButton);

		topPanel.add(jPanel3, java.awt.BorderLayout.EAST);

		add(topPanel, java.awt.BorderLayout.NORTH);

		jPanel1.setLayout(new java.awt.BorderLayout());

		moveScrollBar.setOrientation(javax.swing.JScrollBar.HORIZONTAL);
		moveScrollBar.setPreferredSize(new java.awt.Dimension(48, 20));
		jPanel1.add(moveScrollBar, java.awt.BorderLayout.CENTER);

		add(jPanel1, java.awt.BorderLayout.PAGE_END);

		jPanel4.setLayout(new java.awt.BorderLayout());

		ZoomSlider.setMajorTickSpacing(10);
		ZoomSlider.setMaximum(99);
		ZoomSlider.setMinimum(10);
		ZoomSlider.setMinorTickSpacing(5);
		ZoomSlider.setOrientation(javax.swing.JSlider.VERTICAL);
		ZoomSlider.setPaintTicks(true);
		ZoomSlider.setMaximumSize(new java.awt.Dimension(40, 32767));
		ZoomSlider.setMinimumSize(new java.awt.Dimension(40, 36));
		ZoomSlider.setOpaque(false);
		ZoomSlider.setPreferredSize(new java.awt.Dimension(40, 200));
		
		CustomSliderUI cu = new CustomSliderUI(ZoomSlider);
		ZoomSlider.setUI(cu);
		ZoomSlider.addChangeListener(new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent evt) {
				ZoomSliderStateChanged(evt);
			}
		});

		jPanel4.add(ZoomSlider, java.awt.BorderLayout.CENTER);

		add(jPanel4, java.awt.BorderLayout.LINE_END);

	}// GEN-END:initComponents

	/**
	 * The period is always applied. New data is requested only when the selected series differs
	 * from lastId and a listener is set. A missing selection or a number that cannot be parsed
	 * throws an exception, which is dropped here.
	 */
	private void SubmitButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_SubmitButtonActionPerformed
		try{
			String selected = GroupList.getSelectedItem().toString();
			setPeriod(Integer.parseInt(selected));
			String id = ((Item)ProductInfo.getSelectedItem()).getItemId();
			if ((lastId == null || !lastId.equals(id)) && pdhl != null){				
				pdhl.requestPriceDepthHistogramData(id);
			}
		}catch(Exception t){}
	}// GEN-LAST:event_SubmitButtonActionPerformed

	private void GraphSettingButtonActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_GraphSettingButtonActionPerformed
		// The dialog gets a snapshot of the current colours and the current language. A null
		// result leaves the colours as they were, because setSetting ignores it.
		Map<String, Color> result = ChartSettingDialog.showDialog(this,
				"Color Setting", getSetting(), currentLang);
		
		setSetting(result);
		updateColor();
	}// GEN-LAST:event_GraphSettingButtonActionPerformed

	private void CenterButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_CenterButtonActionPerformed
		toCenter();
	}// GEN-LAST:event_CenterButtonActionPerformed

	/**
	 * Both slider drags and wheel steps end up here, so each change zooms and re-centres.
	 */
	private void ZoomSliderStateChanged(javax.swing.event.ChangeEvent evt) {// GEN-FIRST:event_ZoomSliderStateChanged
		zoomTo(ZoomSlider.getValue());
	}// GEN-LAST:event_ZoomSliderStateChanged

	private void FullViewButtonActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_FullViewButtonActionPerformed
		fullView();
	}// GEN-LAST:event_FullViewButtonActionPerformed
		// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton CenterButton;
	private javax.swing.JButton FullViewButton;
	private javax.swing.JButton GraphSettingButton;
	private javax.swing.JComboBox GroupList;
	private javax.swing.JComboBox<Item> ProductInfo;
	private javax.swing.JLabel ProductLabel;
	private javax.swing.JButton SubmitButton;
	private javax.swing.JSlider ZoomSlider;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	/**
	 * initChart attaches this bar to the chart, where it drives the x axis scrolling.
	 */
	private javax.swing.JScrollBar moveScrollBar;
	private javax.swing.JPanel topPanel;
	// End of variables declaration//GEN-END:variables
}
