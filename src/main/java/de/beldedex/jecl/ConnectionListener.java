package de.beldedex.jecl;

import java.util.EventListener;

/**
* gets informed when connections are created or closed.
*/
public interface ConnectionListener extends EventListener {

    /** new connection was established and object is added to the global list of connections.
    * listener gets informed on the case, so that it adds connection to the number of active
    * connections at the listener.
    *
    * @param ceo the event; its source is the Connection object.
    */
    public void connectionCreated(final ConnectionEvent ceo);

    /** closed connection was removed from the global list of connections since it was closed.
    * listener gets informed on the case, so that it may remove the given connection from the
    * number of active connections.
    *
    * @param ceo the event; its source is the Connection object.
    */
    public void connectionClosed(final ConnectionEvent ceo);

}
