/*
 * Renders one player as a Swing label for a player list. The constructors and updateSpieler all
 * route through setSpieler, which builds the label's text, colour, icon and font from the
 * Spieler's fields. The icon comes from KARTEN_IMAGES whenever karte is non-zero. Otherwise it
 * comes from getSpielerIcon when server is 0, or from getServerImage when it is not. compareTo
 * sorts the label holding the shared static selbstSpieler ahead of the others, and equals treats
 * two labels as equal when their Spieler objects are equal.
 */
package de.cyvevel.skatonline.gui;

import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.Wertung;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;

public class SpielerListLabel extends JLabel implements Comparable {
    private static final long serialVersionUID = 162802720465156355L;
    /**
     * Indexed by getSpielerIcon for players with wertung 0; entry 4 is chosen by props flag 4
     * before any status check.
     */
    public static final Icon[] images = {
        GetGraphics.getImage("p"),
        GetGraphics.getImage("s"),
        GetGraphics.getImage("g"),
        GetGraphics.getImage("sf"),
        GetGraphics.getImage("a"),
        GetGraphics.getImage("sp")};
    /**
     * getServerImage reads entry server-1, so a non-zero server has to lie in 1..9 for this
     * nine-entry array.
     */
    public static final Icon[] serverImages = {
        GetGraphics.getImage("1"),
        GetGraphics.getImage("2"),
        GetGraphics.getImage("3"),
        GetGraphics.getImage("4"),
        GetGraphics.getImage("5"),
        GetGraphics.getImage("6"),
        GetGraphics.getImage("7"),
        GetGraphics.getImage("8"),
        GetGraphics.getImage("9")};
    public static final Icon[] specialServerImages = {
        GetGraphics.getImage("fs"),
        GetGraphics.getImage("fsp"),
        GetGraphics.getImage("fp") };
    /**
     * Indexed by karte-1; karte 3 or 4 lands on a null entry, and setIcon(null) leaves the label
     * without an icon.
     */
    public static final Icon[] KARTEN_IMAGES = {
        GetGraphics.getImage("gelbekarte"),
        GetGraphics.getImage("rotekarte"),
        null,
        null };
    private Spieler spieler;
    public int server;
    /**
     * Shared by every label and compared by reference in compareTo, so only a label holding this
     * exact object sorts ahead of the rest.
     */
    public static Spieler selbstSpieler;
    public int karte = 0;
    public boolean isOffenerTisch;

    public SpielerListLabel(Spieler spieler) {
        this(spieler,0,0,false);
    }

    public SpielerListLabel(Spieler spieler, int karte) {
        this(spieler,0,karte,false);
    }

    public SpielerListLabel(Spieler spieler, int server, int karte, boolean isOffenerTisch) {
        setSpieler(spieler,server,karte,isOffenerTisch);
    }

    /**
     * Reapplies the stored Spieler and the public fields server, karte and isOffenerTisch, so
     * changes made to them after construction become visible.
     */
    public void updateSpieler() {
        setSpieler(spieler,server,karte,isOffenerTisch);
    }

    /**
     * With wertung 0 the icon depends on props flag 4 first and then on status, and an unmatched
     * status gives null. Otherwise the Wertung is looked up under the decimal string of wertung,
     * e.g. key "3". The vicon, ticon or plain icon pair is then picked by rolle (VERANSTALTER,
     * TURNIERLEITUNG, any other), each taking its ok variant when gruppenStatus flag 4 is set.
     */
    public static Icon getSpielerIcon(Spieler spieler) {
        if(spieler.wertung == 0) {
            if((spieler.props & 4) != 0) {
                return images[4];
            } else if(spieler.status == Spieler.PREMIUM) {
                return images[0];
            } else if(spieler.status == Spieler.STANDARD) {
                return images[1];
            } else if(spieler.status == Spieler.GAST) {
                return images[2];
            } else if(spieler.status == Spieler.TURNIER) {
                return images[3];
            } else if(spieler.status == Spieler.STDPLUS) {
                return images[5];
            }
            return null;
        }
        Wertung wertung = (Wertung)SOProperties.getInstance().wertungen.get(Integer.toString(spieler.wertung));
        if(spieler.rolle == Spieler.VERANSTALTER) {
            if((spieler.gruppenStatus & 4) == 0) {
                return wertung.vicon;
            } else {
                return wertung.okvicon;
            }
        } else if( (spieler.wertung != 0 && spieler.rolle == Spieler.TURNIERLEITUNG)
                || (spieler.wertung == 0 && (spieler.props & 4) != 0) ) {
            if((spieler.gruppenStatus & 4) == 0) {
                return wertung.ticon;
            } else {
                return wertung.okticon;
            }
        } else {
            if((spieler.gruppenStatus & 4) == 0) {
                return wertung.icon;
            } else {
                return wertung.okicon;
            }
        }
    }

    /**
     * The steps run in a set order: server is appended first, then the gruppenId prefix, and the
     * HTML wrapper comes last. For name N, server 3, non-zero wertung and gruppenId 'A' the text
     * is "[A] N [ 3 ]"; a space as gruppenId adds no prefix.
     */
    private void setSpieler(Spieler spieler, int server, int karte, boolean isOffenerTisch) {
        this.spieler = spieler;
        this.server = server;
        this.karte = karte;
        this.isOffenerTisch = isOffenerTisch;
        String text = spieler.name;
        if(server != 0) text += " [ "+server+" ]";
        if(spieler.wertung != 0 && spieler.gruppenId != ' ') text = "[" + Character.toString(spieler.gruppenId) + "] " + text;
        // Underlining relies on JLabel rendering text that starts with <html> as markup;
        // TURNIERLEITUNG and VERANSTALTER entries are never underlined.
        if((spieler.gruppenStatus & 1) != 0 && spieler.rolle != Spieler.TURNIERLEITUNG && spieler.rolle != Spieler.VERANSTALTER) text = "<html><u>" + text + "</u></html>";
        setText(text);
        Color foreground = Color.black;
        // Only wertung 1 changes the colour. It is gray when gruppenStatus flags 1 and 2 are both
        // clear, dark blue when only flag 1 is set, and black in every other case.
        if (spieler.wertung == 1) {
            if ((spieler.gruppenStatus & 1) == 0
                    && (spieler.gruppenStatus & 2) == 0) {
                foreground = Color.gray;
            } else if ((spieler.gruppenStatus & 1) != 0
                    && (spieler.gruppenStatus & 2) == 0) {
                foreground = Color.blue.darker();
            }
        }
        setForeground(foreground);
        // Without a server the background is white and the icon shows status or Wertung. With a
        // server the background is light gray and a server icon is used. In both cases a non-zero
        // karte replaces the icon.
        if(server == 0) {
            setBackground(Color.white);
            if(karte == 0) setIcon(getSpielerIcon(spieler));
            else setIcon(KARTEN_IMAGES[karte-1]);
            setFont(spieler.rolle==Spieler.TURNIERLEITUNG?SkatOnlineConstants.labelFont:SkatOnlineConstants.nameFont);
        } else {
            setBackground(new Color(0.9f, 0.9f, 0.9f));
            if(karte == 0) setIcon(getServerImage(spieler, server));
            else setIcon(KARTEN_IMAGES[karte-1]);
            setFont(SkatOnlineConstants.nameFont);
        }
        // Runs after both branches so the italic font overrides either font chosen above whenever
        // isOffenerTisch is set.
        if(isOffenerTisch)
            setFont(SkatOnlineConstants.italicFont);
    }

    /**
     * Players with wertung 0 and status PREMIUM, STANDARD or STDPLUS get a specialServerImages
     * entry whatever the server. Everyone else gets serverImages[server-1], e.g. server 2 maps to
     * the second entry.
     */
    private Icon getServerImage(Spieler spieler, int server) {
        if(spieler.wertung == 0) {
            if(spieler.status == Spieler.PREMIUM) {
                return specialServerImages[2];
            } else if(spieler.status == Spieler.STANDARD) {
                return specialServerImages[0];
            } else if(spieler.status == Spieler.STDPLUS) {
                return specialServerImages[1];
            }
        }
        return serverImages[server-1];
    }

    public Spieler getSpieler() {
        return spieler;
    }

    @Override
    public boolean equals(Object o) {
        if(o != null && spieler != null && o instanceof SpielerListLabel) {
            SpielerListLabel other = (SpielerListLabel)o;
            return spieler.equals(other.spieler);
        } else return false;
    }

    /**
     * Sort order is the selbstSpieler label first, then ascending wertung, then descending rolle,
     * then descending status, then name ignoring case. For example, wertung 1 precedes wertung 2,
     * and with equal wertung rolle 3 precedes rolle 1 because the comparison result is negated.
     */
    @Override
    public int compareTo(Object o) {
        SpielerListLabel other = (SpielerListLabel)o;
        if(spieler == selbstSpieler) return -1;
        else if(other.spieler == selbstSpieler) return 1;
        else if(other.spieler.wertung == spieler.wertung) {
            if(spieler.rolle == other.spieler.rolle) {
                if(other.spieler.status == spieler.status) return spieler.name.compareToIgnoreCase(other.spieler.name);
                else return -(new Integer(spieler.status).compareTo(new Integer(other.spieler.status)));
            } else return -(new Integer(spieler.rolle).compareTo(new Integer(other.spieler.rolle)));
        } else return (new Integer(spieler.wertung).compareTo(new Integer(other.spieler.wertung)));
    }
}
