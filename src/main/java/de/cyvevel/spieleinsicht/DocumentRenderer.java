/*
 * Prints a JEditorPane over as many pages as it needs. print(JEditorPane) stores the pane and runs
 * the job with the current page format. The job then calls print(Graphics, ...) for each page
 * index, and each call draws one page-high slice of the pane scaled to the page width. Calling
 * pageDialog before print changes the format that the job uses.
 */
package de.cyvevel.spieleinsicht;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

/**
 * Druckt den Inhalt eines JEditorPane auf so viele Seiten wie nötig,
 * auf die Seitenbreite skaliert.
 */
public class DocumentRenderer implements Printable
{
  private PageFormat pageFormat;

  private final PrinterJob printerJob = PrinterJob.getPrinterJob();

  private JEditorPane pane;

  public DocumentRenderer()
  {
    pageFormat = printerJob.defaultPage();
  }

  /**
   * Seite einrichten
   */
  public void pageDialog()
  {
    // If the dialog is cancelled, the page format stays as it was.
    pageFormat = printerJob.pageDialog(pageFormat);
  }

  /**
   * Druckdialog zeigen und drucken
   */
  public void print(JEditorPane pane)
  {
    // Needs to be set before the job calls back into print(Graphics, ...).
    this.pane = pane;
    printerJob.setPrintable(this, pageFormat);
    try
    {
      // A cancelled dialog prints nothing.
      if (printerJob.printDialog())
        printerJob.print();
    } catch (PrinterException e)
    {
      JOptionPane.showMessageDialog(pane, e.getMessage(), "Drucken", JOptionPane.ERROR_MESSAGE);
    }
  }

  public int print(Graphics g, PageFormat pf, int pageIndex)
  {
    // Sizing the pane to its preferred size makes its height cover all of the content.
    pane.setSize(pane.getPreferredSize());
    // Imageable width 468 over pane width 936 gives scale 0.5; an imageable height of 648 then
    // covers 1296 pane pixels per page.
    double scale = pf.getImageableWidth() / pane.getWidth();
    double seitenHoehe = pf.getImageableHeight() / scale;
    // A pane 3000 high with 1296 per page gives pages 0, 1 and 2; page 3 starts at 3888 and is
    // refused.
    if (pageIndex * seitenHoehe >= pane.getHeight())
      return NO_SUCH_PAGE;
    Graphics2D g2 = (Graphics2D) g;
    g2.translate(pf.getImageableX(), pf.getImageableY());
    g2.scale(scale, scale);
    // Shifts the pane up so the slice starts at the page top; the clip keeps drawing to that
    // slice.
    g2.translate(0, -pageIndex * seitenHoehe);
    g2.setClip(0, (int) (pageIndex * seitenHoehe), pane.getWidth(), (int) Math.ceil(seitenHoehe));
    pane.print(g2);
    return PAGE_EXISTS;
  }
}
