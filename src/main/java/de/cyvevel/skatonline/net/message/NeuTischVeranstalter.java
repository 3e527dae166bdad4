/*
 * Message with command id 13 that sends a whole table: three optional seats, its name, a privacy
 * flag, gesamtSpiel and a list of cards. toBytes writes a null flag for the table and, for each
 * seat, a flag followed by the fourteen player values when the seat is occupied. It then writes
 * name, privat and gesamtSpiel, and finally a card count followed by the cards. fromBytes builds a
 * new Tisch from these values, clears its three wait flags and copies the received cards into that
 * Tisch's own karten array.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.Tisch;

public final class NeuTischVeranstalter extends Message {

	public static final int ID=13;
	
	public Tisch tisch;
	/**
	 * Cards to send. fromBytes leaves this field untouched and stores received cards in
	 * tisch.karten instead.
	 */
	public int[] karten;

	protected NeuTischVeranstalter() {
		super(325);
		COMMAND_ID=ID;
	}
	public static final NeuTischVeranstalter createInstance(Tisch tisch, int[] karten) {
		NeuTischVeranstalter o = createInstance();
		o.tisch=tisch;
		o.karten=karten;
		return o;
	}
	public static final NeuTischVeranstalter createInstance() {
		NeuTischVeranstalter o = (NeuTischVeranstalter)createInstance(ID);
		if(o==null) {
			o = new NeuTischVeranstalter();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		// each seat is preceded by a flag telling whether it is empty
		insertBoolean(tisch==null);
		if(tisch!=null) {
			// Seats go out in index order 0, 1, 2, and fromBytes fills spieler[0], [1] and [2] in
			// that same order.
			insertBoolean(tisch.spieler[0]==null);
			if(tisch.spieler[0]!=null) {
				insertSpieler(tisch.spieler[0]);
			}
			insertBoolean(tisch.spieler[1]==null);
			if(tisch.spieler[1]!=null) {
				insertSpieler(tisch.spieler[1]);
			}
			insertBoolean(tisch.spieler[2]==null);
			if(tisch.spieler[2]!=null) {
				insertSpieler(tisch.spieler[2]);
			}
			insertString(tisch.name);
			insertBoolean(tisch.privat);
			insertInteger(tisch.gesamtSpiel);
		}
		// A null array is sent as length 0 with no elements, so the receiver sees null and empty
		// alike. For example {5, 12} is sent as 2, 5, 12.
		insertInteger(karten==null?0:karten.length);
		if(karten!=null) {
			for(int i=0; i<karten.length;i++) {
				insertInteger(karten[i]);
			}
		}
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Fourteen-value player layout. Its order must match each of the three Spieler constructor
	 * calls in fromBytes.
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
		// True means the sender had no table.
		if(convertBoolean()) {
			tisch=null;
		}else {
			// A seat whose flag says empty stays null in this array and is passed to Tisch as
			// null.
			Spieler[] spieler=new Spieler[3];
			if(!convertBoolean()) {
				// The value written as gruppenId passes through a char cast here and in the two
				// seats below, so only its low 16 bits survive.
				spieler[0]=new Spieler(	convertString(),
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
			}
			if(!convertBoolean()) {
				spieler[1]=new Spieler(	convertString(),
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
			}
			if(!convertBoolean()) {
				spieler[2]=new Spieler(	convertString(),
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
			}
			// The name is read only after all three seats because toBytes writes it after them.
			// The three trailing constructor arguments are always 0 here.
			tisch=new Tisch(convertString(), spieler[0], spieler[1], spieler[2], 0,0,0);
			tisch.privat=convertBoolean();
			// Wait flags are not on the wire, so every decoded table starts with all three set to
			// false.
			tisch.wait[0]=false;
			tisch.wait[1]=false;
			tisch.wait[2]=false;
			tisch.gesamtSpiel=convertInteger();
			// The sent count is capped at the length of tisch.karten, so no write goes past the
			// array's end. For example, a count of 12 with an array of length 10 reads 10
			// integers, and the remaining 2 are not consumed. A count of 0 or below reads nothing.
			int kartenlength=Math.min(convertInteger(), tisch.karten.length);
			for(int i=0;i<kartenlength;i++) {
				tisch.karten[i]=convertInteger();
			}
		}
		setBuffer(oldbuffer);
		return oldbuffer;
	}
}
