/*
 * Wraps a single visibility flag as a message and moves it through the inherited buffer with one
 * boolean write and one boolean read.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SayVeranstalterVisible extends Message {
	public static final int ID = 84;
	public boolean visible;
	
	protected SayVeranstalterVisible() {
		super(1);
		COMMAND_ID = ID;
	}
	
	public final static SayVeranstalterVisible createInstance(boolean visible) {
		SayVeranstalterVisible o = createInstance();
			o.visible = visible;
		return o;
	}

	/**
	 * Uses the inherited instance for this ID when one is returned, and builds a new one only when
	 * that lookup yields null.
	 */
	public final static SayVeranstalterVisible createInstance() {
		SayVeranstalterVisible o = (SayVeranstalterVisible)createInstance(ID);
		if(o==null) o = new SayVeranstalterVisible();
		return o;
	}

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
