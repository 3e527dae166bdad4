/*
 * Renders the summary table's cells on a fixed white background. The label column is plain, and
 * value columns are bold and right-aligned. The cells that the summary model leaves permanently
 * empty in its full layout are filled gray: column 10 below row 0, columns 3, 6 and 9 in row 2,
 * and columns 2, 3, 5, 6, 8 and 9 in row 3.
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
public final class DefaultCellRenderer extends DefaultTableCellRenderer {

    @Override
    public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Values must be Strings; anything else fails the cast.
        setText( (String) value );
        if (column > 0)
            setFont(new Font("SansSerif", Font.BOLD, 12));
        else
            setFont(new Font("SansSerif", Font.PLAIN, 12));
        // The renderer is one shared component, so the background is reset on every call;
        // otherwise a gray fill would carry over to the next cell painted.
        setBackground(Color.white);
        setForeground(Color.black);
        setOpaque(true);
        if (column > 0)
            setHorizontalAlignment(SwingConstants.RIGHT);
        if ((row >= 1 && column == 10) || (row == 2 && (column == 10 || column == 3 || column == 6 || column == 9)) || 
            (row == 3 && (column == 10 || column == 3 || column == 6 || column == 9 || column == 2 || column == 5 || column == 8)))
            setBackground(Color.gray);
        return this;
    }

}
