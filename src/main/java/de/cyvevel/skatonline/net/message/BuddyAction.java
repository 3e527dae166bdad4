/*
 * Message pairing a player name with an action code from the constants below. Like the other
 * messages, createInstance reuses a pooled object or makes a new one, and toBytes and fromBytes
 * share one field order.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class BuddyAction extends Message {

    /**
     * Values for aktion, grouped as 1 to 4, 11 and 12, and 21 to 23. They are sent as plain ints,
     * and nothing in this class checks them.
     */
    public static final int ADD_BUDDY     = 1;
    public static final int DEL_BUDDY     = 2;
    public static final int ADD_IGNORED   = 3;
    public static final int DEL_IGNORED   = 4;
    public static final int ADD_BUDDY_HAUPT   = 11;
    public static final int ADD_BUDDY_TISCH    = 12;
    public static final int CHANGE_VISIBILITY = 21;
    public static final int IS_VISIBLE        = 22;
    public static final int IS_INVISIBLE      = 23;

    public static final int ID = 10;

    public String spielername;
    public int aktion;

    protected BuddyAction() {
        super(37);
        COMMAND_ID = ID;
    }

    public static final BuddyAction createInstance(String spielername, int aktion) {
        BuddyAction o = createInstance();
        o.spielername = spielername;
        o.aktion = aktion;
        return o;
    }

    public static final BuddyAction createInstance() {
        BuddyAction o = (BuddyAction)Message.createInstance(ID);
        if(o == null) {
            o = new BuddyAction();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
        // A presence flag precedes the name, so a null spielername is sent as the flag alone,
        // followed directly by aktion.
        insertBoolean(spielername != null);
        if(spielername != null) insertString(spielername);
        insertInteger(aktion);
        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
        // Without the flag the name is null, so a reused instance keeps no earlier name.
        spielername = convertBoolean() ? convertString() : null;
        aktion = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }
}
