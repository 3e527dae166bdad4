/*
 * Shows a table of prepared chat messages, filled line by line from the message file when the
 * panel is built and written back by saveNachrichten. The side buttons add, edit and delete rows
 * through input dialogs. The two insert buttons copy the selected message into the main or the
 * table text field that the caller passed in, and a double click inserts into the main field.
 * Before a message is inserted, every %SPIELER% in it is replaced by the name of the one player
 * selected in the shared player tree.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.SpielerListLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.TreePath;

/**
 *
 * Panel in dem die vorgefertigten Nachrichten angezeigt und bearbeitet
 * werden können
 *
 */
public class NachrichtChatPanel extends JPanel {

    protected JScrollPane scrollPane;
    protected JTable table;
    protected JPanel panel;
    protected JButton btnNeu;
    protected JButton btnLoeschen;
    protected JButton btnBearbeiten;

    /**
     * Holds the message rows. Selected rows are passed straight to this model by their view index.
     * That works because no row sorter is set on the table, so view order and model order match.
     */
    private NachrichtChatTableModel nachrichtTableModel;
    protected JButton btnEinfuegen;
    /**
     * TextField für die Hauptnachricht
     */
    private JTextField nachrichtHauptTextField;
    /**
     * Datei in der die Nachrichten gespeichert werden
     */
    private File turnierNachrichtenFile;
    /**
     * Baum mit den Spielern des Turniers
     */
    private JTree spielerTree;
    /**
     * TextField für die Tischnachricht
     */
    private JTextField nachrichtTischTextField;
    protected JButton btnEinfuegenTisch;

    /**
     * Erstellt ein NachrichtChatPanel
     * @param turnierNachrichten Datei mit den Nachrichten
     * @param jTextFieldHaupt TextField für Hauptnachrichten
     * @param jTextFieldTisch TextField für Tischnachrichten
     * @param spielerTree Baum mit den Spielern
     */
    public NachrichtChatPanel(File turnierNachrichten, JTextField jTextFieldHaupt, JTextField jTextFieldTisch, JTree spielerTree) {
        setLayout(new BorderLayout(0, 0));
        nachrichtHauptTextField = jTextFieldHaupt;
        nachrichtTischTextField = jTextFieldTisch;
        turnierNachrichtenFile = turnierNachrichten;
        this.spielerTree = spielerTree;
        scrollPane = new JScrollPane();
        add(scrollPane, BorderLayout.CENTER);

        table = new JTable();
        // Only an exact double click inserts, because the click count must equal 2. A triple click
        // reports 3 and does not insert again, and single clicks only change the selection.
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    doInsert(nachrichtHauptTextField);
                }
            }
        });
        // Keeps the four row-dependent buttons in step with the selection. getSelectedRow returns
        // -1 when no row is selected, which disables them.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                btnLoeschen.setEnabled(table.getSelectedRow() != -1);
                btnBearbeiten.setEnabled(table.getSelectedRow() != -1);
                btnEinfuegen.setEnabled(table.getSelectedRow() != -1);
                btnEinfuegenTisch.setEnabled(table.getSelectedRow() != -1);
            }
        });
        nachrichtTableModel = new NachrichtChatTableModel();
        table.setModel(nachrichtTableModel);

        scrollPane.setViewportView(table);

        panel = new JPanel();
        add(panel, BorderLayout.EAST);
        // One column and six rows. The five buttons fill rows 0 to 4, and row 5 stays empty. Its
        // Double.MIN_VALUE weight takes up the spare height, so the buttons stay packed at the top
        // instead of being centred.
        GridBagLayout gbl_panel = new GridBagLayout();
        gbl_panel.columnWidths = new int[]{0, 0};
        gbl_panel.rowHeights = new int[]{0, 0, 0, 0, 0, 0};
        gbl_panel.columnWeights = new double[]{0.0, Double.MIN_VALUE};
        gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
        panel.setLayout(gbl_panel);

        btnNeu = new JButton("neu");
        btnNeu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addNachricht();
            }
        });
        GridBagConstraints gbc_btnNeu = new GridBagConstraints();
        gbc_btnNeu.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnNeu.insets = new Insets(5, 0, 5, 0);
        gbc_btnNeu.gridx = 0;
        gbc_btnNeu.gridy = 0;
        panel.add(btnNeu, gbc_btnNeu);

        btnLoeschen = new JButton("löschen");
        btnLoeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                delNachricht();
            }
        });
        // Starts disabled because no row is selected yet. The selection listener enables it later.
        btnLoeschen.setEnabled(false);
        GridBagConstraints gbc_btnLoeschen = new GridBagConstraints();
        gbc_btnLoeschen.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnLoeschen.insets = new Insets(0, 0, 5, 0);
        gbc_btnLoeschen.gridx = 0;
        gbc_btnLoeschen.gridy = 1;
        panel.add(btnLoeschen, gbc_btnLoeschen);

        btnBearbeiten = new JButton("bearbeiten");
        btnBearbeiten.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateNachricht();
            }
        });
        btnBearbeiten.setEnabled(false);
        GridBagConstraints gbc_btnBearbeiten = new GridBagConstraints();
        gbc_btnBearbeiten.insets = new Insets(0, 0, 5, 0);
        gbc_btnBearbeiten.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnBearbeiten.gridx = 0;
        gbc_btnBearbeiten.gridy = 2;
        panel.add(btnBearbeiten, gbc_btnBearbeiten);

        btnEinfuegen = new JButton("einfügen Haupt");
        btnEinfuegen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doInsert(nachrichtHauptTextField);
            }
        });
        btnEinfuegen.setEnabled(false);
        GridBagConstraints gbc_btnEinfuegen = new GridBagConstraints();
        gbc_btnEinfuegen.fill = GridBagConstraints.HORIZONTAL;
        // The 25-pixel top inset sets the two insert buttons apart from the new, delete and edit
        // group.
        gbc_btnEinfuegen.insets = new Insets(25, 0, 5, 0);
        gbc_btnEinfuegen.gridx = 0;
        gbc_btnEinfuegen.gridy = 3;
        panel.add(btnEinfuegen, gbc_btnEinfuegen);

        btnEinfuegenTisch = new JButton("einfügen Tisch");
        btnEinfuegenTisch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doInsert(nachrichtTischTextField);
            }


        });
        btnEinfuegenTisch.setEnabled(false);
        GridBagConstraints gbc_btnEinfuegenTisch = new GridBagConstraints();
        gbc_btnEinfuegenTisch.fill = GridBagConstraints.HORIZONTAL;
        gbc_btnEinfuegenTisch.gridx = 0;
        gbc_btnEinfuegenTisch.gridy = 4;
        panel.add(btnEinfuegenTisch, gbc_btnEinfuegenTisch);

        // Runs last, after the model and every button exist, so the loaded rows land in the model
        // the table already shows.
        readNachrichten();

    }

    /**
     * Lies die Nachrichten aus der Nachrichtendatei
     */
    private void readNachrichten() {
        // Each line of the file becomes one row, in file order. If the file is missing or cannot
        // be read, the stack trace is printed. The rows read before the failure stay in the table,
        // so a missing file gives an empty list.
        try {
            BufferedReader br = new BufferedReader(new FileReader(turnierNachrichtenFile));
            String zeile;
            while ((zeile = br.readLine()) != null) {
                nachrichtTableModel.addNachricht(zeile);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Speicher die Nachrichten in die Nachrichtendatei
     */
    public void saveNachrichten() {
        try {
            // FileWriter replaces the old content. Every row gets a trailing "\n", so the file has
            // one line per row. A write error is shown to the user.
            BufferedWriter bw = new BufferedWriter(new FileWriter(turnierNachrichtenFile));
            try {
                // Writes the rows in model order, so the next readNachrichten rebuilds the same
                // list in the same order.
                for (int i = 0; i < nachrichtTableModel.getRowCount(); i++) {
                    bw.write(nachrichtTableModel.getNachricht(i) + "\n");
                }
            } finally {
                bw.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Die vorbereiteten Nachrichten konnten nicht gespeichert werden: " + e,
                "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Kopiere die markierte Nachricht in das entsprechende TextField.
     * <br>
     * Ersetze alle %SPIELER% durch den gerade gewählten Spieler
     * @param dest Ziel-TextField
     */
    protected void doInsert(JTextField dest) {
        // With no selection, nothing happens and the destination field keeps its text.
        int index = table.getSelectedRow();
        if (index == -1) {
            return;
        }
        String nachricht = nachrichtTableModel.getNachricht(index);
        String spieler = findSelectedSpieler();
        // String.replace substitutes every occurrence. For example, "%SPIELER% gegen %SPIELER%"
        // gets the player's name in both places.
        if (nachricht.indexOf("%SPIELER%") != -1) {
            // Even when the warning is shown, the text below is still copied, with the placeholder
            // left unchanged.
            if (spieler == null) {
                JOptionPane.showMessageDialog(this, "Die Nachricht enthält einen Verweis auf einen Spieler, es wurde aber kein Spieler selektiert.",
                        "Kein Spieler selektiert", JOptionPane.WARNING_MESSAGE);
            } else {
                nachricht = nachricht.replace("%SPIELER%", spieler);
            }
        }
        dest.setText(nachricht);
    }

    /**
     * Finde den Spielernamen des gewählten Spielers.
     * @return Spielername, null falls kein Spieler gewählt wurde
     * oder mehrere gewählt sind.
     */
    private String findSelectedSpieler() {
        // getSelectionPaths returns null when nothing is selected. A multiple selection also gives
        // null, because it is unclear which name should be used.
        TreePath[] tp = spielerTree.getSelectionPaths();
        if (tp == null || tp.length == 0) {
            return null;
        }
        if (tp.length > 1) {
            return null;
        }
        // Every tree node is expected to be a ChatTreeNode whose user object is a ChatNode. Only
        // type 0 is treated as a player node and cast to SpielerChatNode. Any other type gives
        // null.
        ChatTreeNode ctn = (ChatTreeNode) tp[0].getLastPathComponent();
        ChatNode cn = (ChatNode) ctn.getUserObject();
        switch (cn.getTyp()) {
            // Spieler-Knoten
            case 0:
                SpielerListLabel sll = ((SpielerChatNode) cn).getSpieler();
                return sll.getSpieler().name;
        }
        return null;
    }

    /**
     * Lösche die markierte Nachricht
     */
    protected void delNachricht() {
        // Removes the row from the model only. The file changes only when saveNachrichten is
        // called.
        int index = table.getSelectedRow();
        if (index == -1) {
            return;
        }
        nachrichtTableModel.deleteNachricht(index);
    }

    /**
     * Bearbeite die markierte Nachricht
     */
    protected void updateNachricht() {
        int index = table.getSelectedRow();
        if (index == -1) {
            return;
        }
        String nachricht = nachrichtTableModel.getNachricht(index);
        // The dialog is prefilled with the current text. Cancelling returns null and leaves the
        // row unchanged. An empty string is accepted and stored as an empty message.
        String neuNachricht = (String) JOptionPane.showInputDialog(this, "Nachricht bearbeiten (verwende %SPIELER% als Platzhalter für den Spielernamen)", "Nachricht bearbeiten", JOptionPane.PLAIN_MESSAGE, null, null, nachricht);
        if (neuNachricht != null) {
            nachrichtTableModel.updateNachricht(index, neuNachricht);
        }
    }

    /**
     * Füge eine neue Nachricht in die Liste ein
     */
    protected void addNachricht() {
        // Cancel returns null and adds nothing. Any other input, including an empty string, is
        // appended as the last row.
        String nachricht = JOptionPane.showInputDialog(this, "Neue Nachricht (verwende %SPIELER% als Platzhalter für den Spielernamen)", "Neue Nachricht", JOptionPane.PLAIN_MESSAGE);
        if (nachricht != null) {
            nachrichtTableModel.addNachricht(nachricht);
            // Selects the row that was just appended, at index rowCount - 1. For example, after
            // the fourth message the index is 3. The button states are then set from that
            // selection, so the new row can be edited or inserted at once.
            table.getSelectionModel().setSelectionInterval(nachrichtTableModel.getRowCount() - 1, nachrichtTableModel.getRowCount() - 1);
            btnLoeschen.setEnabled(table.getSelectedRow() != -1);
            btnBearbeiten.setEnabled(table.getSelectedRow() != -1);
            btnEinfuegen.setEnabled(table.getSelectedRow() != -1);
            btnEinfuegenTisch.setEnabled(table.getSelectedRow() != -1);
        }

    }
}
