/*
 * Sends a player name together with an integer card value, written as a string and then an int,
 * and read back in that order.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendChatKarte extends Message {
	public static final int ID = 75;
	public String spielername;
	public int karte;
	
	protected SendChatKarte() {
		super(36);
		COMMAND_ID = ID;
	}
	
	public final static SendChatKarte createInstance(String spielername,int karte) {
		SendChatKarte o = createInstance();
			o.spielername = spielername;
			o.karte = karte;
		return o;
	}

	public final static SendChatKarte createInstance() {
		SendChatKarte o = (SendChatKarte)createInstance(ID);
		if(o==null) o = new SendChatKarte();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertString(spielername);
		insertInteger(karte);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	/**
	 * Reads the string first and then the integer, mirroring toBytes, so any change to one order
	 * must also be made in the other.
	 */
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		spielername = convertString();
		karte = convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	/**
	 * Gives a one-line dump of both fields for logging.
	 */
	public final String toString() {
		return "SendChatKarte: spielername=" + spielername + ",karte=" + karte;
	}

}
