/*
 * Dialog where the user writes a comment on one game and sends it, with the game data passed to
 * the constructor, to the misc/sdm web service through WebServiceHelper. The constructor stores
 * that data, builds the window through initialize and the lazy getters, then centers it. The send
 * button calls doCommit, which checks the comment length and posts the parameters. It then closes
 * the dialog unless the user declines or an error is shown; the cancel button closes it without
 * sending.
 */
package de.cyvevel.spieleinsicht;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Mit Hilfe dieses Dialogs können Spielkommentare gesendet werden.<br>
 */
public class SDMDialog extends JSODialog {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel jPanel = null;

	private JSOButton jBOk = null;

	private JSOButton jBCancel = null;

	private JLabel jLabel = null;

	private JScrollPane jScrollPane = null;

	private JTextArea jTAKommentar = null;

	/**
	 * Game data kept only to be sent unchanged as request parameters in doCommit.
	 */
	private String spielername;
	private String spiel;
	private String zeitpunkt;
	private String tischname;
	private String spielId;
	private int spielSerie;
	/**
	 * Blank labels placed east and west as side margins around the text area.
	 */
	private JLabel jLabel1 = null;
	private JLabel jLabel2 = null;

	/**
	 * Erzeugt ein neues <code>SDMDialog</code> für ein bestimmtes Spiel.
	 *
	 * @param owner Frame, auf den das Eigenschaftsfenster Bezug nimmt.
	 * @param spielername Der Spielername.
	 * @param spiel Im Spiel angemeldeten Spieler und die vergebenen Karten.
	 * @param zeitpunkt Zeitpunkt an welchem der Tisch besetzt wurde.
	 * @param tischname Der Tischname.
	 * @param spielId Id des Spiels.
	 * @param spielSerie Spielserie.
	 */
	public SDMDialog(Frame owner, String spielername, String spiel,
		String zeitpunkt, String tischname, String spielId, int spielSerie) {
		super(owner);

		this.spielername = spielername;
		this.spiel = spiel;
		this.zeitpunkt = zeitpunkt;
		this.tischname = tischname;
		this.spielId = spielId;
		this.spielSerie = spielSerie;

		// initialize sets the 400 x 500 size first, and setLocation relies on getSize to center
		// the window on the screen, so this order matters.
		initialize();

		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2
			- getSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2
			- getSize().height / 2);
	}

	/**
	 * Diese Methode initialisiert diese <code>SDMDialog</code>-Komponente
	 */
	private void initialize() {
		this.setSize(400, 500);
		this.setTitle(MainPanel.lr.getString("review.sdm.title"));
		this.setContentPane(getJContentPane());
	}

	/**
	 * Diese Methode initialisiert jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter creates its component on the first call and returns the same instance later,
		// so the panel is built only once.
		if (jContentPane == null) {
			jLabel2 = new JLabel();
			jLabel2.setText(" ");
			jLabel1 = new JLabel();
			jLabel1.setText(" ");
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(10);
			borderLayout.setVgap(10);
			jLabel = new JLabel();
			jLabel.setText(MainPanel.lr.getString("review.sdm.text"));
			jContentPane = new JPanel();
			jContentPane.setLayout(borderLayout);
			jContentPane.add(getJPanel(), BorderLayout.SOUTH);
			jContentPane.add(jLabel, BorderLayout.NORTH);
			jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
			jContentPane.add(jLabel1, BorderLayout.EAST);
			jContentPane.add(jLabel2, BorderLayout.WEST);
		}
		return jContentPane;
	}

	/**
	 * Diese Methode initialisiert jPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setHgap(10);
			jPanel = new JPanel();
			jPanel.setLayout(flowLayout);
			jPanel.add(getJBOk(), null);
			jPanel.add(getJBCancel(), null);
		}
		return jPanel;
	}

	/**
	 * Diese Methode initialisiert jBOk
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJBOk() {
		if (jBOk == null) {
			jBOk = new JSOButton();
			jBOk.setTextOnlyBlue();
			jBOk.setText(MainPanel.lr.getString("review.sdm.send"));
			// The mnemonic is the first character of the localized send label.
			jBOk.setMnemonic(jBOk.getText().charAt(0));
			jBOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doCommit();
				}
			});
		}
		return jBOk;
	}

	/**
	 * Sendet den Kommentar zum Spiel an den Webservice und schließt bei
	 * Erfolg den Dialog.
	 */
	protected void doCommit()
	{
		// Surrounding whitespace is trimmed, so it does not count toward the length check.
		String kommentar = jTAKommentar.getText().trim();

		// A comment under 40 characters must be confirmed. showConfirmDialog returns 1 (NO_OPTION)
		// for No, which aborts without sending, while Yes or closing the prompt continues.
		if (kommentar.length() < 40)
		{
			int ant = JOptionPane.showConfirmDialog(this,
				MainPanel.lr.getString("review.sdm.hint"),
				MainPanel.lr.getString("review.sdm.hint.title"),
				JOptionPane.YES_NO_OPTION);

			if (ant == 1)
				return;
		}

		// spielSerie is stored as a boxed Integer; the other values are strings.
		Map<String, Object> params = new HashMap<>();
		params.put("spieler", spielername);
		params.put("kommentar", kommentar);
		params.put("spiel", spiel);
		params.put("spielid", spielId);
		params.put("tisch", tischname);
		params.put("spielserie", spielSerie);
		params.put("zeitpunkt", zeitpunkt);

		try
		{
			// The service reply is read as an integer. A non-numeric reply throws
			// NumberFormatException and is handled by the catch below.
			int result = Integer.parseInt(
				WebServiceHelper.getWebServiceResult("misc/sdm", params));

			// -99 reports an error and keeps the dialog open so the text can be sent again. 0
			// confirms success, and any other code closes the dialog without a message.
			if (result == -99)
			{
				JOptionPane.showMessageDialog(this,
					MainPanel.lr.getString("review.sdm.error1"),
					MainPanel.lr.getString("review.error"),
					JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if (result == 0)
			{
				JOptionPane.showMessageDialog(this,
					MainPanel.lr.getString("review.sdm.succ"),
					MainPanel.lr.getString("review.sdm.succ.title"),
					JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (Exception e)
		{
			// Any failure, from the request or from parsing, shows the same error as -99 and
			// leaves the dialog open.
			e.printStackTrace();
			JOptionPane.showMessageDialog(this,
				MainPanel.lr.getString("review.sdm.error1"),
				MainPanel.lr.getString("review.error"),
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Diese Methode initialisiert jBCancel
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJBCancel() {
		if (jBCancel == null) {

			jBCancel = new JSOButton();
			jBCancel.setTextOnlyBlue();
			jBCancel.setText(MainPanel.lr.getString("review.sdm.cancel"));
			// The mnemonic uses the second character of the localized cancel label, so that label
			// needs at least two characters.
			jBCancel.setMnemonic(jBCancel.getText().charAt(1));
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
					dispose();
				}
			});
		}
		return jBCancel;
	}

	/**
	 * Diese Methode initialisiert jScrollPane
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTAKommentar());
		}
		return jScrollPane;
	}

	/**
	 * Diese Methode initialisiert jTAKommentar
	 *
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTAKommentar() {
		if (jTAKommentar == null) {
			jTAKommentar = new JTextArea();
		}
		return jTAKommentar;
	}

}
