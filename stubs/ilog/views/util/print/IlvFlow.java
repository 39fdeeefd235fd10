/*
 * Stand-in for ilog.views.util.print.IlvFlow (chart library, not available): objects placed one
 * below the other down the printable area of the document's pages, a new page when one is full.
 */
package ilog.views.util.print;

import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.util.ArrayList;
import java.util.List;

public class IlvFlow {
    private static final double GAP = 12;

    private final IlvPrintableDocument document;
    private final List<IlvFlowObject> objects = new ArrayList<IlvFlowObject>();
    private List<List<Object[]>> pages;

    IlvFlow(IlvPrintableDocument document) {
        this.document = document;
    }

    /** Adds an object at index, or at the end when index is negative. */
    public void add(IlvFlowObject object, int index) {
        objects.add(index < 0 ? objects.size() : index, object);
        invalidate();
    }

    public void removeAll() {
        objects.clear();
        invalidate();
    }

    /** Lays the objects out again on the next use. */
    public void invalidate() {
        pages = null;
    }

    /** Per page, the objects with their bounds: {IlvFlowObject, Rectangle2D}. */
    List<List<Object[]>> getPages() {
        if (pages != null) {
            return pages;
        }
        pages = new ArrayList<List<Object[]>>();
        PageFormat pf = document.getPageFormat();
        List<Object[]> page = new ArrayList<Object[]>();
        double y = pf.getImageableY();
        for (IlvFlowObject o : objects) {
            double width = pf.getImageableWidth() * o.getPercentWidth() / 100;
            double height = Math.min(o.getHeight(width), pf.getImageableHeight());
            if (y + height > pf.getImageableY() + pf.getImageableHeight() && !page.isEmpty()) {
                pages.add(page);
                page = new ArrayList<Object[]>();
                y = pf.getImageableY();
            }
            double x = pf.getImageableX() + (pf.getImageableWidth() - width) / 2;
            page.add(new Object[] { o, new Rectangle2D.Double(x, y, width, height) });
            y += height + GAP;
        }
        if (!page.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }
}
