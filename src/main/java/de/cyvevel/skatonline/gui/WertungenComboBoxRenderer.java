/*
 * Renders list and combo box entries with one reused opaque label that copies the text and icon
 * from the JLabel given as value, in the list's colours and font.
 */
package de.cyvevel.skatonline.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Dieser Renderer zeigt die Wertungen mit Name und Symbol
 */
public class WertungenComboBoxRenderer extends JLabel implements ListCellRenderer
{
   public WertungenComboBoxRenderer()
   {
     setOpaque(true);
     setHorizontalAlignment(LEFT);
   } // WertungenComboBoxRenderer

   public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
   { // getListCellRendererComponent
     // Colours are set on every call because this single label serves all rows.
     if(isSelected)
     { // isSelected
       setBackground(list.getSelectionBackground());
       setForeground(list.getSelectionForeground());
     } // isSelected
     else
     { // !isSelected
       setBackground(list.getBackground());
       setForeground(list.getForeground());
     } // !isSelected

     setFont(list.getFont());
     if(value == null)
     { // leer
       setText("");
       setIcon(null);
     } // leer
     else
     { // Wertung
       // A non-null value other than a JLabel throws ClassCastException.
       setText(((JLabel) value).getText());
       setIcon(((JLabel) value).getIcon());
     } // Wertung

     return this;
   } // getListCellRendererComponent
} // WertungenComboBoxRenderer
