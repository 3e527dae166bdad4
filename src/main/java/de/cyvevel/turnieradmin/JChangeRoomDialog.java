/*
 * Modal dialog that lets the user pick a room number from a combo box filled with the given
 * Integer values. It is constructed, shown with setVisible, which blocks because the dialog is
 * modal, and then queried through getRoom(). getRoom() returns the selected Integer after Ok.
 * After Abbrechen or closing the window it returns -1, since room starts at -1 and only Ok sets a
 * selection. The private getters each build their component once, and initialize() assembles them
 * into the content pane.
 */
package de.cyvevel.turnieradmin;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JChangeRoomDialog extends JDialog {

	private JPanel jContentPane = null;

	private JPanel jPanel = null;

	private JButton jBOk = null;

	private JButton jBCancel = null;

	private JPanel jPanel1 = null;

	private JLabel jLabel = null;

	private JComboBox jCBRaum = null;

	/**
	 * Result of the dialog; -1 means no room was chosen.
	 */
	private int room=-1;
	private JLabel jLabel1 = null;
	
	/**
	 * initialize() must run before the loop, because jCBRaum is only created inside getJDBRaum()
	 * while the content pane is built. Items appear in array order, and an empty array leaves the
	 * box empty.
	 */
	public JChangeRoomDialog(Frame parent, Integer[] rooms) {
		super(parent, true);
		initialize();
		for (int i = 0; i < rooms.length; i++) {
			jCBRaum.addItem(rooms[i]);
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(300, 200);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle("Raum wechseln");
		this.setContentPane(getJContentPane());
		// Centres the dialog on the screen: on a 1920x1080 screen the 300x200 dialog lands at x
		// 810, y 440.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.getSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2
				- this.getSize().height / 2);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
			jContentPane.add(getJPanel1(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			jPanel.add(getJBOk(), null);
			jPanel.add(getJBCancel(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes jBOk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBOk() {
		if (jBOk == null) {
			jBOk = new JButton();
			jBOk.setText("Ok");
			jBOk.setPreferredSize(new Dimension(100, 26));
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Stores the selection before dispose so that getRoom() still returns it after
					// the dialog is gone.
					room=(Integer)jCBRaum.getSelectedItem();
					setVisible(false);
					dispose();
				}
			});
		}
		return jBOk;
	}

	/**
	 * This method initializes jBCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJBCancel() {
		if (jBCancel == null) {
			jBCancel = new JButton();
			jBCancel.setText("Abbrechen");
			jBCancel.setPreferredSize(new Dimension(100, 26));
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Resets room to -1 so that a cancel always reports no choice, even if the
					// field held a value before.
					room=-1;
					setVisible(false);
					dispose();
				}
			});
		}
		return jBCancel;
	}

	public int getRoom() {
		return room;
	}
	
	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			// The hint label spans both columns on row 1 and fills its cell, below the label and
			// combo box.
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.insets = new Insets(5,5,5,5);
			gridBagConstraints11.fill = GridBagConstraints.BOTH;
			jLabel1 = new JLabel();
			jLabel1.setText("<html><b>Hinweis:</b> Es werden auch R\u00e4ume angezeigt, die ggf. inzwischen leer sind oder nicht mehr existieren!</html>");
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			// The combo box sits in column 1 at its preferred 50x25 size, anchored left, while
			// weightx 1.0 gives that column all the extra width.
			gridBagConstraints1.fill = GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(5,5,5,5);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5,5,5,5);
			// The caption label sits in column 0, right-aligned so that it ends next to the combo
			// box.
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridy = 0;
			jLabel = new JLabel();
			jLabel.setText("Neuer Raum:");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(getJDBRaum(), gridBagConstraints1);
			jPanel1.add(jLabel1, gridBagConstraints11);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jCBRaum
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJDBRaum() {
		if (jCBRaum == null) {
			jCBRaum = new JComboBox();
			// Setting both the preferred and minimum size keeps the box at 50x25 even when
			// GridBagLayout runs short of space and falls back to minimum sizes.
			jCBRaum.setPreferredSize(new Dimension(50,25));
			jCBRaum.setMinimumSize(new Dimension(50,25));
		}
		return jCBRaum;
	}

}
