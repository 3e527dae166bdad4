package de.cyvevel.spieleinsicht;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;

/**
 * Helligkeitsfilter für Kartenbilder: skaliert nur die Farbkanäle,
 * der Alphakanal bleibt unverändert.
 */
public class ARescaleOp
{
  private final RescaleOp op;

  public ARescaleOp(float scale, float offset, RenderingHints hints)
  {
    // Für ARGB-Bilder: drei Farbkanäle werden skaliert, Alpha mit 1 und 0
    op = new RescaleOp(new float[] { scale, scale, scale, 1.0f },
      new float[] { offset, offset, offset, 0.0f }, hints);
  }

  public BufferedImage filter(BufferedImage src, BufferedImage dst)
  {
    return op.filter(src, dst);
  }
}
