/*
 * STAND-IN helper: jecl has only the client side. This accepts TCP connections for the
 * game-server stand-in (stubs/) and wraps each accepted socket in jecl's TCPConnection,
 * whose server-side constructor is package-private.
 */
package de.beldedex.jecl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class StandInAcceptor
{
  private final ServerSocket serverSocket;

  public StandInAcceptor(int port) throws IOException
  {
    serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
  }

  public int getPort()
  {
    return serverSocket.getLocalPort();
  }

  /** Wartet auf den nächsten Client; die Verbindung ist noch nicht gestartet */
  public Connection accept() throws IOException
  {
    return new TCPConnection(serverSocket.accept(), false);
  }

  public void close() throws IOException
  {
    serverSocket.close();
  }
}
