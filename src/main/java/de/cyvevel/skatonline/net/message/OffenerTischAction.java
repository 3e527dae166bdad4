/*
 * Message with command id 82 that names a player and a table by tischId, plus an action code that
 * adds or removes that player. The wire order is tischId, spielername, action. This differs from
 * the field declaration order but is the same in toBytes and fromBytes.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class OffenerTischAction extends Message {

	public static final int ID=82;

	/**
	 * Values intended for action. Neither the factory nor fromBytes checks that action is one of
	 * them.
	 */
	public static final int ACTION_ADD_SPIELER=1;
	public static final int ACTION_DEL_SPIELER=2;
	
	public String spielername;
	public int tischId;
	public int action;

	protected OffenerTischAction() {
		super(40);
		COMMAND_ID=ID;
	}
	/**
	 * Stores all three arguments unchanged, including a null name.
	 */
	public static final OffenerTischAction createInstance(int tischId, String spielername, int action) {
		OffenerTischAction o = createInstance();
		o.spielername=spielername;
		o.tischId=tischId;
		o.action=action;
		return o;
	}
	public static final OffenerTischAction createInstance() {
		OffenerTischAction o = (OffenerTischAction)createInstance(ID);
		if(o==null) {
			o = new OffenerTischAction();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertInteger(tischId);
		insertString(spielername);
		insertInteger(action);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		tischId=convertInteger();
		spielername=convertString();
		action=convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
}
