/*
 * Login request with command id 4 carrying name, password, type, wertung, relogin, a server-change
 * flag, mac and os. The full factory lowercases the name before storing it. toBytes and fromBytes
 * share one field order, with the boolean serverChange placed between the three integers and the
 * two trailing strings.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class GetSpielerLogin extends Message {

	public static final int ID=4;
	
	public String spielerName;
	public String password;
	public int typ;
	public int wertung;
	public int relogin;
	public boolean serverChange;
	public String mac;
	public String os;

	protected GetSpielerLogin() {
		super(191);
		COMMAND_ID=ID;
	}
	public static final GetSpielerLogin createInstance(String spielerName, String password, int typ, int wertung, int relogin, boolean serverChange, String mac, String os) {
		GetSpielerLogin o = createInstance();
		// toLowerCase() uses the default locale. For example "Max" is stored and sent as "max". A
		// null name throws NullPointerException here, before any later field is assigned.
		o.spielerName=spielerName.toLowerCase();
		o.password=password;
		o.typ=typ;
		o.wertung=wertung;
		o.relogin=relogin;
		o.serverChange=serverChange;
		o.mac=mac;
		o.os=os;
		return o;
	}
	public static final GetSpielerLogin createInstance() {
		GetSpielerLogin o = (GetSpielerLogin)createInstance(ID);
		if(o==null) {
			o = new GetSpielerLogin();
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#toBytes(byte[], int)
	 */
	public final byte[] toBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.toBytes(buffer,offset);
		insertString(spielerName);
		insertString(password);
		insertInteger(typ);
		insertInteger(wertung);
		insertInteger(relogin);
		insertBoolean(serverChange);
		insertString(mac);
		insertString(os);
		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/* (non-Javadoc)
	 * @see de.beldedex.jecl.Message#fromBytes(byte[], int)
	 */
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		byte[] oldbuffer=super.fromBytes(buffer,offset);
		// Names read from the wire are kept exactly as sent; lowercasing happens only in the
		// factory.
		spielerName=convertString();
		password=convertString();
		typ=convertInteger();
		wertung=convertInteger();
		relogin=convertInteger();
		serverChange=convertBoolean();
		mac=convertString();
		os=convertString();
		setBuffer(oldbuffer);
		return oldbuffer;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		// password, relogin, serverChange and os are left out of this text.
		return "GetSpielerLogin: spielerName="+spielerName+",typ="+typ+",wertung="+wertung+",mac="+mac;
	}
}
