package de.beldedex.jecl;

/**
 * a subclass of <code>Threadable</code> that is the base for all other client and server protocols.
 *
 * @see Threadable
 **/

public class ProtocolHandler extends Threadable
{

    protected Connection connection;
    private static Protocol std_protocol = new Protocol();
    /**
     * Defaults to a shared Protocol that returns null for every opcode.
     */
    private Protocol protocol=std_protocol;

    public ProtocolHandler(Connection connection) {
	this.connection=connection;
	// Registers during construction, before any subclass constructor body has run.
	connection.setProtocolHandler(this);
    }


    public void run() {
	connection.start();
	// Polls every 100 ms until the connection thread is alive or the connection is no longer up.
	// Interrupts are ignored.
	while (!connection.isAlive() && connection.isUp()) {
	    try {
		Thread.sleep(100);
	    } catch (InterruptedException e) {}
	}
    }


    protected final Protocol getProtocol()
    {
	return protocol;
    }

    public final void setProtocol(Protocol p)
    {
	if (CommunicationService.getDebug()) CommunicationService.writeVerboseDebugLog("setProtocol -> "+p);
	protocol=p;
    }


    public final void flush()
    {
	connection.flush();
    }



    /**
     * Only logs. The message is not freed here.
     */
    protected void handleException(Exception e, Message m) {
	if (CommunicationService.getDebug()) CommunicationService.writeDebugLog("Exception on message: "+m);
	e.printStackTrace();
    }

    /**
     * tries to handle an incoming message
     * if returns false then it wasn't handled with the MessageListener
     * if the listener returns true the message is freed
     **/

    public boolean handleMessage(Message incomingMessage) throws ProtocolException
    {
	MessageListener l=incomingMessage.getMessageListener();
	// Returns false without freeing when there is no listener or the listener keeps the message;
	// the message is then not freed here.
	if (null==l) return false;
	if (!l.handleMessage(incomingMessage, this)) return false;
	incomingMessage.free();
	return true;
    }


}
