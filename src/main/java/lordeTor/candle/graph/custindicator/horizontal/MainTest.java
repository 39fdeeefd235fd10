/*
 * Demo that opens a centered 800 by 600 window with an empty chart and attaches a
 * HorizLineInteractor that follows the mouse.
 */
package lordeTor.candle.graph.custindicator.horizontal;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDefaultDataSet;
import ilog.views.chart.renderer.IlvSinglePolylineRenderer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class MainTest {
    private static final Rectangle BOUNDS = new Rectangle(4, 22, 800, 600);
    private static HorizLineInteractor inter;
    public static void main(String args[]) {
        JFrame frame = new JFrame("ILOG JViews Chart sample: case 1-45030327");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setBounds(BOUNDS);

        // Creates a new chart.
        IlvChart chart = new IlvChart();

        IlvDefaultDataSet dataSet = new IlvDefaultDataSet("FreeHand");
        IlvSinglePolylineRenderer render = new IlvSinglePolylineRenderer();
        // Must be added before the interactor, because connecting the interactor reads renderer 0
        // to set its rendering hint.
        chart.addRenderer(render, dataSet);

        // Enables the antialiasing.
        chart.setAntiAliasing(true);

        // The visible window is a quarter of each data range: 0 to 500 of 0 to 2000 on X, and 0 to
        // 50 of 0 to 200 on Y.
        chart.getXAxis().setDataRange(0, 2000);
        chart.getXAxis().setVisibleRange(0, 500);
        chart.getYAxis(0).setDataRange(0, 200);
        chart.getYAxis(0).setVisibleRange(0, 50);

        // Add a horizontal line interactor to the chart.
        inter = new HorizLineInteractor();
        // Connecting calls setThreshold(true), which installs the line.
        chart.addInteractor(inter);

        // Centers the window.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Overrides BOUNDS; on a 1920 by 1080 screen the window lands at x 560 and y 240.
        frame.setBounds((screenSize.width - 800) / 2,
                (screenSize.height - 600) / 2, 800, 600);
        frame.getContentPane().add(chart, BorderLayout.CENTER);

        frame.setVisible(true);
    }
}
