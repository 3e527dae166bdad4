package de.beldedex.jecl;

import java.net.InetAddress;

public interface IPConnection {

    /** returns the IP address associated with the other peer */
    InetAddress getInetAddress();

    /** returns the IP port associated with the other peer */
    int getPort();
}
