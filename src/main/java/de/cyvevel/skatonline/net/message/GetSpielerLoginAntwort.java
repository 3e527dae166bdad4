/*
 * Login reply with command id 6. A non-null Spieler marks success: the encoding then sends
 * fourteen player values plus anzahl. With a null Spieler the encoding sends only the reason code
 * grund. In both cases the statistics spiele, gewonnen, verloren, gegner, punkte and color follow.
 * fromBytes takes the same branch and fills in the field the sender left out: grund becomes 1 on
 * success, and anzahl becomes 0 on failure.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.Spieler;

public final class GetSpielerLoginAntwort extends Message {

	public static final int ID=6;
	
	public Spieler spieler;
	public int anzahl;
	public int grund;
	public int spiele;
	public int gewonnen;
	public int verloren;
	public int gegner;
	public int punkte;
	public String color;
	
	/**
	 * Codes for grund. fromBytes sets OK whenever a player is present, so any other code can only
	 * arrive in the branch without a player.
	 */
	public static final int OK=1;
	public static final int SPIELER_BEREITS_EINGELOGGT=2;
	public static final int SPIELER_EXISTIERT_NICHT=3;
	public static final int SPIELER_GESPERRT=4;
	public static final int PASSWORT_FALSCH=5;
	public static final int DB_NOT_AVAILABLE=6;
	public static final int SPIELER_NICHT_IN_GRUPPE=7;
	public static final int SPIELER_AUF_ANDEREM_SERVER=8;
	public static final int SPIELER_NICHT_PREMIUM=9;
	public static final int LOGINTYP_NICHT_ERLAUBT=10;
	public static final int SPIELER_GESPERRT_IN_GRUPPE=11;
	public static final int SPIELER_NICHT_AKTIV=12;
	public static final int IP_GESPERRT=13;
	public static final int MAC_GESPERRT=14;

	protected GetSpielerLoginAntwort() {
		super(119);
		COMMAND_ID=ID;
	}
	public static final GetSpielerLoginAntwort createInstance(Spieler spieler, int anzahl, int grund, int spiele, int gewonnen, int verloren, int gegner, int punkte, String color) {
		GetSpielerLoginAntwort o = createInstance();
		o.spieler=spieler;
		o.anzahl=anzahl;
		o.grund=grund;
		o.spiele=spiele;
		o.gewonnen=gewonnen;
		o.verloren=verloren;
		o.gegner=gegner;
		o.punkte=punkte;
		o.color=color;
		return o;
	}
	public static final GetSpielerLoginAntwort createInstance() {
		GetSpielerLoginAntwort o = (GetSpielerLoginAntwort)createInstance(ID);
		if(o==null) {
			o = new GetSpielerLoginAntwort();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		// null flag: without a player only the failure reason follows
		insertBoolean(spieler==null);
		// grund is not written in this branch; the receiver sets it to OK instead.
		if(spieler!=null) {
			insertString(spieler.name);
			insertInteger(spieler.status);
			insertInteger(spieler.wertung);
			insertInteger(spieler.rolle);
			insertInteger(spieler.props);
			insertInteger(spieler.bewertungen);
			insertInteger(spieler.verwarnungen);
			insertInteger(spieler.serien);
			insertInteger(spieler.aserien);
			insertInteger(spieler.gruppenId);
			insertInteger(spieler.gruppenStatus);
			insertInteger(spieler.tserien);
			insertInteger(spieler.atserien);
			insertInteger(spieler.spschnitt);
			insertInteger(anzahl);
		}else {
			// anzahl is not written without a player, and the receiver sets it to 0.
			insertInteger(grund);
		}
		insertInteger(spiele);
		insertInteger(gewonnen);
		insertInteger(verloren);
		insertInteger(gegner);
		insertInteger(punkte);
		insertString(color);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		// True means the sender had no player, so only grund follows before the statistics.
		if(convertBoolean()) {
			spieler=null;
			grund=convertInteger();
			anzahl=0;
		}else {
			// Java evaluates arguments left to right, so this constructor call reads the values in
			// the order toBytes wrote them. The tenth value, written as gruppenId, passes through
			// a char cast and keeps only its low 16 bits; for example 65537 arrives as 1.
			spieler=new Spieler(	convertString(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												(char)convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger(),
																												convertInteger());
			anzahl=convertInteger();
			// 1 is the value of OK.
			grund=1;
		}
		spiele=convertInteger();
		gewonnen=convertInteger();
		verloren=convertInteger();
		gegner=convertInteger();
		punkte=convertInteger();
		color=convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// The statistics fields and color are not part of this text.
		return "GetSpielerLoginAntwort: spieler="+spieler+",grund="+grund+",anzahl="+anzahl;
	}
}
