/*
 * A Swing table model for messages that players sent to the organizer, one VeranstalterNachricht
 * per row, in the order they were added. addRow appends a row and announces it as an insert.
 * delRow, delReadRows and delAll remove rows. setNachrichtGelesen finds messages by their ID,
 * marks them read and refreshes just those rows.
 */
package de.cyvevel.turnieradmin;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Die Nachrichten der Spieler an den Veranstalter.
 */
public class NachrichtTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] SPALTEN = { "Spieler", "Zeitpunkt", "Nachricht", "Raum", "gelesen" };

	private final Vector<VeranstalterNachricht> rows = new Vector<VeranstalterNachricht>();

	/**
	 * Formats the receipt time for column 1 as day.month.year with 24-hour time and seconds.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

	public int getColumnCount() {
		return SPALTEN.length;
	}

	public String getColumnName(int column) {
		return SPALTEN[column];
	}

	public Class<?> getColumnClass(int column) {
		// Column 4 is the read flag; declaring it Boolean lets a JTable's default renderer draw it
		// as a checkbox.
		return column == 4 ? Boolean.class : String.class;
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int column) {
		VeranstalterNachricht n = rows.get(row);
		switch (column) {
		case 0:
			return n.spieler;
		case 1:
			return sdf.format(n.zeitpunkt);
		case 2:
			return n.nachricht;
		case 3:
			// The int room number is turned into text to match the String class declared for this
			// column.
			return String.valueOf(n.server);
		default:
			// Every column index above 3 ends here, so column 4 gets the read flag.
			return n.gelesen;
		}
	}

	public void addRow(VeranstalterNachricht n) {
		rows.add(n);
		// The new row is always the last one, so its index is size minus one.
		fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public VeranstalterNachricht getRow(int row) {
		return rows.get(row);
	}

	public void delRow(int row) {
		rows.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public void delReadRows() {
		// Walks backwards so that a removal never shifts a row that is still to be checked; with
		// three rows where rows 1 and 2 are read, row 2 goes first, then row 1.
		for (int i = rows.size() - 1; i >= 0; i--)
			if (rows.get(i).gelesen)
				rows.remove(i);
		fireTableDataChanged();
	}

	public void delAll() {
		rows.clear();
		fireTableDataChanged();
	}

	public void setNachrichtGelesen(int nachrichtID) {
		// Does not stop at the first hit, so every row with this ID is marked; an unknown ID
		// changes nothing and fires no event.
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).nachrichtID == nachrichtID) {
				rows.get(i).gelesen = true;
				fireTableRowsUpdated(i, i);
			}
	}
}
