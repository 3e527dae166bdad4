/*
 * Builds and serializes a message that holds one server number. The pooled createInstance returns
 * a recycled instance or a new one, and the Integer variant sets server on it. toBytes writes
 * server after the superclass part, fromBytes reads it back from the same place, and toString
 * prints the value.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Carries one server number as a single integer.
 */
public final class ChangeServer extends Message {

    public static final int ID = 25;

    public int server;

    // protected constructor, use pooling
    protected ChangeServer() {
        super(4);
        COMMAND_ID = ID;
    }
        
    /**
     * The Integer is unboxed, so null throws NullPointerException.
     */
    public static final ChangeServer createInstance(Integer server) {
        ChangeServer o = createInstance();
        
        o.server = server;
        return o;
    }

    public static final ChangeServer createInstance() {
        ChangeServer o = (ChangeServer) Message.createInstance(25);        
        if(o == null) {
            o = new ChangeServer();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		insertInteger(server);
        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		// The read overwrites server, so a reused instance keeps no value from an earlier message.
		server = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

	@Override
	public final String toString() {
            return "ChangeServer: server=" + server;
    }
}
