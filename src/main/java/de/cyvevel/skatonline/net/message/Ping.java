/*
 * Message with command id 9 and no payload: toBytes and fromBytes only call the inherited Message
 * methods and setBuffer.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class Ping extends Message {

	public static final int ID=9;

	protected Ping() {
		super(0);
		COMMAND_ID=ID;
	}
	/**
	 * Only the no-argument factory exists because there are no fields to fill. A new Ping is built
	 * only when createInstance(ID) returns null.
	 */
	public static final Ping createInstance() {
		Ping o = (Ping)createInstance(ID);
		if(o==null) {
			o = new Ping();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return "Ping: ";
	}
}
