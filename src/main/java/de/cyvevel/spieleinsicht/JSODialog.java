/*
 * Turns a JDialog into an undecorated window with a transparent background. Its content sits in a
 * shared wrapper panel, with a drag handle showing the title across the top. init builds the
 * wrapper during every constructor and binds Escape to a close request. setContentPane and
 * setTitle are redirected into that wrapper, so both depend on init having run first. Turning on
 * resizing registers the dialog with a ComponentResizer that all dialogs of this class share.
 * positionDialog centres the dialog on its visible owner or on the screen.
 */
package de.cyvevel.spieleinsicht;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class JSODialog extends JDialog {

    public static final Color   BUTTON_BACKGROUND_COLOR = new Color(1, 132, 132);
    public static final Color   MESSAGE_BACKGROUND_COLOR= new Color(210, 210, 210);
    /**
     * Not read or written by any code in this class.
     */
    private boolean wasVisible;
    /**
     * The wrapper built in getInitContentPane; callers' panels are added into its center instead
     * of replacing it.
     */
    private JPanel contentPane;
    private JLabel titleLabel;

    /**
     * Static, so a single resizer handles every dialog that has been made resizable.
     */
    private static final ComponentResizer CR = new ComponentResizer();

    public JSODialog() throws HeadlessException {
        super();
        // init must run before setTitle in the other constructors, because setTitle writes into
        // the titleLabel that init creates.
        init();
    }
    

    public JSODialog(final Dialog owner) throws HeadlessException {
        super(owner);
        init();
    }

    public JSODialog(final Dialog owner, final boolean modal) throws HeadlessException {
        super(owner);
        init();
        setModal(modal);
    }

    public JSODialog(final Frame owner) throws HeadlessException {
        super(owner);
        init();
    }

    public JSODialog(final Frame owner, final boolean modal) throws HeadlessException {
        super(owner);
        init();
        setModal(modal);
    }

    public JSODialog(final Dialog owner, final String title) throws HeadlessException {
        super(owner);
        init();
        setTitle(title);
    }

    public JSODialog(final Dialog owner, final String title, final boolean modal) throws HeadlessException {
        super(owner);
        init();
        setTitle(title);
        setModal(modal);
    }

    public JSODialog(final Frame owner, final String title) throws HeadlessException {
        super(owner);
        init();
        setTitle(title);
    }

    public JSODialog(final Frame owner, final String title, final boolean modal) throws HeadlessException {
        super(owner);
        init();
        setTitle(title);
        setModal(modal);
    }

    public void setResizable(boolean resizable) {
        // Registers or removes this dialog from the shared resizer before passing the flag on to
        // JDialog.
        if (resizable)
            CR.registerComponent(this);
        else
            CR.deregisterComponent(this);
        super.setResizable(resizable);
    }
    
    public void init() {
        // Undecorated together with the fully transparent background leaves the ShadowPane wrapper
        // and the drag handle to draw the window's edge and title bar.
        setUndecorated(true);
        setBackground(new Color(0, 0, 0, 0));
        // Uses the JDialog version, because this class's override would try to add the wrapper
        // into itself.
        super.setContentPane(getInitContentPane());
        JRootPane rootPane = getRootPane();

        KeyStroke keyStroke = KeyStroke.getKeyStroke("ESCAPE");
        Action closeAction = new CloseWindowAction();
        // The action name "closewindow" also serves as the key that links the Escape key to the
        // action.
        Object binding = closeAction.getValue(Action.NAME);

        rootPane.getActionMap().put(binding, closeAction);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, binding);
    }

    private Container getInitContentPane() {
        contentPane = new ShadowPane();
        contentPane.setLayout(new BorderLayout(0, 0));
        titleLabel = new JLabel();
        titleLabel.setFont(SpieleinsichtConstants.labelFont);
        // At this point getTitle is usually empty; the title constructors set the real text
        // afterwards through setTitle.
        titleLabel.setText(getTitle());
        titleLabel.setForeground(Color.white);
        VisualDragHandle dragHandle = new VisualDragHandle(this, false, false, false);
        dragHandle.addTitle(titleLabel);
        contentPane.add(dragHandle, BorderLayout.NORTH);

        return contentPane;
    }

    public void setTitle(final String title) {
        super.setTitle(title);
        titleLabel.setText(title);
    }

    public void setContentPane(final Container contentPane) {
        // Adds the caller's container to the CENTER of the wrapper, below the drag handle; a
        // second call places another component in the same BorderLayout region.
        this.contentPane.add(contentPane, BorderLayout.CENTER);
    }

    /**
     * This method position the dialog in the middle of the screen.
     * <p>
     * If the dialog it positioned on the center of the parent Dialog or
     * Frame if it is set.
     */
    protected void positionDialog() {
        centerDialog();
    }

    /**
     * This method center the dialog in the middle of the screen.
     * <p>
     * If the dialog it positioned on the center of the parent Dialog or
     * Frame if it is set.
     */
    private void centerDialog() {
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension size;
        Point location;
        // Without a parent, Swing hands in its hidden shared frame; it has no size either.
        if (getOwner() == null || !getOwner().isShowing()) {
            size = tk.getScreenSize();
            location = new Point(0, 0);
        } else {
            size = getOwner().getSize();
            location = getOwner().getLocation();
        }
        // Example: with no shown owner, a 1920x1080 screen and a 400x300 dialog, the result is
        // (760, 390); with an owner at (100, 50) sized 800x600, it is (300, 200).
        setLocation((size.width - getWidth()) / 2 + location.x, (size.height - getHeight()) / 2 + location.y);
    }

    /**
     * Closes the window by posting the same WINDOW_CLOSING event a title-bar close would post, so
     * the window's default close operation and any window listeners still decide what happens.
     */
    class CloseWindowAction extends AbstractAction {
        public CloseWindowAction() {
            super("closewindow");
        }

        public void actionPerformed(ActionEvent evt) {
            Object source = evt.getSource();
            if (source instanceof Component) {
                // The source is the root pane holding the key binding, so this finds the dialog
                // that contains it.
                Window w = SwingUtilities.windowForComponent((Component) source);

                if (w != null) {
                    WindowEvent we = new WindowEvent(w, WindowEvent.WINDOW_CLOSING);
                    Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(we);
                }
            }
        }
    }

}
