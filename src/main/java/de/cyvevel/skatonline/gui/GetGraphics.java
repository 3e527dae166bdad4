/*
 * Supplies icons by name, first from GIF resources under icons/ relative to Main's class,
 * otherwise from PNG images of a ZIP archive that is downloaded once when the class is loaded. The
 * static initializer reads the archive from the URL in the system property skatonline.icons.url,
 * or a built-in default, and fills iconMap, which getImage consults on the fallback path. Images
 * from the archive are returned at a quarter of their size.
 */
package de.cyvevel.skatonline.gui;

import de.cyvevel.turnieradmin.Main;

import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;

public class GetGraphics
{
  private static final String iconsUrl = 
    System.getProperty("skatonline.icons.url", "https://download.cardgame.example/installer/jars/icons.jar");
  
  /**
   * Maps archive entry names, including any directory path and the .png ending, to icons; it stays
   * empty or partial when the download fails, because errors are only printed.
   */
  private static final Map iconMap = new HashMap();
  
  static
  {
    try (ZipInputStream zis =
        new ZipInputStream(new URL(iconsUrl).openStream()))
    {
      ZipEntry zipEntry = null;
      do
      {
        zipEntry = zis.getNextEntry();
        if (zipEntry == null)
        {
          break;
        }
        // Directories and non-PNG entries are skipped and reading continues with the next entry.
        if (zipEntry.isDirectory() || !zipEntry.getName().endsWith(".png"))
        {
          continue;
        }
        byte[] temp = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count;
        // read returns -1 at the end of the current entry, not of the whole archive, so this loop
        // collects the bytes of one entry.
        while ((count = zis.read(temp)) != -1)
        {
          baos.write(temp, 0, count);
        }
        baos.close();
        iconMap.put(zipEntry.getName(),
          new ImageIcon(baos.toByteArray()));
      }
      while (zipEntry != null);
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Laedt ein GIF aus den lokalen Ressourcen; fehlt es, wird das
   * verkleinerte PNG aus dem heruntergeladenen Archiv geliefert.
   */
  public static final ImageIcon getImage(String fileName)
  {
    try
    {
      // Adds .gif unless already present, so "karo" and "karo.gif" resolve to the same resource.
      String fn = (fileName.endsWith(".gif")) ? fileName : fileName + ".gif";
      // When the resource is missing, getResource returns null and the ImageIcon constructor
      // throws NullPointerException, which sends control to the fallback below.
      return new ImageIcon(Main.class.getResource("icons/" + fn));
    }
    catch (NullPointerException e)
    {
      ImageIcon fromMap =
        (ImageIcon) iconMap.get((fileName.endsWith(".png")) ? fileName : fileName+".png");
      if (fromMap != null)
      {
        fromMap = transformImage(fromMap);
      }
      return fromMap;
    }
  }
  
  private static final ImageIcon transformImage(ImageIcon icon)
  {
    if (icon == null)
    {
      return null;
    }
    Image img = icon.getImage();
    int width = img.getWidth(null);
    int height = img.getHeight(null);
    // Integer division by four truncates: a 130x90 image becomes 32x22.
    int newWidth = (int) (((double) width)/4.0);
    int newHeight = (int) (((double) height)/4.0);
    Image newImg =
      img.getScaledInstance(newWidth, newHeight, Image.SCALE_SMOOTH);
    return new ImageIcon(newImg);
  }
}
