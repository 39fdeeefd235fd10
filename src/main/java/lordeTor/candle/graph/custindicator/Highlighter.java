/*
 * Listens for chart highlight events and mirrors the highlighted data index across the main chart
 * and every lower chart. For each chart it sets the point on a HighlightIndicator line, fills the
 * upper and lower status controls from each indicator's value map, and updates the quote panel.
 * The constructor reads the charts from the CandlePanel singleton, so that panel must already hold
 * them. lowerHighlights, lowerCharts and lowerIndicators are matched by index. When the highlight
 * ends, unhighlight clears every line, empties the lower status labels and passes null to the
 * quote display.
 */
package lordeTor.candle.graph.custindicator;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.event.ChartHighlightInteractionEvent;
import ilog.views.chart.event.ChartInteractionEvent;
import ilog.views.chart.event.ChartInteractionListener;

import java.awt.Color;
import java.util.LinkedHashMap;

import javax.swing.JLabel;

import lordeTor.candle.control.HKIndexCode;
import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.graph.ChartColors;
import lordeTor.candle.graph.core.CandlePanel;
import lordeTor.candle.graph.core.LowerDataStatusControl;
import lordeTor.candle.graph.core.QuoteDisplayPanel;
import lordeTor.candle.graph.core.UpperDataStatusControl;
import lordeTor.candle.graph.indicator.TechnicalIndicator;
import lordeTor.candle.graph.indicator.VolumeIndicator;

/**
 * This class handles the chart highlighting: a HighlightIndicator
 * is added to each chart to display a line at the highlighted point.
 */
public class
  Highlighter
  implements ChartInteractionListener, ChartColors {

  //
  // Members
  //
  private HighlightIndicator
    upperHighlight;
  /**
   * One line per lower chart, at the same index as lowerCharts and the matching lower indicator.
   */
  private HighlightIndicator[]
      lowerHighlights;
  private CandlePanel
    stockDemo;
  private IlvChartRenderer
    overviewRenderer;
  
  private StockDataSource
  stockDS;
  
  private TechnicalIndicator[]
                             lowerIndicators;
  
  private TechnicalIndicator[]
  upperIndicators;
  
  private IlvChart
    mainChart;
  private IlvChart[]
          lowerCharts;
  
  private QuoteDisplayPanel
  quoteDisplay;


  //
  // Constructor
  //

  public
    Highlighter() {
	  stockDemo=CandlePanel.getInstance();
	  stockDS=stockDemo.getStockDataSource();
	  lowerIndicators=stockDemo.getLowerIndicators();
	  mainChart =stockDemo.getMainChart();
	  lowerCharts=stockDemo.getLowerCharts();
	  quoteDisplay=stockDemo.getQuoteDisplayPanel();
      // Highlight indicators
      upperHighlight = createHighlightIndicator();
      mainChart.addDecoration(upperHighlight);
      int
      count = lowerCharts.length;
      // The length is fixed here, so highlight and unhighlight only cover the lower charts that
      // existed at construction.
      lowerHighlights= new HighlightIndicator[count];
      
      for (int
	        i = 0; i < count; i++) {
    	  lowerHighlights[i]=createHighlightIndicator();
    	  lowerCharts[i].addDecoration(lowerHighlights[i]);
      }
    }


  //
  // ChartInteractionListener
  //

  @Override
  public void interactionPerformed(ChartInteractionEvent evt) {
		// The cast means any event other than a highlight event throws ClassCastException.
		ChartHighlightInteractionEvent hevt =
			((ChartHighlightInteractionEvent)evt);
		if (hevt.isHighlighted()) {
			IlvDisplayPoint idp = hevt.getDisplayPoint();
			highlight(idp);
		} else
			unhighlight();
  }

//
// Private utilities
//

  private 
  void highlight(IlvDisplayPoint hdp) {
	   LowerDataStatusControl  hsc=LowerDataStatusControl.getInstance();
	   UpperDataStatusControl  usc=UpperDataStatusControl.getInstance();
	   // Re-read on every call instead of relying on the constructor's copy, so the panel's
	   // current lists are used.
	   lowerIndicators=stockDemo.getLowerIndicators();
	   upperIndicators=stockDemo.getUpperIndicators();
		int hdpIdx=hdp.getIndex();
			// Each upper indicator that has a map at this index writes to the same labels, so a
			// later indicator's values are applied after an earlier one's.
			for(int i=0;i<upperIndicators.length;i++){
			  LinkedHashMap	dataMap=upperIndicators[i].getDisplayPointMap(hdpIdx);
			  if(dataMap!=null){
				  usc.setDatasToLabels(dataMap);
			  }
		}
	  
    // Highlight indicators
		overviewRenderer = stockDemo.getOverviewRenderer();
		// Non-numeric symbols and index codes are treated as indices
		String symbol=stockDS.getSymbol();
		// A symbol that fails parseInt, including null or one with letters, counts as an index. A
		// numeric symbol counts as one only when HKIndexCode.isCode accepts it.
		boolean isIndice=false;
		try{
			Integer.parseInt(symbol);
			if(HKIndexCode.isCode(symbol)) isIndice=true;
		}catch(Exception e){
			isIndice=true;
		}
    	if (overviewRenderer.isVisible())
    	{
    		IlvDataSet closeDataSet = stockDS.getCloseDataSet();
    		// While the overview is visible, hdp is replaced by the overview's close point at the
    		// same index, so the upper line and the quote use that point.
    		hdp = overviewRenderer.getDisplayPoint(closeDataSet, hdpIdx);
    		// If there is no datapoint under the mouse in the overview renderer, then do not display mark.
    		if (hdp==null)
    		{
    			return;
    		}		   		   
    	}
		upperHighlight.setHighlightedPoint(hdp);
		// Lower lines are updated only when there are at least as many lower indicators as lines;
		// otherwise only the upper line and the quote change.
		if(lowerIndicators.length>=lowerHighlights.length){
		  for(int
				  i=0;i<lowerHighlights.length;i++){
			  IlvDisplayPoint
			       idp=lowerIndicators[i].getHighlightedPoint(hdpIdx);
			  lowerHighlights[i].setHighlightedPoint(idp);
			  if((idp)==null){
			    // With no point in this indicator, the line falls back to the x value of the upper
			    // point, so it stays aligned with the other charts.
			    lowerHighlights[i].setValue(hdp.getXData());
			    if(!lowerHighlights[i].isVisible())
			    lowerHighlights[i].setVisible(true);
			  }
			  else{
				  lowerHighlights[i].setVisible(true);
				  // The volume indicator is renamed for the symbol kind before its values are sent
				  // to the status row.
				  if (lowerIndicators[i] instanceof VolumeIndicator)
				  {
					  if (isIndice)
					  {
						  ((VolumeIndicator)lowerIndicators[i]).setName("Turnover");
					  }
					  else
					  {
						  ((VolumeIndicator)lowerIndicators[i]).setName("Volume");
					  }
				  }
				  LinkedHashMap dataMap=lowerIndicators[i].getDisplayPointMap(hdpIdx);
				  if(dataMap!=null){
					  // i selects the status row that matches this lower chart.
					  hsc.setDatasToLabels(isIndice, i, dataMap);
				  }
			  }
			  
		  }
		}
    quoteDisplay.displayQuote(hdp);
  }

	/**
   * Returns the label used to display highlight status for the chart
   * <code>ch</code>.
   */
  private static
    JLabel getHighlightStatus(IlvChart ch) {
    // Returns null when no label is stored under the key; unhighlight checks for that.
    return (JLabel)ch.getClientProperty("HIGHLIGHT_STATUS_KEY");
  }
  public void unhighlight(){
	  upperHighlight.setHighlightedPoint(null);
	  for (int
				i = 0; i < lowerHighlights.length; i++) {
		  lowerHighlights[i].setHighlightedPoint(null);
		  if(lowerHighlights[i].isVisible())lowerHighlights[i].setVisible(false);
		  JLabel status = getHighlightStatus(lowerCharts[i]);
		  if(status != null) status.setText("");
	}
	  // A null point clears the quote display.
	  quoteDisplay.displayQuote(null);
  }

  private
    HighlightIndicator createHighlightIndicator() {
    HighlightIndicator
      indic = new HighlightIndicator(-1);
    // Each new line starts hidden; highlight shows the lower lines and unhighlight hides them
    // again.
    indic.setDrawOrder(2);
    indic.setColor(Color.white);
    indic.setVisible(false);
    return indic;
  }

}
