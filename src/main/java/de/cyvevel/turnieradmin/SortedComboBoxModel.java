package de.cyvevel.turnieradmin;

import javax.swing.DefaultComboBoxModel;

/**
 * Auswahlmodell, das neue Einträge in ihrer natürlichen Ordnung einfügt.
 */
public class SortedComboBoxModel extends DefaultComboBoxModel {
	private static final long serialVersionUID = 1L;

	private final DefaultComparator comparator = new DefaultComparator();

	public void addElement(Object element) {
		int i = 0;
		while (i < getSize() && comparator.compare(getElementAt(i), element) <= 0)
			i++;
		insertElementAt(element, i);
		// wie DefaultComboBoxModel: der erste Eintrag wird ausgewählt
		if (getSelectedItem() == null)
			setSelectedItem(element);
	}
}
