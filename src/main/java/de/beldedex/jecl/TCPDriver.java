package de.beldedex.jecl;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Object that connects to the TCP service of a server, that is not an instance
 * of this class (instances are created be using the passive connection style).
 */
public class TCPDriver extends ConnectionDriver {

	/**
	 * Register at the driver manager.
	 */
	static {
		Connection.registerDriver(new TCPDriver());
	}

	/**
	 * The URL to connect to has to look like this: tcp://myhost:666/ where
	 * myhost might be an IP4 address or a normal hostname.
	 */
	private TCPDriver() {
	}

	boolean acceptsURL(ConnectionURL url) {
		if (	"tcp".equalsIgnoreCase(url.getProtocol()))
			return true;
		return false;
	}

	Connection connect(ConnectionURL url) throws ConnectionException {
		try {
			InetAddress host = InetAddress.getByName(url.getHost());
			return new TCPConnection(host, url.getPort());
		} catch (UnknownHostException e) {
			throw new ConnectionException(e);
		}
	}

	public String toString() {
		return "TCPDriver";
	}
}
