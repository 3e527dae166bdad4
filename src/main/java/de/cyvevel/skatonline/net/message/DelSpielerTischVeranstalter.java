/*
 * Builds and serializes a message with a table name and a position. createInstance reuses a pooled
 * instance when one is available and otherwise constructs one, and the two-argument variant sets
 * both fields. toBytes and fromBytes move the name and then the position after the superclass
 * part.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Carries a table name and a position.
 */
public final class DelSpielerTischVeranstalter extends Message {

    public static final int ID = 15;

    public String tisch;
    public int pos;

    // protected constructor, use pooling
    protected DelSpielerTischVeranstalter() {
        super(56);
        COMMAND_ID = ID;
    }
        
    public static final DelSpielerTischVeranstalter createInstance(String tisch, int pos) {
        DelSpielerTischVeranstalter o = createInstance();
        
        o.tisch = tisch;
        o.pos = pos;
        return o;
    }

    public static final DelSpielerTischVeranstalter createInstance() {
        // The cast throws ClassCastException if the pool returns another message type for 15, so
        // this number must stay equal to ID.
        DelSpielerTischVeranstalter o = (DelSpielerTischVeranstalter) Message.createInstance(15);        
        if(o == null) {
            o = new DelSpielerTischVeranstalter();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		// Table name first, then position. fromBytes reads them in this order.
		insertString(tisch);
		insertInteger(pos);

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		tisch = convertString();
		pos = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

}
