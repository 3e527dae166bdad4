/*
 * Message that carries one OffenerTisch, or none. Instances come from the Message pool keyed by ID
 * or are built new, and they are filled either by createInstance(ot) before sending or by
 * fromBytes on receipt. toBytes and fromBytes must keep exactly the same field order, since the
 * bytes carry only values.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.OffenerTisch;

public final class AddOffenerTisch extends Message {

    public static final int ID = 57;

    public OffenerTisch ot;

    // protected constructor, use pooling
    protected AddOffenerTisch() {
        super(138);
        COMMAND_ID = ID;
    }
        
    public static final AddOffenerTisch createInstance(OffenerTisch ot) {
        AddOffenerTisch o = createInstance();
        
        o.ot = ot;
        return o;
    }

    /**
     * Asks the shared Message pool under 57, the same value as ID, and builds a new instance only
     * when the pool returns null.
     */
    public static final AddOffenerTisch createInstance() {
        AddOffenerTisch o = (AddOffenerTisch) Message.createInstance(57);        
        if(o == null) {
            o = new AddOffenerTisch();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		// The flag is true for a missing table, so the reader builds an OffenerTisch only when it
		// reads false.
		insertBoolean(ot == null);
		if(ot != null) {
			insertInteger(ot.id);
			insertString(ot.name);
			// Null player names are written as empty strings, and fromBytes turns empty strings
			// back into null, so a genuinely empty name also arrives as null.
			insertString(ot.spieler1 == null?"":ot.spieler1);
			insertString(ot.spieler2 == null?"":ot.spieler2);
			insertInteger(ot.anzSpiele);
			insertInteger(ot.turnierId);
			insertInteger(ot.cent);
			insertInteger(ot.optionen);
			insertInteger(ot.prefix);
			insertInteger(ot.mitgliedschaft);
			insertInteger(ot.punkte);
			insertInteger(ot.sabbr);
			insertInteger(ot.schnitt);
			insertBoolean(ot.keineVerwarnung);
		}

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		// Reset first so a pooled instance that decodes a missing table keeps no table from an
		// earlier message.
		ot = null;
		if(!convertBoolean()) {
			ot = new OffenerTisch();
			ot.id = convertInteger();
			ot.name = convertString();
			ot.spieler1 = convertString();
			ot.spieler2 = convertString();
			ot.anzSpiele = convertInteger();
			ot.turnierId = convertInteger();
			ot.cent = convertInteger();
			ot.optionen = convertInteger();
			ot.prefix = convertInteger();
			ot.mitgliedschaft = convertInteger();
			ot.punkte = convertInteger();
			ot.sabbr = convertInteger();
			ot.schnitt = convertInteger();
			ot.keineVerwarnung = convertBoolean();
			if(ot.spieler1.length() == 0) ot.spieler1 = null;
			if(ot.spieler2.length() == 0) ot.spieler2 = null;
		}
        setBuffer(oldbuffer);
        return oldbuffer;
    }

}
