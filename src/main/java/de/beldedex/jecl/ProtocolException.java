package de.beldedex.jecl;

/**
 * this is a protocol exception to be thrown if some exception should happen in a protocol
 *
 */

public class ProtocolException extends Exception 
{
    /**
     * Checked, so callers of MessageListener must catch or declare it.
     */
    public ProtocolException() { super(); }
    public ProtocolException(String s) {super(s); }
}
