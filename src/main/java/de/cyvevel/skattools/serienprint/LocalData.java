/*
 * Prints the game list header, the game list and the summary table as one vertical strip. The
 * strip is scaled so its width fills the page and is cut into page-high slices, one per page
 * index.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Klasse LocalData.java
 * Druckt den Spielzettel: Spielliste mit gruppiertem Kopf, darunter die Auswertung.
 */
public class LocalData {

	/**
	 * Druckt beide Tabellen, auf die Seitenbreite skaliert, über den Druckdialog
	 */
	public static void printScoreSheet(JTable spielliste, JTable auswertung) {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new ScoreSheet(spielliste, auswertung));
		try {
			if (job.printDialog())
				job.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(spielliste, "Der Spielzettel konnte nicht gedruckt werden: "
					+ e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Die Seiten des Spielzettels
	 */
	static class ScoreSheet implements Printable {
		private final JTable spielliste;
		private final JTable auswertung;

		ScoreSheet(JTable spielliste, JTable auswertung) {
			this.spielliste = spielliste;
			this.auswertung = auswertung;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) {
			JTableHeader kopf = spielliste.getTableHeader();
			// The header's preferred width may exceed the table's, and the larger one sets the
			// scale.
			int breite = Math.max(spielliste.getWidth(), kopf.getPreferredSize().width);
			int kopfHoehe = kopf.getPreferredSize().height;
			int gesamt = kopfHoehe + spielliste.getHeight() + auswertung.getHeight();
			double scale = pf.getImageableWidth() / breite;
			// seite is one page's height in strip units. With 600 units of imageable width, breite
			// 300 gives scale 2, so 800 units of page height hold 400 strip units and a 1000-unit
			// strip prints as pages 0 to 2.
			double seite = pf.getImageableHeight() / scale;
			if (pageIndex * seite >= gesamt)
				return NO_SUCH_PAGE;
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pf.getImageableX(), pf.getImageableY());
			g2.scale(scale, scale);
			g2.clipRect(0, 0, breite, (int) Math.ceil(seite));
			// Moving up by pageIndex page heights puts this page's slice under the clip set above.
			g2.translate(0, -pageIndex * seite);
			kopf.setSize(breite, kopfHoehe);
			kopf.print(g2);
			g2.translate(0, kopfHoehe);
			spielliste.print(g2);
			g2.translate(0, spielliste.getHeight());
			auswertung.print(g2);
			return PAGE_EXISTS;
		}
	}
}
