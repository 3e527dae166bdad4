/*
 * Pairs a player name with a text and encodes both as strings in the inherited buffer, name first.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendVeranstalterNachricht extends Message {
	public static final int ID = 17;
	public String message;
	public String spieler;
	
	protected SendVeranstalterNachricht() {
		super(2082);
		COMMAND_ID = ID;
	}
	
	/**
	 * Takes the player first, matching the wire order, and stores both values without checks or
	 * trimming.
	 */
	public final static SendVeranstalterNachricht createInstance(String spieler,String message) {
		SendVeranstalterNachricht o = createInstance();
			o.message = message;
			o.spieler = spieler;
		return o;
	}

	public final static SendVeranstalterNachricht createInstance() {
		SendVeranstalterNachricht o = (SendVeranstalterNachricht)createInstance(ID);
		if(o==null) o = new SendVeranstalterNachricht();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertString(spieler);
		insertString(message);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	/**
	 * Reads spieler and then message, the order in which toBytes writes them, so each field gets
	 * its own string back.
	 */
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		spieler = convertString();
		message = convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
