/*
 * Sends one integer id as a message, written and read as a single int through the inherited
 * buffer.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendNachrichtGelesen extends Message {
	public static final int ID = 19;
	public int id;
	
	protected SendNachrichtGelesen() {
		super(4);
		COMMAND_ID = ID;
	}
	
	/**
	 * Accepts a boxed Integer and unboxes it into the int field.
	 */
	public final static SendNachrichtGelesen createInstance(Integer id) {
		SendNachrichtGelesen o = createInstance();
			o.id = id;
		return o;
	}

	/**
	 * Reuses what the inherited lookup by ID returns, and constructs a new instance only when that
	 * result is null.
	 */
	public final static SendNachrichtGelesen createInstance() {
		SendNachrichtGelesen o = (SendNachrichtGelesen)createInstance(ID);
		if(o==null) o = new SendNachrichtGelesen();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertInteger(id);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		id = convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Shows the id for logging.
	 */
	public final String toString() {
		return "SendNachrichtGelesen: id=" + id; 
	}
	
}
