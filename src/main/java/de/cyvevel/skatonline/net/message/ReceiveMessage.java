/*
 * Formatted text message with command id 3 carrying a text, bold, italic and underline flags, a
 * color string and a sender. The full factory normalizes its input before anything is serialized.
 * toBytes and fromBytes use the same order: message, the three booleans, color, sender.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class ReceiveMessage extends Message {

	public static final int ID=3;
	
	public String message;
	public boolean bold;
	public boolean italic;
	public boolean underline;
	public String color;
	public String sender;

	protected ReceiveMessage() {
		super(2097);
		COMMAND_ID=ID;
	}
	public static final ReceiveMessage createInstance(String message, boolean bold, boolean italic, boolean underline, String color, String sender) {
		ReceiveMessage o = createInstance();
		o.message=message;
		// Texts longer than 1024 characters are cut to their first 1024; a 1500-character text
		// keeps indices 0 to 1023. A null message throws NullPointerException on this length
		// check.
		if(o.message.length()>1024) {
			o.message=message.substring(0,1024);
		}
		o.bold=bold;
		o.italic=italic;
		o.underline=underline;
		o.color=color;
		// A null color becomes "000000", and a null sender becomes the empty string just below. As
		// a result, this factory never passes either of them to toBytes as null.
		if(o.color==null) {
			o.color="000000";
		}
		o.sender=sender;
		if(o.sender==null) {
			o.sender="";
		}
		return o;
	}
	public static final ReceiveMessage createInstance() {
		ReceiveMessage o = (ReceiveMessage)createInstance(ID);
		if(o==null) {
			o = new ReceiveMessage();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertString(message);
		insertBoolean(bold);
		insertBoolean(italic);
		insertBoolean(underline);
		insertString(color);
		insertString(sender);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		// Decoded values are taken as sent. The truncation and defaults apply only in the factory,
		// not here.
		message=convertString();
		bold=convertBoolean();
		italic=convertBoolean();
		underline=convertBoolean();
		color=convertString();
		sender=convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
}
