/*
 * Stand-in for ilog.views.util.print.IlvPrintingController (chart library, not available): page
 * setup, a plain print preview and printing of a document through java.awt.print.
 */
package ilog.views.util.print;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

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

    /**
     * Shows the pages at 60 % in a modal dialog over owner; its Print button prints them as
     * print(true) does. A failed print is thrown here once the dialog has closed.
     */
    public void printPreview(Frame owner) throws PrinterException {
        final PrinterException[] failure = { null };
        final JDialog dialog = new JDialog(owner, "Print Preview", true);
        final PageFormat pf = document.getPageFormat();
        final double scale = 0.6;
        JPanel pages = new JPanel(new GridLayout(0, 1, 0, 10));
        for (int i = 0; i < document.getNumberOfPages(); i++) {
            final int page = i;
            JComponent view = new JComponent() {
                protected void paintComponent(Graphics g) {
                    Graphics2D g2 = (Graphics2D) g.create();
                    g2.setColor(Color.white);
                    g2.fillRect(0, 0, getWidth(), getHeight());
                    g2.scale(scale, scale);
                    document.print(g2, pf, page);
                    g2.dispose();
                }
            };
            view.setPreferredSize(new Dimension((int) (pf.getWidth() * scale), (int) (pf.getHeight() * scale)));
            pages.add(view);
        }
        JButton print = new JButton("Print");
        print.addActionListener(e -> {
            dialog.dispose();
            try {
                print(true);
            } catch (PrinterException ex) {
                failure[0] = ex;
            }
        });
        dialog.getContentPane().add(new JScrollPane(pages), BorderLayout.CENTER);
        dialog.getContentPane().add(print, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        if (failure[0] != null) {
            throw failure[0];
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
