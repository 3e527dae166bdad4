/*
 * Carries the answer to a series-organiser request: a status code, an integer id and an optional
 * string sid, moved to and from a byte buffer through the inherited Message helpers. Objects come
 * from createInstance, not the protected constructor. toBytes and fromBytes must handle the fields
 * in the same order: status, id, presence flag, then sid.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SerienVeranstalterAntwort extends Message {

	public static final int ID = 104;

	/**
	 * These are the possible values of status; they are distinct, and 11 is not assigned.
	 */
	public static final int OK = 1;

	public static final int SPIELER_1_NICHT_IM_SYSTEM = 2;

	public static final int SPIELER_2_NICHT_IM_SYSTEM = 3;

	public static final int SPIELER_3_NICHT_IM_SYSTEM = 4;

	public static final int SPIELER_1_NICHT_IM_HAUPTBEREICH = 5;

	public static final int SPIELER_2_NICHT_IM_HAUPTBEREICH = 6;

	public static final int SPIELER_3_NICHT_IM_HAUPTBEREICH = 7;

	public static final int SPIELER_1_NICHT_VERFUEGBAR = 8;

	public static final int SPIELER_2_NICHT_VERFUEGBAR = 9;

	public static final int SPIELER_3_NICHT_VERFUEGBAR = 10;

	public static final int SPIELER_NICHT_AUF_ANDEREM_SERVER = 12;

	public static final int SERIE_EXISTIERT_NICHT = 13;

	public static final int SERIE_BEENDET = 14;

	public static final int VERBOTENE_SPIELPAARUNG_1_2 = 15;

	public static final int VERBOTENE_SPIELPAARUNG_1_3 = 16;

	public static final int VERBOTENE_SPIELPAARUNG_2_3 = 17;

        public static final int DOPPELTE_IP_1_2 = 18;

	public static final int DOPPELTE_IP_1_3 = 19;

	public static final int DOPPELTE_IP_2_3 = 20;

	public int status;

	public int id;

	public String sid;

	/**
	 * Protected Constructor
	 */
	protected SerienVeranstalterAntwort() {
		super(37);
		// Sets the message's command ID to 104 once the base constructor has run.
		COMMAND_ID = ID;
	}

	/**
	 * Factory Method
	 */
 public static final SerienVeranstalterAntwort createInstance(final int status,
			final int id, final String sid) {
		final SerienVeranstalterAntwort o = createInstance();
		o.status = status;
		o.id = id;
		o.sid = sid;
		return o;
	}

	/**
	 * Factory Method
	 */
	public static final SerienVeranstalterAntwort createInstance() {
		// The literal 104 must stay equal to ID; when the base lookup yields null, a new object is
		// built with the protected constructor.
		SerienVeranstalterAntwort o = (SerienVeranstalterAntwort) createInstance(104);
		if (o == null) {
			o = new SerienVeranstalterAntwort();
		}
		return o;
	}

	/**
	 * Serialize Data into byteBuf
	 */
	@Override
	public final byte[] toBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.toBytes(buffer, offset);

		insertInteger(status);

		insertInteger(id);

		// nullable Objekt sid

		insertBoolean(sid != null);

		// The boolean written just before this lets a null sid be sent: null writes only false,
		// while "abc" writes true followed by the string.
		if (sid != null) {
			insertString(sid);
		}

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Deserialize Data into Object
	 */
	@Override
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.fromBytes(buffer, offset);

		status = convertInteger();

		id = convertInteger();

		// Cleared first so that sid is null whenever the flag read next is false, whatever the
		// object held before.
		sid = null;
		if (convertBoolean()) {
			sid = convertString();
		}

		setBuffer(oldbuffer);
		return oldbuffer;
	}

}
