/*
 * A modal dialog for choosing one of three maintenance-flag options from a combo box and reporting
 * the choice to the caller. The constructor builds the panels lazily through the getters, then
 * fills the heading label. Ok stores the combo's selected index in wartungsflag, and Abbrechen
 * sets it to -1. Both buttons then hide and dispose the window. Because the dialog is modal, a
 * caller's setVisible(true) blocks until then, after which getWartungsflag returns the choice, or
 * -1 when no choice was made.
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

public class JWartungsflagDialog extends JDialog {
	
	/**
	 * These values match the combo indexes because the three items are added in this order in
	 * getJPanel1. Reordering one without the other changes what each index means.
	 */
	public static final int FLAG_ENTFERNEN=0;
	public static final int FLAG_OHNE_GELD=1;
	public static final int FLAG_KEINE_SPIELE=2;

	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jBOk = null;
	private JButton jBCancel = null;
	private JComboBox jCBWartungsflag = null;
	/**
	 * The value -1 stands for no choice. Closing the window with its close button runs neither
	 * handler, so the field keeps this value.
	 */
	private int wartungsflag=-1;
	private JLabel jLabel1 = null;

	public JWartungsflagDialog(Frame owner) {
		super(owner,true);
		setTitle("Wartungsflag setzen");
		initialize();
		// jLabel1 exists only after initialize has run getJPanel1, so this call must follow
		// initialize or it throws a NullPointerException.
		jLabel1.setText("<html><h3>Wartungsflag setzen</h3><p>Hier kannst Du das Wartungsflag für den Server setzen bzw. entfernen.</p></html>");
	}
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
        this.setSize(400, 175);
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setContentPane(getJContentPane());
		// Centers the dialog using the size set above. With a 1920x1080 screen the window lands at
		// x = 960 - 200 = 760 and y = 540 - 87 = 453, since integer division rounds 175/2 down to
		// 87.
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - getSize().width / 2,Toolkit.getDefaultToolkit().getScreenSize().height / 2 - getSize().height / 2);
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter creates its component once and returns the same instance on later calls.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJPanel(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(getJPanel1(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// The heading spans both columns of row 0 and fills its cell, so it sits above the
			// label/combo pair.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
			jLabel1 = new JLabel();
			GridBagConstraints gbc_jCBWartungsflag = new GridBagConstraints();
			gbc_jCBWartungsflag.fill = GridBagConstraints.NONE;
			gbc_jCBWartungsflag.gridy = 1;
			// The combo's column takes all extra width. With fill NONE and anchor WEST, the combo
			// keeps its preferred width and hugs the label on its left.
			gbc_jCBWartungsflag.weightx = 1.0;
			gbc_jCBWartungsflag.insets = new Insets(5, 5, 5, 5);
			gbc_jCBWartungsflag.anchor = GridBagConstraints.WEST;
			gbc_jCBWartungsflag.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.gridy = 1;
			JLabel jLabel = new JLabel();
			jLabel.setText("Wartungsflag:");
			jCBWartungsflag = new JComboBox<>();
			jCBWartungsflag.addItem("Wartungsflag aufheben");
			jCBWartungsflag.addItem("Geldspiel verhindern");
			jCBWartungsflag.addItem("Alle Spiele verhindern");
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(jLabel1, gridBagConstraints11);
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(jCBWartungsflag, gbc_jCBWartungsflag);
		}
		return jPanel1;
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
						performOk();
					}
				});
		}
		return jBOk;
	}

	protected void performOk() {
		// Adding the first item to an empty combo selects it, so the index here is 0, 1 or 2,
		// matching the FLAG_ constants.
		wartungsflag = jCBWartungsflag.getSelectedIndex();
		this.setVisible(false);
		this.dispose();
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
					// Explicitly resetting to -1 makes a cancel override any earlier Ok on the
					// same instance.
					wartungsflag = -1;
					setVisible(false);
					dispose();
				}
			});
		}
		return jBCancel;
	}

	public int getWartungsflag() {
		return wartungsflag;
	}

}
