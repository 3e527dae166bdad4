package de.cyvevel.skattools.serienprint;

import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.skatonline.objects.Spielliste;

import javax.swing.table.AbstractTableModel;

/**
 * Klasse SpiellisteTableModel.java
 * Model mit Spielen zum Anzeigen in der Tabelle
 */
public final class SpiellisteTableModel extends AbstractTableModel {
	/**
	 * Aktuelle Spielliste
	 */
	private Spielliste liste; 
	
	/**
	 * True selects the 19-column layout; otherwise 22 columns are used.
	 */
	private boolean isEn2;
	
	/**
	* Konstruktor
	*/
	public SpiellisteTableModel(boolean en2) {
		super();
		this.isEn2 = en2;
		liste = null;
	}
	
	/**
	 * getColumnCount
	 * Anzahl an Spalten (abhängig von isEn2)
	 */
	public final int getColumnCount() {
		return isEn2?19:22;
	}
	
	/**
	 * getRowCount
	 * Anzahl an Reihe
	 */
	public final int getRowCount() {
		// One row per game played so far (getAktSpiel); with no list there are no rows.
		if (liste == null) 
			return 0;
		else 
			return liste.getAktSpiel();
	}
	
	/**
	 * getValueAt
	 * Rückgabe des Wertes für Zelle an Position
	 */
	public final Object getValueAt(int row, int col) {
		// A grundwert of EINGEPASST marks a passed game, spelled "ein gep asst" across columns 1 to 3.
		// Otherwise columns 2 and 3 show "über reizt" or the absolute Spitzen value, positive in 2
		// and negative in 3, and none for grundwert NULL. Columns 4 to 9 are Booleans. Columns 12 to
		// 20 hold running sums in three blocks of points, won and lost, filled only where the
		// player at that index is Alleinspieler. The passed-games sum sits in column 18 in the
		// 19-column layout and in column 21 in the other. Every other cell is an empty string.
		Spiel s = liste.getSpiel(row);
		// Game numbers continue after initSpiele: with initSpiele 36, row 0 shows 37.
		if (col == 0) // Spiel
			return "" + (row + 1 + liste.initSpiele); 
		else if (col == 1 && s.grundwert != Spiel.EINGEPASST) // Reiz
			return "" + s.grundwert;
		else if (col == 1 && s.grundwert == Spiel.EINGEPASST) // Ein
			return "ein";
		else if (col == 2 && s.grundwert == Spiel.EINGEPASST) // Gep
			return "gep";
		else if (col == 3 && s.grundwert == Spiel.EINGEPASST) // Asst
			return "asst";
		else if (col == 2 && s.grundwert != Spiel.EINGEPASST && s.ueberreizt) // Über 
			return "\u00fcber";
		else if (col == 3 && s.grundwert != Spiel.EINGEPASST && s.ueberreizt) // reizt
			return "reizt";
		else if (col == 2 && s.grundwert != Spiel.EINGEPASST && s.grundwert != Spiel.NULL && s.getSpitzen() > 0 && !s.ueberreizt) // Spitzen
			return "" + Math.abs(s.getSpitzen());
		else if (col == 3 && s.grundwert != Spiel.EINGEPASST && s.grundwert != Spiel.NULL && s.getSpitzen() < 0 && !s.ueberreizt) // Spitzen
			return "" + Math.abs(s.getSpitzen());
		else if (col == 4) // Hand
			return new Boolean(s.hand);
		else if (col == 5) // Schneider
			return new Boolean(s.schneider);
		else if (col == 6) // Schneider an
			return new Boolean(s.schneiderAn);
		else if (col == 7) // Schwarz
			return new Boolean(s.schwarz);
		else if (col == 8) // Schwarz an
			return new Boolean(s.schwarzAn);
		else if (col == 9) // Ouvert
			return new Boolean(s.ouvert);
		else if (col == 10 && s.grundwert != Spiel.EINGEPASST && s.gewonnen) // Gewonnen Spielwert
			return ""  + s.getSpielwertErgebnis();
		else if (col == 11 && s.grundwert != Spiel.EINGEPASST && !s.gewonnen) // Verloren Spielwert
			return ""  + s.getSpielwertErgebnis();
		else if (col == 12 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 0) // Serie Punkte 1
			return ""  + liste.getSumPunkte(0, row);
		else if (col == 13 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 0 && s.gewonnen) // Serie G1
			return ""  + liste.getSumGewonnen(0, row);
		else if (col == 14 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 0 && !s.gewonnen) // Serie V1
			return ""  + liste.getSumVerloren(0, row);
		else if (col == 15 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 1) // Serie Punkte 2
			return ""  + liste.getSumPunkte(1, row);
		else if (col == 16 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 1 && s.gewonnen) // Serie G2
			return ""  + liste.getSumGewonnen(1, row);
		else if (col == 17 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 1 && !s.gewonnen) // Serie V2
			return ""  + liste.getSumVerloren(1, row);
		else if (isEn2 && col == 18 && s.grundwert == Spiel.EINGEPASST) // Serie eingepasst
			return ""  + liste.getSumEingepasst(row);
		else if (col == 18 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 2) // Serie Punkte 3
			return ""  + liste.getSumPunkte(2, row);
		else if (col == 19 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 2 && s.gewonnen) // Serie G3
			return ""  + liste.getSumGewonnen(2, row);
		else if (col == 20 && s.grundwert != Spiel.EINGEPASST && s.getAlleinspieler() == 2 && !s.gewonnen) // Serie V3
			return ""  + liste.getSumVerloren(2, row);
		else if (col == 21 && s.grundwert == Spiel.EINGEPASST) // Serie eingepasst
			return ""  + liste.getSumEingepasst(row);
		else
			return "";
	}
	
	/**
	 * Spaltenname für Spalte <col>
	 * @param col
	 */
	public final String getColumnName(int col) {
		return Integer.toString(col);
	}
	
	/**
	 * Keine Zelle kann bearbeitet werden
	 */
	public final boolean isCellEditable(int row) {
		return false;
	}
	
	/**
	 * Klasse der Spalte
	 * @param col
	 */
	public final Class getColumnClass(int col) {
		// Takes the class from row 0: Boolean for columns 4 to 9, String for all others.
		return getValueAt(0, col).getClass();
	}
	
	/**
	 * Zeigt die aktuelle Spielliste an
	 * @param liste
	 */
	public final void setSpielliste(Spielliste liste) {
		this.liste = liste;
		// Makes the table re-read the row count and every cell.
		fireTableDataChanged();
	}
}
