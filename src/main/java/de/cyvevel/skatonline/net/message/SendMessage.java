/*
 * Holds a chat text with bold, italic and underline flags and copies them into and out of the
 * inherited buffer as one string followed by three booleans.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendMessage extends Message {
	public static final int ID = 8;
	public String message;//String[1024]
	public boolean bold;
	public boolean italic;
	public boolean underline;
	
	protected SendMessage() {
		super(2053);
		COMMAND_ID = ID;
	}
	
	/**
	 * Cuts message to its first 1024 characters, so a 2000-character text is sent as 1024. The
	 * flags are stored unchanged.
	 */
	public final static SendMessage createInstance(String message,boolean bold,boolean italic,boolean underline) {
		SendMessage o = createInstance();
			o.message = message;
			if(o.message.length()>1024)
				o.message = o.message.substring(0,1024);
			o.bold = bold;
			o.italic = italic;
			o.underline = underline;
		return o;
	}

	public final static SendMessage createInstance() {
		SendMessage o = (SendMessage)createInstance(ID);
		if(o==null) o = new SendMessage();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertString(message);
		insertBoolean(bold);
		insertBoolean(italic);
		insertBoolean(underline);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	/**
	 * Reads the three flags in the same bold, italic, underline order that toBytes writes them.
	 */
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		message = convertString();
		bold = convertBoolean();
		italic = convertBoolean();
		underline = convertBoolean();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
