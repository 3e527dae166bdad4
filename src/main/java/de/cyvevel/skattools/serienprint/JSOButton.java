/*
 * Draws a button whose look comes from a background image painted behind the normal JButton text
 * and icon. The content area is left unfilled so the image shows through. While enabled, the
 * pressed image replaces the normal one during a press. A disabled button uses a
 * look-and-feel–derived variant of the normal image. The four setTextOnly presets drop the
 * foreground icon, center the text and choose a blue or gray image pair at full or "50" size.
 * isBlue decides the text color: white for blue buttons, blue-tinted for gray ones, and orange
 * while a gray one is pressed.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.UIManager;

/**
 * Graphical button with different background pictures.
 */
public class JSOButton extends JButton {

	private static final long serialVersionUID = 7288999051584833093L;
	/**
	 * Images load from the classpath when the class initializes, so they are shared by every
	 * button.
	 */
	public static final Icon BLANK = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/button.gif"));
	public static final Icon BACKGROUND_BLUE = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/bnt.gif"));
	public static final Icon BACKGROUND_GRAY = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/bnt2.gif"));
	public static final Icon BACKGROUND_ACTIVE = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/bnt_aktiv.gif"));
    public static final Icon BACKGROUND_BLUE_50 = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/bnt50.gif"));
    public static final Icon BACKGROUND_GRAY_50 = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/bnt250.gif"));
    public static final Icon BACKGROUND_ACTIVE_50 = new ImageIcon(JSOButton.class.getResource("/de/cyvevel/turnieradmin/icons/bnt50_aktiv.gif"));
    public static final Color FOREGROUND_BLUE = Color.white;
	public static final Color FOREGROUND_GRAY = new Color(0, 113, 185);
	public static final Color FOREGROUND_GRAY_PRESSED = new Color(204, 115, 65);
	private Icon backgroundIcon;
	private Icon backgroundPressedIcon;
	private Icon backgroundDisabledIcon;
	/**
	 * Chooses the text color applied in paint: true keeps white, false uses the gray-style colors.
	 */
	boolean isBlue;

	public JSOButton() {
		super();
		setContentAreaFilled(false);
		setForeground(FOREGROUND_BLUE);
        // By default the blank image sits left of the text as its icon; the presets remove it.
        setIcon(BLANK);
		setFocusPainted(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		setBorderPainted(false);
		setHorizontalAlignment(LEFT);
		setHorizontalTextPosition(RIGHT);
        isBlue = true;
	}

   public void setTextOnlyBlue() {
		setIcon(null);
		setHorizontalAlignment(CENTER);
		setBackgroundIcon(JSOButton.BACKGROUND_BLUE);
		setBackgroundPressedIcon(JSOButton.BACKGROUND_ACTIVE);
		isBlue = true;
    }

   public void setTextOnlyBlue50() {
		setIcon(null);
		setHorizontalAlignment(CENTER);
		setBackgroundIcon(JSOButton.BACKGROUND_BLUE_50);
		setBackgroundPressedIcon(JSOButton.BACKGROUND_ACTIVE_50);
		isBlue = true;
    }

    public void setTextOnlyGray() {
		setIcon(null);
		setHorizontalAlignment(CENTER);
		setBackgroundIcon(JSOButton.BACKGROUND_GRAY);
		setBackgroundPressedIcon(JSOButton.BACKGROUND_ACTIVE);
		isBlue = false;
    }

   public void setTextOnlyGray50() {
		setIcon(null);
		setHorizontalAlignment(CENTER);
		setBackgroundIcon(JSOButton.BACKGROUND_GRAY_50);
		setBackgroundPressedIcon(JSOButton.BACKGROUND_ACTIVE_50);
		isBlue = false;
    }

    public void setBackgroundIcon(Icon backgroundIcon) {
		this.backgroundIcon = backgroundIcon;
		// The disabled variant is computed once here, from the look and feel active at this
		// moment.
		backgroundDisabledIcon = UIManager.getLookAndFeel().getDisabledIcon(this, backgroundIcon);
	}

	public Icon getBackgroundIcon() {
		return backgroundIcon;
	}

	public void setBackgroundPressedIcon(Icon pressedIcon) {
		backgroundPressedIcon = pressedIcon;
	}

	public Icon getBackgroundPressedIcon() {
		return backgroundPressedIcon;
	}

   public void setBlue(boolean flag) {
        isBlue = flag;
   }

    @Override
	public void paint(Graphics g) {
        // The foreground is reset on every paint, so a color set from outside is overridden by the
        // isBlue rule.
        setForeground(FOREGROUND_BLUE);
		if (backgroundIcon != null) {
			if (isEnabled()) {
				// The pressed image is used only if one is set; otherwise the normal image stays
				// shown during a press.
				if (model.isPressed() && backgroundPressedIcon != null) {
					backgroundPressedIcon.paintIcon(this, g, 0, 0);
				} else {
					backgroundIcon.paintIcon(this, g, 0, 0);
				}
			} else {
				backgroundDisabledIcon.paintIcon(this, g, 0, 0);
			}
		}
        // Text color is chosen after the background is painted but before super.paint draws the
        // label, so the label uses it.
        if (model.isPressed() && !isBlue)
            setForeground(FOREGROUND_GRAY_PRESSED);
        else if (!isBlue)
            setForeground(FOREGROUND_GRAY);
		// The standard painting draws text and icon on top of the background image, which was
		// drawn at the top-left corner.
		super.paint( g );
	}

    @Override
	public Dimension getPreferredSize() {
		if ( backgroundIcon != null ) {
			// With a background image, the button is sized exactly to it, whatever the text
			// length.
			return new Dimension( backgroundIcon.getIconWidth(), backgroundIcon.getIconHeight() );
		} else {
			return super.getPreferredSize();
		}
	}

}
