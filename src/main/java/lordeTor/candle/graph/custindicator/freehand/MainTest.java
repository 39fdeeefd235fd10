/*
 * Demo that opens a centered 800 by 600 window with a chart. It attaches a FreeHandInteractor
 * drawing in red with width 1. It then starts a background thread that wipes the drawn segments
 * ten seconds later.
 */
package lordeTor.candle.graph.custindicator.freehand;

import ilog.views.chart.IlvChart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class MainTest {
    private static final Rectangle BOUNDS = new Rectangle(4, 22, 800, 600);
    /**
     * Static so the anonymous Runnables below can reach it.
     */
    private static FreeHandInteractor inter;
    public static void main(String args[]) {
        JFrame frame = new JFrame("ILOG JViews Chart sample: case 1-45030327");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setBounds(BOUNDS);

        // Creates a new chart.
        IlvChart chart = new IlvChart();

        // Enables the antialiasing.
        chart.setAntiAliasing(true);

        // At first only 0 to 500 of the 0 to 2000 X data range, and 0 to 50 of the 0 to 200 Y
        // range, are shown.
        chart.getXAxis().setDataRange(0, 2000);
        chart.getXAxis().setVisibleRange(0, 500);
        chart.getYAxis(0).setDataRange(0, 200);
        chart.getYAxis(0).setVisibleRange(0, 50);

        // Add a freehand interactor to the chart.
        inter = new FreeHandInteractor();
        // This can come before addInteractor because the renderer is created in the interactor's
        // constructor.
        inter.setColor(Color.red, 1);
        // Connecting the interactor adds its renderer and builds the tracer that clearData later
        // needs.
        chart.addInteractor(inter);

        // Centers the window.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Replaces BOUNDS; on a 1920 by 1080 screen this gives x 560 and y 240.
        frame.setBounds((screenSize.width - 800) / 2,
                (screenSize.height - 600) / 2, 800, 600);
        frame.getContentPane().add(chart, BorderLayout.CENTER);

        frame.setVisible(true);

        // Clears the drawn lines after ten seconds.
        Thread thd = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    // Cleared on the event thread, where the drag updates run.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            // Empties the data set and resets the tracer, so the next segment
                            // starts at index 0 with no separator.
                            inter.clearData();
                        }
                    });
                } catch (Exception e) {
                }

            }
        });
        // Started after the interactor is added, so the tracer exists when clearData runs.
        thd.start();
    }
}
