/*
 * Paints one playing card as a transparent panel. It shows either the front or the back image,
 * chosen by setSichtbar. With size adjustment on, it scales the current face to the panel and
 * keeps the panel's width at height times the shared faktor, leaving a 3-pixel margin for the
 * pressed offset. Mouse events track hover and press. When clickable, the card draws a blue
 * rounded border on hover, shifts the image by 3 pixels while pressed, and fires "karteClicked" to
 * its single listener on release over the card. The static fields numberShown, adjustSize, faktor
 * and renderingType are shared by all cards.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Paints a Card.
 *
 */
public class GraphicKarte extends JPanel {

    private BufferedImage vorderseite;
    private BufferedImage rueckseite;
    private BufferedImage aktSeite;
    /**
     * Read-only mirror of the shown face; changing it directly does not switch aktSeite, so use
     * setSichtbar.
     */
    public boolean sichtbar;
    public String numberLabel;
    public static boolean numberShown;
    private static final Font numberFont = new Font("SansSerif", Font.BOLD, 14);
    /**
     * Default for doAdjustSize, copied once per card at construction; later changes only affect
     * cards created afterwards.
     */
    public static boolean adjustSize = false;
    /**
     * Width-to-height ratio shared by all cards; 0.0 means it has not yet been taken from a card
     * image.
     */
    public static double faktor = 0.0;
    public static Object renderingType = RenderingHints.VALUE_RENDER_DEFAULT;

    private ActionListener actionListener;
    private boolean doAdjustSize, border, clicked, clickable;

    public GraphicKarte(Image vorne, Image hinten) {
        super();
        // Images are copied into premultiplied ARGB buffers. They must already be loaded, because
        // getWidth(null) returns -1 for an unloaded image and BufferedImage rejects non-positive
        // sizes.
        vorderseite = new BufferedImage(vorne.getWidth(null), vorne.getHeight(null), BufferedImage.TYPE_INT_ARGB_PRE);
        vorderseite.createGraphics().drawImage(vorne, null, null);
        rueckseite = new BufferedImage(hinten.getWidth(null), hinten.getHeight(null), BufferedImage.TYPE_INT_ARGB_PRE);
        rueckseite.createGraphics().drawImage(hinten, null, null);
        sichtbar = true;
        aktSeite = vorderseite;
        setOpaque(false);
        doAdjustSize = adjustSize;
        addComponentListener (new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent ce) {
                if (doAdjustSize) {
                    // The 3 pixels subtracted here are the margin for the pressed offset. For
                    // example, with faktor 0.75 and a panel 103 high, the target width is 75, so
                    // the panel is resized to 78×103. The resulting resize event then finds the
                    // width matching and stops.
                    int height = getSize().height - 3;
                    int width = getSize().width - 3;
                    if (width != (int)(height * faktor)) setSize((int)(height * faktor) + 3, height + 3);
                } else setSize(vorderseite.getWidth(), vorderseite.getHeight());
            }
        });
        // Only the first card built while faktor is 0.0 sets the ratio; later cards reuse it even
        // if their images differ.
        if (faktor == 0.0d) faktor = (double) vorne.getWidth(null) / vorne.getHeight(null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                // Hover and press state are tracked even while not clickable; only the repaint and
                // the action depend on clickable.
                border = true;
                if (clickable) repaint();
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                border = false;
                if (clickable) repaint();
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                clicked = true;
                if (clickable) repaint();
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                clicked = false;
                if (clickable) repaint();
                // Requiring border means a press dragged off the card before release fires no
                // action.
                if (clickable && border && actionListener != null) actionListener.actionPerformed(new ActionEvent(GraphicKarte.this, ActionEvent.ACTION_PERFORMED, "karteClicked"));
            }
        });
    }

    /**
     * Values 0, 1 and 2 select default, quality or speed rendering; any other value leaves the
     * current hint unchanged. The choice applies to every card's next scaled paint.
     */
    public static void setRenderingType(int rt) {
        switch (rt) {
            case 0:
                renderingType = RenderingHints.VALUE_RENDER_DEFAULT;
                break;
            case 1:
                renderingType = RenderingHints.VALUE_RENDER_QUALITY;
                break;
            case 2:
                renderingType = RenderingHints.VALUE_RENDER_SPEED;
                break;
            default:
                break;
        }
    }

    //////////////////////////// SUPPORT  FOR  ACTIONS
    public synchronized void addActionListener(ActionListener l){
        // Only one listener is held; adding another replaces the previous one.
        actionListener=l;
    }
    public synchronized void removeActionListener(ActionListener l){
        // Removal only clears the listener if it is the one currently held.
        if (actionListener == l) actionListener = null;
    }

    @Override
    public Dimension getPreferredSize(){
        // Always the front image's natural size, even when the card is drawn scaled.
        return new Dimension(vorderseite.getWidth(),vorderseite.getHeight());
    }

    public void setClickable(boolean flag) {
        clickable = flag;
        repaint();
    }

    public boolean isClickable() {
        return clickable;
    }
    
    public void setAdjustSize(boolean adjust) {
        doAdjustSize = adjust;
    }

    public boolean isSizeAdjustable() {
        return doAdjustSize;
    }

    public final void setSichtbar(final boolean set) {
        sichtbar = set;
        aktSeite = sichtbar ? vorderseite : rueckseite;
        // Clearing clicked drops any pending pressed offset when the face changes.
        clicked = false;
        revalidate();
        repaint();
    }

    @Override
    public void setVisible(boolean vis) {
        super.setVisible(vis);
    }

    @Override
    public final String toString() {
        return "GraphicKarte [sichtbar:"+sichtbar+"]";
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Dimension d = getSize();
        double scaleX = 1.0d;
        double scaleY = 1.0d;
        if (doAdjustSize) {
            // Scale factors map the face onto the panel minus the 3-pixel margin; a 70×100 image
            // in a 73×103 panel gives 1.0 on both axes.
            scaleX = (d.width - 3.0d) / aktSeite.getWidth(null);
            scaleY = (d.height - 3.0d) / aktSeite.getHeight(null);
            AffineTransform at = AffineTransform.getScaleInstance(scaleX, scaleY);
            final RenderingHints rh = new RenderingHints(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            rh.add(new RenderingHints(RenderingHints.KEY_RENDERING, renderingType));
            AffineTransformOp bso = new AffineTransformOp(at, rh);
            g2.drawImage(aktSeite, bso, (clicked && border && clickable) ? 3 : 0, (clicked && border && clickable) ? 3 : 0);
        } else g2.drawImage(aktSeite, null, (clicked && border && clickable) ? 3 : 0, (clicked && border && clickable) ? 3 : 0);
        if (numberShown && numberLabel != null && numberLabel.length() > 0) {
            g2.setPaint(Color.white);
            // White backing box behind the number: 23 pixels wide for three-character labels, 15
            // for all others.
            g2.fillRect(2, 2, numberLabel.length() == 3 ? 23 : 15, 10);
            g2.setPaint(Color.blue);
            g2.setFont(numberFont);
            g2.drawString(numberLabel, 1, 12);
        }
        if (border && clickable) {
            // The border follows the scaled image size, with 10-pixel corners scaled the same way.
            // It shifts by 3 pixels while pressed, matching the image offset.
            Shape rect = new RoundRectangle2D.Double((clicked && border) ? 3 : 0, (clicked && border) ? 3 : 0, aktSeite.getWidth() * scaleX - 1.0D,
                aktSeite.getHeight() * scaleY - 1.0D, 10.0D * scaleX, 10.0D * scaleY);
            g2.setPaint(Color.blue);
            g2.draw(rect);
        }
    }

}
