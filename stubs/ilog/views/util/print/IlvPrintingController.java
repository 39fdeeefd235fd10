/*
 * Stand-in for ilog.views.util.print.IlvPrintingController (chart library, not available): page
 * setup and printing of a document through java.awt.print.
 */
package ilog.views.util.print;

import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class IlvPrintingController {
    private final IlvPrintableDocument document;

    public IlvPrintingController(IlvPrintableDocument document) {
        this.document = document;
    }

    /** Prints the document's pages, after the print dialog when showDialog is true. */
    public void print(boolean showDialog) throws PrinterException {
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(document.getName());
        job.setPageable(document);
        if (!showDialog || job.printDialog()) {
            job.print();
        }
    }

    /** Shows the page setup dialog; the chosen format becomes the document's. */
    public void setupDialog(Frame owner, boolean showOrientation, boolean showMargins) {
        PageFormat current = document.getPageFormat();
        PageFormat chosen = PrinterJob.getPrinterJob().pageDialog((PageFormat) current.clone());
        current.setOrientation(chosen.getOrientation());
        current.setPaper(chosen.getPaper());
        document.getFlow().invalidate();
    }
}
