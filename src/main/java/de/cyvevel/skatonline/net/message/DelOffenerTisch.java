/*
 * Builds and serializes a message that names one open table to remove. createInstance takes a
 * pooled instance or constructs one, and the Integer variant sets tischId. toBytes and fromBytes
 * write and read that id as one integer after the superclass part.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Names a table by the same integer id that AddOffenerTisch sends.
 */
public final class DelOffenerTisch extends Message {

    public static final int ID = 81;

    public int tischId;

    // protected constructor, use pooling
    protected DelOffenerTisch() {
        super(4);
        COMMAND_ID = ID;
    }
        
    /**
     * The Integer is unboxed, so null throws NullPointerException.
     */
    public static final DelOffenerTisch createInstance(Integer tischId) {
        DelOffenerTisch o = createInstance();
        o.tischId = tischId;
        return o;
    }

    public static final DelOffenerTisch createInstance() {
        // 81 equals ID, and the cast throws ClassCastException if the pool hands back another
        // message type.
        DelOffenerTisch o = (DelOffenerTisch) Message.createInstance(81);        
        if(o == null) {
            o = new DelOffenerTisch();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		insertInteger(tischId);
        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		// Overwrites tischId, so no id from an earlier use of a pooled instance survives.
		tischId = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

	@Override
	public final String toString() {
        return "DelOffenerTisch: tischId=" + tischId;
    }

}
