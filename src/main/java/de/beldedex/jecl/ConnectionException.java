/*
 * Checked exception that keeps only the wrapped exception's toString() text as its message, not
 * the exception as cause.
 */
package de.beldedex.jecl;

public class ConnectionException extends Exception
{

    public ConnectionException(Exception e)
    {
        super(e.toString());
    }

}
