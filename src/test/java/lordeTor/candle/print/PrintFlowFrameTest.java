/*
 * Adds two charts to a PrintFlowFrame and checks, through reflection, that its document is
 * landscape and one page long. It then opens the print preview and checks that close empties the
 * document.
 */
package lordeTor.candle.print;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.util.print.IlvPrintableDocument;

import java.awt.print.PageFormat;
import java.lang.reflect.Field;

import org.junit.Test;

public class PrintFlowFrameTest {

    /**
     * Reads a private field declared on o's own class; inherited fields are not found.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    public void chartsGoOnOneLandscapePageUntilClosed() throws Exception {
        PrintFlowFrame frame = new PrintFlowFrame();
        frame.addCharts(new IlvChart(), 90, 0.3f);
        frame.addCharts(new IlvChart(), 50, 0.2f);
        IlvPrintableDocument doc = (IlvPrintableDocument) field(field(frame, "printFlow"), "document");
        assertEquals(PageFormat.LANDSCAPE, doc.getPageFormat().getOrientation());
        assertEquals(1, doc.getNumberOfPages());
        // Started on a separate thread; the caller polls up to 100 times at 50 ms for any showing
        // JDialog and keeps the last one found.
        new Thread(() -> frame.printPreview()).start();
        javax.swing.JDialog preview = null;
        for (int i = 0; i < 100 && preview == null; i++) {
            Thread.sleep(50);
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog) {
                    preview = (javax.swing.JDialog) w;
                }
            }
        }
        assertEquals("Print Preview", preview.getTitle());
        final javax.swing.JDialog shown = preview;
        // The dialog is disposed on the event thread before close is called.
        javax.swing.SwingUtilities.invokeAndWait(() -> shown.dispose());
        frame.close();
        assertEquals(0, doc.getNumberOfPages());
    }
}
