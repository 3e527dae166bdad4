/*
 * Dialog that shows "Lade Serie, bitte warten." with a wait cursor while a series loads. The
 * constructor builds it, then packs it and centers it on the screen. The window close button is
 * ignored, so the dialog goes away only when a caller invokes closeDialog, which hides and
 * disposes it.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;

public class WaitDialog extends javax.swing.JDialog {
    private javax.swing.JPanel JPMenu;
    private javax.swing.JLabel JLWarten;

    /** Konstruktor
     */
    public WaitDialog(Frame frame, boolean modal) {
        super(frame, modal);
        initComponents();
        pack();
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.getSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - this.getSize().height / 2);
    }

    private void initComponents() {

        JPMenu = new javax.swing.JPanel();
        JLWarten = new javax.swing.JLabel("Lade Serie, bitte warten.");

        getContentPane().setLayout(new java.awt.BorderLayout(0, 5));

        setResizable(false);
        // The user cannot dismiss the notice, so closing is left to closeDialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The wait cursor shows only while the pointer is over this dialog.
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        setTitle("Lade Serie...");
        JPMenu.setLayout(new java.awt.FlowLayout());

        JLWarten.setForeground(Color.black);
        JLWarten.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        JLWarten.setFont(new Font("SansSerif", Font.BOLD, 12));
        JPMenu.add(JLWarten);

        getContentPane().add(JPMenu, java.awt.BorderLayout.NORTH);

    }

    /** Beendet den Dialog. */
    public void closeDialog() {
        setVisible(false);
        dispose();
    }
}
