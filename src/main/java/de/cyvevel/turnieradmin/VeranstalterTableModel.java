/*
 * The list of series the organizer wants to open, shown as a table. Each method that reads or
 * changes the row list is synchronized on the model. Every change ends in geaendert, which fires a
 * full refresh on the event thread, whichever thread made the change.
 * SerienTischVeranstalterThread reads rows through getRow and getRowCount and changes their fields
 * directly.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.VeranstalterSerie;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Die zu eröffnenden Serien des Veranstalters. Wird auch vom
 * SerienTischVeranstalterThread gelesen, daher synchronisiert; die
 * Tabellenereignisse laufen auf dem Event-Thread.
 */
public class VeranstalterTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private static final String[] SPALTEN = { "ID", "Tisch", "Spieler 1", "Spieler 2", "Spieler 3", "Status",
			"Serien-ID" };

	private final Vector<VeranstalterSerie> rows = new Vector<VeranstalterSerie>();

	public int getColumnCount() {
		return SPALTEN.length;
	}

	public String getColumnName(int column) {
		return SPALTEN[column];
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int column) {
		// getRow returns null for an index outside the list, so a row that was removed in the
		// meantime shows as empty cells instead of throwing.
		VeranstalterSerie vs = getRow(row);
		if (vs == null)
			return null;
		switch (column) {
		case 0:
			return vs.id;
		case 1:
			return vs.tisch;
		case 2:
			return vs.spieler1;
		case 3:
			return vs.spieler2;
		case 4:
			return vs.spieler3;
		case 5:
			return vs.status;
		default:
			return vs.sid;
		}
	}

	public synchronized VeranstalterSerie getRow(int row) {
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	/**
	 * getRowFromId is synchronized too; the lock is re-entrant, so this nested call does not
	 * block.
	 */
	public synchronized VeranstalterSerie getItemFromId(int id) {
		int row = getRowFromId(id);
		return row == -1 ? null : rows.get(row);
	}

	/**
	 * The first row with this id wins; -1 means no row has it.
	 */
	public synchronized int getRowFromId(int id) {
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).id == id)
				return i;
		return -1;
	}

	public synchronized void addRow(VeranstalterSerie vs) {
		rows.add(vs);
		geaendert();
	}

	/**
	 * Unlike getRow, there is no range check here; Vector.remove throws for an index outside the
	 * list.
	 */
	public synchronized void delRow(int row) {
		rows.remove(row);
		geaendert();
	}

	public synchronized void delAll() {
		rows.clear();
		geaendert();
	}

	/** Entfernt die bereits eröffneten Serien */
	public synchronized void delOldRows() {
		// Runs backwards so that removals do not skip the next row; only rows in state CONFIRMED
		// are removed.
		for (int i = rows.size() - 1; i >= 0; i--)
			if (VeranstalterSerie.CONFIRMED.equals(rows.get(i).status))
				rows.remove(i);
		geaendert();
	}

	public synchronized boolean hasTisch(String tisch) {
		for (VeranstalterSerie vs : rows)
			if (vs.tisch.equals(tisch))
				return true;
		return false;
	}

	/**
	 * The name is the receiver of equals, so it must not be null; an empty player slot in a row
	 * simply does not match.
	 */
	public synchronized boolean containsSpieler(String spieler) {
		for (VeranstalterSerie vs : rows)
			if (spieler.equals(vs.spieler1) || spieler.equals(vs.spieler2) || spieler.equals(vs.spieler3))
				return true;
		return false;
	}

	/**
	 * Fires directly on the event thread; otherwise it is queued with invokeLater, so listeners
	 * always run on the event thread.
	 */
	private void geaendert() {
		if (SwingUtilities.isEventDispatchThread())
			fireTableDataChanged();
		else
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					fireTableDataChanged();
				}
			});
	}
}
