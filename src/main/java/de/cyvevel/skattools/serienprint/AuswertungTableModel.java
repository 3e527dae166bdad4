/*
 * Exposes a fixed four-row summary table built from the sums of a Spielliste. Column 0 holds the
 * row labels. The other columns come in triples for indexes 0, 1 and 2: points, won and lost.
 * Column 10 holds the eingepasst sum. In restricted mode only eight columns are shown, and column
 * 7 carries the eingepasst sum instead of the third triple. Until setSpielliste supplies a list,
 * every value cell reads "0". Setting a list fires a full data-change event, so an attached JTable
 * re-reads every cell.
 */
package de.cyvevel.skattools.serienprint;

import de.cyvevel.skatonline.objects.Spielliste;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public final class AuswertungTableModel extends AbstractTableModel {

    /**
     * One label per row, indexed by row; its four entries match getRowCount.
     */
    private Vector titel;
    private Spielliste liste;
    /**
     * Selects the restricted eight-column layout, in which column 7 shows the eingepasst sum.
     */
    private boolean isEn2;
    
    public AuswertungTableModel(boolean eingeschraenkt) {
        super();
        isEn2 = eingeschraenkt;
        liste = null;
        titel = new Vector();
        titel.addElement(" Zwischenergebnis");
        titel.addElement(" gewonnenem Spiele");
        titel.addElement(" verlorene Gegner");
        titel.addElement(" Endergebnis");
    }
    
    public final int getColumnCount() {
        // Eleven columns are the label column, three triples and the eingepasst column.
        return isEn2 ? 8 : 11;
    }
    
    public final int getRowCount() {
        return 4;
    }
    
    public final Object getValueAt(int i, int j) {
        if (j == 0)
            return (String) titel.elementAt(i);
        if (liste == null)
            return "0";
        // In restricted mode column 7 is handled here, before the generic branches below could
        // read group 2 into it.
        if (isEn2) {
            if (j == 7 && i == 0)
                return ""+liste.getSumEingepasst();
            else if (j == 7)
                return "";
        }
        // Row 0 holds the raw sums: column j maps to group (j-1)/3, and the position within the
        // triple picks points, won or lost.
        if (j == 1 && i == 0)
            return ""+liste.getSumPunkte(0);
        else if (j == 2 && i == 0)
            return ""+liste.getSumGewonnen(0);
        else if (j == 3 && i == 0)
            return ""+liste.getSumVerloren(0);
        else if (j == 4 && i == 0)
            return ""+liste.getSumPunkte(1);
        else if (j == 5 && i == 0)
            return ""+liste.getSumGewonnen(1);
        else if (j == 6 && i == 0)
            return ""+liste.getSumVerloren(1);
        else if (j == 7 && i == 0)
            return ""+liste.getSumPunkte(2);
        else if (j == 8 && i == 0)
            return ""+liste.getSumGewonnen(2);
        else if (j == 9 && i == 0)
            return ""+liste.getSumVerloren(2);
        else if (j == 10 && i == 0)
            return ""+liste.getSumEingepasst();
        else if (j == 1 && i == 1)
            return ""+((liste.getSumGewonnen(0) - liste.getSumVerloren(0)) * 50);
        else if (j == 2 && i == 1) {
            // Row 1 nets won against lost. The balance goes in the won column when it is zero or
            // positive, otherwise in the lost column. For example, 5 won and 2 lost gives 150 in
            // the points column, 3 under won and "" under lost. A branch that does not return
            // falls through to the final "".
            if ((liste.getSumGewonnen(0) - liste.getSumVerloren(0)) >= 0)
                return ""+(liste.getSumGewonnen(0) - liste.getSumVerloren(0));
        } else if (j == 3 && i == 1) {
            if ((liste.getSumGewonnen(0) - liste.getSumVerloren(0)) < 0)
                return ""+(liste.getSumVerloren(0) - liste.getSumGewonnen(0));
        } else if (j == 4 && i == 1)
            return ""+((liste.getSumGewonnen(1) - liste.getSumVerloren(1)) * 50);
        else if (j == 5 && i == 1) {
            if ((liste.getSumGewonnen(1) - liste.getSumVerloren(1)) >= 0)
                return ""+(liste.getSumGewonnen(1) - liste.getSumVerloren(1));
        } else if (j == 6 && i == 1) {
            if ((liste.getSumGewonnen(1) - liste.getSumVerloren(1)) < 0)
                return ""+(liste.getSumVerloren(1) - liste.getSumGewonnen(1));
        } else if (j == 7 && i == 1)
            return ""+((liste.getSumGewonnen(2) - liste.getSumVerloren(2)) * 50);
        else if (j == 8 && i == 1) {
            if ((liste.getSumGewonnen(2) - liste.getSumVerloren(2)) >= 0)
                return ""+(liste.getSumGewonnen(2) - liste.getSumVerloren(2));
        } else if (j == 9 && i == 1) {
            if ((liste.getSumGewonnen(2) - liste.getSumVerloren(2)) < 0)
                return ""+(liste.getSumVerloren(2) - liste.getSumGewonnen(2));
        } else if (j == 1 && i == 2)
            return ""+((liste.getSumGegner(0) * 40));
        else if (j == 2 && i == 2)
            return ""+liste.getSumGegner(0);
        else if (j == 4 && i == 2)
            return ""+((liste.getSumGegner(1) * 40));
        else if (j == 5 && i == 2)
            return ""+liste.getSumGegner(1);
        else if (j == 7 && i == 2)
            return ""+((liste.getSumGegner(2) * 40));
        else if (j == 8 && i == 2)
            return ""+liste.getSumGegner(2);
        else if (j == 1 && i == 3)
            return ""+liste.getSumEndergebnis(0);
        else if (j == 4 && i == 3)
            return ""+liste.getSumEndergebnis(1);
        else if (j == 7 && i == 3)
            return ""+liste.getSumEndergebnis(2);
        // Any cell not matched above, and any conditional branch that did not return, renders as
        // an empty string.
        return "";
    }
    
    public final String getColumnName(int i) {
        // Headers are just the column index as text.
        return Integer.toString(i);
    }
    
    public final boolean isCellEditable(int i) {
        return false;
    }
    
    public final Class getColumnClass(int i) {
        // Row 0 always yields a String, so every column reports String.class.
        return getValueAt(0,i).getClass();
    }
    
    public final void setSpielliste(Spielliste l) {
        liste = l;
        fireTableDataChanged();
    }

}
