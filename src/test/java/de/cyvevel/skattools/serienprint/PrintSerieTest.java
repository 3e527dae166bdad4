/*
 * Drives the series viewer PrintSerie against a WebStandIn started once per class, whose GetSerie
 * address is handed to the viewer through a system property. Each test creates a viewer on the
 * event thread, triggers loading, saving, printing or opening a game, and treats the load button
 * becoming enabled again as the end of a load. Private widgets and the game list are read by field
 * name through the Swing helper. Modal dialogs are answered from the test thread, so the actions
 * that open them are queued with invokeLater.
 */
package de.cyvevel.skattools.serienprint;

import static org.junit.jupiter.api.Assertions.*;

import de.cyvevel.skatonline.objects.Spielliste;
import de.cyvevel.spieleinsicht.SpielEinsicht;
import de.cyvevel.stubs.WebStandIn;
import de.cyvevel.testhilfe.Swing;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrintSerieTest
{
  /**
   * Shared by all tests: created and started in start, stopped in stop.
   */
  static WebStandIn web;

  @TempDir
  static Path tmp;

  @BeforeAll
  static void start() throws Exception
  {
    Properties p = new Properties();
    p.setProperty("web.port", "0");
    p.setProperty("sdm.log", tmp.resolve("sdm.log").toString());
    // Series data is read from stubs/serien relative to the working directory.
    p.setProperty("serien.dir", "stubs/serien");
    web = new WebStandIn(p);
    web.start();
    System.setProperty("serienprint.getserie", "http://127.0.0.1:" + web.getPort() + "/soadmin/servlet/GetSerie");
  }

  @AfterAll
  static void stop()
  {
    web.stop();
  }

  /** Öffnet den Betrachter und lädt die Serie wie sein Laden-Dialog; fertig, wenn Laden wieder frei ist */
  private static MainPanel lade(String id) throws Exception
  {
    return lade(null, id);
  }

  /** wie oben, im Betrachter für die Serie sid (E… = zwei Spieler), nachdem er sie geladen hat */
  private static MainPanel lade(String sid, String id) throws Exception
  {
    // One-element array carries the viewer out of the lambda, because locals used in it must be
    // effectively final.
    PrintSerie[] ps = new PrintSerie[1];
    SwingUtilities.invokeAndWait(() -> ps[0] = new PrintSerie(sid));
    MainPanel mp = (MainPanel) ps[0].getContentPane();
    // With an sid the constructor starts loading that series itself; waiting first keeps the
    // second load from overlapping it.
    if (sid != null)
      warte(mp);
    // doLoadSerie returns before the load is done; warte detects the end.
    SwingUtilities.invokeAndWait(() -> mp.doLoadSerie(id));
    warte(mp);
    return mp;
  }

  private static void warte(MainPanel mp) throws Exception
  {
    JButton laden = (JButton) Swing.feld(mp, "JBLoadSerie");
    // Polls up to 200 × 50 ms = 10 s; on timeout it goes on and the assertions fail. The empty
    // invokeAndWait then lets events queued by the finished load run, so tables are filled before
    // they are read.
    for (int i = 0; i < 200 && !laden.isEnabled(); i++)
      Thread.sleep(50);
    SwingUtilities.invokeAndWait(() -> { });
  }

  private static JTable tabelle(MainPanel mp, String name) throws Exception
  {
    return (JTable) Swing.feld(mp, name);
  }

  /** Job 23: Serie laden füllt Spielliste, Kopf und Auswertung; Regeln der Summen */
  @Test
  void serieVomServerLaden() throws Exception
  {
    MainPanel mp = lade("S000000000001");
    assertEquals(4, tabelle(mp, "JTSpielliste").getRowCount());
    assertEquals("Tisch 7 Serie S000000000001 (4)", ((JLabel) Swing.feld(mp, "tischname")).getText());
    assertEquals("Datum 17.12.2026, 10:00 Uhr", ((JLabel) Swing.feld(mp, "datum")).getText());
    Spielliste liste = (Spielliste) Swing.feld(mp, "liste");
    // Carl gewinnt zwei Grand (je 120), Anna verliert einen (-240), Spiel 3 eingepasst
    assertEquals(240, liste.getSumPunkte(2));
    assertEquals(2, liste.getSumGewonnen(2));
    assertEquals(1, liste.getSumVerloren(0));
    assertEquals(1, liste.getSumEingepasst());
    assertEquals(-290, liste.getSumEndergebnis(0));
    assertEquals(40, liste.getSumEndergebnis(1));
    assertEquals(380, liste.getSumEndergebnis(2));
    // Row 3, column 7 of the evaluation table shows the same end result as getSumEndergebnis(2),
    // as text.
    assertEquals("380", tabelle(mp, "JTAuswertung").getValueAt(3, 7));
    // Abrechnung nach dem ersten Spiel: Carl 170, die anderen 0, also 2 * 170 Cent
    liste.centbetrag = 1.0;
    assertEquals("3,40 €", liste.getCentAbrechnung(2, 0));
    assertEquals("10,10 €", liste.getCentAbrechnung(2));
  }

  /** Job 23: ein Betrachter für zwei Spieler zeigt auch eine Serie zu dritt */
  @Test
  void dreierSerieImZweierBetrachter() throws Exception
  {
    MainPanel mp = lade("E000000000002", "S000000000001");
    assertEquals(4, tabelle(mp, "JTSpielliste").getRowCount());
    // An enabled save button shows that the three-player series was taken as a loaded series.
    assertTrue(((JButton) Swing.feld(mp, "JBSaveSerie")).isEnabled());
  }

  /** Job 23, Fehlerweg: eine unbekannte ID zeigt den Fehlertext des Servers */
  @Test
  void unbekannteSerie() throws Exception
  {
    // Loading runs on its own thread because the server error appears as a modal dialog that
    // blocks lade; this thread closes the dialog and then joins. Exceptions are dropped since only
    // the message text is checked.
    Thread t = new Thread(() -> {
      try
      {
        lade("X000000000000");
      } catch (Exception e)
      {
      }
    });
    t.start();
    assertTrue(Swing.schliesseMeldung(10000).contains("Serie X000000000000 nicht gefunden"));
    t.join(5000);
  }

  /** Job 24: als .sos speichern und in einen neuen Betrachter laden: dieselbe Tabelle */
  @Test
  void speichernUndLaden() throws Exception
  {
    MainPanel mp = lade("E000000000002");
    File f = tmp.resolve("serie.sos").toFile();
    // invokeLater, not invokeAndWait, because saveSerie opens a modal file chooser that
    // waehleDatei must answer from this thread; the empty invokeAndWait after it lets the save
    // finish before the length check.
    SwingUtilities.invokeLater(mp::saveSerie);
    Swing.waehleDatei(f, 5000);
    SwingUtilities.invokeAndWait(() -> { });
    assertTrue(f.length() > 0);
    PrintSerie[] ps = new PrintSerie[1];
    SwingUtilities.invokeAndWait(() -> ps[0] = new PrintSerie(null));
    MainPanel neu = (MainPanel) ps[0].getContentPane();
    SwingUtilities.invokeLater(neu::loadLocalSerie);
    Swing.waehleDatei(f, 5000);
    SwingUtilities.invokeAndWait(() -> { });
    JTable a = tabelle(mp, "JTSpielliste"), b = tabelle(neu, "JTSpielliste");
    // The two-player series has two rows; the loop then compares every cell of the original table
    // with the reloaded one.
    assertEquals(2, b.getRowCount());
    for (int r = 0; r < a.getRowCount(); r++)
      for (int c = 0; c < a.getColumnCount(); c++)
        assertEquals(a.getValueAt(r, c), b.getValueAt(r, c));
  }

  /** Job 25: Spielzettel drucken; ohne Drucker meldet das der Dialog, die Seiten gehen auf ein Bild */
  @Test
  void spielzettelDrucken() throws Exception
  {
    MainPanel mp = lade("S000000000001");
    SwingUtilities.invokeLater(mp::printSerie);
    // Closes the print message without checking its text.
    Swing.schliesseMeldung(5000);
    // ScoreSheet built directly from both tables so the pages can be rendered to an image instead
    // of a printer.
    LocalData.ScoreSheet blatt = new LocalData.ScoreSheet(tabelle(mp, "JTSpielliste"), tabelle(mp, "JTAuswertung"));
    BufferedImage bild = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
    PageFormat pf = new PageFormat();
    assertEquals(Printable.PAGE_EXISTS, blatt.print(bild.createGraphics(), pf, 0));
    assertEquals(Printable.NO_SUCH_PAGE, blatt.print(bild.createGraphics(), pf, 5));
  }

  /** Job 26: ein Spiel der Serie in der Spieleinsicht öffnen */
  @Test
  void spielEinsehen() throws Exception
  {
    MainPanel mp = lade("S000000000001");
    // Selection and showGame run in one event-thread task, so showGame sees row 1 selected.
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        tabelle(mp, "JTSpielliste").setRowSelectionInterval(1, 1);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      mp.showGame();
    });
    SpielEinsicht se = null;
    // If several showing SpielEinsicht windows exist, the last one in the list is taken.
    for (Window w : Window.getWindows())
      if (w instanceof SpielEinsicht && w.isShowing())
        se = (SpielEinsicht) w;
    assertNotNull(se);
    Object spiel = Swing.feld(Swing.feld(se, "mainPanel"), "spiel");
    // assertSame: the viewer holds the very Spiel object from the list, not an equal one.
    assertSame(((Spielliste) Swing.feld(mp, "liste")).getSpiel(1), spiel);
    se.dispose();
  }
}
