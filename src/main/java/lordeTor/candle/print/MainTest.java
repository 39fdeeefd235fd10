/*
 * Shows a ten-bar chart in a window whose toolbar offers print setup and print preview. Each
 * toolbar action closes any PrintFlowFrame left from an earlier click, builds a fresh one, adds
 * the same on-screen chart to it and opens the requested dialog, so only one print document is
 * alive at a time.
 */
package lordeTor.candle.print;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvBarChartRenderer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JToolBar;

public class MainTest {
    
    /**
     * Set by a field initializer, so createChart runs before the constructor body and the chart
     * already exists when the frame is filled.
     */
    IlvChart chart = createChart();
    PrintFlowFrame printFlowFrame;

    public MainTest() {
        JFrame f = new JFrame();
        f.getContentPane().add(chart, BorderLayout.CENTER);
        f.setSize(400, 300);

        // printing button
        JToolBar toolbar = new JToolBar(JToolBar.HORIZONTAL);
        toolbar.add(new AbstractAction("Print Setup") {
                public void actionPerformed(ActionEvent evt) {
                    // Closing first disposes the old owner frame and empties its document, so
                    // repeated clicks do not pile copies of the chart into one flow.
                    if (printFlowFrame != null)
                        printFlowFrame.close();
                    printFlowFrame = new PrintFlowFrame();
                    // 90 is the percent of the print area width and 0.7f the aspect ratio, as
                    // PrintFlow.addCharts takes them.
                    printFlowFrame.addCharts(chart, 90, 0.7f);
                    printFlowFrame.printSetup();
                }});
        toolbar.add(new AbstractAction("Print Preview") {
                public void actionPerformed(ActionEvent evt) {
                    if (printFlowFrame != null)
                        printFlowFrame.close();
                    printFlowFrame = new PrintFlowFrame();
                    printFlowFrame.addCharts(chart, 90, 0.7f);
                    printFlowFrame.printPreview();
                }});
        f.getContentPane().add(toolbar, BorderLayout.NORTH);
        f.setVisible(true);
    }

    protected IlvChart createChart() {
        IlvChart c = new IlvChart();
        c.setAntiAliasing(true);
        IlvBarChartRenderer r = new IlvBarChartRenderer();
        c.addRenderer(r,new IlvDefaultDataSet("DataSet 1",
                            new double[]{5, 1, 0, 9, 6,
                                         11, 13, 5, 3, 9}));
        return c;
    }

    
    public static final void main(String[] args) {
        new MainTest();
    }
}
