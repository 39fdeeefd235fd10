/*
 * Runs a desktop demo of the candle chart, driving the CandlePanel singleton only through
 * ControlInterface. Once the chart is placed in an internal frame, one thread waits two seconds,
 * reads a serialized HistRecordRes from histRecordRes5.obj, and loads it with RSI and volume lower
 * charts. A second thread then fits, steps backward and forward, swaps indicators and recolors at
 * about 10, 15, 17 and 19 seconds. Each of those steps runs on the Swing event thread.
 */
package lordeTor.candle.graph;

import hk.com.symevel.histnews.history.HistRecord;
import hk.com.symevel.histnews.typeimple.HistRecordRes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import lordeTor.candle.datasource.StockDataSource;
import lordeTor.candle.datasource.histrecord.HistRecordReader;
import lordeTor.candle.graph.core.CandlePanel;

public class MainTest {

    public MainTest() {
    }

    public static void main(String[] args) {
        JFrame main0 = new JFrame("ILOG JViews Charts Stock Demo");

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int inset = 50;
        // A 50-pixel margin on each side: on a 1920 by 1080 screen the frame is 1820 by 980 at
        // (50, 50).
        main0.setBounds(inset, inset, screenSize.width - inset * 2,
                        screenSize.height - inset * 2);

        JDesktopPane desktop = new JDesktopPane();
        // The second argument makes the internal frame resizable.
        final JInternalFrame main = new JInternalFrame("",
            true);
        main.setVisible(true);
        int x = 0;
        int y = 0;
        main.setLocation(x, y);
        main.setSize(1024, 768);
        desktop.add(main);
        desktop.setDragMode(JDesktopPane.LIVE_DRAG_MODE);
        main0.setContentPane(desktop);
        main0.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // The chart is placed in the internal frame's content pane before the main frame is shown
        // and before any data or indicator call.
        final ControlInterface ctrInf = CandlePanel.getInstance();
        ctrInf.init(main.getContentPane());
        main0.setVisible(true);

        ctrInf.setYPanAllowed(true);
        // No server here: only the file's data can be read.
        ctrInf.addHistRecordReaderListener(new HistRecordReader.RequestListener() {
            public boolean request(String companyCode, int monthPeriodIdx, boolean isIndex) {
                return false;
            }

            public boolean requestAgentMessage(String companyCode, int period, int monthPeriodIdx, long date) {
                return false;
            }
        });
        ctrInf.setUpperIndicatorsColor("CANDLE", 5, null);

        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    System.out.println("start print ... 3 sec");
                    Thread.sleep(2000);
                    try {
                    // The path is relative to the working directory; a read or cast failure is
                    // printed and the rest of this block is skipped.
                    FileInputStream file = new FileInputStream("histRecordRes5.obj");
                    ObjectInputStream oos = new ObjectInputStream(file);
                    HistRecordRes histRecordRes = (HistRecordRes) oos.readObject();
                    HistRecord histRecord = histRecordRes.getHistRecord();
                    System.out.println("securityCode="+histRecord.companyCode+" loaded");
                    file.close();
                    // The record is handed over before loadQuote asks for code 5 with day periods
                    // of size 1.
                    ctrInf.updateHistRecordRes(histRecordRes);
                    ctrInf.loadQuote("5",-1,StockDataSource.DAY,1);
                    // Two RSI lines share lower chart 0, told apart by positions 9 and 14, each
                    // with the int[] config {20, 80}; volume goes to lower chart 1.
                    ctrInf.createLowerIndicators(0,"RSI", 9, new Color[]{Color.red},new int[]{20,80});
                    ctrInf.createLowerIndicators(0,"RSI", 14, new Color[]{Color.blue},new int[]{20,80});

                    ctrInf.createLowerIndicators(1,"VOL", 0, new Color[]{Color.green},null);
                    ctrInf.setThreshold(true);
                    int max = 120;
                    int min =140;
                    ctrInf.setThreshold(max, min);
                    }catch(Exception ex){
                        ex.printStackTrace(System.out);
                    }
                } catch (InterruptedException ie) {
                }
            }
        });
        t.start();

        Thread t2 = new Thread(new Runnable(){
            public void run() {
                try{
                    System.out.println("Show fit ... 10 sec");
                Thread.sleep(10000);
                // invokeAndWait blocks this thread until the step has run on the event thread, so
                // each sleep is the gap after a finished step; any exception reaching the outer
                // catch silently ends the sequence.
                SwingUtilities.invokeAndWait(new Runnable() {

                        @Override
                        public void run() {
                            try{
                            ctrInf.setFitAction();
                            ctrInf.setThreshold(false);
                            }catch(Exception ex)
                            {
                            }
                        }
                });
                Thread.sleep(5000);
                SwingUtilities.invokeAndWait(new Runnable() {

                        @Override
                        public void run() {
                            try{
                                System.out.println("Show Backward ... 5 sec");
                            ctrInf.setBackwardAction();
                            }catch(Exception ex)
                            {
                            }
                        }
                });
                Thread.sleep(2000);
                SwingUtilities.invokeAndWait(new Runnable() {

                        @Override
                        public void run() {
                            try{
                                System.out.println("Show Forward ... 2 sec");
                            ctrInf.setForwardAction();
                            // Three SMA overlays at positions 0, 1 and 2, configured with float[]
                            // values 10, 20 and 30.
                            ctrInf.createUpperIndicators("SMA", 0, Color.red,new float[]{10});
                            ctrInf.createUpperIndicators("SMA", 1, Color.blue,new float[]{20});
                            ctrInf.createUpperIndicators("SMA", 2, Color.yellow,new float[]{30});
                            // Removal names the same lower chart id, type and position that the
                            // earlier create calls used.
                            ctrInf.removeLowerIndicators(0, "RSI", 9);
                            ctrInf.removeLowerIndicators(0, "RSI", 14);
                            ctrInf.removeLowerIndicators(1, "VOL", 0);
                            // MACD takes lower chart 0 with three colors and the int[] config {12,
                            // 26, 9}; volume returns to chart 1 at position -1 in a darker green.
                            ctrInf.createLowerIndicators(0, "MACD", -1, new Color[]{Color.red,Color.green,Color.blue}, new int[]{12,26,9});

                            ctrInf.createLowerIndicators(1, "VOL", -1, new Color[]{Color.green.darker()}, null);
                            // Refits the lower charts' y ranges to their new data, as the config
                            // frame does after a change.
                            ctrInf.setFitAction();
                            }catch(Exception ex)
                            {
                            }
                        }
                });
                Thread.sleep(2000);
                SwingUtilities.invokeAndWait(new Runnable() {

                        @Override
                        public void run() {
                            try{
                                System.out.println("Show Forward ... 2 sec");
                            // The main graph is addressed by type MAIN_GRAPH with RENDERER.CANDLE
                            // as its position and given three colors; each SMA overlay gets a
                            // single new color.
                            ctrInf.setUpperIndicatorsColor("MAIN_GRAPH", RENDERER.CANDLE, new Color[]{Color.cyan,Color.green,Color.blue});
                            ctrInf.setUpperIndicatorsColor("SMA", 0, new Color[]{Color.red});
                            ctrInf.setUpperIndicatorsColor("SMA", 1, new Color[]{Color.yellow});
                            ctrInf.setUpperIndicatorsColor("SMA", 2, new Color[]{Color.magenta});
                            }catch(Exception ex)
                            {
                            }
                        }
                });

                }catch(Exception ex){
                }
            }
        });
        t2.start();
    }

}
