/*
 * Message with command id 91 whose only payload is a name string; toBytes writes it and fromBytes
 * reads it back.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class LoadSerieVeranstalter extends Message {

	public static final int ID=91;
	public String name;

	protected LoadSerieVeranstalter() {
		super(32);
		COMMAND_ID=ID;
	}
	/**
	 * Only name is set, and it is stored as given, including null.
	 */
	public static final LoadSerieVeranstalter createInstance(String name) {
		LoadSerieVeranstalter o = createInstance();
		o.name=name;
		return o;
	}
	public static final LoadSerieVeranstalter createInstance() {
		LoadSerieVeranstalter o = (LoadSerieVeranstalter)createInstance(ID);
		if(o==null) {
			o = new LoadSerieVeranstalter();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertString(name);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		name=convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
}
