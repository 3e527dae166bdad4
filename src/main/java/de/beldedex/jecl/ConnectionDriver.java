/*
 * Driver contract: Connection.getConnection calls connect on the first registered driver whose
 * acceptsURL returns true.
 */
package de.beldedex.jecl;

public abstract class ConnectionDriver
{

    abstract boolean acceptsURL(ConnectionURL url);

    abstract Connection connect(ConnectionURL url) throws ConnectionException;

}
