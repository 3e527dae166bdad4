package de.beldedex.jecl;

import java.util.EventObject;

/**
 * notifies listeners of a created or closed connection
 *
 */
public class ConnectionEvent extends EventObject {

    /**
     * deliverEvent handles only these two values; any other type is dropped.
     */
    public static final int CREATED = 1;
    public static final int CLOSED = 2;

    private int type;

    public ConnectionEvent(Connection c, int type) {
        super(c);
        this.type=type;
    }

    /**
     * returns the type of this altered event.
     * @return one of the constants, that represent the potential event types.
     */
    public final int getType() {
        return type;
    }
}
