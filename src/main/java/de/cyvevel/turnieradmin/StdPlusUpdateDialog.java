/*
 * A modal dialog that fills a form from a StdPlusInfo, with numbers shown as text and the date in
 * the dialog's own format. Ok passes the fields to performOk, which either reports an input error
 * and keeps the dialog open, or builds a new StdPlusInfo and closes the dialog. Cancel and the
 * window's close button only dispose, so result stays null. Because the dialog is modal, showing
 * it blocks the caller until it is disposed; after that, getStdPlusInfo is read.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.StdPlusInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog showing a player's Standard-Plus data for editing. After it closes,
 * getStdPlusInfo returns the edited data, or null when it was cancelled.
 */
public class StdPlusUpdateDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * The pattern has no seconds, so a time shown here and accepted unchanged loses its seconds.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");

	/**
	 * The given data is only read; an edit produces a separate object in result.
	 */
	private final StdPlusInfo info;
	/** null until performOk accepts the input */
	private StdPlusInfo result = null;

	private final JTextField jTFLastUpdate = new JTextField(14);
	private final JTextField jTFAktTage = new JTextField(5);
	private final JTextField jTFAnzTage = new JTextField(5);
	private final JTextField jTFAktSpiele = new JTextField(5);
	private final JTextField jTFAnzSpiele = new JTextField(5);
	private final JCheckBox jCBNoUpdate = new JCheckBox("keine automatische Aktualisierung");

	public StdPlusUpdateDialog(Frame owner, StdPlusInfo info) {
		// Modal, so setVisible(true) returns only once performOk or Cancel has disposed the
		// dialog.
		super(owner, true);
		this.info = info;
		setTitle("Standard-Plus-Status von " + info.spielername);
		initialize();
	}

	private void initialize() {
		// A missing date is shown as an empty field, and performOk turns an empty field into the
		// current time.
		jTFLastUpdate.setText(info.lastUpdate == null ? "" : sdf.format(info.lastUpdate));
		jTFAktTage.setText(String.valueOf(info.aktTage));
		jTFAnzTage.setText(String.valueOf(info.anzTage));
		jTFAktSpiele.setText(String.valueOf(info.aktSpiele));
		jTFAnzSpiele.setText(String.valueOf(info.anzSpiele));
		jCBNoUpdate.setSelected(info.noupdate);

		// Zero rows with two columns lets the grid grow by one row for each label/field pair.
		JPanel felder = new JPanel(new GridLayout(0, 2, 5, 5));
		felder.add(new JLabel("Spieler:"));
		felder.add(new JLabel(info.spielername));
		felder.add(new JLabel("Letzte Aktualisierung:"));
		felder.add(jTFLastUpdate);
		felder.add(new JLabel("Tage (aktuell):"));
		felder.add(jTFAktTage);
		felder.add(new JLabel("Tage (benötigt):"));
		felder.add(jTFAnzTage);
		felder.add(new JLabel("Spiele (aktuell):"));
		felder.add(jTFAktSpiele);
		felder.add(new JLabel("Spiele (benötigt):"));
		felder.add(jTFAnzSpiele);
		// An empty placeholder in the left column keeps the checkbox in the field column.
		felder.add(new JLabel(""));
		felder.add(jCBNoUpdate);

		JButton jBOk = new JButton("Ok");
		jBOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				performOk();
			}
		});
		JButton jBCancel = new JButton("Abbrechen");
		jBCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Closes without touching result, so the caller reads null.
				dispose();
			}
		});
		JPanel knoepfe = new JPanel();
		knoepfe.add(jBOk);
		knoepfe.add(jBCancel);

		JPanel inhalt = new JPanel(new BorderLayout());
		inhalt.add(felder, BorderLayout.CENTER);
		inhalt.add(knoepfe, BorderLayout.SOUTH);
		setContentPane(inhalt);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		// Centers the dialog: half the screen width minus half the packed dialog width, and the
		// same for the height.
		setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - getSize().width / 2,
				Toolkit.getDefaultToolkit().getScreenSize().height / 2 - getSize().height / 2);
	}

	/**
	 * Accepts the input only when every number and the date can be read; an empty date means now.
	 */
	protected void performOk() {
		try {
			String datum = jTFLastUpdate.getText().trim();
			// Only a field that is empty after trimming means now; any other text must match the
			// pattern or a ParseException leads to the error message.
			Date lastUpdate = datum.isEmpty() ? new Date() : sdf.parse(datum);
			// The constructor takes the required days and games before the current ones, unlike
			// the order of the fields on screen.
			result = new StdPlusInfo(info.spielername, lastUpdate, jCBNoUpdate.isSelected(),
					Integer.parseInt(jTFAnzTage.getText().trim()), Integer.parseInt(jTFAnzSpiele.getText().trim()),
					Integer.parseInt(jTFAktTage.getText().trim()), Integer.parseInt(jTFAktSpiele.getText().trim()));
		} catch (ParseException | NumberFormatException e) {
			// The dialog stays open and result keeps its previous value, so the user can correct
			// the input.
			JOptionPane.showMessageDialog(this, "Bitte ein Datum (TT.MM.JJJJ hh:mm) und ganze Zahlen eingeben.",
					"Fehler", JOptionPane.ERROR_MESSAGE);
			return;
		}
		setVisible(false);
		dispose();
	}

	public StdPlusInfo getStdPlusInfo() {
		return result;
	}
}
