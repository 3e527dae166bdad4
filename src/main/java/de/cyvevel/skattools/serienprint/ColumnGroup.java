package de.cyvevel.skattools.serienprint;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Klasse ColumnGroup.java
 * Eine Kopfzelle, die sich über ihre Spalten (und Untergruppen) erstreckt.
 */
public class ColumnGroup {
	private final TableCellRenderer renderer;
	private final String text;
	/** Spalten (TableColumn) und Untergruppen (ColumnGroup) */
	private final Vector<Object> teile = new Vector<Object>();

	public ColumnGroup(TableCellRenderer renderer, String text) {
		this.renderer = renderer;
		this.text = text;
	}

	public void add(TableColumn column) {
		teile.add(column);
	}

	public void add(ColumnGroup group) {
		teile.add(group);
	}

	/**
	 * Liefert den Weg von dieser Gruppe bis zur Gruppe, die die Spalte direkt enthält,
	 * oder null, wenn die Spalte nicht zu dieser Gruppe gehört.
	 */
	Vector<ColumnGroup> getGroups(TableColumn column, Vector<ColumnGroup> weg) {
		weg.add(this);
		for (Object t : teile) {
			if (t == column)
				return weg;
			if (t instanceof ColumnGroup) {
				Vector<ColumnGroup> w = ((ColumnGroup) t).getGroups(column, new Vector<ColumnGroup>(weg));
				if (w != null)
					return w;
			}
		}
		return null;
	}

	/** Komponente der Kopfzelle, bei jedem Zeichnen neu erfragt */
	Component getComponent(JTable table) {
		return renderer.getTableCellRendererComponent(table, text, false, false, -1, -1);
	}

	/** Breite = Summe der Spaltenbreiten, Höhe = bevorzugte Höhe der Kopfzelle */
	Dimension getSize(JTable table) {
		int breite = 0;
		for (Object t : teile)
			breite += (t instanceof TableColumn) ? ((TableColumn) t).getWidth() : ((ColumnGroup) t).getSize(table).width;
		return new Dimension(breite, getComponent(table).getPreferredSize().height);
	}
}
