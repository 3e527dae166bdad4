/*
 * Lets an operator pick a warning action for one player and enter a reason in a modal dialog. The
 * constructor builds the form lazily. The caller shows the dialog and, once Ok or Abbrechen has
 * disposed it, reads getArt and getGrund. A reason is required for yellow and red cards but may be
 * empty when a warning is lifted. Abbrechen stores -1 and null.
 */
package de.cyvevel.turnieradmin;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JVerwarnDialog extends JDialog {

	/**
	 * These values equal the combo indices added in getJPanel1, because performOk stores
	 * getSelectedIndex unchanged; the order of the addItem calls fixes what each number means.
	 */
	public static final int GELBE_KARTE = 0;
	public static final int ROTE_KARTE = 1;
	public static final int VERWARNUNG_AUFHEBEN = 2;
	
	private JPanel jContentPane = null;
	/**
	 * Non-null only after a successful Ok; when a warning is lifted with an empty field, it is the
	 * empty string rather than null.
	 */
	private String grund;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jBOk = null;
	private JButton jBCancel = null;
	private JComboBox jCBArt = null;
	private JTextField jTFGrund = null;
	private int art;
	private JLabel jLabel1 = null;

	public JVerwarnDialog(Frame parent, String spielername) {
		// Modal, so the caller's setVisible(true) blocks until the dialog is disposed.
		super(parent, true); 
		this.setTitle("Spieler " + spielername + " verwarnen");
		// Runs before jLabel1.setText because jLabel1 is created inside getJPanel1.
		this.initialize();
		jLabel1.setText("<html><h3>Spieler " + spielername + " verwarnen</h3><p>Hier kannst Du einen Spieler verwarnen. Bitte gib stets eine Begründung für die Verwarnung an.</p></html>");
	}
	
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        this.setSize(400, 200);
        this.setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        this.setContentPane(getJContentPane());
        // Centers the 400x200 window on the default screen; on 1280x1024 this is (640-200,
        // 512-100) = (440, 412).
        this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width/2-getSize().width /2,
            Toolkit.getDefaultToolkit().getScreenSize().height/2-getSize().height/2);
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
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			// Heading across row 0, action label and combo in row 1, reason label and text field
			// in row 2; only the text field stretches horizontally.
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridwidth = 2;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
			jLabel1 = new JLabel();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
			gridBagConstraints1.gridy = 1;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.gridy = 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints3.gridx = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints2.gridy = 2;
			JLabel jLabel = new JLabel();
			jLabel.setText("Verwarnung:");
			JLabel jLabel2 = new JLabel();
			jLabel2.setText("Begründung:");
			jCBArt = new JComboBox();
			jCBArt.addItem("Gelbe Karte");
			jCBArt.addItem("Rote Karte");
			// The combo has fill NONE, so its preferred width follows the longest entry and these
			// trailing spaces widen it.
			jCBArt.addItem("Verwarnung aufheben          ");
			jTFGrund = new JTextField();
			jPanel1 = new JPanel();
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(jLabel1, gridBagConstraints11);
			jPanel1.add(jLabel, gridBagConstraints);
			jPanel1.add(jCBArt, gridBagConstraints1);
			jPanel1.add(jLabel2, gridBagConstraints2);
			jPanel1.add(jTFGrund, gridBagConstraints3);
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
			jBOk.setPreferredSize(new java.awt.Dimension(100, 26));
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					performOk();
				}
			});
		}
		return jBOk;
	}

	protected void performOk() {
		String neuGrund = jTFGrund.getText().trim();
		// Read before the check because the check depends on it; on a rejected attempt art already
		// holds the new index while grund keeps its old value.
		art = jCBArt.getSelectedIndex();
		// For example, index 2 with a blank field passes and closes the dialog, while index 0 with
		// the same input shows the error and leaves it open.
		if( neuGrund.length() == 0 && art != VERWARNUNG_AUFHEBEN) {
			JOptionPane.showMessageDialog(this, "Bitte gib eine Begründung für die Verwarnung ein.", "Fehler", JOptionPane.ERROR_MESSAGE);
			return;
		}
		grund = neuGrund;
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
			jBCancel.setPreferredSize(new java.awt.Dimension(100, 26));
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// -1 is none of the three action constants, so cancel can be told apart by art
					// or by the null reason.
					grund = null;
					art = -1;
					JVerwarnDialog.this.setVisible(false);
					JVerwarnDialog.this.dispose();
				}
			});
		}
		return jBCancel;
	}
	
	/**
	 * 0 to 2 after Ok, -1 after Abbrechen, and the default 0 if the window was closed through its
	 * frame.
	 */
	public int getArt() {
		return art;
	}

	public String getGrund() {
		return grund;
	}

}
