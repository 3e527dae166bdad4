package de.cyvevel.skattools.serienprint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Klasse SpieltischCellRenderer.java
 */
public final class SpieltischCellRenderer extends DefaultTableCellRenderer {
	/**
	* Konstruktor des CellRenderer. Erstellt das Label und initialisiert es.
	* @param text Text des Labels
	* @param rotate Text senkrecht darstellen
	*/
	public SpieltischCellRenderer(String text, boolean rotate) {
		super();
		setText(text);
		setIcon(null);
		initialize(rotate);
	}
	
	/**
	* Initialisiert das Label
	* @param rotate true für senkrechten Text
	*/
	private final void initialize(boolean rotate) {
		setOpaque(true);
		setBorder(new EtchedBorder(Color.lightGray, Color.black));
		setFont(new Font("SansSerif", Font.PLAIN, 10));
		setForeground(Color.black);
		setBackground(Color.white);
		
		// Alignment is set only for upright text; rotated text is left to VerticalLabelUI.
		if (rotate)
			setUI(new VerticalLabelUI(false));
		else {
			setVerticalAlignment(SwingConstants.BOTTOM);
			setHorizontalAlignment(SwingConstants.CENTER);
		}
	}
	
	/**
	 * Ignores value, selection and focus: every cell it renders shows the fixed text and styling
	 * from the constructor.
	 */
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return this;
	}
	

}
