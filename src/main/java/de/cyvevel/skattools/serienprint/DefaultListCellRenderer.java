/*
 * Renders list-table cells right-aligned on white, and marks selected rows light blue and bold.
 * Columns 12–20 form three groups of three. A group is shaded light gray on every third row, by
 * row modulo 3, which gives a diagonal band that repeats every three rows. For example, row 4
 * gives 4 % 3 = 1, so columns 15–17 are shaded. A shaded cell in a selected row takes a darker
 * blue-gray instead.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Cell renderer for label text.
 *
 */
public final class DefaultListCellRenderer extends DefaultTableCellRenderer {

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setText( (String) value );
        setFont(new Font("SansSerif", Font.PLAIN, 12));
        setBackground(Color.white);
        setForeground(Color.black);
        setOpaque(true);
        setHorizontalAlignment(SwingConstants.RIGHT);
        // Selection is applied before the band shading, so the band checks below can override the
        // selection background.
        if (isSelected) {
            setBackground(new Color(204,204,255));
            setFont(new Font("SansSerif", Font.BOLD, 12));
        }
        // Row modulo 3 of 0 shades the first group; the two blocks below handle remainders 1 and
        // 2.
        if ((column == 12 || column == 13 || column == 14) && row % 3 == 0) {
            setBackground(new Color(236,236,236));
            if (isSelected)
                setBackground(new Color(185,185,236));
        }
        if ((column == 15 || column == 16 || column == 17) && row % 3 == 1) {
            setBackground(new Color(236,236,236));
            if (isSelected)
                setBackground(new Color(185,185,236));
        }
        if ((column == 18 || column == 19 || column == 20) && row % 3 == 2) {
            setBackground(new Color(236,236,236));
            if (isSelected)
                setBackground(new Color(185,185,236));
        }
        return this;
    }

}
