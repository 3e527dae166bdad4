/*
 * A list model that keeps its elements sorted and unique in a TreeSet ordered by
 * DefaultComparator. Insert and remove events carry the element's sorted position.
 */
package de.cyvevel.turnieradmin;

import java.util.TreeSet;

import javax.swing.AbstractListModel;

/**
 * Sortierte Liste ohne doppelte Einträge.
 */
public class SortedListModel extends AbstractListModel {
	private static final long serialVersionUID = 1L;

	private final TreeSet<Object> elemente = new TreeSet<Object>(new DefaultComparator());

	public int getSize() {
		return elemente.size();
	}

	public Object getElementAt(int index) {
		// Copies the whole set into an array on every call, so each lookup costs time in
		// proportion to the list size.
		return elemente.toArray()[index];
	}

	public void add(Object element) {
		if (elemente.add(element)) {
			// The number of smaller elements is the new index: adding b to {a, c} gives a headSet
			// {a}, so the index is 1. An element that compares equal to one already present is not
			// added and fires no event.
			int i = elemente.headSet(element).size();
			fireIntervalAdded(this, i, i);
		}
	}

	public boolean removeElement(Object element) {
		if (!elemente.contains(element))
			return false;
		// The index is taken while the element is still in the set, so the event names the
		// position it just left.
		int i = elemente.headSet(element).size();
		elemente.remove(element);
		fireIntervalRemoved(this, i, i);
		return true;
	}

	public void clear() {
		int n = elemente.size();
		elemente.clear();
		if (n > 0)
			fireIntervalRemoved(this, 0, n - 1);
	}
}
