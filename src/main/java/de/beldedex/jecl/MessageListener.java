package de.beldedex.jecl;

/**
 * this is the interface of a message listener. if it returns always true
 * then the Protocol lib will free the message automatically.
 * if it returns false you must free it yourself later via Message.free()
 * Of course you can keep it for as long as you like
 **/

public interface MessageListener
{

    /**
     * Return true to let the handler free the message. Return false to keep ownership and call
     * free() later.
     */
    public boolean handleMessage(Message m, ProtocolHandler handler) throws ProtocolException;

}
