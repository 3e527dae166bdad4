/*
 * Bundles a name, a noupgrade flag, a lastUpdate time and four counters into one message with
 * command ID 29. toBytes writes the fields in declaration order and fromBytes reads them back in
 * that same order, so adding or moving a field means changing both methods together.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

import java.util.Date;

public final class StdPlusStatusInfo extends Message {

	public static final int ID = 29;

	public String sname;

	public boolean noupgrade;

	public Date lastUpdate;

	public int anzTage;

	public int anzSpiele;

	public int aktTage;

	public int aktSpiele;

	/**
	 * Protected Constructor
	 */
	protected StdPlusStatusInfo() {
		super(57);
		COMMAND_ID = ID;
	}

	/**
	 * Factory Method
	 */
	public static final StdPlusStatusInfo createInstance(final String sname,
			final boolean noupgrade, final Date lastUpdate, final int anzTage, final int anzSpiele, final int aktTage,
			final int aktSpiele) {
		final StdPlusStatusInfo o = createInstance();
		o.sname = sname;
		o.noupgrade = noupgrade;
		o.lastUpdate = lastUpdate;
		o.anzTage = anzTage;
		o.anzSpiele = anzSpiele;
		o.aktTage = aktTage;
		o.aktSpiele = aktSpiele;
		return o;
	}

	/**
	 * Factory Method
	 */
	public static final StdPlusStatusInfo createInstance() {
                // When the base lookup for 29 returns null, the protected constructor supplies the
                // object.
                StdPlusStatusInfo o = (StdPlusStatusInfo) createInstance(29);
		if (o == null) {
			o = new StdPlusStatusInfo();
		}
		return o;
	}

	/**
	 * Serialize Data into byteBuf
	 */
	@Override
	public final byte[] toBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.toBytes(buffer, offset);

		insertString(sname);

		insertBoolean(noupgrade);

		// The Date travels as its millisecond value, so lastUpdate must be non-null here; a Date
		// whose getTime() is 5000 is written as the long 5000.
		insertLong(lastUpdate.getTime());

		insertInteger(anzTage);

		insertInteger(anzSpiele);

		insertInteger(aktTage);

		insertInteger(aktSpiele);

		setBuffer(oldbuffer);
		return oldbuffer;
	}

	/**
	 * Deserialize Data into Object
	 */
	@Override
	public final byte[] fromBytes(byte[] buffer, final int offset) {
		final byte[] oldbuffer = super.fromBytes(buffer, offset);

		sname = convertString();

		noupgrade = convertBoolean();

		// Rebuilds the Date from the millisecond long, so a 5000 read here becomes a Date whose
		// getTime() is 5000 again.
		lastUpdate = new Date(convertLong());

		anzTage = convertInteger();

		anzSpiele = convertInteger();

		aktTage = convertInteger();

		aktSpiele = convertInteger();

		setBuffer(oldbuffer);
		return oldbuffer;
	}

}
