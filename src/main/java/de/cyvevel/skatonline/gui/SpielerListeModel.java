/*
 * Holds SpielerListLabels for a Swing list in compareTo order and ignores a label that equals one
 * already held. Each change fires one interval event, so views update only the affected rows.
 */
package de.cyvevel.skatonline.gui;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * Liste von SpielerListLabels in ihrer compareTo-Ordnung, ohne doppelte Einträge.
 */
public class SpielerListeModel extends AbstractListModel
{
  private final Vector<SpielerListLabel> labels = new Vector<SpielerListLabel>();

  public int getSize()
  {
    return labels.size();
  }

  public Object getElementAt(int index)
  {
    return labels.get(index);
  }

  public void add(SpielerListLabel label)
  {
    if (labels.contains(label))
      return;
    int i = 0;
    // Stopping at the first label that compares greater places a new label after all equal ones.
    while (i < labels.size() && labels.get(i).compareTo(label) <= 0)
      i++;
    labels.add(i, label);
    fireIntervalAdded(this, i, i);
  }

  public void remove(SpielerListLabel label)
  {
    int i = labels.indexOf(label);
    if (i < 0)
      return;
    labels.remove(i);
    fireIntervalRemoved(this, i, i);
  }

  public void clear()
  {
    int n = labels.size();
    labels.clear();
    if (n > 0)
      fireIntervalRemoved(this, 0, n - 1);
  }
}
