/*
 * Pairs a player name with a text and encodes both as strings through the inherited buffer
 * helpers.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendBuddyNachricht extends Message {
	public static final int ID = 24;
	public String message;
	public String spieler;
	
	protected SendBuddyNachricht() {
		super(2082);
		COMMAND_ID = ID;
	}
	
	public final static SendBuddyNachricht createInstance(String spieler,String message) {
		SendBuddyNachricht o = createInstance();
			o.message = message;
			o.spieler = spieler;
		return o;
	}

	public final static SendBuddyNachricht createInstance() {
		SendBuddyNachricht o = (SendBuddyNachricht)createInstance(ID);
		if(o==null) o = new SendBuddyNachricht();
		return o;
	}

	/**
	 * Writes spieler before message, and fromBytes reads in that same order. Swapping either side
	 * would put the name into the text field and the text into the name.
	 */
	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertString(spieler);
		insertString(message);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		spieler = convertString();
		message = convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
