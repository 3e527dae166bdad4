/*
 * Carries a server's id, session number, version, address and port. toBytes writes them and
 * fromBytes reads them back in one fixed order through the inherited Message helpers.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Wire order is id, sessionId, version, ip, port, matching the createInstance arguments.
 */
public final class SendServerData extends Message {
	public static final int ID = 36;
	public int id;
	public int sessionId;
	public String version;
	public String ip;
	public int port;
	
	protected SendServerData() {
		super(66);
		COMMAND_ID = ID;
	}
	
	/**
	 * Strings are stored as given with no length or null handling.
	 */
	public final static SendServerData createInstance(int id,int sessionId,String version,String ip,int port) {
		SendServerData o = createInstance();
			o.id = id;
			o.sessionId = sessionId;
			o.version = version;
			o.ip = ip;
			o.port = port;
		return o;
	}

	public final static SendServerData createInstance() {
		// Falls back to the protected constructor when createInstance(ID) returns null.
		SendServerData o = (SendServerData)createInstance(ID);
		if(o==null) o = new SendServerData();
		return o;
	}

	public final byte[] toBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.toBytes(buffer,offset);
		insertInteger(id);
		insertInteger(sessionId);
		insertString(version);
		insertString(ip);
		insertInteger(port);
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
	/**
	 * Any order change in toBytes must be repeated here. Swapping version and ip on only one side
	 * would still parse without error, but the two strings would land in each other's fields.
	 */
	public final byte[] fromBytes(byte[] buffer,int offset) {
		byte[] oldbuffer = super.fromBytes(buffer,offset);
		id = convertInteger();
		sessionId = convertInteger();
		version = convertString();
		ip = convertString();
		port = convertInteger();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	
}
