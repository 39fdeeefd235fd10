/*
 * Pairs one PrintFlow document with a JFrame that is never shown and serves only as owner of the
 * print dialogs; after close, the instance should be dropped.
 */
package lordeTor.candle.print;

import ilog.views.chart.IlvChart;

import javax.swing.JFrame;

public class PrintFlowFrame {
  
  private JFrame frame;
  private PrintFlow printFlow = new PrintFlow();
  
  public PrintFlowFrame() {
    frame = new JFrame();
  }
  
  public void printPreview() {
    printFlow.printPreview(frame);
  }

  public void printSetup() {
    printFlow.printSetup(frame);
  }
  
  public void close() {
    frame.dispose();
    printFlow.close();
  }

  public void addCharts(IlvChart chart, int percentWidth,
		        float aspectRatio) {
      printFlow.addCharts(chart, percentWidth, aspectRatio);
  }
}
