/*
 * Message with command id 103 carrying an id, a table string, a count, three player name strings,
 * a prefix and a tournament number. The factories fill the public fields. toBytes writes them in
 * the order id, tisch, anzahl, spieler1, spieler2, spieler3, prefix, turnier, and fromBytes reads
 * them back in exactly that order. Adding or moving a field therefore means changing both methods
 * in the same way.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class GetNewSerieVeranstalter extends Message {

	public static final int ID=103;
	
	public int id;
	public String tisch;
	public int anzahl;
	public String spieler1;
	public String spieler2;
	public String spieler3;
	public int prefix;
	public int turnier;

	protected GetNewSerieVeranstalter() {
		super(144);
		COMMAND_ID=ID;
	}
	public static final GetNewSerieVeranstalter createInstance(int id, String tisch, int anzahl, String spieler1, String spieler2, String spieler3, int prefix, int turnier) {
		GetNewSerieVeranstalter o = createInstance();
		o.id=id;
		o.tisch=tisch;
		o.anzahl=anzahl;
		o.spieler1=spieler1;
		o.spieler2=spieler2;
		o.spieler3=spieler3;
		o.prefix=prefix;
		o.turnier=turnier;
		return o;
	}
	/**
	 * Tries the inherited createInstance(ID) first and calls the constructor only when that
	 * returns null. This factory assigns no fields itself, so whatever values the returned object
	 * holds are kept until the caller sets them.
	 */
	public static final GetNewSerieVeranstalter createInstance() {
		GetNewSerieVeranstalter o = (GetNewSerieVeranstalter)createInstance(ID);
		if(o==null) {
			o = new GetNewSerieVeranstalter();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertInteger(id);
		insertString(tisch);
		insertInteger(anzahl);
		insertString(spieler1);
		insertString(spieler2);
		insertString(spieler3);
		insertInteger(prefix);
		insertInteger(turnier);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		id=convertInteger();
		tisch=convertString();
		anzahl=convertInteger();
		spieler1=convertString();
		spieler2=convertString();
		spieler3=convertString();
		prefix=convertInteger();
		turnier=convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// turnier is written to the wire but is left out of this text, which also starts with a
		// label different from the class name.
		return "GetNewSerie: id="+id+",tisch="+tisch+",anzahl="+anzahl+",spieler1="+spieler1+",spieler2="+spieler2+",spieler3="+spieler3+",prefix="+prefix;
	}
}
