/*
 * Modal editor for a message text and its JOptionPane message type. The constructor loads the
 * given text and maps the type onto the three combo box entries. Ok converts the text into an HTML
 * block plus a trailing line of button markers and stores it with the chosen type. Abbrechen sets
 * the results to null and -1, and Vorschau shows the converted text in a JOptionPane. Results are
 * read through getNachricht() and getTyp() after the dialog closes; closing the window leaves the
 * values passed to the constructor in place.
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
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jsoup.Jsoup;

public class JEinstiegsnachrichtDialog extends JDialog {

	private JPanel jContentPane = null;

	private JPanel jPanel;

	private JPanel jPanel1;

	private JButton jBOk;

	private JButton jBCancel;

	/**
	 * Holds the constructor's text until Ok replaces it with the converted form or Abbrechen sets
	 * it to null.
	 */
	private String nachricht = null;

	/**
	 * JOptionPane message type of the result; -1 after Abbrechen.
	 */
	private int typ = -1;

	private JComboBox comboBox;

	private JLabel lblTyp;

	private JScrollPane scrollPane;

	private JTextArea textArea;
	private JButton btnVorschau;

	public JEinstiegsnachrichtDialog(Frame parent, int typ, String nachricht) {
		super(parent, true);
		this.setTitle("Einstiegsnachricht bearbeiten");
		// initialize() creates the text area and combo box lazily, so it has to run before they
		// are filled below.
		initialize();
		this.typ = typ;
		this.nachricht = nachricht;
		textArea.setText(nachricht);
		// JOptionPane ERROR_MESSAGE selects "Fehler" and WARNING_MESSAGE selects "Warnung". Any
		// other value stays on "Information".
		comboBox.setSelectedIndex(0);
		if (typ == JOptionPane.ERROR_MESSAGE) {
			comboBox.setSelectedIndex(2);
		} else if (typ == JOptionPane.WARNING_MESSAGE) {
			comboBox.setSelectedIndex(1);
		}
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(700, 500);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setContentPane(getJContentPane());
		// Centres the 700x500 dialog: on a 1920x1080 screen it lands at x 610, y 290.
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
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			GridBagLayout gbl_jPanel1 = new GridBagLayout();
			// Row 0 holds the label and combo box at their natural height, while the weight of 1
			// on row 1 gives the text area all the extra vertical space.
			gbl_jPanel1.rowWeights = new double[] { 0, 1 };
			gbl_jPanel1.columnWeights = new double[] { 1, 1 };
			jPanel1.setLayout(gbl_jPanel1);
			GridBagConstraints gbc_lblTyp = new GridBagConstraints();
			gbc_lblTyp.insets = new Insets(5, 5, 15, 20);
			gbc_lblTyp.anchor = GridBagConstraints.EAST;
			gbc_lblTyp.gridx = 0;
			gbc_lblTyp.gridy = 0;
			jPanel1.add(getLblTyp(), gbc_lblTyp);
			GridBagConstraints gbc_comboBox = new GridBagConstraints();
			gbc_comboBox.weightx = 100.0;
			gbc_comboBox.insets = new Insets(5, 0, 15, 5);
			gbc_comboBox.fill = GridBagConstraints.HORIZONTAL;
			gbc_comboBox.gridx = 1;
			gbc_comboBox.gridy = 0;
			jPanel1.add(getComboBox(), gbc_comboBox);
			GridBagConstraints gbc_scrollPane = new GridBagConstraints();
			gbc_scrollPane.gridwidth = 2;
			gbc_scrollPane.insets = new Insets(0, 5, 5, 5);
			gbc_scrollPane.fill = GridBagConstraints.BOTH;
			gbc_scrollPane.gridx = 0;
			gbc_scrollPane.gridy = 1;
			jPanel1.add(getScrollPane(), gbc_scrollPane);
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
			jPanel.add(getBtnVorschau());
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
			jBOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					performOk();
				}
			});
		}
		return jBOk;
	}

	protected void performOk() {
		nachricht = textArea.getText();
		String mes = "";
		// Splits on line breaks. Because StringTokenizer merges adjacent delimiters, empty lines
		// and CR LF pairs produce no extra tokens.
		StringTokenizer st = new StringTokenizer(nachricht, "\n\r");
		String buttons = "";
		while (st.hasMoreTokens()) {
			String m = st.nextToken().trim();
			// A trimmed line wrapped in << and >> counts as a button marker. Markers are joined
			// with no separator, and so are the message lines, so line breaks inside the message
			// are lost.
			if (m.startsWith("<<") && m.endsWith(">>")) {
				buttons += m;
			} else {
				mes += m;
			}
		}
		// Example: the lines Hallo, <b>Welt</b> and <<Ok>> give mes Hallo<b>Welt</b>, which Jsoup
		// returns as normalised body HTML. The result is that HTML inside <html> tags, a newline,
		// then <<Ok>>.
		mes = Jsoup.parse(mes).body().html();
		nachricht = "<html>" + mes + "</html>\n" + buttons;
		// Indices 0, 1 and 2 map back to the same three types the constructor recognises.
		if (comboBox.getSelectedIndex() == 0) {
			typ = JOptionPane.INFORMATION_MESSAGE;
		} else if (comboBox.getSelectedIndex() == 1) {
			typ = JOptionPane.WARNING_MESSAGE;
		} else if (comboBox.getSelectedIndex() == 2) {
			typ = JOptionPane.ERROR_MESSAGE;
		}
		// Hiding the modal dialog releases the blocked setVisible call, and dispose frees its
		// window resources.
		this.setVisible(false);
		dispose();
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
			jBCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Clearing both fields lets the result be recognised as a cancel by typ -1 or
					// a null message.
					typ = -1;
					nachricht = null;
					setVisible(false);
					dispose();
				}
			});
		}
		return jBCancel;
	}

	/**
	 * This method initializes comboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getComboBox() {
		if (comboBox == null) {
			comboBox = new JComboBox();
			comboBox.addItem("Information");
			comboBox.addItem("Warnung");
			comboBox.addItem("Fehler");
		}
		return comboBox;
	}

	private JLabel getLblTyp() {
		if (lblTyp == null) {
			lblTyp = new JLabel("Typ:");
		}
		return lblTyp;
	}

	public int getTyp() {
		return typ;
	}

	public String getNachricht() {
		return nachricht;
	}
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getTextArea_1());
		}
		return scrollPane;
	}
	private JTextArea getTextArea_1() {
		if (textArea == null) {
			textArea = new JTextArea();
			// Line wrap only changes the display; performOk still sees only the line breaks
			// actually typed.
			textArea.setLineWrap(true);
		}
		return textArea;
	}
	private JButton getBtnVorschau() {
		if (btnVorschau == null) {
			btnVorschau = new JButton("Vorschau");
			btnVorschau.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doPreview();
				}
			});
			btnVorschau.setPreferredSize(new Dimension(100, 26));
		}
		return btnVorschau;
	}
	/**
	 * Runs the same split and Jsoup conversion as performOk, but works on a local copy and leaves
	 * the nachricht and typ fields untouched.
	 */
	protected void doPreview() {
		String nachricht = textArea.getText();
		String mes = "";
		StringTokenizer st = new StringTokenizer(nachricht, "\n\r");
		String buttons = "";
		while (st.hasMoreTokens()) {
			String m = st.nextToken().trim();
			if (m.startsWith("<<") && m.endsWith(">>")) {
				buttons += m;
			} else {
				mes += m;
			}
		}
		nachricht = "<html>" + Jsoup.parse(mes).body().html() + "</html>";
		// Writes the converted text back into the editor, so a later Ok starts from this
		// normalised form.
		textArea.setText(nachricht + "\n" + buttons);
		// The icon comes from the typ field, which changes only in Ok or Abbrechen, so the preview
		// shows the type the dialog opened with rather than the current combo box choice.
		JOptionPane jop = new JOptionPane(nachricht, typ, JOptionPane.DEFAULT_OPTION);
		JDialog jdp = jop.createDialog(this, "Nachricht");
		jdp.setVisible(true);
	}

}
