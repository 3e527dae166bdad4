package de.beldedex.jecl;

/**
* running thread of a connection that can be taken down.
*
 *
 */

public abstract class ConnectionThread extends Threadable {

    /** indicates whether the connection is up and running */
    protected volatile boolean client_up;

    ConnectionThread() {
        // This is volatile so that other threads see shutdown() clearing it. Nothing here sets it
        // back to true.
        client_up=true;
    }

    /** takes the connection down */
    protected void shutdown() {
        if (CommunicationService.getDebug())
            CommunicationService.writeVerboseDebugLog(this+": terminating...");
        client_up=false;
    }

    /** checks whether thread is up. calls on the thread itself are not synchronized! */
    public final boolean isUp() {
        return client_up;
    }

}
