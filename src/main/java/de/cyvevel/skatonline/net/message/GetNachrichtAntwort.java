/*
 * Carries a text and an integer type as a message with command id 14. The two createInstance
 * factories fill the fields, and toBytes and fromBytes write and read the text first and the
 * integer second, so the two methods must change together.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public class GetNachrichtAntwort extends Message {

	public static final int ID=14;
	
	public String message;
	public int typ;

	protected GetNachrichtAntwort() {
		super(2054);
		COMMAND_ID=ID;
	}
	/**
	 * Builds on the no-argument factory, so both fields are overwritten even when
	 * createInstance(ID) hands back an existing object.
	 */
	public static final GetNachrichtAntwort createInstance(String message, int typ) {
		GetNachrichtAntwort o = createInstance();
		o.message=message;
		o.typ=typ;
		return o;
	}
	public static final GetNachrichtAntwort createInstance() {
		GetNachrichtAntwort o = (GetNachrichtAntwort)createInstance(ID);
		if(o==null) {
			o = new GetNachrichtAntwort();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertString(message);
		insertInteger(typ);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		message=convertString();
		typ=convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// Returns only the fixed label; neither message nor typ appears in the text.
		return "GetNachrichtAntwort: ";
	}
}
