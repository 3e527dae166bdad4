/*
 * Scales fonts, images and component sizes to a display mode stored once by init, which also calls
 * SpieleinsichtConstants.init. Modes 0, 1 and 2 select a size multiplier of 1, 1.5 or 2 and an
 * image divisor of 4, 8/3 or 2, and any other value behaves like 0. Every other method reads the
 * shared static mode, so init has to be called before them.
 */
package de.cyvevel.spieleinsicht;

import java.awt.Dimension;
import java.awt.Image;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class DarstellungHelper
{
  /** tatsächlich genutzte Darstellung */
  private static int darstellung;

  /** aktueller Multiplikator für die einzelnen Elemente */
  private final static double getMultiplikatorByDarstellung()
  {
    switch (darstellung)
    {
      case 0:
        return 1;
      case 1:
        return 1.5;
      case 2:
        return 2;
      default:
        return 1;
    }
  }

  /**
   * The divisor equals 4 divided by the multiplier, so in mode 1 an image ends up at 1.5/4 of its
   * source size.
   */
  private final static double getImageDivisorByDarstellung()
  {
    switch (darstellung)
    {
      case 0:
        return 4;
      case 1:
        return 8.0 / 3;
      case 2:
        return 2;
      default:
        return 4;
    }
  }

  public static void init(final int darstellung)
  {
    // The mode is stored first so it is already in place when SpieleinsichtConstants.init runs.
    DarstellungHelper.darstellung = darstellung;
    SpieleinsichtConstants.init();
  }
  
  /** Alle vorhandenen Fonts vergrößern */
  public static void initFonts()
  {
    final Enumeration keys = UIManager.getDefaults().keys();
    while (keys.hasMoreElements())
    {
      Object key = keys.nextElement();
      Object value = UIManager.get(key);
      // Each call rescales the current UIManager fonts, so a second call enlarges them again.
      if ((value != null) && (value instanceof FontUIResource))
      {
        final FontUIResource font = (FontUIResource) value;
        final FontUIResource neuFont = new FontUIResource(font.getName(), font
          .getStyle(), getFontSize(font.getSize()));
        UIManager.put(key, neuFont);
      }
    }
  }

  /** Liefert anhand eines vorgegeben Wertes die entsprechend größere Schrift zurück. */
  public static final int getFontSize(final int fontSize)
  {
    // The cast truncates, so a size of 11 in mode 1 gives 16, not 16.5.
    return (int) (fontSize * getMultiplikatorByDarstellung());
  }
  
  /** passt die per Parameter übergebene Grafik an die aktuelle Einstellung an. */
  public static final ImageIcon transformImage(final ImageIcon icon)
  {
    if (icon == null)
      return null;
    
    final Image img = icon.getImage();
    int width = img.getWidth(null);
    int height = img.getHeight(null);
    // For example, a 120x180 image in mode 1 becomes 45x67, since 180/(8/3) is 67.5, which is
    // truncated.
    width = (int) (width / getImageDivisorByDarstellung());
    height = (int) (height / getImageDivisorByDarstellung());
    final Image newImg = img.getScaledInstance(width, height, Image.SCALE_SMOOTH);
    return new ImageIcon(newImg);
  }
  
  public static Dimension getSize(final int width, final int height)
  {
    if (darstellung == 0)
      return new Dimension(width,height);
    // A 83x130 size in mode 1 gives 124x195, with each product truncated.
    final int newWidth = (int) (width * getMultiplikatorByDarstellung());
    final int newHeight = (int) (height * getMultiplikatorByDarstellung());
    return new Dimension(newWidth,newHeight);
  }

  public static Dimension getSize(final Dimension oldSize)
  {
    return getSize(oldSize.width, oldSize.height);
  }
  
  public static int getSize(final int size)
  {
    return (int) (size * getMultiplikatorByDarstellung());
  }
}
