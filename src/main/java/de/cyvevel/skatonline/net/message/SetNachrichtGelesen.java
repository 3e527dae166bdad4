/*
 * Wraps a single integer id in a message with command ID 12. toBytes writes the id after whatever
 * super.toBytes produced, and fromBytes reads it back from the same position.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class SetNachrichtGelesen extends Message {

	public static final int ID = 12;

	public int id;

	/**
	 * Protected Constructor
	 */
	protected SetNachrichtGelesen() {
		super(4);
		COMMAND_ID = ID;
	}

	/**
	 * Factory Method
	 */
	public static final SetNachrichtGelesen createInstance(final Integer id) {
		final SetNachrichtGelesen o = createInstance();
		// The factory takes an Integer, so passing null throws a NullPointerException when it is
		// unboxed into id.
		o.id = id;
		return o;
	}

	/**
	 * Factory Method
	 */
	public static final SetNachrichtGelesen createInstance() {
                // Falls back to the protected constructor when the base lookup for 12 returns
                // null.
                SetNachrichtGelesen o = (SetNachrichtGelesen) createInstance(12);
		if (o == null) {
			o = new SetNachrichtGelesen();
		}
		return o;
	}

	/**
	 * Serialize Data into byteBuf
	 */
	@Override
	public final byte[] toBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.toBytes(buffer, offset);

		insertInteger(id);

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Deserialize Data into Object
	 */
	@Override
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.fromBytes(buffer, offset);

		id = convertInteger();

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	@Override
	public final String toString() {
		return "SetNachrichtGelesen: id=" + id ;
	}

}
