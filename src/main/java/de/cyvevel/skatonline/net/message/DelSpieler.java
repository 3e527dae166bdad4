/*
 * Message carrying a player name and a count anzahl. It is obtained from the Message pool or built
 * new, and is written and read as a string followed by an int, in the same order on both sides.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class DelSpieler extends Message {

    public static final int ID = 2;

    public String spielerName;
    public int anzahl;

    // protected constructor, use pooling
    protected DelSpieler() {
        super(36);
        COMMAND_ID = ID;
    }
        
    public static final DelSpieler createInstance(String spielerName, int anzahl) {
        DelSpieler o = createInstance();
        
        o.spielerName = spielerName;
        o.anzahl = anzahl;
        return o;
    }

    /**
     * The pool is asked under 2, the same value as ID; a null result means the pool had nothing,
     * and a fresh instance is built.
     */
    public static final DelSpieler createInstance() {
        DelSpieler o = (DelSpieler) Message.createInstance(2);        
        if(o == null) {
            o = new DelSpieler();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		insertString(spielerName);
		insertInteger(anzahl);

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		spielerName = convertString();
		anzahl = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

	@Override
	public final String toString() {
            return "DelSpieler: spielerName=" + spielerName + ",anzahl=" + anzahl;
    }
}
