/*
 * A Shape that also reports its center as float coordinates.
 */
package de.cyvevel.spieleinsicht;

import java.awt.Shape;

public interface Centered extends Shape 
{
  public float getCy();
  public float getCx();
}
