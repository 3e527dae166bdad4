/*
 * Table model holding prepared chat messages as a single text column; each mutator changes the
 * Vector first, then fires the matching row event so views redraw that row.
 */
package de.cyvevel.turnieradmin;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Die vorbereiteten Nachrichten, eine Spalte Text.
 */
public class NachrichtChatTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private final Vector<String> nachrichten = new Vector<String>();

	public int getColumnCount() {
		return 1;
	}

	public String getColumnName(int column) {
		return "Nachricht";
	}

	public int getRowCount() {
		return nachrichten.size();
	}

	public Object getValueAt(int row, int column) {
		return nachrichten.get(row);
	}

	public void addNachricht(String nachricht) {
		nachrichten.add(nachricht);
		// The new message is always last, so with size 3 the inserted row is index 2.
		fireTableRowsInserted(nachrichten.size() - 1, nachrichten.size() - 1);
	}

	public String getNachricht(int row) {
		return nachrichten.get(row);
	}

	public void deleteNachricht(int row) {
		// An invalid row makes Vector throw before any event is fired.
		nachrichten.remove(row);
		fireTableRowsDeleted(row, row);
	}

	public void updateNachricht(int row, String nachricht) {
		nachrichten.set(row, nachricht);
		fireTableRowsUpdated(row, row);
	}
}
