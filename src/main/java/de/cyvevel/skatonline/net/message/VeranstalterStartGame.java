/*
 * Carries a boolean isGame, a string tisch and an integer spiel under command ID 78. toBytes
 * writes them in that order after super.toBytes, and fromBytes must read them back in the same
 * order: boolean, string, integer.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class VeranstalterStartGame extends Message {

	public static final int ID = 78;

	public boolean isGame;

	public String tisch;

	public int spiel;

	/**
	 * Protected Constructor
	 */
	protected VeranstalterStartGame() {
		super(57);
		COMMAND_ID = ID;
	}

	/**
	 * Factory Method
	 */
	public static final VeranstalterStartGame createInstance() {
                // Falls back to the protected constructor when the lookup for 78 returns null.
                VeranstalterStartGame o = (VeranstalterStartGame) createInstance(78);
		if (o == null) {
			o = new VeranstalterStartGame();
		}
		return o;
	}

	/**
	 * Factory Method
	 */
	public static final VeranstalterStartGame createInstance(final boolean isGame,
			final String tisch, final int spiel) {
		final VeranstalterStartGame o = createInstance();
		o.isGame = isGame;
		o.tisch = tisch;
		o.spiel = spiel;
		return o;
	}

	/**
	 * Serialize Data into byteBuf
	 */
	@Override
	public final byte[] toBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.toBytes(buffer, offset);

		insertBoolean(isGame);

		insertString(tisch);

		// Written last, so fromBytes reads spiel only after the string tisch has been consumed.
		insertInteger(spiel);

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Deserialize Data into Object
	 */
	@Override
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.fromBytes(buffer, offset);

		isGame = convertBoolean();

		tisch = convertString();

		spiel = convertInteger();

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	@Override
	public final String toString() {
		// Prints only the class label; none of the three fields appear.
		return "VeranstalterStartGame: ";
	}

}
