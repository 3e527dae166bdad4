/*
 * Carries a boolean addTisch and a string tisch under command ID 49, written by toBytes and read
 * by fromBytes in that order. The no-argument factory yields an object from the base lookup or the
 * constructor, and the two-argument factory fills both fields on it.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class VeranstalterAddTisch extends Message {

	public static final int ID = 49;

	public boolean addTisch;

	public String tisch;

	/**
	 * Protected Constructor
	 */
	protected VeranstalterAddTisch() {
		super(53);
		COMMAND_ID = ID;
	}

	/**
	 * Factory Method
	 */
	public static final VeranstalterAddTisch createInstance() {
                // Falls back to the protected constructor when the lookup for 49 gives null.
                VeranstalterAddTisch o = (VeranstalterAddTisch) createInstance(49);
		if (o == null) {
			o = new VeranstalterAddTisch();
		}
		return o;
	}

	/**
	 * Factory Method
	 */
	public static final VeranstalterAddTisch createInstance(final boolean addTisch,
			final String tisch) {
		final VeranstalterAddTisch o = createInstance();
		o.addTisch = addTisch;
		o.tisch = tisch;
		return o;
	}

	/**
	 * Serialize Data into byteBuf
	 */
	@Override
	public final byte[] toBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.toBytes(buffer, offset);

		insertBoolean(addTisch);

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

		addTisch = convertBoolean();

		tisch = convertString();

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	@Override
	public final String toString() {
		// Only the class label is printed; addTisch and tisch are not included.
		return "VeranstalterAddTisch: ";
	}

}
