/*
 * Carries one formatted chat line with its style flags, colour and sender, and copies those fields
 * into and out of the byte buffer that the inherited Message methods manage. The factory fills in
 * defaults before encoding, and toBytes and fromBytes must keep the same field order.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class ReceiveTischMessage extends Message {
	public static final int ID = 43;
	public String message;//String[1024]
	public boolean bold;
	public boolean italic;
	public boolean underline;
	public String color;
	public String sender;
	
	protected ReceiveTischMessage() {
		super(2097);
		COMMAND_ID = ID;
	}
	
	/**
	 * Cuts message to its first 1024 characters, so a 1500-character text keeps only 1024. A null
	 * color becomes "000000" and a null sender becomes an empty string, so fields set through this
	 * factory are never null for those two.
	 */
	public final static ReceiveTischMessage createInstance(String message,boolean bold,boolean italic,boolean underline,String color,String sender) {
		ReceiveTischMessage o = createInstance();
			o.message = message;
			if(o.message.length()>1024)
				o.message = o.message.substring(0,1024);
			o.bold = bold;
			o.italic = italic;
			o.underline = underline;
			o.color = color;
			if(o.color==null)
				o.color = "000000";
			o.sender = sender;
			if(o.sender==null)
				o.sender = "";
		return o;
	}

	public final static ReceiveTischMessage createInstance() {
		ReceiveTischMessage o = (ReceiveTischMessage)createInstance(ID);
		if(o==null) o = new ReceiveTischMessage();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertString(message);
		insertBoolean(bold);
		insertBoolean(italic);
		insertBoolean(underline);
		insertString(color);
		insertString(sender);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		message = convertString();
		bold = convertBoolean();
		italic = convertBoolean();
		underline = convertBoolean();
		color = convertString();
		sender = convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
