package de.cyvevel.spieleinsicht;

import de.cyvevel.skatonline.objects.Spiel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;

import javax.swing.JPanel;

/**
 * Panel to hold cards.
 * Flexibly resize cards if the size of the panel changes.
 * Swing Version
 **/

public class GKartenPanel extends JPanel
{
  /**
   * Quality rendering hint for the scale operation used when cards are resized.
   */
  private final static RenderingHints RH = new RenderingHints(
                                                              RenderingHints.KEY_RENDERING,
                                                              RenderingHints.VALUE_RENDER_QUALITY);
  /** minimum size of the panel */
  private final static Dimension MINIMUM_SIZE = new Dimension(15 * 10, 55);

  /** falls gesetzt, werden 12 Karten nebeneinander dargestellt */
  private boolean skataufnahme;

  /** falls gesetzt, wird das Kartenmuster je nach Panelgröße angepasst */
  private boolean resize;

  /** Insets = border zwischen Panel und Karten */
  private Insets insets = new Insets(0, 0, 0, 0);

  /** Name des Spielers */
  private String name;

  /** Aktuelle Nachricht */
  private String text;

  /** gesamtes Skatblatt */
  private GraphicKarte[] skatblatt;

  /** Spielerposition */
  private int pos;

  private Spiel spiel;

  /** Array mit 10 oder 12 Karten(nummern) */
  private int[] karten = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 };

  /**
   * Bounds per slot, null where the slot holds -1. It is rebuilt by determineKartenDimension after
   * changes to cards, size or skat mode.
   */
  private KartenPosition[] kartenDimension = new KartenPosition[12];

  /** aktuelle scale des Panels */
  private double scale;

  private boolean kartengeber;

  /**
   * When set, initialize takes the cards from spiel.getKarten(pos), otherwise from spiel.karten
   * directly.
   */
  private boolean showSkatGedrueckt;

  /**
   * Stays null until the first layout pass.
   */
  private Dimension kartenSize;

  /**
   * Panel to hold cards.
   * Flexibly resize cards if the size of the panel changes.
   **/
  public GKartenPanel(GraphicKarte[] skatblatt, boolean resizeKarten)
  {
    this.skatblatt = skatblatt;
    this.resize = resizeKarten;

    setOpaque(false);

    addComponentListener(new ComponentAdapter()
    {
      /* Nur bei Größenänderung neu positionieren und skalieren */
      public void componentResized(ComponentEvent e)
      {
        doComponentResized();
      }
    });
  }
  
  public void doComponentResized()
  {
    determineKartenDimension();
    repaint();
  }

  /** Ermittelt Position und Größe der einzelnen Karten */
  protected void determineKartenDimension()
  {
    // Twelve slots during skat pickup, otherwise ten. Slots 10 and 11 are neither laid out nor
    // drawn in ten-card mode.
    int ccount = (skataufnahme ? 12 : 10);
    Dimension size = getSize();
    // getSize returns a new Dimension, so reducing it by the insets leaves the component itself
    // unchanged.
    size.width -= insets.left + insets.right;
    size.height -= insets.top + insets.bottom;

    // Höhe der einzelnen Karten
    int kartenHeight = (resize ? (size.height - ((SpieleinsichtConstants.logoMessageFont.getSize() + 5))) :
                      GraphicSkatblatt.getDummy().aktSeite.getHeight());

    // Breite der Karten
    // Berechnen mit unskaliertem Bild
    int kartenWidth = (int) ((kartenHeight - 3) * ((double) GraphicSkatblatt
      .getDummy().aktSeite.getWidth() / GraphicSkatblatt.getDummy().aktSeite.getHeight()));

    // With resize, a 100 px inner height and a 12 pt font give a card height of 100 - (12 + 5) =
    // 83. The width keeps the image aspect on height minus 3: a 332x520 image gives 80 * 332 / 520
    // = 51.
    kartenSize = new Dimension(kartenWidth, kartenHeight);

    // Verschiebung um X-Pixel
    int step = (int) Math.round((size.width - (double) kartenWidth - 3) / (ccount - 1));
    // The step spreads the remaining width over ccount - 1 gaps and never exceeds a card width. It
    // is then reduced until ccount steps fit. With 400 px, card 51 and ten cards, round(346 / 9) =
    // 38.
    if (step > kartenWidth)
      step = kartenWidth;
    
    // Gesamte Karten sollen innerhalb der Breite liegen
    while (step * ccount > size.width)
      step--;

    // Without resize, cards are drawn at image size. With resize, the image height is mapped to
    // kartenHeight, e.g. 83 / 520 ≈ 0.16.
    scale = 1;
    if (resize)
      scale = kartenHeight /
              ((double) GraphicSkatblatt.getDummy().aktSeite.getHeight(null));

    // Cards start below the name line: font size plus 5 px plus the top inset.
    int x; // X-Koordinate der Karte
    // Y-Koordinate der Karte; und zwar direkt unterhalb evt. vorhandener Anzeige
    int y = SpieleinsichtConstants.logoMessageFont.getSize() + 5 + insets.top;

    // Ermittle Position und Dimension der Karten
    x = size.width;
    // Slots are laid out from the right. The last slot sits at the right edge and each earlier one
    // is a step further left, clamped at 0. Empty slots still consume a step, so gaps stay where
    // cards were.
    for (int i = ccount - 1; i >= 0; i--)
    {
      kartenDimension[i] = null;
      if (karten[i] != -1)
        kartenDimension[i] = new KartenPosition(Math.max(x - kartenSize.width - 3,0) + insets.left, y, kartenWidth + 2,
                        kartenHeight + 3);
      x -= step;
    }
  }
  
  /** Opaque-Einstellung wird ignoriert */
  public void setOpaque(boolean isOpaque)
  {
  }
  
  /** Schriftart wird ignoriert */
  public void setFont(Font font)
  {
  }

  /** Copy cards from specified spiel. */
  public void reinitCards()
  {
    // Without a game, cards and layout stay as they are.
    if (spiel != null)
    {
      for (int i = 0; i < 10; i++)
        karten[i] = spiel.getKarten(pos)[i];
      if (skataufnahme)
      {
        // Pressed skat cards take precedence over the dealt skat. If slot 10 is still -1, both
        // skat slots show backs (-2).
        karten[10] = spiel.skatGedrueckt[0] == -1 ? spiel.skat[0]
                                                 : spiel.skatGedrueckt[0];
        karten[11] = spiel.skatGedrueckt[1] == -1 ? spiel.skat[1]
                                                 : spiel.skatGedrueckt[1];
        if (karten[10] == -1)
        {
          karten[10] = -2;
          karten[11] = -2;
        }
      }
      determineKartenDimension();
      repaint();
    }
  }

  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    Graphics2D g2 = (Graphics2D) g;

    Dimension size = getSize();
    size.width = size.width - insets.left - insets.right;
    size.height = size.height - insets.top - insets.bottom;

    /* Name malen */
    if ((name != null) && (name.length() > 0))
    {
      g2.setFont(SpieleinsichtConstants.logoMessageFont);
      FontMetrics fm = getFontMetrics(SpieleinsichtConstants.logoMessageFont);
      int stringWidth = fm.stringWidth(name) + 4;

      // The dealer is marked by the bar color. Bars fill 20 px left of the name and from name
      // width + 22 to the right edge.
      g2.setColor(kartengeber ? SpieleinsichtConstants.labelBackgroundColor : Color.white);
      g2.fillRect(insets.left, insets.top + 3, 20, 8);
      g2.fillRect(stringWidth + 22 + insets.left, insets.top + 3, size.width
        - stringWidth - 22, 8);

      g2.drawString(name, 22 + insets.left, insets.top +
              (SpieleinsichtConstants.logoMessageFont.getSize() - 1));
    }
    else
    {
      g2.setColor(Color.white);
      g2.fillRect(insets.left, insets.top + 3, size.width, 8);
    }

    /* Karten malen */
    int ccount = (skataufnahme ? 12 : 10);
    // Slot values are -1 for empty (skipped), -2 for the current card back, and otherwise an index
    // into skatblatt.
    for (int i = 0; i < ccount; i++)
      if ((karten[i] != -1) && (kartenDimension[i] != null))
      {
        // Karte bzw. Rückseite holen
        GraphicKarte karte = (karten[i] == -2 ?
                           GraphicSkatblatt.getDummy() : skatblatt[karten[i]]);

        // Skalieren oder Normal?
        if (resize)
        {
          // Uses the scale from the last layout pass, so it must run after
          // determineKartenDimension.
          AffineTransform at = AffineTransform.getScaleInstance(scale, scale);
          AffineTransformOp bso = new AffineTransformOp(at, RH);
          g2.drawImage(karte.aktSeite, bso, kartenDimension[i].x, kartenDimension[i].y);
        }
        else
          // Skaliere nicht
          g2.drawImage(karte.aktSeite, null, kartenDimension[i].x, kartenDimension[i].y);
      }

    /* Nachricht anzeigen */
    if ((text != null) && (text.length() > 0))
    {
      g2.setFont(SpieleinsichtConstants.statusFont);
      FontMetrics fm = getFontMetrics(SpieleinsichtConstants.statusFont);
      int stringWidth = fm.stringWidth(text) + 4;
      int stringHeight = fm.getHeight() + 4;

      // Hintergrund
      Balloon shadow = new Balloon((this.getSize().width - stringWidth) / 2,
                                   (this.getSize().height - stringHeight) / 2 + 5,
                                   stringWidth + 10, stringHeight, 20.0f, 20.0f, 10.0f, 0, 0.5f,
                                   0);
      g2.setPaint(SpieleinsichtConstants.shadowColor);
      g2.fill(shadow);

      Balloon balloon = new Balloon((this.getSize().width - stringWidth) / 2 - 5,
                                    (this.getSize().height - stringHeight) / 2,
                                    stringWidth + 10, stringHeight, 20.0f, 20.0f, 10.0f, 0, 0.5f,
                                    0);
      g2.setColor(SpieleinsichtConstants.labelBackgroundColor);
      g2.fill(balloon);
      // Antialiasing is enabled only for the outline and text, and the previous hint is restored
      // afterwards.
      Object oldRenderingHint = g2
                                 .getRenderingHint(RenderingHints.KEY_ANTIALIASING);
      g2
       .setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                         RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setPaint(Color.black);
      g2.draw(balloon);

      g2.setPaint(Color.black);
      g2.drawString(
                    text,
                    (size.width - stringWidth) / 2 + 2 + insets.left,
                    (size.height - stringHeight) / 2 +
                            (SpieleinsichtConstants.statusFont.getSize() + 3) +
                            insets.top);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderingHint);
    }
  }
  
  /** Setzt das aktuelle Skatblatt */
  public void updateSkatblatt(GraphicKarte[] skatblatt)
  {
    this.skatblatt = skatblatt;
  }
  
  /** 
   * entfernt die Dummy-Karten aus dem Panel.
   * 
   * @param played gibt für jede Karte an, ob diese verbraucht wurde
   */
  public void removeDummyKarten(boolean[] played)
  {
    // A slot becomes empty if played[i] is set, otherwise it shows a back. played needs at least
    // ten entries.
    for (int i=9;i>=0;i--)
    {
      if (played[i])
        karten[i] = -1;
      else
        karten[i] = -2;
    }
    determineKartenDimension();
    repaint();
  }
  
  /** Initialisiert die Komponente mit einem Spiel 
   * und einer Spielerposition.
   **/
  public void initialize(Spiel spiel, int pos)
  {
    this.spiel = spiel;
    this.pos = pos;
    // Only the ten hand slots are set; skat slots keep their values.
    for (int i = 0; i < 10; i++)
    {
      if (showSkatGedrueckt)
        karten[i] = spiel.getKarten(pos)[i];
      else
        karten[i] = spiel.karten[pos][i];
    }
    determineKartenDimension();
    repaint();
  }
  
  /** Initialisiert alle Karten als Dummy-Karten */
  public void initialize(int pos)
  {
    this.pos = pos;
    this.spiel = null;
    // Leaving skat mode here means slots 10 and 11 are no longer laid out or drawn.
    this.skataufnahme = false;
    for (int i=0;i<10;i++)
      karten[i] = -2;
    determineKartenDimension();
    repaint();
  }

  public void setText(String text)
  {
    this.text = text;
    repaint();
  }

  public String getText()
  {
    return text;
  }

  public boolean isSkataufnahme()
  {
    return skataufnahme;
  }
  
  /** markiert das Panel als Skataufnahme */
  public void setSkataufnahme(boolean skataufnahme)
  {
    this.skataufnahme = skataufnahme;
    // Skat slots show backs until the skat has been picked up; after that their existing values
    // are kept.
    if (skataufnahme && (spiel == null || !spiel.skatAufgenommen))
    {
      karten[10] = -2;
      karten[11] = -2;
    }
    determineKartenDimension();
    repaint();
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
    repaint();
  }

  public void setResize(boolean flag)
  {
    resize = flag;
  }

  public boolean isResize()
  {
    return resize;
  }

  /**
   * Karte an bestimmter Position.
   * Hilfsklasse
   */
  private static class KartenPosition
  {
    public int x;
    public int y;
    public int width;
    public int height;

    public KartenPosition(int x, int y, int width, int height)
    {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
    }

    public String toString()
    {
      return "[x=" + x + ",y=" + y + ",width=" + width + ",height=" + height +
              "]";
    }
  }

  public boolean isKartengeber()
  {
    return kartengeber;
  }

  public void setKartengeber(boolean kartengeber)
  {
    this.kartengeber = kartengeber;
    repaint();
  }

  /** @return the showSkatGedrueckt */
  public boolean isShowSkatGedrueckt()
  {
    return showSkatGedrueckt;
  }

  /** @param showSkatGedrueckt  the showSkatGedrueckt to set */
  public void setShowSkatGedrueckt(boolean showSkatGedrueckt)
  {
    this.showSkatGedrueckt = showSkatGedrueckt;
  }
  
  /** Setzt Name, Text, Kartengeber und Spiel zurück */
  public void resetAll()
  {
    // Cards and layout are not cleared and no repaint is triggered.
    this.name = null;
    this.text = null;
    this.kartengeber = false;
    this.spiel = null;
  }

  /** Größe einer Karte 
   * @return the kartenSize 
   */
  public Dimension getKartenDimension()
  {
    // Null until the first layout pass.
    return kartenSize;
  }
  
  /** liefert das Kartenmuster an einer bestimmten Position */
  public int getKarte(int kartenPos)
  {
    // Returns -1 for empty, -2 for a back, otherwise a card index.
    return karten[kartenPos];
  }
  
  /**
   * entfernt eine Karte aus der grafischen Darstellung. 
   */
  public void removeKarte(int karte)
  {
    // Only the first matching hand slot is cleared. There is no relayout, so the other cards keep
    // their positions and a gap remains.
    for (int i=0;i<10;i++)
      if (karten[i] == karte)
      {
        karten[i] = -1;
        repaint();
        return;
      }
  }
  
  /**
   * Zieht eine Karte in das Panel. 
   */
  public void addKarte(int pos, int karte)
  {
    // pos is a slot from 0 to 11; the layout is recomputed.
    karten[pos] = karte;
    determineKartenDimension();
    repaint();
  }
  
  /** 
   * Minimale Größe 
   */ 
  public Dimension getMinimumSize()
  {
    return MINIMUM_SIZE;
  }

  /**
   * Liefert zurück, ob das Panel derzeit Spiele anzeigt oder nicht. 
   */
  public boolean isSichtbar()
  {
    return spiel != null;
  }
  
  /**
   * Insets bestimmen. Dieser Insets wird für die Größenberechnung verwendet.
   */
  public Insets getInsets()
  {
    // Returns the field itself, so changing the returned Insets changes layout and painting.
    return insets;
  }

  /** Neue Insets setzen. */
  public void setInsets(Insets insets)
  {
    // Card positions are recomputed only at the next resize or card change.
    this.insets = insets;
  }
}
