/*
 * Builds and serializes a message that holds one account limit as an integer. The no-argument
 * createInstance reuses an instance from the Message pool or makes a new one, and the other
 * variant fills in limit. toBytes and fromBytes write and read that integer after the superclass
 * part.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Carries one int, written as a single integer.
 */
public final class AskAccountLimit extends Message {

    public static final int ID = 85;

    public int limit;

    // protected constructor, use pooling
    protected AskAccountLimit() {
        super(4);
        COMMAND_ID = ID;
    }
        
    /**
     * The Integer is unboxed, so null throws NullPointerException.
     */
    public static final AskAccountLimit createInstance(Integer limit) {
        AskAccountLimit o = createInstance();
        
        o.limit = limit;
        return o;
    }

    public static final AskAccountLimit createInstance() {
        // The cast throws ClassCastException if the pool returns another message type for 85.
        AskAccountLimit o = (AskAccountLimit) Message.createInstance(85);        
        if(o == null) {
            o = new AskAccountLimit();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		insertInteger(limit);
        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		limit = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

}
