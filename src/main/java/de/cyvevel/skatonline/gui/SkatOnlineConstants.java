/*
 * Holds fonts, colors, cursors and a number format as shared static constants for the GUI; every
 * font is SansSerif, in sizes from 10 to 20.
 */
package de.cyvevel.skatonline.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class SkatOnlineConstants
{
  public static final Font aboutFont=new Font("SansSerif", Font.BOLD, 11);
  public static final Font titleFont=new Font("SansSerif", Font.PLAIN, 10);
  public static final Font panelFont=new Font("SansSerif", Font.PLAIN, 11);
  public static final Font nameFont=new Font("SansSerif", Font.PLAIN, 12);
  public static final Font italicFont=new Font("SansSerif", Font.ITALIC, 12);
  public static final Font boldItalicFont=new Font("SansSerif", Font.BOLD|Font.ITALIC, 12);
  public static final Font labelFont=new Font("SansSerif",Font.BOLD,12);
  public static final Font buttonFont=new Font("SansSerif",Font.PLAIN,13);
  public static final Font bigFont=new Font("SansSerif",Font.PLAIN,14);
  public static final Font talkFont=new Font("SansSerif",Font.BOLD,14);
  public static final Font statusFont=new Font("SansSerif",Font.BOLD,20);
  public static final Font versionFont=new Font("SansSerif",Font.BOLD,18);

  /**
   * Colors are RGB triples with components from 0 to 255.
   */
  public static final Color backgroundColor=new Color( 0, 140, 100);
  public static final Color cardColor=new Color(240, 240, 160);
  public static final Color tableBackgroundColor=new Color(204,204,255);
  public static final Color tableSelectedColor=new Color(236,236,236);
  public static final Color tableSelectedDarkColor=new Color(185,185,236);
  public static final Color labelBackgroundColor=new Color(245,245,163);

  public static final Cursor waitCursor=new Cursor(Cursor.WAIT_CURSOR);
  public static final Cursor defaultCursor=new Cursor(Cursor.DEFAULT_CURSOR);
  public static final Cursor handCursor=new Cursor(Cursor.HAND_CURSOR);

  /**
   * Formats with German conventions, a comma as decimal separator and a dot for grouping, so
   * 1234.5 prints as 1.234,50 once the static block below has fixed two fraction digits.
   */
  public static final NumberFormat euroFormat = DecimalFormat.getInstance(Locale.GERMANY);

  /**
   * Runs at class initialization, before any code can use euroFormat, and fixes exactly two
   * decimal places: 3 prints as 3,00 and 2.456 as 2,46.
   */
  static
  {
    euroFormat.setMinimumFractionDigits(2);
    euroFormat.setMaximumFractionDigits(2);
  }
}
