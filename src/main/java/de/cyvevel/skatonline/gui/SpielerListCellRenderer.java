/*
 * Draws each player list entry by copying the look of the JLabel stored as the list value (colors,
 * icon, font, text) onto one reused label. The focused cell gets an etched border and a selected
 * cell a changed background.
 */
package de.cyvevel.skatonline.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Dieser enxtra Renderer ist notwendig um die verschiedenen Eintraege in der
 * <code>SpielerList</code> passend darzustellen.
 */
public final class SpielerListCellRenderer extends JLabel implements ListCellRenderer
{
 /**
  * Two-pixel empty margin used for cells without focus.
  */
 protected static final Border noFocusBorder = new EmptyBorder(2, 2, 2, 2);

 protected static final Border hasFocusBorder = new EtchedBorder(EtchedBorder.RAISED);

 public SpielerListCellRenderer()
 { // Konstruktor
   setOpaque(true);
   setBorder(noFocusBorder);
 } // Konstruktor

 public final Component getListCellRendererComponent(
   JList list,
   Object value,
   int index,
   boolean isSelected,
   boolean cellHasFocus)
 {
  // value must be a JLabel; any other type throws ClassCastException.
  JLabel jlvalue = (JLabel) value;

  setBorder( cellHasFocus ? hasFocusBorder : noFocusBorder);

  if(isSelected)
  { // isSelected
   Color bg = jlvalue.getBackground();

   // Selection keeps the entry's red and green and sets blue to 127: a background of (204, 204,
   // 255) turns into (204, 204, 127).
   setBackground(new Color(bg.getRed(),bg.getGreen(),127));
  } // isSelected
  else
  { // !isSelected
   setBackground(jlvalue.getBackground());
  } // !isSelected

  setForeground(jlvalue.getForeground());

  setIcon(jlvalue.getIcon());

  setFont(jlvalue.getFont());

  setText(jlvalue.getText());

  // Cells are drawn disabled whenever the whole list is disabled.
  setEnabled(list.isEnabled());

  return this;
 } // getListCellRendererComponent
} // SpielerListCellRenderer
