/*
 * Carries two strings, message and tisch, under command ID 21. toBytes writes message before
 * tisch, and fromBytes reads them in that order. No presence flag precedes either string, so how a
 * null is handled depends entirely on insertString and convertString.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class VeranstalterSendTischMessage extends Message {

	public static final int ID = 21;

	public String message;

	public String tisch;

	/**
	 * Protected Constructor
	 */
	protected VeranstalterSendTischMessage() {
		super(2102);
		COMMAND_ID = ID;
	}

	/**
	 * Factory Method
	 */
	public static final VeranstalterSendTischMessage createInstance(final String message,
			final String tisch) {
		final VeranstalterSendTischMessage o = createInstance();
		o.message = message;
		o.tisch = tisch;
		return o;
	}

	/**
	 * Factory Method
	 */
	public static final VeranstalterSendTischMessage createInstance() {
                // When the base lookup for 21 returns null, the protected constructor supplies the
                // object.
                VeranstalterSendTischMessage o = (VeranstalterSendTischMessage) createInstance(21);
		if (o == null) {
			o = new VeranstalterSendTischMessage();
		}
		return o;
	}

	/**
	 * Serialize Data into byteBuf
	 */
	@Override
	public final byte[] toBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.toBytes(buffer, offset);

		insertString(message);

		insertString(tisch);

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Deserialize Data into Object
	 */
	@Override
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.fromBytes(buffer, offset);

		// Order matters here: both fields are strings, so swapping these two reads would silently
		// swap message and tisch without any error.
		message = convertString();

		tisch = convertString();

		setBuffer(oldbuffer);
		return oldbuffer;
	}

}
