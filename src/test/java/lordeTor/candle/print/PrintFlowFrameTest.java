package lordeTor.candle.print;

import static org.junit.Assert.*;

import ilog.views.chart.IlvChart;
import ilog.views.util.print.IlvPrintableDocument;

import java.awt.print.PageFormat;
import java.lang.reflect.Field;

import org.junit.Test;

public class PrintFlowFrameTest {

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
        frame.close();
        assertEquals(0, doc.getNumberOfPages());
    }
}
