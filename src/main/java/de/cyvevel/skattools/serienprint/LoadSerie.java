/*
 * Dialog that asks for a series ID and passes it to the main panel. The constructor builds the
 * components, then packs the dialog and centers it on the screen. Ok with a non-empty ID hides and
 * disposes the dialog and queues MainPanel.doLoadSerie with that ID on the event thread. Abbrechen
 * and the window close button only close it. Typing into the ID field goes through
 * SerieTischDocument, which filters and uppercases characters and caps the entry at 13.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
* LoadSerie zum Laden einer Serie
*/
public class LoadSerie extends javax.swing.JDialog {
	private javax.swing.JPanel JPSouth;
    private JSOButton JBOK;
    private JSOButton JBAbbr;
    private javax.swing.JTextField JTFSerienID;
    private javax.swing.JPanel JPLaden;
    private javax.swing.JPanel JPMenu;
    private javax.swing.JLabel JLSerienID;
    /**
     * Panel that receives the entered ID when Ok is pressed.
     */
    private MainPanel ps;
    
    /**
    * LoadSerie zum Laden einer Serie
    * @param frame Parent Frame
    * @param modal Modal
    * @param ps Referenz auf das Hauptpanel
    */
    public LoadSerie(Frame frame, boolean modal, MainPanel ps) {
        super(frame, modal);
        this.ps = ps;
        initComponents();
        // Pack must come first, because centering reads getSize, which holds the final size only
        // after packing. On a 1920-pixel-wide screen, a 250-pixel-wide dialog gets x = 960 - 125 =
        // 835.
        pack();
        setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.getSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - this.getSize().height / 2);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog();
            }
        });

        JPLaden = new javax.swing.JPanel();
        JPMenu = new javax.swing.JPanel();
        JLSerienID = new javax.swing.JLabel();
        JTFSerienID = new javax.swing.JTextField();

        getContentPane().setLayout(new java.awt.BorderLayout(0, 5));

        setTitle("Serie laden");
        JPSouth = new javax.swing.JPanel();
        // Centered row of the two buttons, 10 pixels apart, with no vertical gap.
        JPSouth.setLayout(new java.awt.FlowLayout(FlowLayout.CENTER, 10, 0));
		JPSouth.setPreferredSize(new Dimension(250, 50));
		JPSouth.setRequestFocusEnabled(false);

        JBOK = new JSOButton();
        JBOK.setText("Ok");
		JBOK.setTextOnlyBlue();
        JBOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // An empty ID does nothing and leaves the dialog open.
                if (!JTFSerienID.getText().equals("")) {
					closeDialog();
					// The load is queued rather than called here, so it runs after this event has
					// finished and the dialog is already hidden.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							ps.doLoadSerie(JTFSerienID.getText());
						}
					});
				}
            }
        });
        
		JPSouth.add(JBOK);
        
		JBAbbr = new JSOButton();
        JBAbbr.setText("Abbrechen");
		JBAbbr.setTextOnlyBlue();
        JBAbbr.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeDialog();
            }
        });

		JPSouth.add(JBAbbr);
		getContentPane().add(JPSouth, java.awt.BorderLayout.CENTER);
       
		JPLaden.setLayout(new java.awt.BorderLayout());

        GridBagLayout GBLSerie2 = new GridBagLayout();
        GridBagConstraints GBCSerie2 = new GridBagConstraints();
        JPMenu.setLayout(GBLSerie2);

        JLSerienID.setText("Serien-ID:");
        JLSerienID.setForeground(Color.black);
        JLSerienID.setHorizontalAlignment(SwingConstants.RIGHT);
        JLSerienID.setFont(new Font("SansSerif", Font.BOLD, 12));
        // One constraints object serves both cells, so the insets and weight set here also apply
        // to the text field, which changes only gridwidth and anchor.
        GBCSerie2.insets = new Insets(2, 5, 2, 5);
        GBCSerie2.weightx = 1.0;
        GBCSerie2.gridwidth = 1;
        GBCSerie2.anchor = GridBagConstraints.EAST;
        GBLSerie2.setConstraints(JLSerienID, GBCSerie2);
        JPMenu.add(JLSerienID);

        JTFSerienID.setPreferredSize(new Dimension(100, 25));
        JTFSerienID.setMaximumSize(new Dimension(100, 25));
        JTFSerienID.setFont(new Font("SansSerif", Font.PLAIN, 12));
        JTFSerienID.setMinimumSize(new Dimension(100, 25));
        // With percent off, the field accepts digits anywhere, any letter or digit as the first
        // character and X at the second position. Lowercase is uppercased, and the field holds at
        // most 13 characters.
        JTFSerienID.setDocument(new SerieTischDocument(false));
        // REMAINDER ends the row after the field, so label and field share one line.
        GBCSerie2.gridwidth = GridBagConstraints.REMAINDER;
        GBCSerie2.anchor = GridBagConstraints.WEST;
        GBLSerie2.setConstraints(JTFSerienID, GBCSerie2);
        JPMenu.add(JTFSerienID);
		JPLaden.add(JPMenu, java.awt.BorderLayout.CENTER);

        JPLaden.setPreferredSize(new Dimension(150, 60));
        // The input row sits in NORTH, above the button panel in CENTER.
        getContentPane().add(JPLaden, java.awt.BorderLayout.NORTH);
    }//GEN-END:initComponents

    /** Beendet den Dialog. */
    private void closeDialog() {
        setVisible(false);
        dispose();
    }
    
}
