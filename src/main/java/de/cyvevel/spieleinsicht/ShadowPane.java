package de.cyvevel.spieleinsicht;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Durchsichtiges Panel, das seinen Inhalt mit einem Schlagschatten
 * im Rand rechts und unten umgibt.
 */
public class ShadowPane extends JPanel
{
  private static final long serialVersionUID = 1L;

  /** Breite des Schattens in Pixel */
  private static final int SHADOW = 6;

  public ShadowPane()
  {
    setOpaque(false);
    setBorder(BorderFactory.createEmptyBorder(0, 0, SHADOW, SHADOW));
  }

  protected void paintComponent(Graphics g)
  {
    Insets in = getInsets();
    int w = getWidth() - in.right;
    int h = getHeight() - in.bottom;
    g.setColor(SpieleinsichtConstants.shadowColor);
    // jeder Ring etwas weiter nach außen, so wird der Schatten zum Rand hin heller
    for (int i = 1; i <= SHADOW; i += 2)
      g.fillRoundRect(i, i, w, h, 2 * i, 2 * i);
  }
}
