/*
 * Message pairing a player name with a server number, pooled and serialised like the other
 * messages. createInstance reuses a pooled instance when the pool has one. toBytes writes the name
 * and then the server, the same order in which fromBytes reads them back.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class ChangeServerVeranstalter extends Message {

    public static final int ID = 27;

    public String spieler;
    public int server;

    // protected constructor, use pooling
    protected ChangeServerVeranstalter() {
        super(36);
        COMMAND_ID = ID;
    }
        
    public static final ChangeServerVeranstalter createInstance(String spieler, int server) {
        ChangeServerVeranstalter o = createInstance();
        
        o.server = server;
        o.spieler = spieler;
        return o;
    }

    public static final ChangeServerVeranstalter createInstance() {
        ChangeServerVeranstalter o = (ChangeServerVeranstalter) Message.createInstance(27);        
        if(o == null) {
            o = new ChangeServerVeranstalter();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		// Unlike BuddyAction, no presence flag comes before the string, so the name is written as
		// a bare string followed by the server int.
		insertString(spieler);
		insertInteger(server);

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		spieler = convertString();
		server = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

	@Override
	public final String toString() {
            return "ChangeServerVeranstalter: spieler=" + spieler + ",server=" + server;
    }
}
