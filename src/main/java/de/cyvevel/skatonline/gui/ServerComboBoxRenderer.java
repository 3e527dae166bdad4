/*
 * Renders entries of a server selection list, each given as a JLabel, drawing an entry whose text
 * is "-" as a horizontal separator and every other entry as its text in the list's normal or
 * selection colors.
 */
package de.cyvevel.skatonline.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;

/**
 * Dieser Renderer markiert Trennungslinien bei der Serverauswahl
 */
public class ServerComboBoxRenderer extends JLabel implements ListCellRenderer
{
   /**
    * One separator component is shared by all renderer instances and returned for every "-" entry.
    */
   private final static JSeparator SEPARATOR = new JSeparator(JSeparator.HORIZONTAL);

   public ServerComboBoxRenderer()
   {
     setOpaque(true);
     setHorizontalAlignment(LEFT);
   } // ServerComboBoxRenderer

   public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
   { // getListCellRendererComponent
     // value must be a JLabel; any other type throws ClassCastException.
     String text = ((JLabel) value).getText();

     if(text.equals("-"))
       return SEPARATOR;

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

     // The same label is reused for every cell, so colors and text are set again on each call.
     setText(text);

     return this;
   } // getListCellRendererComponent
} // ServerComboBoxRenderer
