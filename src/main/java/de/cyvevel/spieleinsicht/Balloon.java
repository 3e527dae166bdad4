/*
 * Builds a speech-balloon outline: a rounded rectangle joined with a triangular tab through Area,
 * rotated about the rectangle's centre and appended to this path. The tab's two base corners sit
 * one pixel inside the rectangle edge, so the union has no gap. The centre is kept in cx and cy
 * for the Centered getters.
 */
package de.cyvevel.spieleinsicht;

import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.awt.geom.RoundRectangle2D;

/**
 * Sprechblase: ein abgerundetes Rechteck mit einer dreieckigen Spitze.
 * tabLocation: 0 unten, 1 oben, 2 links, 3 rechts; tabDisplacement ist die
 * relative Lage der Spitze entlang der Seite (0.5 = Mitte); anglePosition
 * dreht die Blase um ihren Mittelpunkt (Grad).
 */
public class Balloon extends Path2D.Float implements Centered
{
  private static final long serialVersionUID = 1L;

  /**
   * Centre of the unrotated rectangle; because the rotation turns around this point, it is also
   * the centre of the final shape.
   */
  private final float cx;

  private final float cy;

  public Balloon(int x, int y, int w, int h, float arc, float tabWidth,
    float tabHeight, int tabLocation, float tabDisplacement, int anglePosition)
  {
    // Float division keeps half pixels; x = 10 and w = 5 give 12.5.
    cx = x + w / 2.0f;
    cy = y + h / 2.0f;
    Area area = new Area(new RoundRectangle2D.Float(x, y, w, h, arc, arc));
    GeneralPath tab = new GeneralPath();
    float half = tabWidth / 2;
    // Values other than 1, 2 and 3, including 0, put the tab at the bottom.
    switch (tabLocation)
    {
      case 1:
        // The tip's position along the edge; x = 0, w = 100 and tabDisplacement 0.5 give 50.
        float tx = x + w * tabDisplacement;
        // One pixel inside the top edge, so the triangle overlaps the rectangle and Area.add
        // merges them.
        tab.moveTo(tx - half, y + 1);
        tab.lineTo(tx, y - tabHeight);
        tab.lineTo(tx + half, y + 1);
        break;
      case 2:
        float ly = y + h * tabDisplacement;
        tab.moveTo(x + 1, ly - half);
        tab.lineTo(x - tabHeight, ly);
        tab.lineTo(x + 1, ly + half);
        break;
      case 3:
        float ry = y + h * tabDisplacement;
        tab.moveTo(x + w - 1, ry - half);
        tab.lineTo(x + w + tabHeight, ry);
        tab.lineTo(x + w - 1, ry + half);
        break;
      default:
        float bx = x + w * tabDisplacement;
        tab.moveTo(bx - half, y + h - 1);
        tab.lineTo(bx, y + h + tabHeight);
        tab.lineTo(bx + half, y + h - 1);
    }
    tab.closePath();
    area.add(new Area(tab));
    // Appended unconnected, since the path starts out empty.
    append(ShapeUtils.rotate(area, ShapeUtils.normalizeAngle(anglePosition), cx, cy), false);
  }

  public float getCx()
  {
    return cx;
  }

  public float getCy()
  {
    return cy;
  }
}
