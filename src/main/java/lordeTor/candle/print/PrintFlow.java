package lordeTor.candle.print;

import ilog.views.chart.IlvChart;
import ilog.views.chart.print.IlvChartFlowObject;
import ilog.views.util.print.IlvFlow;
import ilog.views.util.print.IlvPrintableDocument;
import ilog.views.util.print.IlvPrintingController;

import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Prints charts laid out in a flow document.
 */
public class PrintFlow {
  private IlvPrintingController controller;
  private IlvFlow flow;
  private IlvPrintableDocument document = 
    new IlvPrintableDocument("ChartInFlow");
  
  /**
   * Landscape is set on the document's page format at construction, so it applies to every later
   * setup and preview.
   */
  public PrintFlow() {
    controller = new IlvPrintingController(document);
    flow = document.getFlow();
    document.getPageFormat().setOrientation(PageFormat.LANDSCAPE);
  }
  
  /**
   * Add charts to the document
   * @param chart the chart
   * @param percentWidth percent of print area width to be used for the chart
   * @param aspectRatio the aspect ratio 
   */
  public void addCharts(IlvChart chart, int percentWidth,
		            float aspectRatio) {
    // Width is given as a percentage of the print area, not in pixels.
    IlvChartFlowObject printChart = new IlvChartFlowObject(chart, flow,
		        percentWidth, 0, aspectRatio);
    // add chart to flow
    flow.add(printChart, -2);
  }
  
  /**
   * Print preview for user
   * @param frame the owner frame
   */
  public void printPreview(JFrame frame) {
    try {
      controller.printPreview(frame);
    } catch (PrinterException e) {
      // a print started from the preview that fails is shown to the user
      JOptionPane.showMessageDialog(frame, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
    }
  }
  
  /**
   * Print setup for user
   * @param frame the owner frame
   */
  public void printSetup(JFrame frame) {
    // Opens the page setup dialog with the given frame as its owner.
    controller.setupDialog(frame, true, true);
  }
  /**
   * Close printing tools
   */
  public void close() {
      // After close the document holds no charts; a new PrintFlow is needed to print again.
      flow.invalidate();
      document.removeAll();

  }
}
