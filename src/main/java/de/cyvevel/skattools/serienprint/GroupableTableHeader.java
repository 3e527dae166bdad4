/*
 * Draws a table header in which columns can sit under nested caption groups taken from a
 * GroupableTableColumnModel. Its UI walks the columns left to right and stacks each column's
 * groups from the outermost down. A group is painted only at the first column that reaches it,
 * across its summed width, and the column's own caption gets the height left below. The preferred
 * size is the tallest such stack.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Klasse GroupableTableHeader.java
 * Tabellenkopf, der die Spaltengruppen über ihren Spalten zeichnet.
 */
public class GroupableTableHeader extends JTableHeader {
	private static final long serialVersionUID = 1L;

	public GroupableTableHeader(GroupableTableColumnModel model) {
		super(model);
		setUI(new GroupableTableHeaderUI());
		setReorderingAllowed(false);
	}

	public void updateUI() {
		// Overriding updateUI keeps this UI after a look-and-feel switch instead of the standard
		// header UI.
		setUI(new GroupableTableHeaderUI());
	}

	private GroupableTableColumnModel getGroupModel() {
		// The cast throws ClassCastException if a different column model is set later.
		return (GroupableTableColumnModel) getColumnModel();
	}

	/**
	 * Zeichnet je Spalte ihre Gruppen (jede nur einmal, über ihre ganze Breite)
	 * und darunter den eigenen Kopf der Spalte.
	 */
	class GroupableTableHeaderUI extends BasicTableHeaderUI {

		private int getHeaderHeight(TableColumn column) {
			TableCellRenderer r = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
					: getDefaultRenderer();
			Component c = r.getTableCellRendererComponent(getTable(), column.getHeaderValue(), false, false, -1, -1);
			return c.getPreferredSize().height;
		}

		private int getGroupHeight(TableColumn column) {
			int h = 0;
			for (ColumnGroup g : getGroupModel().getColumnGroups(column))
				h += g.getSize(getTable()).height;
			return h;
		}

		public void paint(Graphics g, JComponent c) {
			Rectangle clip = g.getClipBounds();
			if (getColumnModel().getColumnCount() == 0)
				return;
			int hoehe = getHeight();
			Set<ColumnGroup> gezeichnet = new HashSet<ColumnGroup>();
			int x = 0;
			for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
				TableColumn column = getColumnModel().getColumn(i);
				int y = 0;
				for (ColumnGroup group : getGroupModel().getColumnGroups(column)) {
					Dimension d = group.getSize(getTable());
					// Later columns of a group that is already drawn only move y below it, which
					// keeps their own captions aligned under the group.
					if (gezeichnet.add(group)) {
						Rectangle r = new Rectangle(x, y, d.width, d.height);
						if (clip == null || r.intersects(clip))
							paintCell(g, group.getComponent(getTable()), r);
					}
					y += d.height;
				}
				// Example: a column under groups 20 and 18 pixels high in a 70-pixel header gets a
				// 32-pixel caption cell at y 38.
				Rectangle r = new Rectangle(x, y, column.getWidth(), hoehe - y);
				if (clip == null || r.intersects(clip)) {
					TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer()
							: getDefaultRenderer();
					paintCell(g, renderer.getTableCellRendererComponent(getTable(), column.getHeaderValue(), false,
							false, -1, i), r);
				}
				x += column.getWidth();
			}
		}

		private void paintCell(Graphics g, Component c, Rectangle r) {
			rendererPane.paintComponent(g, c, GroupableTableHeader.this, r.x, r.y, r.width, r.height, true);
		}

		public Dimension getPreferredSize(JComponent c) {
			int hoehe = 0;
			// The height is the largest group stack plus caption height over all columns, and
			// preferred widths are summed in a long before the cast.
			long breite = 0;
			for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
				TableColumn column = getColumnModel().getColumn(i);
				hoehe = Math.max(hoehe, getGroupHeight(column) + getHeaderHeight(column));
				breite += column.getPreferredWidth();
			}
			return new Dimension((int) breite, hoehe);
		}
	}
}
