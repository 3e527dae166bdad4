/*
 * Carries login details for a session (ids, a version string and client counts), encoded and
 * decoded through the inherited buffer helpers.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SendLoginData extends Message {
	public static final int ID = 98;
	public int id;
	public int sessionId;
	public int max_clients;
	public int akt_clients;
	public String version;
	
	protected SendLoginData() {
		super(40);
		COMMAND_ID = ID;
	}
	
	/**
	 * The parameter order here is id, sessionId, version, max_clients, akt_clients. The fields are
	 * assigned by name, so the wire order set in toBytes does not depend on this order.
	 */
	public final static SendLoginData createInstance(int id,int sessionId,String version,int max_clients,int akt_clients) {
		SendLoginData o = createInstance();
			o.id = id;
			o.max_clients = max_clients;
			o.akt_clients = akt_clients;
			o.version = version;
			o.sessionId = sessionId;
		return o;
	}

	public final static SendLoginData createInstance() {
		SendLoginData o = (SendLoginData)createInstance(ID);
		if(o==null) o = new SendLoginData();
		return o;
	}

	/**
	 * On the wire sessionId comes last, after id, version and the two client counts, and fromBytes
	 * reads exactly this sequence.
	 */
	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertInteger(id);
		insertString(version);
		insertInteger(max_clients);
		insertInteger(akt_clients);
		insertInteger(sessionId);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		id = convertInteger();
		version = convertString();
		max_clients = convertInteger();
		akt_clients = convertInteger();
		sessionId = convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Lists every field for logging.
	 */
	public final String toString() {
		return "SendLoginData: id=" + id + ",sessionId=" + sessionId + ",version=" + version + ",max_clients=" + max_clients + ",akt_clients=" + akt_clients; 
	}
	
}
