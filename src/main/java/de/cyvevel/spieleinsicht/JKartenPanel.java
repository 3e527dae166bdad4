package de.cyvevel.spieleinsicht;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/** 
 * Die 3 Karten, die gelegt werden, werden in diesem Layer-Panel eingefügt.
 */
public final class JKartenPanel extends JLayeredPane
{
  /** Panels zur Aufnahme der Karten, 0 ist unten, 1 oben links, 2 oben rechts */
  private JPanel[] karte;
  
  /**
   * The 83x130 base size is scaled by the display mode in effect when the panel is created.
   */
  private Dimension aktDimension = DarstellungHelper.getSize(
    new Dimension(83,130));
  
  /** 
   * Initialisiert die Karten-Panels.
   */
  public JKartenPanel()
  {
    karte = new JPanel[3];
    
    karte[0] = new JPanel();
    karte[0].setLayout(null);
    karte[1] = new JPanel();
    karte[1].setLayout(null);
    karte[2] = new JPanel();
    karte[2].setLayout(null);
    karte[0].setOpaque(false);
    karte[1].setOpaque(false);
    karte[2].setOpaque(false);
    
    setLayout(null);
    // Layer equals position at first; init reorders them per trick.
    add(karte[0], new Integer(0));
    add(karte[1], new Integer(1));
    add(karte[2], new Integer(2));
    
    addComponentListener(new ComponentAdapter()
    {
      public final void componentResized(ComponentEvent e)
      {
        placeCards();
      }
    });
  }
  
  /** Die Karten-Panels anhand der aktuellen Kartengröße platzieren. */
  private final void placeCards()
  {
    // The bottom card is centered horizontally, 1 px above the lower edge. The upper cards sit 50
    // px in from either side and 15 px down.
    karte[0].setBounds(getWidth()/2 - aktDimension.width/2,
      getHeight()-1-aktDimension.height,
      aktDimension.width,
      aktDimension.height);
    // Only the first card in each panel is resized.
    if (karte[0].getComponentCount() > 0)
      karte[0].getComponent(0).setBounds(0,0,aktDimension.width,aktDimension.height);
    
    karte[1].setBounds(50,15,
      aktDimension.width,
      aktDimension.height);
    if (karte[1].getComponentCount() > 0)
      karte[1].getComponent(0).setBounds(0,0,aktDimension.width,aktDimension.height);
    
    karte[2].setBounds(getWidth() - 50 - aktDimension.width,15,
      aktDimension.width,
      aktDimension.height);
    if (karte[2].getComponentCount() > 0)
      karte[2].getComponent(0).setBounds(0,0,aktDimension.width,aktDimension.height);
  }

  /**
   * Größe einer Karte setzen.
   * 
   * @param newDimension neue Kartengröße, null wird ignoriert
   */
  public final void setDimension(Dimension newDimension)
  {
    if (newDimension != null)
    {
      aktDimension = newDimension;
      // The new size applies immediately and to cards added later.
      placeCards();
    }
  }
  
  /** Zu Beginn des Stiches wird festgelegt, welcher Spieler ausspielt. Dadurch wird
   * die Reihenfolge der Layer festgelegt.
   * 
   * @param ausspieler Position des Ausspielers
   */
  public final void init(int ausspieler)
  {
    // The leading player's panel gets the lowest layer and the next two are stacked above, so
    // later cards cover earlier ones. ausspieler 2 puts panel 2 on 0, panel 0 on 1 and panel 1 on
    // 2. Values outside 0 to 2 fail on the array index.
    setLayer(karte[ausspieler], 0);
    setLayer(karte[(ausspieler+1)%3],1);
    setLayer(karte[(ausspieler+2)%3],2);
  }
  
  /**
   * Karte in einen der 3 Layer hinzufügen.
   * 
   * @param k Karte
   * @param pos 0 unten, 1 oben links, 2 oben rechts
   * @exception IllegalArgumentException, falls k keine GraphicKarte ist oder pos ungültig ist
   */
  public final Component add(Component k, int pos)
  {
    if (!(k instanceof GraphicKarte) || pos < 0 || pos > 2)
      throw new IllegalArgumentException("Fehler: "+k+" - "+pos); 
    
    // The card stays hidden until it is attached and sized, so it never shows at other bounds.
    k.setVisible(false);
    karte[pos].add(k);
    k.setBounds(0,0,aktDimension.width,aktDimension.height);
    k.setVisible(true);
    karte[pos].revalidate();
    karte[pos].repaint();
    return k;
  }

  public final void delStich()
  {
    // Panels are hidden while emptied and then shown again empty, ready for the next trick.
    karte[0].setVisible(false);
    karte[1].setVisible(false);
    karte[2].setVisible(false);
    karte[0].removeAll();
    karte[1].removeAll();
    karte[2].removeAll();
    karte[0].setVisible(true);
    karte[1].setVisible(true);
    karte[2].setVisible(true);
  }
}
