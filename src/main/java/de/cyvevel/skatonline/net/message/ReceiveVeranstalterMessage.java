/*
 * Builds, writes and reads an organizer message holding a numeric id, a player name, the text and
 * a server number. An instance comes from createInstance(ID), or from the protected constructor
 * when that lookup returns null. toBytes writes the four fields with the inherited insert helpers,
 * and fromBytes reads them back with the matching convert helpers.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Organizer message. The wire order in both directions is nachrichtID, spielername, message,
 * server.
 */
public final class ReceiveVeranstalterMessage extends Message {
	public static final int ID = 11;
	public int nachrichtID;
	public String spielername;
	public String message;//String[1024]
	public int server;
	
	protected ReceiveVeranstalterMessage() {
		super(2090);
		COMMAND_ID = ID;
	}
	
	/**
	 * message must be non-null, and anything beyond 1024 characters is cut. spielername is stored
	 * as given, including null.
	 */
	public final static ReceiveVeranstalterMessage createInstance(int nachrichtID,String spielername,String message,int server) {
		ReceiveVeranstalterMessage o = createInstance();
			o.nachrichtID = nachrichtID;
			o.spielername = spielername;
			o.message = message;
			if(o.message.length()>1024)
				o.message = message.substring(0,1024);
			o.server = server;
		return o;
	}

	public final static ReceiveVeranstalterMessage createInstance() {
		ReceiveVeranstalterMessage o = (ReceiveVeranstalterMessage)createInstance(ID);
		if(o==null) o = new ReceiveVeranstalterMessage();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertInteger(nachrichtID);
		insertString(spielername);
		insertString(message);
		insertInteger(server);
		// Hands the buffer from super.toBytes back to the base class before returning it, as
		// fromBytes does too.
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		nachrichtID = convertInteger();
		spielername = convertString();
		message = convertString();
		server = convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
