/*
 * Message with command id 88 whose only payload is an integer type, written and read as a single
 * integer.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class LogOut extends Message {

	public static final int ID=88;
	
	public int type;

	protected LogOut() {
		super(4);
		COMMAND_ID=ID;
	}
	/**
	 * Takes a boxed Integer and unboxes it with intValue(), so passing null throws
	 * NullPointerException after the instance is obtained but before type is assigned.
	 */
	public static final LogOut createInstance(Integer type) {
		LogOut o = createInstance();
		o.type=type.intValue();
		return o;
	}
	public static final LogOut createInstance() {
		LogOut o = (LogOut)createInstance(ID);
		if(o==null) {
			o = new LogOut();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertInteger(type);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		type=convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return "LogOut: type="+type;
	}
}
