/*
 * Shows a PrintSpiel component in a scroll pane inside a dialog with Print and Cancel buttons, and
 * records which one was chosen. Both buttons hide and dispose the dialog: Print sets doPrint to
 * true and Cancel sets it to false. The caller reads the choice through doPrint() once the dialog
 * is gone. initialize fixes the size before the constructor centres the dialog, so centring always
 * uses 500 by 600.
 */
package de.cyvevel.spieleinsicht;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PrintPreview extends JSODialog {

    private static final long serialVersionUID = 1L;
    private JPanel jContentPane = null;
    private JPanel jPSouth = null;
    private JSOButton jBPrint = null;
    private JSOButton jBCancel = null;
    private JScrollPane jScrollPane = null;

    /**
     * Stays false when the dialog is closed by any means other than the Print button.
     */
    private boolean doPrint = false;

    public PrintPreview(final Frame owner, final PrintSpiel ps) {
        super(owner, true );
        initialize();
        jScrollPane.setViewportView(ps);
        // Centres using the size set in initialize; on a 1920x1080 screen the top-left corner
        // lands at (960-250, 540-300) = (710, 240).
        this.setLocation(
        		Toolkit.getDefaultToolkit().getScreenSize().width/2 - this.getSize().width/2,
        		Toolkit.getDefaultToolkit().getScreenSize().height/2 - this.getSize().height/2);
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {
        this.setSize(500, 600);
        this.setTitle(MainPanel.lr.getString("review.print.title"));
        this.setContentPane(getJContentPane());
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
            jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
            jContentPane.add(getJScrollPane(), BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jPSouth
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPSouth() {
        if (jPSouth == null) {
            final FlowLayout flowLayout = new FlowLayout();
            flowLayout.setHgap(10);
            jPSouth = new JPanel();
            jPSouth.setLayout(flowLayout);
            jPSouth.add(getJBPrint(), null);
            jPSouth.add(getJBCancel(), null);
        }
        return jPSouth;
    }

    /**
     * This method initializes jBPrint
     *
     * @return javax.swing.JButton
     */
    private JButton getJBPrint() {
        if (jBPrint == null) {
            jBPrint = new JSOButton();
            jBPrint.setText(MainPanel.lr.getString("review.print.print"));
            jBPrint.setTextOnlyBlue();
            // The mnemonic is the first character of the localized label, so an empty label would
            // make charAt throw here.
            jBPrint.setMnemonic(jBPrint.getText().charAt(0));
            jBPrint.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    // The flag is set before the dialog is hidden and disposed, so it already
                    // holds the choice when the caller checks it.
                    doPrint = true;
                    setVisible(false);
                    dispose();
                }
            });
        }
        return jBPrint;
    }

    /**
     * This method initializes jBCancel
     *
     * @return javax.swing.JButton
     */
    private JButton getJBCancel() {
        if (jBCancel == null) {
            jBCancel = new JSOButton();
            jBCancel.setText(MainPanel.lr.getString("review.print.cancel"));
            jBCancel.setTextOnlyBlue();
            jBCancel.setMnemonic(jBCancel.getText().charAt(0));
            jBCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(final java.awt.event.ActionEvent e) {
                    doPrint = false;
                    setVisible(false);
                    dispose();
                }
            });
        }
        return jBCancel;
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
        }
        return jScrollPane;
    }

    /**
     * Meaningful once the dialog has closed; true only if Print was pressed.
     */
    public boolean doPrint() {
        return doPrint;
    }

}  //  @jve:decl-index=0:visual-constraint="10,10"
