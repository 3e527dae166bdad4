/*
 * Loads an image from the class path by trying the name as given, then with .png appended, then
 * with .gif appended.
 */
package de.cyvevel.spieleinsicht;

import java.net.URL;

import javax.swing.ImageIcon;

public class GetGraphics
{

  public static String codeBase;

  private static final ClassLoader cl = GetGraphics.class.getClassLoader();

  /**
   * Lade Image anhand des Namens
   */
  public final static ImageIcon getImage(String fileName)
  {
    try
    {
      URL file = cl.getResource(fileName);
      if (file == null)
        file = cl.getResource(fileName + ".png");
      if (file == null)
        file = cl.getResource(fileName + ".gif");
      // If no resource matched, the ImageIcon constructor throws on the null URL, and the caller
      // gets null instead.
      return new ImageIcon(file);
    } catch (NullPointerException e)
    {
      System.err.println("Error reading gif: " + fileName);
      return null;
    }
  }

}
