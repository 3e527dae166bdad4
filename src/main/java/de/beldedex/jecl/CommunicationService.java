package de.beldedex.jecl;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>exposes common functionality to the application interface of the Jecl library.
 * it arbitrates the core process, providing optional debugging functions and resource management.
 *
 * <p>a concrete service instance is provided by a subclass, which adds the specific
 * connection semantics to the common CommunicationService behaviour.
 *
 *
 */

public class CommunicationService extends Threadable {

    /** indicates whether the library is opened */
    private static volatile boolean opened = false;


    /** limitation of maximum login-clients. */
    private static volatile int max_logins = 1;
    /**
     * A message is written only when its importance is at least debugLevel; DL_IMPORTANT is above
     * every other level, so it passes any of these thresholds.
     */
    static final int DL_VERY_VERBOSE = 0;
    static final int DL_VERBOSE = 10;
    static final int DL_STANDARD = 100;
    static final int DL_IMPORTANT = 2000000000;

    /** stores the currently active connections (global data) */
    private static volatile Connection[] logins = new Connection[max_logins];

    /** current number of clients in the list (global data) */
    private static volatile int loginCount = 0;



    /** indicates whether library debugging should be enabled.
     *
     * <p>note that debug outputs are written if flag is set, although the debugFile is null.
     * in this case output is dumped to System.err
     */
    protected static volatile boolean debug = false;

    /** reference to the logging file (if specified) containing debug messages */
    protected static volatile File debugFile = null;

    /** stream instance for dumping the logging messages to the file referenced by debugFile. */
    protected static volatile Writer fileWriter = null;

    /** writer to a file containing debugging information, specified via setDebugFile(File). */
    protected static volatile PrintWriter debugWriter = null;

    /** the level of debugging; messages with a lower importance are suppressed */
    protected static volatile int debugLevel = DL_VERBOSE;




    /** indicates whether the service is up and running */
    private volatile boolean service_up;

    protected InetAddress bindAddr;
    protected boolean explicitFlushing;
    protected int backlog;

    /** listeners to connection events */
    private static Vector listeners=new Vector();
    /**
     * Created by open() and dropped by close(); its run loop ends as soon as isOpen() turns false.
     */
    private static ConnectionEventDispatcher eventDispatcher =null;


    void initialize(InetAddress bindAddr, boolean explicitFlushing, int backlog) {
        this.bindAddr=bindAddr;
        this.explicitFlushing=explicitFlushing;
        this.backlog=backlog;
    }


    /** allows to set debugging */
    public static void setDebug(boolean debug) {
        CommunicationService.debug=debug;
        // This is logged after the flag is stored, so turning debugging on logs the call and
        // turning it off does not.
        if (getDebug()) writeVerboseDebugLog("setDebug("+debug+")");
    }

    /** queries, whether debugging is enabled */
    public static boolean getDebug() {
        return debug;
    }
    /**
     * <p>specifies a file to dump the debugging information into.
     *
     * <p>if no file has been specified, then debugging information goes to System.err instead.
     * the file is opened (and thus overwritten) when the library is opened.</p>
     *
     * <p>if a debug file should be specified, then this must be done before the library is set open.
     */
    public static void setDebugFile(File f) {
        // close() decides whether to close the writers by looking at debugFile, so the file must
        // stay what open() saw.
        if (opened)
            throw new IllegalStateException("CommunicationService is open. Close it before changing the debug file.");
        debugFile=f;
    }

    /** returns the debugWriter instance. may be null, in which case logging is done to System.err.*/
    static PrintWriter getDebugWriter() { return debugWriter; }

    static synchronized void writeVeryVerboseDebugLog(String message) {
        writeDebugLog(message, DL_VERY_VERBOSE);
    }
    static synchronized void writeVerboseDebugLog(String message) {
        writeDebugLog(message, DL_VERBOSE);
    }
    static synchronized void writeDebugLog(String message) {
        writeDebugLog(message, DL_STANDARD);
    }

    /** dumps an exception message */
    static synchronized void writeErrorLog(Object o, Throwable t) {
        // Unlike writeDebugLog, this ignores both the debug flag and debugLevel, so errors are
        // always written.
        if (debugWriter!=null) {
            debugWriter.println(o.toString() + ": Exception: "+t.toString());
            t.printStackTrace(debugWriter);
            debugWriter.flush();
        }else{
            System.err.println(o.toString() + ": Exception: "+t.toString());
            t.printStackTrace(System.err);
        }
    }
    /**
     * With the default level DL_VERBOSE (10), DL_VERY_VERBOSE (0) messages are suppressed and
     * DL_STANDARD (100) messages pass.
     */
    static synchronized void writeDebugLog(String message, int importance) {
        if (debug && (importance>=debugLevel)) {
            if (debugWriter!=null) {
                debugWriter.println(message);
                debugWriter.flush();
            } else
                System.err.println(message);
        }
    }
    /**
     * This replaces the table with an empty array, which is why it is only allowed while the
     * library is closed. Zero refuses every connection, and a negative value fails when the array
     * is created.
     */
    public static void setMaxLogins(int maxLogins) {
        if (opened)
            throw new IllegalStateException("Bad timing: CommunicationService is open.");
        max_logins=maxLogins;
        logins=new Connection[max_logins];
    }


    /** cannot be instantiate directly but rather is derived explicitly */
    protected CommunicationService() {
        // Services can only be created while the library is closed, and each one starts up.
        if (opened)
            throw new IllegalStateException("CommunicationService is open. Close it before creating new Services.");
        service_up=true;
    }

    /** signals, whether the library is already opened */
    public static boolean isOpen() {
        return opened;
    }

    /**
     * <p>opens the library.
     *
     * <p>the debug mode and the debug file can be specified in advance
     * of the library's opening.
     *
     * @see #setDebug
     * @see #setDebugFile
     */
    public static void open() {
        if (isOpen())
            throw new IllegalStateException("CommunicationService is already open");

        //open the logging file, if one was specified.
        if (debugFile!=null) {
            try {
                // FileWriter truncates an existing file, so each open starts a fresh log.
                fileWriter = new FileWriter(debugFile);
                debugWriter=new PrintWriter(fileWriter);
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException("Problem with debugging");
            }
        }

        // This is written after the writer exists, so it goes to the file when one was given.
        writeDebugLog("\nCommunicationService opens");


        PoolableThread.init();
        // The flag must be set before the dispatcher starts, because its loop exits at once while
        // isOpen() is false.
        opened=true;

        // start delivering connection events to the registered listeners.

        eventDispatcher=new ConnectionEventDispatcher();
        eventDispatcher.start();
    }

    public static void close() {
        if (!isOpen())
            throw new IllegalStateException("CommunicationService is not open");
        writeDebugLog("CommunicationService closing.\n");

        //close current logging file.
        if (debugFile!=null) {
            try {
                // The PrintWriter is closed first, then the FileWriter under it.
                debugWriter.close();
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException("Problem with debugging");
            }
        }
        fileWriter=null;
        debugWriter=null;
        // After this the dispatcher loop ends; events still queued are not delivered by it.
        opened=false;

        PoolableThread.shutdown();

        eventDispatcher=null;
    }


    /** takes the service down */
    public void shutdown() {
        // Shutdown is only allowed while the library is open, and only once per service.
        if (!opened)
            throw new IllegalStateException("shutdown must be invoked before closing the CommunicationService.");
        if (!service_up)
            throw new IllegalStateException(getClass().getName()+" is not up");
        service_up=false;
    }

    /** checks whether service is up. calls on the service itself are not synchronized! */
    public final boolean isUp() {
        return service_up;
    }

    /** finds the given connection instance in the array and if found, removes the connection,
    * otherwise error
    */
    public static boolean removeConnection(Connection c) {
        if (getDebug())
            writeVerboseDebugLog("CommunicationService: Removing from current connections (all protocols) : "+loginCount+"-- "+c);

        // The Class object is the same monitor used by this class's static synchronized methods,
        // so table access is serialized with them.
        synchronized( CommunicationService.class ) {
            for (int i=0; i<loginCount; i++) {
                if (logins[i]==c) {
                    // Removal moves the last entry into the freed slot, so order is not kept. For
                    // example, removing index 0 of three moves index 2 to index 0.
                    logins[i]=logins[--loginCount];
                    logins[loginCount]=null;
                    fireEvent( new ConnectionEvent(c,ConnectionEvent.CLOSED) );
                    if (getDebug())
                        writeVerboseDebugLog("CommunicationService: Removed "+c);
                    return true;
                }
            }
        }

        // An unknown connection is reported only in debug mode; the caller just gets false.
        if (getDebug()) writeErrorLog(c, new RuntimeException("CommunicationService: Unregistered Connection found"));
        return false;
    }

    /** adds the connection instance to the global table of connections in order to keep track on
    * the instantiated connections of the application.
    *
    * <p>located in the superclass in order to comprise all connections created by all
    * derived subclasses.
    */
    public static boolean addConnection(Connection c) {
        if (getDebug())
            writeVerboseDebugLog("CommunicationService: Adding to current connections (all protocols) : "+loginCount+"++ "+c);

        synchronized( CommunicationService.class ) {
            // If the table is full or c is null, this falls through to the refusal below.
            if (loginCount<logins.length && c!=null) {
                logins[loginCount++]=c;
                fireEvent( new ConnectionEvent(c,ConnectionEvent.CREATED) );
                if (getDebug())
                    writeVerboseDebugLog("CommunicationService: Added "+c);
                return true;
            }
        }

        // A refused connection is shut down. Its own removeConnection call then does not find it
        // and returns false.
        if (c==null)
            throw new NullPointerException("Connection parameter is null");
        else
            System.err.println("CommunicationService: Too much clients ["+
                                    loginCount+
                                        ">="+
                                            logins.length+
                                                "]: connection refused!");

        // connection exceeds our limitation of maximum connections,
        // so it is refused and shut down.

        c.shutdown();
        return false;
    }

    /** queues a ConnectionEvent object for delivery to all listener objects.
    *
    *@param ceo the event object to notify the listeners with.
    */
    protected static void fireEvent(final ConnectionEvent ceo) {
        // This only queues the event; listeners are called later on the dispatcher thread.
        if (getDebug())
            writeVerboseDebugLog("CommunicationService: fireEvent("+ceo.getType()+") ENTER");

        ConnectionEventDispatcher.queue.addElement(ceo);

        if (getDebug())
                writeVerboseDebugLog("CommunicationService: fireEvent("+ceo.getType()+") LEAVE");

    }

    /** registers a new ConnectionListener object.
    *
    *@param l listening control instance that expects to be informed of a newly created connection
    */
    public static synchronized void addConnectionListener(final ConnectionListener l) {
        // Registering the same instance twice is ignored, compared by identity.
        for (int i=0; i<listeners.size(); i++)
            if (listeners.elementAt(i)==l) return;
        listeners.addElement(l);
    }

    /** removes a previous registered ConnectionListener object.
    *
    * @param l listening control instance beeing so far registered as a listener.
    */
    public static synchronized void removeConnectionListener(final ConnectionListener l) {
        listeners.removeElement(l);
    }



    /**
     * dispatches the inserted ConnectionEvents to the registered ConnectionListeners.
     */
    private static class ConnectionEventDispatcher extends Thread {

        /**
         * storage for cached connection events.
         */
        private static Vector queue = new Vector();

        public void run() {
            while (isOpen()) {
                // The size is read outside the lock. Only this thread removes elements, so a
                // non-empty queue stays non-empty until taken.
                if (queue.size()>0) {

                    ConnectionEvent ceo=null;
                    synchronized(queue) {
                        // The oldest event is taken first, so a CREATED is delivered before the
                        // CLOSED of the same connection.
                        ceo = (ConnectionEvent) queue.elementAt(0);
                        queue.removeElementAt(0);
                    }
                    deliverEvent(ceo);
                }else{
                    try {
                        // When idle, the loop polls every 10 ms.
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }
            }
        }

    protected void deliverEvent(ConnectionEvent ceo) {

        if (getDebug())
            writeVerboseDebugLog("CommunicationService.ConnectionEventDispatcher: deliverEvent("+ceo.getType()+';'+ceo.getSource()+") ENTER ");

        try {
            // Event types other than CREATED and CLOSED reach no listener.
            if (ceo.getType()==ConnectionEvent.CREATED) {
                for (Enumeration e = listeners.elements(); e.hasMoreElements();)
                    ((ConnectionListener)e.nextElement()).connectionCreated(ceo);
                return;
            }

            if (ceo.getType()==ConnectionEvent.CLOSED) {
                for (Enumeration e = listeners.elements(); e.hasMoreElements();)
                    ((ConnectionListener)e.nextElement()).connectionClosed(ceo);
                return;
            }



       } catch (Throwable t) {
            // A listener that throws stops delivery of this event to the listeners after it; the
            // error is logged with the connection.
            writeErrorLog(ceo.getSource(), t);
       } finally {
            if (getDebug())
                writeVerboseDebugLog("CommunicationService.ConnectionEventDispatcher: deliverEvent("+ceo.getType()+';'+ceo.getSource()+") LEAVE");
       }
    }




    }
}
