/*
 * Builds and shows dialogs that display a message with buttons labelled from the given strings,
 * answering with the index of the button pressed, and optionally show a drop-down list of values
 * between the text and the buttons. The static show methods find an owner by walking up from a
 * component, or fall back to the shared root window. They then construct the dialog, show it, and
 * read result, which each button's listener sets just before closing the dialog. Every constructor
 * calls initialize before setContent, because setContent fills the text pane and panels that the
 * lazy getters create. The convenience methods differ only in their localized button labels and
 * whether a value list is passed.
 */
package de.cyvevel.spieleinsicht;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextPane;

public class MessageDialog extends JSODialog {

    private static final long serialVersionUID = -1123492720884662544L;
    private JPanel jContentPane = null;
    private JPanel buttonPanel = null;
    private JPanel buttonMainPanel = null;
    private JComboBox comboBox = null;
    private JTextPane textPane = null;

    /**
     * Index of the pressed button. It stays -1 when the dialog ends without any button listener
     * running, and the show methods pass that -1 on.
     */
    protected int result = -1;
    private JPanel valuePanel = null;

    /**
     * Fallback owner shared by every instance. It is used when no component is given or a
     * component's parent chain ends without a Frame or Dialog. It is null until setRootWindow is
     * called.
     */
    private static Window rootWindow;

    public MessageDialog(final Frame owner, final String text, final String title, final String[] button, final String[] values, final boolean shareFacebook) {
        super(owner, true );
        initialize();

        setContent( text, title, button, values, shareFacebook );
    }

    public MessageDialog(final Dialog owner, final String text, final String title, final String[] button, final String[] values, final boolean shareFacebook) {
        super(owner, true );
        initialize();

        setContent( text, title, button, values, shareFacebook );
    }

    public MessageDialog(final Frame owner, final String text, final String title, final String[] button, final String[] values) {
        super(owner, true );
        initialize();

        setContent( text, title, button, values, false );
    }


    public MessageDialog(final Dialog owner, final String text, final String title, final String[] button, final String[] values) {
        super(owner, true );
        initialize();

        setContent( text, title, button, values, false );
    }

    /**
     * Fills the already built panels with the text, one button per label, and the value list when
     * values is non-null. Neither text nor button may be null, since startsWith and the for loop
     * dereference them. An empty button array gives a dialog with no buttons and nothing focused.
     */
    private void setContent( final String text, final String title, final String[] button, final String[] values, final boolean shareFacebook ) {
        setTitle( title );

        try {
            setIconImage( GetGraphics.getImage("ti").getImage() );
        }
        catch (final Throwable t) {
            // Nicht kritisch.
        }

        // The check is case-sensitive, so text starting with "<HTML" is shown as plain text with
        // its tags visible.
        textPane.setContentType(text.startsWith("<html")?"text/html":"text/plain");
        textPane.setText( text );

        int i = 0;
        for (final String s : button) {
            // Copy of the loop index, so each listener keeps its own value; for labels yes, no,
            // cancel the second button sets result to 1.
            final int x = i;
            final JSOButton b = new JSOButton();
            b.setText(s);
            b.setTextOnlyBlue();
            b.addActionListener(new ActionListener() {
                public void actionPerformed(final ActionEvent ev) {
                    result = x;
                    closeDialog();
                }
            });
            buttonPanel.add(b);
            i++;
        }

        if (values != null) {

            // Below the text, above the buttons; the text pane keeps the centre.
            buttonMainPanel.add(getValuePanel(), BorderLayout.CENTER);

            // Items keep array order, so the combo box index returned later is also the index into
            // values.
            for (final String s : values) {
                comboBox.addItem(s);
            }
        }

        // Sizing happens after all buttons and the value panel are added, so the preferred size
        // covers them.
        setSize(getPreferredSize());
        positionDialog();

        // Focus goes to the first button only if one exists; getButton returns null for an empty
        // button array.
        final JButton b = getButton(0);
        if (b != null) {
            b.requestFocus();
        }
    }

    /**
     * Creates the panel and the combo box together on first use, so comboBox stays null for
     * dialogs built without values.
     */
    private JPanel getValuePanel() {
        if (valuePanel == null) {
            valuePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

            if (comboBox == null) {
                comboBox = new JComboBox();
                comboBox.setEditable(false);
            }

            valuePanel.setOpaque(false);
            valuePanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            valuePanel.add(comboBox);
        }
        return valuePanel;
    }

    /**
     * Without values, returns the pressed button's index. With values, returns the selected combo
     * box index only when the first button was pressed, and -1 otherwise. For example, with values
     * a, b, c and b selected, the first button gives 1, while the second button, or no button at
     * all, gives -1.
     */
    public static int showMessageDialog(final Component parentComponent,
            final String text, final String title, final String button[], final String values[], final boolean shareFacebook) {

        final Window window = getWindowForComponent(parentComponent);

        MessageDialog md;

        if (window == null) {
            md = new MessageDialog((Frame)null, text, title, button, values, shareFacebook);
        }
        else {
            // Picks the constructor matching the owner's type; a window that is neither Dialog nor
            // Frame gets no owner.
            if (window instanceof Dialog) {
                md = new MessageDialog((Dialog)window, text, title, button, values, shareFacebook);
            }
            else if (window instanceof Frame) {
                md = new MessageDialog((Frame)window, text, title, button, values, shareFacebook);
            }
            else {
                md = new MessageDialog((Frame)null, text, title, button, values, shareFacebook);
            }
        }

        // The result is read right after this call returns; getResult gives -1 unless a button
        // listener has run.
        md.setVisible(true);

        if (values==null) {
            return md.getResult();
        }

        int result = md.getResult();
        if (result == 0) {
            return md.getComboBox()==null?-1:md.getComboBox().getSelectedIndex();
        }

        return -1;
    }

    public static int showMessageDialog(final Component parentComponent,
            final String text, final String title, final String button[], final String values[]) {
        return showMessageDialog(parentComponent, text, title, button, values, false);
    }

    private JComboBox getComboBox() {
        return comboBox;
    }

    public static int showOkDialog(final Component parentComponent,
            final String text, final String title) {

        return showMessageDialog(parentComponent, text, title, new String[] { MainPanel.lr.getString("button.ok") }, null);
    }

    public static int showFacebookOkDialog(final Component parentComponent,
            final String text, final String title) {

        return showMessageDialog(parentComponent, text, title, new String[] { MainPanel.lr.getString("button.ok") }, null, true );
    }

    public static int showYesNoDialog(final Component parentComponent,
            final String text, final String title) {

        return showMessageDialog(parentComponent, text, title, new String[] { MainPanel.lr.getString("button.yes"),  MainPanel.lr.getString("button.no") }, null);
    }

    public static int showYesNoCancelDialog(final Component parentComponent,
            final String text, final String title) {
        return showMessageDialog(parentComponent, text, title, new String[] { MainPanel.lr.getString("button.yes"), MainPanel.lr.getString("button.no"), MainPanel.lr.getString("button.cancel") }, null);
    }

    public static int showOkDialog(final String text, final String title) {
        return showMessageDialog(null, text, title, new String[] { MainPanel.lr.getString("button.ok") }, null);
    }

    public static int showYesNoDialog(final String text, final String title) {
        return showMessageDialog(null, text, title, new String[] { MainPanel.lr.getString("button.yes"),  MainPanel.lr.getString("button.no") }, null);
    }

    public static int showYesNoCancelDialog(final String text, final String title) {
        return showMessageDialog(null, text, title, new String[] { MainPanel.lr.getString("button.yes"), MainPanel.lr.getString("button.no"), MainPanel.lr.getString("button.cancel") }, null);
    }

    public static int showInputDialog(final String text, final String title, final String[] values) {
        return showInputDialog(null, text, title, values);
    }

    public static int showInputDialog(final Component parentComponent,
            final String text, final String title, final String values[]) {

        return showMessageDialog(parentComponent, text, title, new String[] { MainPanel.lr.getString("button.ok"), MainPanel.lr.getString("button.cancel") }, values);
    }


    /**
     * Recurses through getParent until it meets a Frame or Dialog. A null argument, or reaching
     * the top of the chain, yields the root window, which may itself be null.
     */
    protected static Window getWindowForComponent(Component parentComponent) {
        if (parentComponent==null) {
            return rootWindow;
        }
        if ((parentComponent instanceof Frame) || (parentComponent instanceof Dialog)) {
            return (Window)parentComponent;
        }
        return getWindowForComponent(parentComponent.getParent());
    }

    public static void setRootWindow( final Window newRootWindow ) {
        rootWindow = newRootWindow;
    }

    /**
     * Run by every button listener after result is set; dispose releases the window's native
     * resources after it is hidden.
     */
    protected void closeDialog() {
        setVisible(false);
        dispose();
    }


    public int getResult() {
        return result;
    }

    private void initialize() {
        this.setContentPane(getJContentPane());
    }

    /**
     * Puts the buttons and value list in the south and the message text in the centre; the
     * background colour shows through the non-opaque text pane and value panel.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getMainButtonPanel(), BorderLayout.SOUTH);
            jContentPane.add(getTextPane(), BorderLayout.CENTER);

            jContentPane.setBackground(MESSAGE_BACKGROUND_COLOR);
        }
        return jContentPane;
    }

    /**
     * Keeps the buttons at its south so that setContent can later place the value panel in its
     * centre, directly above them.
     */
    private JPanel getMainButtonPanel() {
        if (buttonMainPanel == null) {
            buttonMainPanel = new JPanel();

            buttonMainPanel.setLayout(new BorderLayout(0, 0));
            buttonMainPanel.add(getButtonPanel(), BorderLayout.SOUTH);
        }
        return buttonMainPanel;
    }

    private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setBackground(BUTTON_BACKGROUND_COLOR);
        }
        return buttonPanel;
    }


    private JTextPane getTextPane() {
        if (textPane == null) {
            textPane = new JTextPane();
            textPane.setMinimumSize(DarstellungHelper.getSize(250, 50));
            textPane.setEditable(false);
            textPane.setOpaque(false);

            textPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        }
        return textPane;
    }

    /**
     * Returns null instead of throwing when pos is out of range or the component at pos is not a
     * JButton.
     */
    public JButton getButton( final int pos ) {
        try {
            return (JButton) buttonPanel.getComponent( pos );
        }
        catch (final Exception e) {
            return null;
        }
    }
}
