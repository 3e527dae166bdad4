/*
 * Lays out the two skat cards of a game as overlapping GraphicKarte components on a layered pane.
 * The card components live in the skatblatt array, indexed by card number. initialize stores the
 * game and adds both skat cards. reorderCards runs on every resize and sizes and positions the
 * cards from the current panel size and insets. Until initialize has been called, reorderCards
 * does nothing, and changed insets or resize flags only show on the next reorder.
 */
package de.cyvevel.spieleinsicht;

import de.cyvevel.skatonline.objects.Spiel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLayeredPane;

public class SkatKartenPanel extends JLayeredPane {

    private Spiel spiel;
    public boolean resizeKarten;
    private Insets inset;
    private GraphicKarte[] skatblatt;
    private Dimension kartenSize;

    public SkatKartenPanel(GraphicKarte[] skatblatt, boolean resizeKarten,
                           boolean viewOnly) {
        this.skatblatt = skatblatt;
        this.resizeKarten = resizeKarten;
        this.inset = new Insets(0, 0, 0, 0);
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                reorderCards();
            }
        });
    }

    public final void updateSkatblatt(GraphicKarte[] skatblatt) {
        this.skatblatt = skatblatt;
    }

    public final void setResize(boolean flag) {
        this.resizeKarten = flag;
    }

    /**
     * Arguments come in top, bottom, left, right order, which differs from the Insets
     * constructor's top, left, bottom, right.
     */
    public final void setInsets(int top, int bottom, int left, int right) {
        inset.top = top;
        inset.bottom = bottom;
        inset.left = left;
        inset.right = right;
    }

    public final void resetAll() {
        removeAll();
    }

    /**
     * Leaves room for two cards side by side, taken from the first array entry's preferred size
     * plus the insets and 5 pixels; a 60x90 card with zero insets gives 125x95.
     */
    @Override
    public final Dimension getPreferredSize() {
        return new Dimension(skatblatt[0].getPreferredSize().width * 2 + inset.left
                + inset.right + 5, skatblatt[0].getPreferredSize().height
                + inset.top + inset.bottom + 5);
    }

    /**
     * The first skat card goes on layer 1 and the second on layer 0, so the first is painted above
     * the second where they overlap.
     */
    public final void initialize(Spiel spiel) {
        this.spiel = spiel;
        addKarte(1, spiel.skat[0]);
        addKarte(0, spiel.skat[1]);
    }

    public final void removeKarte(int karte) {
        remove(skatblatt[karte]);
    }

    /**
     * wo is the layer passed as the add constraint; karte is a card number used as an index into
     * skatblatt.
     */
    public final void addKarte(int wo, int karte) {
        add(skatblatt[karte], new Integer(wo));
    }

    public final Dimension getKartenDimension() {
        return kartenSize;
    }

    public final void reorderCards() {
        // Before initialize there is no game and so no skat cards to place.
        if (spiel == null)
            return;
        // With resizeKarten the height fills the panel between the top and bottom insets;
        // otherwise it is the first card's preferred height.
        int kartenHeight = resizeKarten ? (getHeight() - inset.top - inset.bottom)
                : skatblatt[0].getPreferredSize().height;
        int kartenWidth = ((int) (double) (kartenHeight - 3) + 3);
        kartenSize = new Dimension(kartenWidth, kartenHeight);
        // second skat card is placed flush with the right edge
        double step = (((double)getWidth()-(double)kartenWidth)-(inset.right+inset.left))/1d;
        skatblatt[spiel.skat[0]].setBounds(inset.left, inset.top,
                kartenWidth,getHeight()-(inset.top + inset.bottom));
        setLayer(skatblatt[spiel.skat[0]],1);
        // With panel width 200, card width 80 and left and right insets of 5, step is 110, so the
        // second card spans x 115 to 195, ending 5 pixels inside the right edge.
        skatblatt[spiel.skat[1]].setBounds((int) step + inset.left,
                inset.top, kartenWidth,
                getHeight()-(inset.top + inset.bottom));
        setLayer(skatblatt[spiel.skat[1]],JLayeredPane.DEFAULT_LAYER);
        this.revalidate();
        this.repaint();
    }
}
