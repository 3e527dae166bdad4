/*
 * Resizes any component it is registered on when the mouse is dragged within RAND pixels of an
 * edge or corner. mouseMoved picks a resize cursor from the edge bit mask. mousePressed records
 * that mask, the press point in screen coordinates and the starting bounds. Each mouseDragged
 * rebuilds the bounds from those saved values, and mouseReleased ends the drag. The drag state
 * fields are shared, so one instance follows one drag at a time.
 */
package de.cyvevel.spieleinsicht;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Erlaubt das Ändern der Größe eines rahmenlosen Fensters durch Ziehen an seinen
 * Kanten. Eine Instanz kann für mehrere Fenster genutzt werden: das Fenster
 * wird immer der Quelle des Mausereignisses entnommen.
 */
public class ComponentResizer extends MouseAdapter
{
  /** Breite des Randes, an dem gezogen werden kann */
  private static final int RAND = 5;

  /**
   * Bit flags combined with OR; a corner sets two bits, so N | W is 3.
   */
  private static final int N = 1, W = 2, S = 4, E = 8;

  /** Zustand des laufenden Ziehens */
  private Component quelle;

  /**
   * 0 when the press was not near an edge.
   */
  private int richtung;

  /**
   * Kept in screen coordinates, because the component moves while it is dragged and its local
   * coordinates shift with it.
   */
  private Point start;

  private Rectangle startBounds;

  public void registerComponent(Component... components)
  {
    for (Component c : components)
    {
      // Removing first means a second registration does not add the listeners twice and double
      // every event.
      deregisterComponent(c);
      c.addMouseListener(this);
      c.addMouseMotionListener(this);
    }
  }

  public void deregisterComponent(Component... components)
  {
    for (Component c : components)
    {
      c.removeMouseListener(this);
      c.removeMouseMotionListener(this);
    }
  }

  /**
   * With a width of 200, x = 197 sets E because 197 >= 195; a component smaller than 2 * RAND can
   * set opposite bits together.
   */
  private int getRichtung(Component c, Point p)
  {
    int r = 0;
    if (p.y < RAND)
      r |= N;
    if (p.x < RAND)
      r |= W;
    if (p.y >= c.getHeight() - RAND)
      r |= S;
    if (p.x >= c.getWidth() - RAND)
      r |= E;
    return r;
  }

  /**
   * Masks not listed, such as N | S, get the default cursor.
   */
  private static int getCursorTyp(int r)
  {
    switch (r)
    {
      case N: return Cursor.N_RESIZE_CURSOR;
      case S: return Cursor.S_RESIZE_CURSOR;
      case W: return Cursor.W_RESIZE_CURSOR;
      case E: return Cursor.E_RESIZE_CURSOR;
      case N | W: return Cursor.NW_RESIZE_CURSOR;
      case N | E: return Cursor.NE_RESIZE_CURSOR;
      case S | W: return Cursor.SW_RESIZE_CURSOR;
      case S | E: return Cursor.SE_RESIZE_CURSOR;
      default: return Cursor.DEFAULT_CURSOR;
    }
  }

  public void mouseMoved(MouseEvent e)
  {
    Component c = e.getComponent();
    c.setCursor(Cursor.getPredefinedCursor(getCursorTyp(getRichtung(c, e.getPoint()))));
  }

  public void mouseExited(MouseEvent e)
  {
    // While a drag is running, the resize cursor stays even when the pointer leaves the component.
    if (quelle == null)
      e.getComponent().setCursor(Cursor.getDefaultCursor());
  }

  public void mousePressed(MouseEvent e)
  {
    Component c = e.getComponent();
    richtung = getRichtung(c, e.getPoint());
    // No drag is started, and quelle keeps its value.
    if (richtung == 0)
      return;
    quelle = c;
    start = e.getPoint();
    SwingUtilities.convertPointToScreen(start, c);
    startBounds = c.getBounds();
  }

  public void mouseReleased(MouseEvent e)
  {
    quelle = null;
  }

  public void mouseDragged(MouseEvent e)
  {
    // Ignores drags that belong to another registered component or that come after a release.
    if (quelle == null || quelle != e.getComponent())
      return;
    Point p = e.getPoint();
    SwingUtilities.convertPointToScreen(p, quelle);
    int dx = p.x - start.x;
    int dy = p.y - start.y;
    Dimension min = quelle.getMinimumSize();
    // Each event starts again from startBounds, so the total offset since the press is applied,
    // not the step since the last event.
    Rectangle b = new Rectangle(startBounds);
    if ((richtung & E) != 0)
      b.width = Math.max(min.width, startBounds.width + dx);
    if ((richtung & S) != 0)
      b.height = Math.max(min.height, startBounds.height + dy);
    // West and north resizes keep the opposite edge fixed: with x 100 and width 300, dx = 50 gives
    // width 250 and x 150; with a minimum width of 280 it gives width 280 and x 120.
    if ((richtung & W) != 0)
    {
      b.width = Math.max(min.width, startBounds.width - dx);
      b.x = startBounds.x + startBounds.width - b.width;
    }
    if ((richtung & N) != 0)
    {
      b.height = Math.max(min.height, startBounds.height - dy);
      b.y = startBounds.y + startBounds.height - b.height;
    }
    quelle.setBounds(b);
    // Lays out the children again at the new size.
    quelle.validate();
  }
}
