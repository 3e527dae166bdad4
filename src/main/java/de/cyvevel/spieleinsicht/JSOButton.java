/*
 * Draws a Swing button over one of several preloaded background images and keeps its text fitting
 * that image. The setTextOnly methods pick a blue or gray style: they drop the icon, set the
 * normal and pressed backgrounds and the text color, and refit the font. paintComponent draws the
 * current background before the normal button painting, and getPreferredSize takes its size from
 * that background. setButtonFont runs again whenever the text or background changes, so the label
 * is re-fitted to the image width each time. A mouse listener changes the text color while a
 * gray-style button is held down.
 */
package de.cyvevel.spieleinsicht;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class JSOButton extends JButton {
    private static final long	serialVersionUID	= 7288999051584833093L;
    /**
     * Loaded and transformed once when the class loads and shared by every instance; transformIcon
     * recognises these exact objects by identity and passes them through without a second
     * transformation.
     */
    private static final Icon	BLANK				= DarstellungHelper.transformImage(GetGraphics
            .getImage("button"));
    private static final Icon	BACKGROUND_BLUE		= DarstellungHelper.transformImage(GetGraphics.getImage("bnt"));
    private static final Icon	BACKGROUND_GRAY		= DarstellungHelper.transformImage(GetGraphics.getImage("bnt2"));
    private static final Icon	BACKGROUND_ACTIVE	= DarstellungHelper.transformImage(GetGraphics.getImage("bnt_aktiv"));
    private static final Icon	BACKGROUND_BLUE_50	= DarstellungHelper.transformImage(GetGraphics.getImage("bnt50"));
    private static final Icon	BACKGROUND_GRAY_50	= DarstellungHelper.transformImage(GetGraphics.getImage("bnt250"));
    private static final Icon	BACKGROUND_ACTIVE_50= DarstellungHelper.transformImage(GetGraphics
            .getImage("bnt50_aktiv"));
    private static final Color	FOREGROUND_BLUE		= Color.white;
    /**
     * Text colors for the gray style: FOREGROUND_GRAY at rest, FOREGROUND_GRAY_PRESSED while
     * pressed if an icon is set.
     */
    private static final Color	FOREGROUND_GRAY		= new Color(0, 113, 185);
    private static final Color	FOREGROUND_GRAY_PRESSED= new Color(204, 115, 65);
    /**
     * When non-null, this image replaces the look-and-feel background, decides the preferred size
     * and turns on font fitting in setButtonFont.
     */
    private Icon				backgroundIcon;
    private Icon				backgroundPressedIcon;
    /**
     * Derived in setBackgroundIcon from the current look and feel; paintComponent draws it instead
     * of the other two when the button is disabled.
     */
    private Icon				backgroundDisabledIcon;
    /**
     * Size of the font the button starts with; setButtonFont always starts fitting from this size,
     * so earlier shrinking does not add up over several text changes.
     */
    private int					defaultFontSize;
    /**
     * Selects the blue or gray text color through findForeground; the mouse listener changes
     * colors only while this is false.
     */
    boolean						isBlue;

    public JSOButton() {
        setContentAreaFilled(false);
        // Starts with BLANK as a left-aligned icon and the text to its right; the setTextOnly
        // methods remove it again.
        setIcon(BLANK);
        setFocusPainted(false);
        // The 2-pixel empty border matches the 2-pixel offset used in paintComponent and the +4 in
        // getPreferredSize.
        setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        setBorderPainted(false);
        setHorizontalAlignment(SwingConstants.LEFT);
        setHorizontalTextPosition(SwingConstants.RIGHT);
        isBlue = true;
        setForeground(findForeground());
        defaultFontSize = getFont().getSize();
        
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                super.mousePressed(e);
                // Pressing a gray-style button shows FOREGROUND_GRAY_PRESSED if an icon is set and
                // white otherwise; after setTextOnlyGray the icon is null, so the text turns white
                // over the pressed background.
                if (!isBlue && getIcon()!=null && isEnabled())
                    setForeground(FOREGROUND_GRAY_PRESSED);
                else
                if (!isBlue && isEnabled())
                     setForeground(FOREGROUND_BLUE);
             }
            public void mouseReleased(MouseEvent e)
            {
                super.mouseReleased(e);
                // Any release of a gray-style button returns the text to FOREGROUND_GRAY, even
                // when the button is disabled.
                if (!isBlue)    
                 setForeground(FOREGROUND_GRAY);
             }
       });
  
    }

    public void setTextOnlyBlue() {
        // Removing the icon leaves only centered text over the background image; each setTextOnly
        // variant follows the same steps and differs only in the images and in isBlue.
        setIcon(null);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBackgroundIcon(BACKGROUND_BLUE);
        setBackgroundPressedIcon(BACKGROUND_ACTIVE);
        isBlue = true;
        setForeground(findForeground());
        setButtonFont();
    }
    public void setTextOnlyBlue50() {
        setIcon(null);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBackgroundIcon(BACKGROUND_BLUE_50);
        setBackgroundPressedIcon(BACKGROUND_ACTIVE_50);
        isBlue = true;
        setForeground(findForeground());
        setButtonFont();
    }

    public void setTextOnlyGray() {
        setIcon(null);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBackgroundIcon(BACKGROUND_GRAY);
        setBackgroundPressedIcon(BACKGROUND_ACTIVE);
        // false here lets the mouse listener change the text color on press and release.
        isBlue = false;
        setForeground(findForeground());
        setButtonFont();
    }
    public void setTextOnlyGray50() {
        setIcon(null);
        setHorizontalAlignment(SwingConstants.CENTER);
        setBackgroundIcon(BACKGROUND_GRAY_50);
        setBackgroundPressedIcon(BACKGROUND_ACTIVE_50);
        isBlue = false;
        setForeground(findForeground());
        setButtonFont();
    }

    public void setBackgroundIcon(Icon backgroundIcon) {
        Icon transformedIcon = transformIcon(backgroundIcon);
        this.backgroundIcon = transformedIcon;
        // The disabled image comes from the already transformed icon, so both share the same size;
        // refitting is needed because the button width follows this image.
        this.backgroundDisabledIcon = UIManager.getLookAndFeel().getDisabledIcon(this, transformedIcon);
        setButtonFont();
    }

    public Icon getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundPressedIcon(Icon pressedIcon) {
        Icon transformedIcon = transformIcon(pressedIcon);
        this.backgroundPressedIcon = transformedIcon;
    }

    public void setIcon(Icon defaultIcon) {
        // Routes every icon through transformIcon, including the one the constructor passes in.
        Icon transformedIcon = transformIcon(defaultIcon);
        super.setIcon(transformedIcon);
    }
    
    @Override
    public void setPressedIcon(Icon pressedIcon) {
    	Icon transformedIcon = transformIcon(pressedIcon);
    	super.setPressedIcon(transformedIcon);
    }

    private static Icon transformIcon(Icon icon) {
        if (icon == null) {
            return null;
        }

        // Only ImageIcons are transformed; the shared constants were transformed at class load and
        // are returned as they are, and so is any other kind of Icon.
        if (icon instanceof ImageIcon && icon != BLANK && icon != BACKGROUND_BLUE && icon != BACKGROUND_GRAY
                && icon != BACKGROUND_ACTIVE && icon != BACKGROUND_BLUE_50 && icon != BACKGROUND_GRAY_50
                && icon != BACKGROUND_ACTIVE_50) {
            return DarstellungHelper.transformImage((ImageIcon) icon);
		} else {
            return icon;
        }
    }

    public Icon getBackgroundPressedIcon() {
        return backgroundPressedIcon;
    }

    public void setBlue(boolean flag) {
        isBlue = flag;
        setForeground(findForeground());
    }

    private Color findForeground() {
        return isBlue ? FOREGROUND_BLUE : FOREGROUND_GRAY;
    }

    public void setText(String text) {
        // New text can be wider or narrower, so the font is fitted again for the current
        // background.
        super.setText(text);
        setButtonFont();
    }

    public void paintComponent(Graphics g) {
        // Drawn before super.paintComponent so that the text is painted on top;
        // setContentAreaFilled(false) keeps Swing from filling over the image.
        if (backgroundIcon != null) {
            if (isEnabled()) {
                if (model.isPressed() && backgroundPressedIcon != null)
                    backgroundPressedIcon.paintIcon(this, g, 2, 2);
                else
                    backgroundIcon.paintIcon(this, g, 2, 2);
            }
            else
                backgroundDisabledIcon.paintIcon(this, g, 2, 2);
        }
        super.paintComponent(g);
    }

    public Dimension getPreferredSize() {
        // Adds 2 pixels of border on each side, for example a 100x30 background gives a 104x34
        // button whatever the text is.
        if (backgroundIcon != null)
            return new Dimension(backgroundIcon.getIconWidth() + 4, backgroundIcon.getIconHeight() + 4);
        else
            return super.getPreferredSize();

    }

    private void setButtonFont() {
         if (backgroundIcon != null && getText() != null && getText().length() > 0) {
            // Bold at default size; if the text is too wide, switch to plain and shrink until it fits.
        	int btnWidth = getPreferredSize().width;
            // Starts from bold at defaultFontSize on every call. Example: with a 104-pixel width
            // and bold text needing 120, the font becomes plain at the same size and then loses
            // one point per pass until the measured width is 104 or less.
            setFont(new Font(getFont().getFontName(), Font.BOLD, defaultFontSize));
            if (btnWidth < BasicGraphicsUtils.getPreferredButtonSize(this, getIconTextGap()).width)
                setFont(new Font(getFont().getFontName(), Font.PLAIN, getFont().getSize()));
            // Each pass measures again with the font that was just set.
            while (btnWidth < BasicGraphicsUtils.getPreferredButtonSize(this, getIconTextGap()).width)
                setFont(new Font(getFont().getFontName(), Font.PLAIN, getFont().getSize() - 1));            
       }
    }
}
