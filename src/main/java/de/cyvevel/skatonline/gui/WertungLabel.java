/*
 * Shows a Wertung as a label with its name and icon, or the text "Keine Wertung" with the blank
 * image when it is null. The constructor and setWertung apply the same rule, so a change to one
 * belongs in the other.
 */
package de.cyvevel.skatonline.gui;

import de.cyvevel.skatonline.objects.Wertung;

import javax.swing.JLabel;

public class WertungLabel extends JLabel {
    private Wertung wertung;

    public WertungLabel() {
        this(null);
    }

    public WertungLabel(Wertung wertung) {
        this.wertung = wertung;
        if(wertung == null) {
            setText("Keine Wertung");
            setIcon(GetGraphics.getImage("blank"));
        } else {
            setText(wertung.name);
            setIcon(wertung.icon);
        }
    }

    public Wertung getWertung() {
        return wertung;
    }

    public void setWertung(Wertung wertung) {
        this.wertung = wertung;
        if(wertung == null) {
            setText("Keine Wertung");
            setIcon(GetGraphics.getImage("blank"));
        } else {
            setText(wertung.name);
            setIcon(wertung.icon);
        }
    }
}
