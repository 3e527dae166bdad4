/*
 * Message that carries a Spieler together with anzahl, server, a buddy flag, game statistics and
 * karte. Instances are taken from the Message pool or built new. They are filled by the
 * ten-argument createInstance before sending, or by fromBytes on receipt. The field sequence in
 * toBytes and fromBytes must stay identical, because the bytes hold values only.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.Spieler;

public final class AddSpieler extends Message {

    public static final int ID = 1;

    public Spieler spieler;
    public int anzahl;
    public int server;
    public boolean isBuddy;
    public int spiele;
    public int gewonnen;
    public int verloren;
    public int gegner;
    public int punkte;
    public int karte;

    // protected constructor, use pooling
    protected AddSpieler() {
        super(117);
        COMMAND_ID = ID;
    }
        
    public static final AddSpieler createInstance(Spieler spieler, int anzahl, int server, boolean isBuddy, int spiele, int gewonnen, int verloren, int gegner, int punkte, int karte) {
        AddSpieler o = createInstance();
        
        o.spieler = spieler;
        o.anzahl = anzahl;
        o.server = server;
        o.isBuddy = isBuddy;
        o.spiele = spiele;
        o.gewonnen = gewonnen;
        o.verloren = verloren;
        o.gegner = gegner;
        o.punkte = punkte;
        o.karte = karte;
        return o;
    }

    public static final AddSpieler createInstance() {
        AddSpieler o = (AddSpieler) Message.createInstance(1);        
        if(o == null) {
            o = new AddSpieler();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        // spieler must be set before this call because its fields are read directly. The Spieler's
        // fourteen values are written first, then the message's own fields.
        byte[] oldbuffer = super.toBytes(buffer, offset);
		insertString(spieler.name);
		insertInteger(spieler.status);
		insertInteger(spieler.wertung);
		insertInteger(spieler.rolle);
		insertInteger(spieler.props);
		insertInteger(spieler.bewertungen);
		insertInteger(spieler.verwarnungen);
		insertInteger(spieler.serien);
		insertInteger(spieler.aserien);
		// gruppenId is written as an int and is cast back to char when read.
		insertInteger(spieler.gruppenId);
		insertInteger(spieler.gruppenStatus);
		insertInteger(spieler.tserien);
		insertInteger(spieler.atserien);
		insertInteger(spieler.spschnitt);
		insertInteger(anzahl);
		insertInteger(server);
		insertBoolean(isBuddy);
		insertInteger(spiele);
		insertInteger(gewonnen);
		insertInteger(verloren);
		insertInteger(gegner);
		insertInteger(punkte);
		insertInteger(karte);

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		// Java evaluates constructor arguments left to right, so these reads consume the values in
		// the order toBytes wrote them. The tenth value, gruppenId, is narrowed to char.
		spieler = new Spieler(convertString(), convertInteger(), convertInteger(), convertInteger(), convertInteger(), convertInteger(), convertInteger(), convertInteger(), convertInteger(), (char)convertInteger(), convertInteger(), convertInteger(), convertInteger(), convertInteger());
		anzahl = convertInteger();
		server = convertInteger();
		isBuddy = convertBoolean();
		spiele = convertInteger();
		gewonnen = convertInteger();
		verloren = convertInteger();
		gegner = convertInteger();
		punkte = convertInteger();
		karte = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

	@Override
	public final String toString() {
            // Lists only spieler and anzahl; the other fields are left out of the text.
            return "AddSpieler: spieler=" + spieler + ",anzahl=" + anzahl;
    }
}
