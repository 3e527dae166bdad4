/*
 * Builds and serializes a request that carries two integers, id and sessionId. createInstance
 * takes a pooled instance or makes a new one, then sets both fields. toBytes and fromBytes move
 * both values after the superclass part, and toString shows both.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

/**
 * Carries id and sessionId.
 */
public final class AskForState extends Message {

    public static final int ID = 99;

    public int id;
    public int sessionId;

    // protected constructor, use pooling
    protected AskForState() {
        super(8);
        COMMAND_ID = ID;
    }
        
    public static final AskForState createInstance(int id, int sessionId) {
        AskForState o = createInstance();
        
        o.id = id;
        o.sessionId = sessionId;
        return o;
    }

    public static final AskForState createInstance() {
        // Neither field is set here, so a caller of this variant must assign id and sessionId
        // before calling toBytes.
        AskForState o = (AskForState) Message.createInstance(99);        
        if(o == null) {
            o = new AskForState();
        }
        return o;
    }

    @Override
    public final byte[] toBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.toBytes(buffer, offset);
		// id goes before sessionId. fromBytes must read them in that order, because swapping them
		// would silently exchange the two values.
		insertInteger(id);
		insertInteger(sessionId);

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public final byte[] fromBytes(byte[] buffer, int offset) {
        byte[] oldbuffer = super.fromBytes(buffer, offset);
		// Both reads overwrite the fields, so a reused instance keeps nothing from its last
		// message.
		id = convertInteger();
		sessionId = convertInteger();
        setBuffer(oldbuffer);
        return oldbuffer;
    }

	@Override
	public final String toString() {
            return "AskForState: id=" + id + ",sessionId=" + sessionId;
    }
}
