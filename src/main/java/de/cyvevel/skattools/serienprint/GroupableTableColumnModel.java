package de.cyvevel.skattools.serienprint;

import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Klasse GroupableTableColumnModel.java
 * Spaltenmodell, das zusätzlich die Spaltengruppen des Tabellenkopfs kennt.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {
	private static final long serialVersionUID = 1L;

	private final Vector<ColumnGroup> groups = new Vector<ColumnGroup>();

	public void addColumnGroup(ColumnGroup group) {
		groups.add(group);
	}

	/**
	 * Liefert die Gruppen, die die Spalte enthalten, von außen nach innen
	 * (leer, wenn sie zu keiner Gruppe gehört).
	 */
	public Vector<ColumnGroup> getColumnGroups(TableColumn column) {
		for (ColumnGroup g : groups) {
			Vector<ColumnGroup> weg = g.getGroups(column, new Vector<ColumnGroup>());
			if (weg != null)
				return weg;
		}
		return new Vector<ColumnGroup>();
	}
}
