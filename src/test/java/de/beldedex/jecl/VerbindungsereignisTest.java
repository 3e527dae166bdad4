/*
 * Checks that connection-created and connection-closed events for two connections reach a listener
 * in the order they happened, even while the listener is still busy with the first one. The
 * listener records only events of its own connections a and b, and holds the delivering thread
 * inside the first callback until the test has added and removed both connections. The test then
 * releases it and polls until four entries arrive. The service is opened only if it was closed,
 * and in that case closed again, with the listener removed in finally.
 */
package de.beldedex.jecl;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** jecl: Verbindungsereignisse erreichen die Zuhörer in der Reihenfolge, in der sie entstanden */
class VerbindungsereignisTest
{
  /**
   * Anonymous Connection with an empty explicitFlush; each call yields a new instance, which the
   * listener tells apart by identity.
   */
  private static Connection verbindung()
  {
    return new Connection(false)
    {
      public void explicitFlush()
      {
      }
    };
  }

  @Test
  void erstellenVorSchliessen() throws Exception
  {
    // Remembers whether this test opened the service, so finally closes it only then.
    boolean geoeffnet = !CommunicationService.isOpen();
    if (geoeffnet)
      CommunicationService.open();
    Connection a = verbindung(), b = verbindung();
    // Thread-safe list because entries are added on the delivering thread while the test thread
    // reads size and contents.
    List<String> gesehen = new CopyOnWriteArrayList<String>();
    // erstes tells the test the dispatcher sits in the first callback; weiter lets that callback
    // return.
    CountDownLatch erstes = new CountDownLatch(1), weiter = new CountDownLatch(1);
    ConnectionListener l = new ConnectionListener()
    {
      public void connectionCreated(ConnectionEvent e)
      {
        merke(e, " auf");
      }

      public void connectionClosed(ConnectionEvent e)
      {
        merke(e, " zu");
      }

      private void merke(ConnectionEvent e, String art)
      {
        if (e.getSource() != a && e.getSource() != b)
          return;
        gesehen.add((e.getSource() == a ? "a" : "b") + art);
        // das erste Ereignis hält den Verteiler an, bis die übrigen anstehen
        if (gesehen.size() == 1)
        {
          erstes.countDown();
          try
          {
            // Bounded to 5 s so a missing release cannot block delivery forever; an interrupt just
            // ends the pause.
            weiter.await(5, TimeUnit.SECONDS);
          } catch (InterruptedException ie)
          {
          }
        }
      }
    };
    CommunicationService.addConnectionListener(l);
    try
    {
      assertTrue(CommunicationService.addConnection(a));
      // From here the remaining three add/remove calls happen while delivery is blocked, so their
      // events must queue and still arrive in order.
      assertTrue(erstes.await(5, TimeUnit.SECONDS));
      CommunicationService.removeConnection(a);
      assertTrue(CommunicationService.addConnection(b));
      CommunicationService.removeConnection(b);
      weiter.countDown();
      // Waits at most 100 × 20 ms = 2 s for four entries; on timeout the comparison shows what did
      // arrive.
      for (int i = 0; i < 100 && gesehen.size() < 4; i++)
        Thread.sleep(20);
      assertEquals(Arrays.asList("a auf", "a zu", "b auf", "b zu"), gesehen);
    } finally
    {
      CommunicationService.removeConnectionListener(l);
      if (geoeffnet)
        CommunicationService.close();
    }
  }
}
