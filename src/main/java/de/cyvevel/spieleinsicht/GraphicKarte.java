package de.cyvevel.spieleinsicht;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Eine grafische Karte. Beinhaltet ein Image der Vorderseite
 * und ein Image der Rückseite eines Kartenmusters.
 * Swing Version.
 */
public class GraphicKarte extends JPanel
{
  private static final long serialVersionUID = -4199641500821772880L;

  /**
   * Karten werden an die Größe der Komponente angepasst
   */
  public static boolean adjustSize;
  
  public static boolean pickCards;
  
  public static boolean showProfil;
  
  /**
   * die Vorderseite als Bild
   */
  public BufferedImage vorderseite;

  /**
   * die Rückseite als Bild
   */
  public BufferedImage rueckseite;

  /**
   * das aktuelle Image, das gemalt wird
   */
  public BufferedImage aktSeite;
  
  /**
   * gibt an, ob gerade die Vorderseite oder die Rückseite sichtbar ist
   */
  public boolean sichtbar;
  
  private static final RenderingHints RH = new RenderingHints(
                                                              RenderingHints.KEY_RENDERING,
                                                              RenderingHints.VALUE_RENDER_QUALITY);
  
  /**
   * Identity rescale until adjustValues is called.
   */
  private static ARescaleOp rescale = new ARescaleOp(1.0f, 0f, null);
  
  /**
   * gibt an, ob eine Änderung der Werte notwendig ist
   */
  private static boolean doRescale=false;

  /**
   * Konstruktor.
   * 
   * @param vorne
   *          Das Vorderseiten-Image
   * @param
   *        hinten Das Rückseiten-Image
   */
  public GraphicKarte(Image vorne, Image hinten)
  {
    // The front is copied into an ARGB buffer so it can be filtered and drawn with image
    // operations. A failed draw is retried once.
    vorderseite = new BufferedImage(vorne.getWidth(null), vorne.getHeight(null),
      BufferedImage.TYPE_INT_ARGB);
    try
    {
      vorderseite.createGraphics().drawImage(vorne, null, null);
    }
    catch (Throwable e)
    {
      vorderseite.createGraphics().drawImage(vorne, null, null);
    }
    try
    {
      // The filter runs only when cards follow component size and adjustValues left the dead band.
      // It reads a separate copy and writes into vorderseite; any failure keeps the unfiltered
      // copy.
      if (adjustSize && doRescale)
      {
        BufferedImage tempImage = new BufferedImage(vorne.getWidth(null), vorne.getHeight(null),
          BufferedImage.TYPE_INT_ARGB);
        try
        {
          tempImage.createGraphics().drawImage(vorne, null, null);
        } catch (Throwable e) 
        {
          tempImage.createGraphics().drawImage(vorne, null, null);
        }
        rescale.filter(tempImage, vorderseite); // update image copy
      }
    }
    catch (Throwable e)
    {
    }
    // The back is never rescaled.
    rueckseite = new BufferedImage(hinten.getWidth(null), hinten.getHeight(null),
      BufferedImage.TYPE_INT_ARGB);
    try
    {
      rueckseite.createGraphics().drawImage(hinten, null, null);
    } catch (Throwable e)
    {
      rueckseite.createGraphics().drawImage(hinten, null, null);
    }
    sichtbar = true;
    // New cards start face up.
    aktSeite = vorderseite;

    setOpaque(false);
  }

  /**
   * Gibt die bevorzugte Größe der Karte zurück.
   */

  public Dimension getPreferredSize()
  {
    return new Dimension(vorderseite.getWidth(), vorderseite.getHeight());
  }

  /**
   * Wechselt den Zustand der Karte. Wenn sichtbar=true wird die
   * Vorderseite angezeigt, sonst die Rückseite.
   * 
   * @param sichtbar
   *          der Zustand der Karte
   */
  public final void setSichtbar(boolean sichtbar)
  {
    this.sichtbar = sichtbar;
    aktSeite = sichtbar ? vorderseite : rueckseite;
    repaint();
  }

  /**
   * Setzt die Werte für die Anpassung der Kartenbilder
   * 
   * @param scaleF Skalierungsfaktor
   * @param offset Offset
   */
  public static void adjustValues(float scaleF, float offset)
  {
    rescale = new ARescaleOp(scaleF, offset, null);
    // Factors within 4% of 1 and offsets within ±4 count as no change. For example, 1.03 with
    // offset 2 leaves doRescale false, while 0.95 sets it. Only cards constructed afterwards are
    // affected.
    doRescale = (scaleF <= 0.96f) || (scaleF >= 1.04f) || (offset <= -4.0f) || (offset >= 4.0f);
  }

  /**
   * Zeichnet das Kartenimage, bei adjustSize skaliert auf die Höhe der Komponente.
   * 
   * @param g
   *          Graphics to draw into
   */
  public void paintComponent(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    Dimension d = this.getSize();
    double scale = 1;
    if (adjustSize)
    {
      // Maps the image height to the component height minus 3 px, keeping the aspect ratio. A 130
      // px component and a 520 px image give 127 / 520 ≈ 0.244.
      scale = ((d.height - 3.0) / aktSeite.getHeight(null));
      AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
      AffineTransformOp bso = new AffineTransformOp(at, RH);
      g2.drawImage(aktSeite, bso, 0, 0);
    }
    else
      g2.drawImage(aktSeite, null, 0, 0);
  }

}
