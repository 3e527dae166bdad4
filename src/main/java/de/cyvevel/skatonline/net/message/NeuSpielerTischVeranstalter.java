/*
 * Message with command id 16 that places a player at a table, carrying a table string, one
 * Spieler, a position and karte. toBytes writes the table string, then the player's fourteen
 * values through insertSpieler, then pos and karte. fromBytes reads the same sequence and builds a
 * new Spieler from the values. No null flag precedes the player, so spieler must be non-null
 * before toBytes, or insertSpieler throws NullPointerException.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.Spieler;

public final class NeuSpielerTischVeranstalter extends Message {

	public static final int ID=16;
	
	public String tisch;
	public Spieler spieler;
	public int pos;
	public int karte;

	protected NeuSpielerTischVeranstalter() {
		super(144);
		COMMAND_ID=ID;
	}
	public static final NeuSpielerTischVeranstalter createInstance(String tisch, Spieler spieler, int pos, int karte) {
		NeuSpielerTischVeranstalter o = createInstance();
		o.tisch=tisch;
		o.spieler=spieler;
		o.pos=pos;
		o.karte=karte;
		return o;
	}
	public static final NeuSpielerTischVeranstalter createInstance() {
		NeuSpielerTischVeranstalter o = (NeuSpielerTischVeranstalter)createInstance(ID);
		if(o==null) {
			o = new NeuSpielerTischVeranstalter();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertString(tisch);
		insertSpieler(spieler);
		insertInteger(pos);
		insertInteger(karte);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * This sequence is the wire layout of one player. It has to match, argument for argument, the
	 * Spieler constructor call in fromBytes, because that call consumes the values in exactly this
	 * order.
	 */
	private final void insertSpieler(Spieler spieler) {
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
	}
	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		tisch=convertString();
		// Arguments are read left to right in insertSpieler's order. The value written as
		// gruppenId comes back through a char cast, which keeps only its low 16 bits.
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
		// pos and karte are read after all fourteen player values, matching their position in
		// toBytes.
		pos=convertInteger();
		karte=convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
}
