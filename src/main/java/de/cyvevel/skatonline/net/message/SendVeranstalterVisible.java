/*
 * Wraps a single visibility flag as a message, with one boolean written in toBytes and read back
 * in fromBytes.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendVeranstalterVisible extends Message {
	public static final int ID = 83;
	public boolean visible;
	
	protected SendVeranstalterVisible() {
		super(1);
		COMMAND_ID = ID;
	}
	
	public final static SendVeranstalterVisible createInstance(boolean visible) {
		SendVeranstalterVisible o = createInstance();
			o.visible = visible;
		return o;
	}

	public final static SendVeranstalterVisible createInstance() {
		SendVeranstalterVisible o = (SendVeranstalterVisible)createInstance(ID);
		if(o==null) o = new SendVeranstalterVisible();
		return o;
	}

	/**
	 * After super.toBytes runs, the flag is appended. setBuffer is then handed the array that
	 * super.toBytes returned, and that same array goes back to the caller.
	 */
	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertBoolean(visible);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		visible = convertBoolean();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
