/*
 * Modal dialog for writing a message to several players. The text goes in an editor pane, the
 * message type is picked with four radio buttons, and the recipients are picked in a list. The
 * owner calls initialize before showing the dialog. It fills the list and restores the text and
 * type of the last message confirmed by Ok in any instance, or otherwise the default HTML
 * template. Ok builds a Nachricht, replacing <NAME> with the name of the Spieler passed to
 * initialize, sends it through Main.sendNachricht to each selected player, and closes. The toolbar
 * resets the template, loads or saves a .son file, or previews the message.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.SpielerListCellRenderer;
import de.cyvevel.skatonline.gui.SpielerListLabel;
import de.cyvevel.skatonline.gui.SpielerListeModel;
import de.cyvevel.skatonline.objects.Spieler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.filechooser.FileFilter;

/**
 * Dialog zum Eingeben einer neuen Nachricht.
 * <br>
 * Der Dialog startet immer mit der zuletzt eingegebenen Nachricht.
 *
 */
public class NachrichtDialog extends JDialog {

    /**
     * Diese Variable Speichert die zuletzt eingegebene Nachricht.
     * Der Dialog startet immer mit dieser Nachricht.
     */
    private static Nachricht letzteNachricht;

    /**
     * Diesen Spieler ansprechen
     */
    private Spieler spieler;

    /**
     * Die Nachricht
     */
    private Nachricht nachricht;

    /**
     * Liste der Spieler, an die die als vorausgewählt angezeigt werden
     */
    private Vector spielerListe;

    /**
     * Das Control, um die Spieler anzuzeigen und zu sehen
     * An wen die Nachricht geschickt wird.
     */
    SpielerListeModel spielerListeModel = new SpielerListeModel();

    ImageIcon openImage;
    ImageIcon saveImage;
    ImageIcon prevImage;
    ImageIcon newImage;

    ButtonGroup bg = new ButtonGroup();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JRadioButton jRBWarnung = new JRadioButton();
    GridLayout gridLayout1 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    JRadioButton jRBFehler = new JRadioButton();
    JRadioButton jRBInfo = new JRadioButton();
    JRadioButton jRBFrage = new JRadioButton();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel3 = new JPanel();
    JButton jButton4 = new JButton();
    JButton jButton5 = new JButton();
    JSplitPane jSplitPane1 = new JSplitPane();
    /**
     * Field initialisers run in declaration order, so spielerListeModel is already created when
     * the list is built here. If that declaration moved below this line, the list would get null
     * instead of the shared model.
     */
    JList jList1 = new JList(spielerListeModel);
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextPane jTextPane1 = new JTextPane();
    JToolBar jToolBar1 = new JToolBar();
    JButton jBPreview = new JButton();
    JButton jBOpen = new JButton();
    JButton jBSave = new JButton();
    JButton jBNew = new JButton();

    /**
     * Receives each outgoing message in jButton4_actionPerformed.
     */
    Main main;

    /**
     * Errors from jbInit are only printed, and the dialog is still packed and positioned.
     */
    public NachrichtDialog(Main owner, Vector spielerListe) throws HeadlessException {
        super(owner);
        main = owner;
        try {
            this.spielerListe = spielerListe;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pack();
        // Centres the dialog on the screen. For example, a 600-pixel-wide dialog on a 1920-pixel
        // screen gets x = 960 - 300 = 660.
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - getSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2
                - getSize().height / 2);
    }

    private void jbInit() throws Exception {
        // The icon paths resolve relative to the package of the Main class.
        openImage = new ImageIcon(Main.class.getResource("icons/open.gif"));
        saveImage = new ImageIcon(Main.class.getResource("icons/save2.gif"));
        prevImage = new ImageIcon(Main.class.getResource("icons/prev.gif"));
        newImage = new ImageIcon(Main.class.getResource("icons/new.gif"));
        // The window's close button does nothing, so the dialog closes only through Ok or
        // Abbrechen.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Modal, so setVisible(true) blocks the caller until Ok or Abbrechen hides the dialog.
        // getNachricht can then be read.
        setModal(true);
        setTitle("Nachricht erstellen");
        getContentPane().setLayout(borderLayout1);
        jRBWarnung.setText("Warnung");
        gridLayout1.setRows(4);
        gridLayout1.setColumns(1);
        jPanel2.setLayout(gridLayout1);
        jRBFehler.setText("Fehler");
        jRBInfo.setSelected(true);
        jRBInfo.setText("Information");
        jRBFrage.setText("Frage");
        jPanel1.setLayout(flowLayout1);
        jButton4.setPreferredSize(new Dimension(100, 25));
        jButton4.setText("Ok");
        jButton4.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.setPreferredSize(new Dimension(100, 25));
        jButton5.setText("Abbrechen");
        jButton5.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        flowLayout1.setAlignment(FlowLayout.CENTER);
        borderLayout1.setHgap(5);
        borderLayout1.setVgap(5);
        jList1.setCellRenderer(new SpielerListCellRenderer());
        jSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        // A weight of 1.0 gives all extra width to the left component, the text pane, when the
        // split pane is resized.
        jSplitPane1.setResizeWeight(1.0D);
        jTextPane1.setPreferredSize(new Dimension(200, 200));
        jTextPane1.setText("");
        jBPreview.setIcon(prevImage);
        jBPreview.setIcon(prevImage);
        jBPreview.setMargin(new Insets(2, 2, 2, 2));
        jBPreview.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jBPreview_actionPerformed(e);
            }
        });
        jBOpen.setIcon(openImage);
        jBOpen.setMargin(new Insets(2, 2, 2, 2));
        jBOpen.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jBOpen_actionPerformed(e);
            }
        });
        jBSave.setIcon(saveImage);
        jBSave.setMargin(new Insets(2, 2, 2, 2));
        jBSave.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jBSave_actionPerformed(e);
            }
        });
        jBNew.setIcon(newImage);
        jBNew.setMargin(new Insets(2, 2, 2, 2));
        jBNew.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                jBNew_actionPerformed(e);
            }
        });
        getContentPane().add(jPanel1, BorderLayout.WEST);
        jPanel1.add(jPanel2, null);
        jPanel2.add(jRBInfo, null);
        jPanel2.add(jRBWarnung, null);
        jPanel2.add(jRBFehler, null);
        jPanel2.add(jRBFrage, null);
        getContentPane().add(jPanel3, BorderLayout.SOUTH);
        jPanel3.add(jButton4, null);
        jPanel3.add(jButton5, null);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        // The constraints "right" and "left" put the recipient list on the right and the text on
        // the left, whatever order the two add calls come in.
        jSplitPane1.add(jScrollPane2, "right");
        jSplitPane1.add(jScrollPane1, "left");
        getContentPane().add(jToolBar1, BorderLayout.NORTH);
        jToolBar1.add(jBNew, null);
        jToolBar1.add(jBOpen, null);
        jToolBar1.add(jBSave, null);
        jToolBar1.add(jBPreview, null);
        jScrollPane1.setViewportView(jTextPane1);
        jScrollPane2.setViewportView(jList1);
        // The group makes the four type buttons mutually exclusive. Information is preselected in
        // jbInit and jBNew.
        bg.add(jRBInfo);
        bg.add(jRBWarnung);
        bg.add(jRBFehler);
        bg.add(jRBFrage);
        jToolBar1.addSeparator();
    }

    /**
     * The list is cleared first, so calling this again does not repeat recipients. At the end,
     * every player is selected, so by default the message goes to all of them.
     */
    public void initialize(Spieler spieler, SpielerListLabel[] sll) {
        this.spieler = spieler;
        spielerListeModel.clear();
        if (letzteNachricht != null) {
            initNachricht(letzteNachricht);
        } else {
            jBNew_actionPerformed(null);
        }
        for (int i = 0; i < sll.length; i++) {
            spielerListeModel.add(sll[i]);
        }
        jList1.setSelectionInterval(0, spielerListeModel.getSize() - 1);
    }

    void jBPreview_actionPerformed(ActionEvent e) {
        Nachricht n = createNachricht();
        JOptionPane.showMessageDialog(this, n.nachricht, "Nachricht", n.typ);
    }

    /**
     * Maps the radio selection to a JOptionPane message type. Frage is the fallback branch. The
     * type is later used as the icon type of the dialog that shows the message.
     */
    private Nachricht createNachricht() {
        int typ;
        if (jRBInfo.isSelected()) {
            typ = JOptionPane.INFORMATION_MESSAGE;
        } else if (jRBWarnung.isSelected()) {
            typ = JOptionPane.WARNING_MESSAGE;
        } else if (jRBFehler.isSelected()) {
            typ = JOptionPane.ERROR_MESSAGE;
        } else {
            typ = JOptionPane.QUESTION_MESSAGE;
        }
        String text = jTextPane1.getText();
        // Only the first <NAME> is replaced, and 6 is its length. For example, "<NAME> an <NAME>"
        // keeps the second placeholder. This needs spieler to be set by initialize whenever the
        // text contains <NAME>.
        if (text.indexOf("<NAME>") != -1) {
            text = text.substring(0, text.indexOf("<NAME>")) + spieler.name + text.substring(text.indexOf("<NAME>") + 6);
        }
        return new Nachricht(typ, text);
    }

    private void initNachricht(Nachricht nachricht) {
        jTextPane1.setText(nachricht.nachricht);
        // A type that matches none of the four cases leaves the previous radio selection
        // unchanged.
        switch (nachricht.typ) {
            case JOptionPane.ERROR_MESSAGE:
                jRBFehler.setSelected(true);
                break;
            case JOptionPane.INFORMATION_MESSAGE:
                jRBInfo.setSelected(true);
                break;
            case JOptionPane.WARNING_MESSAGE:
                jRBWarnung.setSelected(true);
                break;
            case JOptionPane.QUESTION_MESSAGE:
                jRBFrage.setSelected(true);
                break;
        }

    }

    /**
     * Also called from initialize with a null event when no earlier message exists. The <NAME>
     * placeholder is filled in only by createNachricht.
     */
    void jBNew_actionPerformed(ActionEvent e) {
        jTextPane1.setText("<html><h2>Nachricht von <NAME></h2><p>\n\n</p></html>");
        jRBInfo.setSelected(true);
    }

    /**
     * Clears the result, so getNachricht returns null after cancelling. letzteNachricht keeps its
     * value.
     */
    void jButton5_actionPerformed(ActionEvent e) {
        nachricht = null;
        setVisible(false);
        dispose();
    }

    /**
     * Remembered for every later dialog before sending. The same Nachricht goes to each selected
     * player in list order. If no player is selected, nothing is sent, but the dialog still closes
     * with the result set.
     */
    void jButton4_actionPerformed(ActionEvent e) {
        nachricht = createNachricht();
        letzteNachricht = nachricht;
        Object[] l = jList1.getSelectedValues();
        for (int i = 0; i < l.length; i++) {
            SpielerListLabel sll = (SpielerListLabel) l[i];
            main.sendNachricht(nachricht, sll.getSpieler().name);
        }
        setVisible(false);
        dispose();
    }

    public Nachricht getNachricht() {
        return nachricht;
    }

    void jBOpen_actionPerformed(ActionEvent e) {
        // Create a file chooser
        JFileChooser chooser = new JFileChooser();
        FileFilter filter = new SONFileFilter();
        chooser.setFileFilter(filter);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);

        // Open the chooser
        int returnVal = chooser.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            // A name typed into the chooser that does not exist closes the action silently.
            if (!f.exists()) {
                return;
            }
            try {
                BufferedReader br = new BufferedReader(new FileReader(f));
                String zeile;
                String n = "";
                // Each line is joined with "\n", so the loaded text always ends with a newline.
                while ((zeile = br.readLine()) != null) {
                    n += zeile + "\n";
                }
                br.close();
                Nachricht nachricht;
                // erste Ziffer der Datei ist der Nachrichtentyp
                if (!n.isEmpty() && Character.isDigit(n.charAt(0))) {
                    nachricht = new Nachricht(Integer.parseInt(n.substring(0, 1)), n.substring(1));
                } else {
                    nachricht = new Nachricht(JOptionPane.INFORMATION_MESSAGE, n);
                }
                initNachricht(nachricht);
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "Beim Lesen der Datei ist ein Fehler aufgetreten:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Accepts directories so the user can move through folders. Files are accepted only with a
     * "son" extension, in any letter case.
     */
    private static class SONFileFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            String extension = getExtension(f);
            if (extension != null) {
                if (extension.equals("son")) {
                    return true;
                } else {
                    return false;
                }
            }

            return false;
        }

        @Override
        public String getDescription() {
            return "Skat-Online Nachricht (*.son)";
        }

        /**
         * The dot must be neither the first nor the last character. "a.SON" gives "son", but
         * ".son" and "a." give null and are rejected.
         */
        private String getExtension(File f) {
            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');

            if (i > 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }
            return ext;
        }
    }

    void jBSave_actionPerformed(ActionEvent e) {
        // Create a file chooser
        JFileChooser chooser = new JFileChooser();
        FileFilter filter = new SONFileFilter();
        chooser.setFileFilter(filter);
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        chooser.setMultiSelectionEnabled(false);

        // Open the chooser
        int returnVal = chooser.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = chooser.getSelectedFile();
            if (f.exists()) {
                // The dialog offers yes, no and cancel. Only yes, which equals OK_OPTION, lets the
                // file be overwritten.
                int ant = JOptionPane.showConfirmDialog(this, "Datei überschreiben?");
                if (ant != JOptionPane.OK_OPTION) {
                    return;
                }
            }
            try {
                BufferedWriter bw = new BufferedWriter(new FileWriter(f));
                Nachricht n = createNachricht();
                // The type is written directly before the text, with no separator, which is the
                // layout that jBOpen_actionPerformed parses back.
                bw.write("" + n.typ);
                bw.write("" + n.nachricht);
                bw.close();
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(this, "Beim Schreiben der Datei ist ein Fehler aufgetreten:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
