/*
 * A Swing panel for sorting players from a list on the left into tables of at most three players,
 * held in a tree on the right. setSpielerListe fills the shared list model. The ">" and ">>"
 * buttons call moveSpieler, which turns list entries into player nodes under table nodes. The "<"
 * and "<<" buttons call moveTische, which puts the names back into the list and deletes the nodes.
 * "^" and "v" call moveUp and moveDown to reorder players inside and across tables, and
 * getKomfortzuteilungTisch reads the finished tree back out. Model and selection listeners read
 * the button fields directly, so every button must already exist, as initialize ensures, before
 * any list or tree event arrives.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.KomfortzuteilungTisch;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Holds the rule that a table node takes at most three player children; moveSpieler, moveUp and
 * moveDown all check against the number 3.
 */
public class KomfortzuteilungPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private JScrollPane spielerListeScrollPane = null;

	private JList spielerList = null;

	private JButton alleRechtsButton = null;

	private JButton rechtsButton = null;

	private JButton linksButton = null;

	private JButton alleLinksButton = null;

	private JScrollPane tischeScrollPane = null;

	private JTree tischeTree = null;

	private JButton hochButton = null;

	private JButton runterButton = null;

	/**
	 * Model für die Spielerliste.
	 */
	private SortedListModel spielerListModel = new SortedListModel();

	/**
	 * Wurzel des Tischebaums.
	 */
	private DefaultMutableTreeNode tischeRootNode = new DefaultMutableTreeNode("Tische");

	/**
	 * Model for den Tischebaum.
	 */
	private DefaultTreeModel tischeTreeModel = new DefaultTreeModel(tischeRootNode);

	/**
	 * Anzahl an Tischen.
	 */
	private int tischCount = 0;

	/**
	 * This is the default constructor
	 */
	public KomfortzuteilungPanel() {
		super();
		// Builds and places every component; each getter creates its component on first call and
		// returns the same instance afterwards.
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Grid of four columns: 0 holds the player list, 1 the four transfer buttons in rows 0 to
		// 3, 2 the table tree, and 3 the up and down buttons in rows 1 and 2. Each button row has
		// weighty 1.0. The upper buttons anchor SOUTH and the lower ones NORTH, so each button
		// group gathers around the vertical middle.
		final GridBagConstraints runterButtonConstraints = new GridBagConstraints();
		runterButtonConstraints.gridx = 3;
		runterButtonConstraints.insets = new Insets(5, 0, 0, 10);
		runterButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		runterButtonConstraints.anchor = GridBagConstraints.NORTH;
		runterButtonConstraints.weighty = 1.0D;
		runterButtonConstraints.gridy = 2;
		final GridBagConstraints hochButtonConstraints = new GridBagConstraints();
		hochButtonConstraints.gridx = 3;
		hochButtonConstraints.insets = new Insets(0, 0, 5, 10);
		hochButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		hochButtonConstraints.anchor = GridBagConstraints.SOUTH;
		hochButtonConstraints.weighty = 1.0D;
		hochButtonConstraints.gridy = 1;
		final GridBagConstraints tischeScrollPaneConstraints = new GridBagConstraints();
		tischeScrollPaneConstraints.fill = GridBagConstraints.BOTH;
		tischeScrollPaneConstraints.gridy = 0;
		tischeScrollPaneConstraints.weightx = 1.0;
		tischeScrollPaneConstraints.weighty = 1.0;
		tischeScrollPaneConstraints.gridheight = 4;
		tischeScrollPaneConstraints.insets = new Insets(10, 10, 10, 10);
		tischeScrollPaneConstraints.ipadx = 0;
		tischeScrollPaneConstraints.gridx = 2;
		final GridBagConstraints alleLinksButtonConstraints = new GridBagConstraints();
		alleLinksButtonConstraints.gridx = 1;
		alleLinksButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		alleLinksButtonConstraints.weightx = 0.0D;
		alleLinksButtonConstraints.weighty = 1.0D;
		alleLinksButtonConstraints.anchor = GridBagConstraints.NORTH;
		alleLinksButtonConstraints.gridy = 3;
		final GridBagConstraints linksButtonConstraints = new GridBagConstraints();
		linksButtonConstraints.gridx = 1;
		linksButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		linksButtonConstraints.weightx = 0.0D;
		linksButtonConstraints.weighty = 1.0D;
		linksButtonConstraints.anchor = GridBagConstraints.NORTH;
		linksButtonConstraints.insets = new Insets(5, 0, 0, 0);
		linksButtonConstraints.gridy = 2;
		final GridBagConstraints rechtsButtonConstraints = new GridBagConstraints();
		rechtsButtonConstraints.gridx = 1;
		rechtsButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		rechtsButtonConstraints.weighty = 1.0D;
		rechtsButtonConstraints.anchor = GridBagConstraints.SOUTH;
		rechtsButtonConstraints.insets = new Insets(0, 0, 5, 0);
		rechtsButtonConstraints.gridy = 1;
		final GridBagConstraints alleRechtsButtonConstraints = new GridBagConstraints();
		alleRechtsButtonConstraints.gridx = 1;
		alleRechtsButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
		alleRechtsButtonConstraints.weighty = 1.0D;
		alleRechtsButtonConstraints.anchor = GridBagConstraints.SOUTH;
		alleRechtsButtonConstraints.gridy = 0;
		final GridBagConstraints spielerListeScrollPaneConstraints = new GridBagConstraints();
		spielerListeScrollPaneConstraints.fill = GridBagConstraints.BOTH;
		spielerListeScrollPaneConstraints.gridy = 0;
		spielerListeScrollPaneConstraints.weightx = 1.0;
		spielerListeScrollPaneConstraints.weighty = 1.0;
		spielerListeScrollPaneConstraints.anchor = GridBagConstraints.WEST;
		spielerListeScrollPaneConstraints.insets = new Insets(10, 10, 10, 10);
		spielerListeScrollPaneConstraints.gridheight = 4;
		spielerListeScrollPaneConstraints.gridx = 0;
		// The layout has to be set before the add calls below, because the constraints are only
		// read by a GridBagLayout.
		setLayout(new GridBagLayout());
		// The list and the tree span all four rows (gridheight 4) and take all horizontal space
		// (weightx 1.0), while the button columns keep their preferred width.
		this.add(getSpielerListeScrollPane(), spielerListeScrollPaneConstraints);
		this.add(getAlleRechtsButton(), alleRechtsButtonConstraints);
		this.add(getRechtsButton(), rechtsButtonConstraints);
		this.add(getLinksButton(), linksButtonConstraints);
		this.add(getAlleLinksButton(), alleLinksButtonConstraints);
		this.add(getTischeScrollPane(), tischeScrollPaneConstraints);
		this.add(getHochButton(), hochButtonConstraints);
		this.add(getRunterButton(), runterButtonConstraints);
	}

	/**
	 * This method initializes spielerListeScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSpielerListeScrollPane() {
		if (this.spielerListeScrollPane == null) {
			this.spielerListeScrollPane = new JScrollPane();
			this.spielerListeScrollPane.setPreferredSize(new java.awt.Dimension(150, 100));
			this.spielerListeScrollPane.setViewportView(getSpielerList());
		}
		return this.spielerListeScrollPane;
	}

	/**
	 * This method initializes spielerList
	 *
	 * @return javax.swing.JList
	 */
	private JList getSpielerList() {
		if (this.spielerList == null) {
			this.spielerList = new JList();
			this.spielerList.setModel(this.spielerListModel);
			// Keeps ">>" enabled exactly while the list has entries; each of the three events
			// recomputes this from the current size rather than from the event range.
			this.spielerListModel.addListDataListener(new ListDataListener() {
				public void intervalRemoved(final ListDataEvent e) {
					KomfortzuteilungPanel.this.alleRechtsButton.setEnabled(KomfortzuteilungPanel.this.spielerListModel.getSize() > 0);
				}

				public void intervalAdded(final ListDataEvent e) {
					KomfortzuteilungPanel.this.alleRechtsButton.setEnabled(KomfortzuteilungPanel.this.spielerListModel.getSize() > 0);
				}

				public void contentsChanged(final ListDataEvent e) {
					KomfortzuteilungPanel.this.alleRechtsButton.setEnabled(KomfortzuteilungPanel.this.spielerListModel.getSize() > 0);
				}
			});
			// ">" is only usable while at least one list entry is selected.
			this.spielerList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(final ListSelectionEvent e) {
					getRechtsButton().setEnabled(KomfortzuteilungPanel.this.spielerList.getSelectedIndex() != -1);
				}
			});
		}
		return this.spielerList;
	}

	/**
	 * This method initializes alleRechtsButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getAlleRechtsButton() {
		if (this.alleRechtsButton == null) {
			this.alleRechtsButton = new JButton();
			this.alleRechtsButton.setText(">>");
			this.alleRechtsButton.setEnabled(false);
			this.alleRechtsButton.setToolTipText("Alle Spieler zuordnen");
			this.alleRechtsButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// Selecting the root first makes moveSpieler take its branch that opens new
					// tables. Selecting every index then hands all players over in list order.
					if (KomfortzuteilungPanel.this.spielerListModel.getSize() > 0) {
						// al in Tischbaum auswählen
						KomfortzuteilungPanel.this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(KomfortzuteilungPanel.this.tischeRootNode));
						// Spieler einordnen
						KomfortzuteilungPanel.this.spielerList.getSelectionModel().setSelectionInterval(0, KomfortzuteilungPanel.this.spielerListModel.getSize() - 1);
						// For example, 7 players with no tables yet and a counter of 0 give tisch1
						// and tisch2 with three players each and tisch3 with one.
						moveSpieler(KomfortzuteilungPanel.this.spielerList.getSelectedIndices());
						// Spielerliste deselektieren
						KomfortzuteilungPanel.this.spielerList.getSelectionModel().clearSelection();
					}
				}
			});
		}
		return this.alleRechtsButton;
	}

	/**
	 * This method initializes rechtsButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getRechtsButton() {
		if (this.rechtsButton == null) {
			this.rechtsButton = new JButton();
			this.rechtsButton.setText(">");
			this.rechtsButton.setEnabled(false);
			this.rechtsButton.setToolTipText("ausgewählten Spieler zuordnen");
			this.rechtsButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// Guards against a click that arrives after the selection has been cleared.
					if (KomfortzuteilungPanel.this.spielerList.getSelectedIndex() == -1) {
						return;
					}
					moveSpieler(KomfortzuteilungPanel.this.spielerList.getSelectedIndices());
					KomfortzuteilungPanel.this.spielerList.getSelectionModel().clearSelection();
				}
			});
		}
		return this.rechtsButton;
	}

	/**
	 * Finds the target from the tree selection: no selection or the root means filling freshly
	 * created tables, a table means that table, and a player means the player's table. The indices
	 * must be valid positions in the current player list.
	 */
	protected void moveSpieler(final int[] spielerIndices) {
		// With nothing selected in the tree, the root is used as the target, so players go onto
		// new tables.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) (this.tischeTree.getSelectionPath() == null ? this.tischeRootNode : this.tischeTree.getSelectionPath().getLastPathComponent());
		// Names are gathered here and removed from the list only after the loop, because removing
		// them inside the loop would shift the positions of the indices still to be read.
		Object[] spielerListe = new Object[spielerIndices.length];
		int count = 0;
		if (node == this.tischeRootNode) {
			// Spieler am nächsten Tisch einordnen
			DefaultMutableTreeNode nextTisch = null;
			String spieler;
			DefaultMutableTreeNode nextSpieler;
			for (final int index : spielerIndices) {
				// A new table is opened for the first player and whenever the current one already
				// holds three.
				if (nextTisch == null || nextTisch.getChildCount() == 3) {
					if (nextTisch != null) {
						// Expands the table that has just been filled before a new one is started,
						// so every filled table is shown open.
						this.tischeTree.expandPath(new TreePath(new Object[] {this.tischeRootNode, nextTisch}));
					}
					this.tischCount++;
					// The counter wraps, so the label after tisch99 is tisch1.
					if (this.tischCount >= 100) {
						this.tischCount = 1;
					}
					nextTisch = new DefaultMutableTreeNode("tisch" + this.tischCount);
					this.tischeTreeModel.insertNodeInto(nextTisch, this.tischeRootNode, this.tischeRootNode.getChildCount());
				}
				// The cast requires the list to hold Strings, which setSpielerListe has to supply.
				spieler = (String) this.spielerListModel.getElementAt(index);
				nextSpieler = new DefaultMutableTreeNode(spieler);
				nextTisch.add(nextSpieler);
				spielerListe[count] = spieler;
				count++;
			}
			if (nextTisch != null) {
				this.tischeTree.expandPath(new TreePath(new Object[] {this.tischeRootNode, nextTisch}));
			}
			// Spieler löschen
			for (final Object o : spielerListe) {
				// Removal goes by value, not by index, so the earlier index positions no longer
				// matter.
				this.spielerListModel.removeElement(o);
			}
			this.tischeTree.expandPath(new TreePath(this.tischeRootNode));
		} else {
			// nur auf einen Tisch hinzufügen
			DefaultMutableTreeNode selTisch = null;
			if (node.isLeaf()) {
				selTisch = (DefaultMutableTreeNode) node.getParent();
			} else {
				selTisch = node;
			}
			// auf Platz achten
			if (selTisch.getChildCount() + spielerIndices.length > 3) {
				JOptionPane.showMessageDialog(this, "An dem Tisch " + selTisch.getUserObject() + " haben keine " +
						spielerIndices.length + " Spieler mehr Platz.", "Nicht genug freie Plätze", JOptionPane.ERROR_MESSAGE);
				return;
			}
			String spieler;
			DefaultMutableTreeNode nextSpieler;
			for (final int index : spielerIndices) {
				spieler = (String) this.spielerListModel.getElementAt(index);
				nextSpieler = new DefaultMutableTreeNode(spieler);
				// Goes through the model, unlike the new-table branch, so the tree is told about
				// each inserted player at once.
				this.tischeTreeModel.insertNodeInto(nextSpieler, selTisch, selTisch.getChildCount());
				spielerListe[count] = spieler;
				count++;
			}
			this.tischeTree.expandPath(new TreePath(new Object[] {this.tischeRootNode, selTisch}));
			// Spieler löschen
			for (final Object o : spielerListe) {
				this.spielerListModel.removeElement(o);
			}
			this.tischeTree.expandPath(new TreePath(this.tischeRootNode));
		}
	}

	/**
	 * This method initializes linksButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getLinksButton() {
		if (this.linksButton == null) {
			this.linksButton = new JButton();
			this.linksButton.setText("<");
			this.linksButton.setEnabled(false);
			this.linksButton.setToolTipText("ausgewählten Spieler aus der Zuordnung löschen");
			this.linksButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// Guards against a click after the tree selection was emptied.
					if (KomfortzuteilungPanel.this.tischeTree.getSelectionCount() == 0) {
						return;
					}
					// Passes visible row numbers; moveTische turns them back into nodes before it
					// changes the tree.
					moveTische(KomfortzuteilungPanel.this.tischeTree.getSelectionRows());
					// Spielerliste deselektieren
					KomfortzuteilungPanel.this.spielerList.getSelectionModel().clearSelection();
				}
			});
		}
		return this.linksButton;
	}

	/**
	 * Selektierte Knoten löschen und die Spieler in die Spielerliste zurückfügen.
	 *
	 * @param treeIndices
	 */
	protected void moveTische(final int[] treeIndices) {
		// Two phases: first every selected row is resolved to a node and its names are returned to
		// the list, then the nodes are removed. Removing nodes inside the row loop would shift the
		// row numbers of the rows still to be read.
		List<DefaultMutableTreeNode> allNodes = new ArrayList<DefaultMutableTreeNode>();
		for (final int index : treeIndices) {
			// alle Knoten zum späteren löschen zwischenspeichern
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.tischeTree.getPathForRow(index).getLastPathComponent();
			// An empty root is also a leaf, so the extra check keeps a selected but empty root
			// from being treated as a player.
			if (node.isLeaf()) {
				// Spieler
				if (node != this.tischeRootNode) {
					allNodes.add(node);
					// Each player name goes back into the list model, which re-enables ">>"
					// through its data listener.
					this.spielerListModel.add(node.getUserObject().toString());
				}
			} else if (node == this.tischeRootNode) {
				// al
				Enumeration<DefaultMutableTreeNode> en = (Enumeration) node.children();
				while (en.hasMoreElements()) {
					DefaultMutableTreeNode node2 = en.nextElement();
					allNodes.add(node2);
					Enumeration<DefaultMutableTreeNode> en2 = (Enumeration) node2.children();
					while (en2.hasMoreElements()) {
						this.spielerListModel.add(en2.nextElement().getUserObject().toString());
					}
				}
			} else {
				// Tisch
				allNodes.add(node);
				Enumeration<DefaultMutableTreeNode> en = (Enumeration) node.children();
				while (en.hasMoreElements()) {
					this.spielerListModel.add(en.nextElement().getUserObject().toString());
				}
			}
		}
		// Each collected node is removed through the model so the tree and the "<<" listener
		// update.
		for (final DefaultMutableTreeNode node : allNodes) {
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
			this.tischeTreeModel.removeNodeFromParent(node);
			// A table left without players is removed as well. For example, selecting both players
			// A and B of tisch2 removes A and leaves one, then removes B and leaves none, so
			// tisch2 goes too. The root is never removed.
			if (parent.getChildCount() == 0 && parent != this.tischeRootNode) {
				try {
					this.tischeTreeModel.removeNodeFromParent(parent);
				} catch (final Exception e) {
					// darf schief gehen, da evtl. von vorherigem Knoten schon entfernt
				}
			}
		}
	}

	/**
	 * This method initializes alleLinksButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getAlleLinksButton() {
		if (this.alleLinksButton == null) {
			this.alleLinksButton = new JButton();
			this.alleLinksButton.setText("<<");
			this.alleLinksButton.setEnabled(false);
			this.alleLinksButton.setToolTipText("Alle Zuordnungen auflösen");
			this.alleLinksButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// al in Tischbaum auswählen
					KomfortzuteilungPanel.this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(KomfortzuteilungPanel.this.tischeRootNode));
					moveTische(KomfortzuteilungPanel.this.tischeTree.getSelectionRows());
					// Spielerliste deselektieren
					KomfortzuteilungPanel.this.spielerList.getSelectionModel().clearSelection();
				}
			});
		}
		return this.alleLinksButton;
	}

	/**
	 * This method initializes tischeScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTischeScrollPane() {
		if (this.tischeScrollPane == null) {
			this.tischeScrollPane = new JScrollPane();
			this.tischeScrollPane.setPreferredSize(new java.awt.Dimension(150, 100));
			this.tischeScrollPane.setViewportView(getTischeTree());
		}
		return this.tischeScrollPane;
	}

	/**
	 * This method initializes tischeTree
	 *
	 * @return javax.swing.JTree
	 */
	private JTree getTischeTree() {
		if (this.tischeTree == null) {
			this.tischeTree = new JTree();
			this.tischeTree.setEditable(true);
			this.tischeTree.setModel(this.tischeTreeModel);
			// Editing starts only on a double click over a table node: a node that is neither a
			// leaf nor the root. Players and the root therefore cannot be renamed. The edited text
			// becomes the node's user object, which getKomfortzuteilungTisch reports as the table
			// name.
			this.tischeTree.setCellEditor(new DefaultTreeCellEditor(this.tischeTree, new DefaultTreeCellRenderer()) {
				@Override
				public boolean isCellEditable(final java.util.EventObject event) {
					boolean returnValue = false;
					if (event instanceof MouseEvent) {
						final MouseEvent mouseEvent = (MouseEvent) event;
						if (mouseEvent.getClickCount() == 2) {
							final TreePath path = this.tree.getPathForLocation(mouseEvent.getX(), mouseEvent.getY());
							if (path != null) {
								final Object node = path.getLastPathComponent();
								if ((node != null) && (node instanceof DefaultMutableTreeNode)) {
									final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
									returnValue = !treeNode.isLeaf() && (treeNode != KomfortzuteilungPanel.this.tischeRootNode);
								}
							}
						}
					}
					return returnValue;
				}
			});
			// Keeps "<<" enabled exactly while the root holds at least one table, whatever kind of
			// tree change occurred.
			this.tischeTreeModel.addTreeModelListener(new TreeModelListener() {
				public void treeStructureChanged(final TreeModelEvent e) {
					KomfortzuteilungPanel.this.alleLinksButton.setEnabled(KomfortzuteilungPanel.this.tischeRootNode.getChildCount() > 0);
				}

				public void treeNodesRemoved(final TreeModelEvent e) {
					KomfortzuteilungPanel.this.alleLinksButton.setEnabled(KomfortzuteilungPanel.this.tischeRootNode.getChildCount() > 0);
				}

				public void treeNodesInserted(final TreeModelEvent e) {
					KomfortzuteilungPanel.this.alleLinksButton.setEnabled(KomfortzuteilungPanel.this.tischeRootNode.getChildCount() > 0);
				}

				public void treeNodesChanged(final TreeModelEvent e) {
					KomfortzuteilungPanel.this.alleLinksButton.setEnabled(KomfortzuteilungPanel.this.tischeRootNode.getChildCount() > 0);
				}
			});

			// "<" needs any selection. "^" and "v" need exactly one selected leaf other than the
			// root, that is a single player. The count test is checked first, so the path array,
			// which is empty with no selection, is never indexed then.
			this.tischeTree.addTreeSelectionListener(new TreeSelectionListener() {
				public void valueChanged(final TreeSelectionEvent e) {
					final int selectionCount = KomfortzuteilungPanel.this.tischeTree.getSelectionCount();
					final TreePath[] selectedNodes = KomfortzuteilungPanel.this.tischeTree.getSelectionPaths();
					KomfortzuteilungPanel.this.linksButton.setEnabled(selectionCount > 0);
					KomfortzuteilungPanel.this.hochButton.setEnabled(selectionCount == 1 && selectedNodes[0].getLastPathComponent() != KomfortzuteilungPanel.this.tischeRootNode && ((TreeNode)selectedNodes[0].getLastPathComponent()).isLeaf());
					KomfortzuteilungPanel.this.runterButton.setEnabled(selectionCount == 1 && selectedNodes[0].getLastPathComponent() != KomfortzuteilungPanel.this.tischeRootNode && ((TreeNode)selectedNodes[0].getLastPathComponent()).isLeaf());
				}
			});

		}
		return this.tischeTree;
	}

	/**
	 * This method initializes hochButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getHochButton() {
		if (this.hochButton == null) {
			this.hochButton = new JButton();
			this.hochButton.setText("^");
			this.hochButton.setEnabled(false);
			this.hochButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// The button is only enabled with exactly one selected player, so the
					// selection path is present here.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) KomfortzuteilungPanel.this.tischeTree.getSelectionPath().getLastPathComponent();
					moveUp(node);
				}
			});
		}
		return this.hochButton;
	}


	/**
	 * Moves one player a place up. Inside a table it swaps with the previous player. The first
	 * player of a table moves to the end of the previous table if there is space, otherwise it
	 * swaps with that table's last player. The first player of the first table stays put.
	 */
	protected void moveUp(final DefaultMutableTreeNode node) {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
		DefaultMutableTreeNode prev = node.getPreviousSibling();
		if (prev != null) {
			// Spieler innerhalb eines Tisches verschieben
			int prevIndex = parent.getIndex(prev);
			this.tischeTreeModel.removeNodeFromParent(node);
			this.tischeTreeModel.insertNodeInto(node, parent, prevIndex);
			// Selects the moved node again, so "^" stays enabled for the same player and can be
			// pressed repeatedly.
			this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(new Object[] {this.tischeRootNode, parent, node}));
		} else {
			// Spieler auf einen anderen Tisch verschieben
			DefaultMutableTreeNode tischPrev = parent.getPreviousSibling();
			if (tischPrev != null) {
				if (tischPrev.getChildCount()<3) {
					// auf voarherigen Tisch verschieben
					this.tischeTreeModel.removeNodeFromParent(node);
					this.tischeTreeModel.insertNodeInto(node, tischPrev, tischPrev.getChildCount());
					this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(new Object[] {this.tischeRootNode, tischPrev, node}));
					// A table whose only player moved up is left empty and is removed.
					if (parent.getChildCount()==0) {
						this.tischeTreeModel.removeNodeFromParent(parent);
					}
				} else {
					// Spieler tauschen
					this.tischeTreeModel.removeNodeFromParent(node);
					// Swap example: tisch1 [A,B,C] and tisch2 [D,E], moving D up. D is removed, C
					// is taken from tisch1, D goes to the end of tisch1 giving [A,B,D], and C goes
					// to the front of tisch2 giving [C,E].
					DefaultMutableTreeNode lastPrevNode = tischPrev.getLastLeaf();
					this.tischeTreeModel.removeNodeFromParent(lastPrevNode);
					this.tischeTreeModel.insertNodeInto(node, tischPrev, tischPrev.getChildCount());
					this.tischeTreeModel.insertNodeInto(lastPrevNode, parent, 0);
					this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(new Object[] {this.tischeRootNode, tischPrev, node}));
				}
			}
		}

	}

	/**
	 * This method initializes runterButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getRunterButton() {
		if (this.runterButton == null) {
			this.runterButton = new JButton();
			this.runterButton.setText("v");
			this.runterButton.setEnabled(false);
			this.runterButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					// The enable rule guarantees a single selected player here.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) KomfortzuteilungPanel.this.tischeTree.getSelectionPath().getLastPathComponent();
					moveDown(node);
				}
			});
		}
		return this.runterButton;
	}

	/**
	 * Mirror of moveUp. Inside a table a player swaps with the next one. The last player of a
	 * table moves to the front of the next table if there is space, otherwise it swaps with that
	 * table's first player. The last player of the last table stays put.
	 */
	protected void moveDown(final DefaultMutableTreeNode node) {
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
		DefaultMutableTreeNode next = node.getNextSibling();
		if (next != null) {
			// Spieler innerhalb eines Tisches verschieben
			int nextIndex = parent.getIndex(next);
			this.tischeTreeModel.removeNodeFromParent(node);
			this.tischeTreeModel.insertNodeInto(node, parent, nextIndex);
			this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(new Object[] {this.tischeRootNode, parent, node}));
		} else {
			// Spieler auf einen anderen Tisch verschieben
			DefaultMutableTreeNode tischNext = parent.getNextSibling();
			if (tischNext != null) {
				if (tischNext.getChildCount()<3) {
					// auf nächsten Tisch verschieben
					this.tischeTreeModel.removeNodeFromParent(node);
					this.tischeTreeModel.insertNodeInto(node, tischNext, 0);
					this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(new Object[] {this.tischeRootNode, tischNext, node}));
					// A table emptied by moving its only player down is removed.
					if (parent.getChildCount()==0) {
						this.tischeTreeModel.removeNodeFromParent(parent);
					}
				} else {
					// Spieler tauschen
					this.tischeTreeModel.removeNodeFromParent(node);
					// Swap example: tisch1 [A,B,C] and tisch2 [D,E,F], moving C down. C goes to
					// the front of tisch2 giving [C,E,F], and D moves to the end of tisch1 giving
					// [A,B,D].
					DefaultMutableTreeNode firstNextNode = tischNext.getFirstLeaf();
					this.tischeTreeModel.removeNodeFromParent(firstNextNode);
					this.tischeTreeModel.insertNodeInto(node, tischNext, 0);
					this.tischeTreeModel.insertNodeInto(firstNextNode, parent, parent.getChildCount());
					this.tischeTree.getSelectionModel().setSelectionPath(new TreePath(new Object[] {this.tischeRootNode, tischNext, node}));
				}
			}
		}
	}

	/**
	 * Replaces the list contents and leaves the tree as it is. Entries must be Strings, because
	 * moveSpieler casts them.
	 */
	public void setSpielerListe(final List spielerListe) {
		this.spielerListModel.clear();
		for (int i = 0; i < spielerListe.size(); i++) {
			this.spielerListModel.add(spielerListe.get(i));
		}
	}

	/**
	 * Builds one KomfortzuteilungTisch per table, in tree order, with spieler1 to spieler3 taken
	 * from child positions 0 to 2. Seats without a player are not assigned. An empty tree gives an
	 * empty list.
	 */
	public List getKomfortzuteilungTisch() {
		List komfortzuteilungTisch = new ArrayList();
		Enumeration en = this.tischeRootNode.children();
		while (en.hasMoreElements()) {
			DefaultMutableTreeNode tischNode = (DefaultMutableTreeNode) en.nextElement();
			KomfortzuteilungTisch kt = new KomfortzuteilungTisch();
			kt.tisch = tischNode.getUserObject().toString();
			if (tischNode.getChildCount() >= 1) {
				kt.spieler1 = ((DefaultMutableTreeNode)tischNode.getChildAt(0)).getUserObject().toString();
			}
			if (tischNode.getChildCount() >= 2) {
				kt.spieler2 = ((DefaultMutableTreeNode)tischNode.getChildAt(1)).getUserObject().toString();
			}
			if (tischNode.getChildCount() >= 3) {
				kt.spieler3 = ((DefaultMutableTreeNode)tischNode.getChildAt(2)).getUserObject().toString();
			}
			komfortzuteilungTisch.add(kt);
		}
		return komfortzuteilungTisch;
	}

	/**
	 * Removes every table through the model, so the tree and "<<" update. Players are not put back
	 * into the list, and the table counter keeps counting.
	 */
	public void clearTische() {
		while (this.tischeRootNode.getChildCount() > 0) {
			DefaultMutableTreeNode tischNode = (DefaultMutableTreeNode) this.tischeRootNode.getFirstChild();
			this.tischeTreeModel.removeNodeFromParent(tischNode);
		}
	}
}
