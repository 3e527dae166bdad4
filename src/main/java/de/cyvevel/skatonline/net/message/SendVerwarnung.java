/*
 * Sends an integer typ with a reason text, written as an int and then a string, and read back in
 * that order.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendVerwarnung extends Message {
	public static final int ID = 71;
	public int typ;
	public String grund;
	
	protected SendVerwarnung() {
		super(2054);
		COMMAND_ID = ID;
	}
	
	public final static SendVerwarnung createInstance(int typ,String grund) {
		SendVerwarnung o = createInstance();
			o.typ = typ;
			o.grund = grund;
		return o;
	}

	public final static SendVerwarnung createInstance() {
		SendVerwarnung o = (SendVerwarnung)createInstance(ID);
		if(o==null) o = new SendVerwarnung();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertInteger(typ);
		insertString(grund);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	/**
	 * Reads typ before grund to mirror toBytes. The int must come first, or the string read would
	 * start in the wrong place.
	 */
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		typ = convertInteger();
		grund = convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Shows both fields for logging.
	 */
	public final String toString() {
		return "SendVerwarnung: typ=" + typ + ",grund=" + grund; 
	}
	
}
