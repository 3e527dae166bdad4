/*
 * Tree node holding a ChatNode that can insert its children in sorted order. insertSorted walks
 * the existing children and places the new node before the first one that the shared static
 * comparator ranks higher. As a result, ChatTreeNode children end up ordered by name, ignoring
 * case.
 */
package de.cyvevel.turnieradmin;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class ChatTreeNode extends DefaultMutableTreeNode {

	public ChatTreeNode(ChatNode node) {
		super(node);
	}

	public int insertSorted(MutableTreeNode newChild) {
		// Check for parent and child identity.
		
		if (newChild != null && newChild == this) {
			// Returns -1 without inserting when a node would become its own child.
			return -1;
		}
	
		// No children yet: insert at the front.
		if (getChildCount() == 0) {
			super.insert(newChild, 0);
			return 0;
		} else {
			// Find the correct sorted position.
			for (int i = 0; i < getChildCount(); i++) {
				// The scan stops only on a strictly greater result, so a node equal to existing
				// ones goes after them. Example: with children a and c, inserting B lands at index
				// 1.
				TreeNode item = getChildAt(i);
				if (nodeComparator.compare(item, newChild) > 0) {
					super.insert(newChild, i);
					return i;
				}
			}
			super.insert(newChild, getChildCount());
			return getChildCount() - 1;
		}
	}

	// Comparator for sorting tree nodes.
	protected static Comparator nodeComparator = new Comparator() {
		@Override
		public int compare(Object o1, Object o2) {
			if (o1 instanceof ChatTreeNode && o2 instanceof ChatTreeNode) {
				ChatTreeNode ctn1 = (ChatTreeNode) o1;
				ChatTreeNode ctn2 = (ChatTreeNode) o2;
				TreeNode parent1 = ctn1.getParent();
				if (parent1 instanceof ChatTreeNode && ((ChatTreeNode) parent1).getUserObject() instanceof TischChatNode) {
					// When the existing child's parent holds a TischChatNode, every comparison
					// yields 0, so children of such nodes are appended in arrival order.
					return 0;
				}
				ChatNode v1 = (ChatNode) ctn1.getUserObject();
				ChatNode v2 = (ChatNode) ctn2.getUserObject();
				String so1 = v1.name;
				String so2 = v2.name;
				// Both ranks are fixed at 0, so the order always falls through to the
				// case-insensitive name comparison.
				int io1 = 0;
				int io2 = 0;
				if (io1 == io2) {
					return so1.compareToIgnoreCase(so2);
				}
				return io1 - io2;
			} else {
				// Objects that are not both ChatTreeNode are compared by their toString() text,
				// ignoring case.
				return o1.toString().compareToIgnoreCase(o2.toString());
			}
		}

		@Override
		public boolean equals(Object obj) {
			// For completeness only.
			return false;
		}
	};

}
