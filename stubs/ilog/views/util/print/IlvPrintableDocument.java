/*
 * Stand-in for ilog.views.util.print.IlvPrintableDocument (chart library, not available): a named
 * document whose pages are laid out by its flow, in its (live) page format.
 */
package ilog.views.util.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

public class IlvPrintableDocument implements Pageable, Printable {
    private final String name;
    private final PageFormat pageFormat = new PageFormat();
    private final IlvFlow flow = new IlvFlow(this);

    public IlvPrintableDocument(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IlvFlow getFlow() {
        return flow;
    }

    /** The page format of every page; changes to it apply to the document. */
    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public void removeAll() {
        flow.removeAll();
    }

    public int getNumberOfPages() {
        return flow.getPages().size();
    }

    public PageFormat getPageFormat(int pageIndex) {
        return pageFormat;
    }

    public Printable getPrintable(int pageIndex) {
        return this;
    }

    public int print(Graphics g, PageFormat pf, int pageIndex) {
        if (pageIndex >= getNumberOfPages()) {
            return NO_SUCH_PAGE;
        }
        for (Object[] placed : flow.getPages().get(pageIndex)) {
            ((IlvFlowObject) placed[0]).print((Graphics2D) g, (Rectangle2D) placed[1]);
        }
        return PAGE_EXISTS;
    }
}
