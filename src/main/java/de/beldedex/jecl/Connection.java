package de.beldedex.jecl;

import java.util.Vector;

/**
 * <p>Connection objects represent the actual established
 * communication between the equal instances (peers).
 * they may be passed to and used at the application, for sending
 * messages, closing, and querying states.
 *
 * <ol>
 * <li>input thread: </li>
 *<br>gets invoked by subclass to forward a Message instance to it.
 * <li>output thread: </li>
 *<br>pulls for Message objects from the own message list and
 * thus, sends them asynchronously to the other peer.
 * </ol>
 *
 */

public abstract class Connection extends ConnectionThread{

    /**
     * Loading these classes by name runs their static initialisers; a class that fails to load is
     * skipped silently.
     */
    private static Vector drivers=new Vector();

    static {
        try {
            Class.forName("de.beldedex.jecl.TCPDriver");
        }catch(Exception e){ ; }
        try {
            Class.forName("de.beldedex.jecl.UDPDriver");
        }catch(Exception e){ ; }
        try {
            Class.forName("de.beldedex.jecl.HTTPDriver");
        }catch(Exception e){ ; }
    }



    public static Connection getConnection(ConnectionURL url) throws ConnectionException {
        // The first driver in registration order that accepts the URL wins.
        for (int i=0; i<drivers.size(); i++) {
            ConnectionDriver driver=(ConnectionDriver)drivers.elementAt(i);
            if (driver.acceptsURL(url)) {
                return driver.connect(url);
            }
        }
        // When no driver fits, this throws an unchecked exception, not ConnectionException.
        throw new RuntimeException("No suitable driver");
    }

    public static synchronized void registerDriver(ConnectionDriver driver) {
        // No duplicate check, so a driver registered twice is asked twice.
        drivers.addElement(driver);
        if (CommunicationService.getDebug())
            CommunicationService.writeDebugLog("Registered driver "+driver);
    }

    protected Pipe inpipe = new Pipe();
    protected Pipe outpipe = new Pipe();

    /** input message processor */
    MessageVector messages = new MessageVector(250,250);

    /** protocol service handles incoming messages, sending answers and communicates
    * upwards to the application.
    */
    protected ProtocolHandler phandler;

    private boolean explicitFlushing;

    private boolean removingConnection = false;



    /** creates the connection.
    *
    * @param explicitFlushing whether flush() delegates to explicitFlush() instead of
    * flushing the output pipe
    */
    Connection(boolean explicitFlushing) {
        super();
        this.explicitFlushing = explicitFlushing;
    }

    /** cloning is not supported */
    protected Object clone() throws CloneNotSupportedException { throw new CloneNotSupportedException(); }

    /** reads a message from the receiving message vector
    *
    * <p>a message is always read. thread gets blocked if no Message is ready.
    *
    * <p>note that you must not use this method from your protocol implementation
    * (for example in ProtocolHandler).
    */
    public final Message getMessageAlways() {
        // Once the connection is down, this returns null instead of blocking.
        if (!isUp()) return null;

        return (Message)inpipe.getAlways();
    }

    /** reads a message from the receiving message vector
    *
    * <p>note that you must not use this method from your protocol implementation
    * (for example in ProtocolHandler).
    *
    * <p>by invoking this method, it is possible to check for
    * a further incoming Message asynchronously to the ProtocolHandler mechanism.
    *
    * @param timeout max time to get a message.
    */
    public final Message getMessage(long timeout) {
        if (!isUp()) return null;

        return (Message) inpipe.get(timeout);
    }

    /** sends a certain message encoded to be compatible with the protocol implementation */
    public final void sendMessage(Message message) {
        if (message==null)
            throw new IllegalArgumentException("Message object is mandatory: null");

        // Sending before the thread is started fails. Once the connection is down, messages are
        // silently dropped.
        if (!isAlive() && isUp())
            throw new IllegalStateException("Connection has not been yet established. Start it first.");

        if (isUp())
            outpipe.put(message);
    }


    /** this method is invoked by protocol sublasses (driver threads) for passing up
    * the message for which they have just got ready and filled up with that data available
    * - and for which they invoke forwardMessage.
    */
    final void forwardMessage(Message message) {
        inpipe.put(message);
    }

    /** closes the connection el-clean. subclasses close their
    * necessary streams.
    */
    protected void close() {
        phandler=null;
    }


    /** unregisters the connection from the service and takes it down,
    * closing the input and output pipes.
    */
    public void shutdown() {
        // Only the first call does the work; later calls just log.
        if (isUp()) {
            try {
                // unregister from the global list of connections.
                CommunicationService.removeConnection(this);
            } catch (Throwable t) {
                if (CommunicationService.getDebug()) {
                    CommunicationService.writeDebugLog(this + "Ignoring Exception (trace follows) ...  ");
                    t.printStackTrace();
                }
            }

            doShutdown();
        }else
            CommunicationService.writeDebugLog(this+": Connection already down. Ignoring.");
    }

    private void doShutdown() {
        if (CommunicationService.getDebug())
            CommunicationService.writeDebugLog(this + "ENTER doShutdown ...  ");

        phandler=null;

        // important! first announce dying to queue.
        outpipe.put(null);
        outpipe.flush();

        if (CommunicationService.getDebug())
            CommunicationService.writeDebugLog(this + "... shutdown proclamated ...  ");

        // now - invoke super to take down this output thread ...
        super.shutdown();
        outpipe.close();
        inpipe.close();

        if (CommunicationService.getDebug())
            CommunicationService.writeDebugLog(this + "notifying...");

        synchronized(this) {
            // This wakes one thread waiting on this connection's monitor.
            notify();
        }

        if (CommunicationService.getDebug())
            CommunicationService.writeDebugLog(this + "doShutdown finished.");
    }

    /** registers a new protocol handler instance for later receipts of data.
    * when packets are received (no matter whether incomplete), then the
    * protocol handler gives back a completely received and
    * processed packet.
    *
    * <p><b>you must call Connection.setProtocolHandler
    * as long as the Connection instance, the ProtocolHandler
    * instance works for, is not up.</b>
    */
    public final void setProtocolHandler(ProtocolHandler p) {
        if (CommunicationService.getDebug())
            CommunicationService.writeVerboseDebugLog(this + "Connection.setProtocolHandler -> "+p);
        phandler=p;
    }

    public final ProtocolHandler getProtocolHandler() {
        return phandler;
    }


    /**
     * flushes the current write queue. note that the output may not be written immediately.
     */
    public final void flush() {
        // Which path runs is fixed at construction.
        if(explicitFlushing)
            explicitFlush();
        else
            outpipe.flush();
    }

    /**
     * flushes the output in a subclass specific way; used by flush() if explicit flushing is enabled.
     */
    public abstract void explicitFlush();

}
