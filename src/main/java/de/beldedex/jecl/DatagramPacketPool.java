package de.beldedex.jecl;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.Stack;

/**
 * pools reusable datagram packets in order to minimize allocations.
 * see object pooling pattern.
 *
 */
public class DatagramPacketPool extends Pool {

    private InetAddress addr;
    private int port;

    public final Object newInstance() {
        // a new packet with its own buffer, addressed to the pool's destination
        byte[] messagebuffer = new byte[10240];
        return new DatagramPacket(messagebuffer, messagebuffer.length, addr, port);
    }

    public DatagramPacketPool(InetAddress addr, int port) {
        // Free packets are kept in a Stack.
        super(new Stack());
        this.addr=addr;
        this.port=port;
    }
}
