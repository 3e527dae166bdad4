/*
 * Moves an account snapshot of four ints, one long and one flag between its public fields and the
 * inherited buffer, with toBytes and fromBytes walking the fields in the same sequence.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendKontoInfo extends Message {
	public static final int ID = 89;
	public int gruppe;
	public int status;
	public int kontostand;
	public int limit;
	public long lastUpdate;
	public boolean mitglied;
	
	protected SendKontoInfo() {
		super(25);
		COMMAND_ID = ID;
	}
	
	/**
	 * Only assigns the fields and does not check or clamp any value.
	 */
	public final static SendKontoInfo createInstance(int gruppe,int status,int kontostand,int limit,long lastUpdate,boolean mitglied) {
		SendKontoInfo o = createInstance();
			o.gruppe = gruppe;
			o.status = status;
			o.kontostand = kontostand;
			o.limit = limit;
			o.lastUpdate = lastUpdate;
			o.mitglied = mitglied;
		return o;
	}

	public final static SendKontoInfo createInstance() {
		SendKontoInfo o = (SendKontoInfo)createInstance(ID);
		if(o==null) o = new SendKontoInfo();
		return o;
	}

	/**
	 * The wire order is gruppe, status, kontostand, limit, then the long lastUpdate, then
	 * mitglied. The long sits after the four ints, so reading it earlier would shift every later
	 * field.
	 */
	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertInteger(gruppe);
		insertInteger(status);
		insertInteger(kontostand);
		insertInteger(limit);
		insertLong(lastUpdate);
		insertBoolean(mitglied);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		gruppe = convertInteger();
		status = convertInteger();
		kontostand = convertInteger();
		limit = convertInteger();
		lastUpdate = convertLong();
		mitglied = convertBoolean();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
