package lordeTor.candle.print;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.util.print.IlvPrintableDocument;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Field;

import org.junit.Test;

public class PrintFlowFrameTest {

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static IlvChart chart(Color background) {
        IlvChart chart = new IlvChart();
        chart.setBackground(background);
        return chart;
    }

    /** The bounds of the pixels of one colour. */
    static Rectangle find(BufferedImage img, Color color) {
        Rectangle r = null;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if (img.getRGB(x, y) == color.getRGB()) {
                    if (r == null) {
                        r = new Rectangle(x, y, 1, 1);
                    } else {
                        r.add(x, y);
                    }
                }
            }
        }
        return r;
    }

    @Test
    public void chartsAreLaidOutInOrderAtTheirWidths() throws Exception {
        PrintFlowFrame frame = new PrintFlowFrame();
        frame.addCharts(chart(Color.red), 90, 0.3f);
        frame.addCharts(chart(Color.blue), 50, 0.2f);
        IlvPrintableDocument doc = (IlvPrintableDocument) field(field(frame, "printFlow"), "document");
        PageFormat pf = doc.getPageFormat();
        assertEquals(PageFormat.LANDSCAPE, pf.getOrientation());
        assertEquals(1, doc.getNumberOfPages());
        BufferedImage page = new BufferedImage((int) pf.getWidth(), (int) pf.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        assertEquals(Printable.PAGE_EXISTS, doc.print(g, pf, 0));
        g.dispose();
        Rectangle red = find(page, Color.red), blue = find(page, Color.blue);
        assertEquals(pf.getImageableWidth() * 0.9, red.width, 2);
        assertEquals(pf.getImageableWidth() * 0.9 * 0.3, red.height, 2);
        assertEquals(pf.getImageableWidth() * 0.5, blue.width, 2);
        assertTrue(red.y + red.height <= blue.y);
        frame.close();
        assertEquals(0, doc.getNumberOfPages());
    }
}
