package de.cyvevel.spieleinsicht;

import static org.junit.jupiter.api.Assertions.*;

import de.cyvevel.skatendeux.objects.En2Spiel;
import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.stubs.WebStandIn;
import de.cyvevel.testhilfe.Swing;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpielEinsichtTest
{
  @TempDir
  static Path tmp;

  static MainPanel panel;

  @BeforeAll
  static void start() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> {
      DarstellungHelper.init(0);
      panel = new MainPanel(Locale.GERMANY, 1, false);
    });
  }

  private static String text(GKartenPanel p) throws Exception
  {
    return (String) Swing.feld(p, "text");
  }

  /** Job 28: laden und durchschreiten: Reizen, Skat, Ansage, Stiche */
  @Test
  void ladenUndDurchschreiten() throws Exception
  {
    File f = SpielFabrik.speichere(SpielFabrik.dreierSpiel(), tmp.resolve("dreier.sog").toFile());
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        panel.loadFile(f);
        panel.doShowReizvorgang();
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    // Mittelhand (Carl, Platz 3) reizt bis 18, die anderen passen sofort
    assertEquals("reizt bis 18", text(panel.kartenSpieler3));
    assertEquals("passt sofort", text(panel.kartenSpieler1));
    SwingUtilities.invokeAndWait(() -> {
      panel.doSkataufnahme(false);
      panel.doSpielansage();
      panel.doStich(1);
    });
    Thread.sleep(700);
    assertTrue(text(panel.kartenSpieler3).startsWith("Kreuz"), text(panel.kartenSpieler3));
  }

  /** Slip: Texte eines En2-Spiels mit Geber 1 landen beim Spieler, nicht beim Strohmann */
  @Test
  void en2AnsageBeimAlleinspieler() throws Exception
  {
    File f = SpielFabrik.speichere(SpielFabrik.en2Spiel(1), tmp.resolve("en2.sog").toFile());
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        panel.loadFile(f);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      panel.doStich(1);
    });
    Thread.sleep(700);
    // Alleinspieler ist Platz 1 (Emil), dargestellt im dritten Feld; das zweite zeigt den Strohmann
    assertTrue(text(panel.kartenSpieler3).startsWith("Pik"), text(panel.kartenSpieler3));
    assertEquals("", text(panel.kartenSpieler2) == null ? "" : text(panel.kartenSpieler2));
  }

  /** Job 29: speichern und wieder laden ergibt dasselbe Spiel; eine kaputte Datei wird abgelehnt */
  @Test
  void speichernUndLaden() throws Exception
  {
    Spiel s = SpielFabrik.en2Spiel(0);
    File f = SpielFabrik.speichere(s, tmp.resolve("a.sog").toFile());
    File g = tmp.resolve("b.sog").toFile();
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        panel.loadFile(f);
        Swing.rufe(panel, "doSaveAktSpiel", new Class<?>[] { File.class }, g);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    Spiel geladen = (Spiel) Swing.feld(panel, "spiel");
    panel.loadFile(g);
    gleich(geladen, (Spiel) Swing.feld(panel, "spiel"));
    Files.writeString(g.toPath(), "kaputt");
    assertThrows(Exception.class, () -> panel.loadFile(g));
  }

  /** Regeln: serialize und deserialize geben dasselbe Spiel zurück, En2 mit zwei Geboten */
  @Test
  void serialisierung()
  {
    Spiel s = SpielFabrik.dreierSpiel();
    gleich(s, Spiel.deserialize(Spiel.serealize(s)));
    En2Spiel e = SpielFabrik.en2Spiel(1);
    Spiel e2 = En2Spiel.deserialize(En2Spiel.serealize(e));
    assertTrue(e2 instanceof En2Spiel);
    gleich(e, e2);
    assertEquals(2, e2.reizgebot.length);
    assertThrows(IllegalArgumentException.class, () -> Spiel.deserialize("1\t2\t3"));
  }

  /** Job 30 und Slip: Druckseite eines En2-Spiels mit Geber 1, Namen über den richtigen Karten */
  @Test
  void drucken() throws Exception
  {
    En2Spiel s = SpielFabrik.en2Spiel(1);
    PrintSpiel pane = new PrintSpiel("SP-1", s, "2026-12-17", "Tisch1", 1);
    String html = pane.getText();
    int stich = html.indexOf("Stich 1</b>");
    int a = s.stiche[0].ausspieler;
    // nach dem Ausspieler folgt bei Geber 1 der Platz ausspieler + 2 (Reihenfolge 0, 2, 1)
    String zeile = html.substring(stich);
    assertTrue(zeile.indexOf(name(s, (a + 2) % 3)) < zeile.indexOf(name(s, (a + 1) % 3)), zeile);
    // ohne Drucker meldet der Druckdialog das; die Seiten gehen dann auf ein Bild
    DocumentRenderer dr = new DocumentRenderer();
    SwingUtilities.invokeLater(() -> dr.print(pane));
    Swing.schliesseMeldung(5000);
    PageFormat pf = new PageFormat();
    BufferedImage bild = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
    assertEquals(Printable.PAGE_EXISTS, dr.print(bild.createGraphics(), pf, 0));
    assertEquals(Printable.PAGE_EXISTS, dr.print(bild.createGraphics(), pf, 1));
    assertEquals(Printable.NO_SUCH_PAGE, dr.print(bild.createGraphics(), pf, 50));
  }

  /** Prüfsummen der Serialisierung ändern sich je Lauf, verglichen wird der Inhalt */
  private static void gleich(Spiel a, Spiel b)
  {
    assertArrayEquals(a.karten, b.karten);
    assertArrayEquals(a.skatGedrueckt, b.skatGedrueckt);
    assertArrayEquals(a.augen, b.augen);
    assertArrayEquals(a.reizgebot, b.reizgebot);
    assertEquals(a.grundwert, b.grundwert);
    assertEquals(a.aktStich, b.aktStich);
    assertEquals(a.spieler[1].name, b.spieler[1].name);
    for (int i = 0; i <= a.aktStich; i++)
    {
      assertArrayEquals(a.stiche[i].karte, b.stiche[i].karte);
      assertEquals(a.stiche[i].ausspieler, b.stiche[i].ausspieler);
    }
  }

  private static String name(Spiel s, int pos)
  {
    return pos == 2 ? "Strohmann" : s.spieler[pos].name;
  }

  /** Job 32: Kommentar an den Web-Stand-in; kurzer Kommentar fragt erst, Fehler -99 */
  @Test
  void kommentarSenden() throws Exception
  {
    Properties p = new Properties();
    p.setProperty("web.port", "0");
    p.setProperty("sdm.log", tmp.resolve("sdm.log").toString());
    p.setProperty("serien.dir", tmp.toString());
    WebStandIn web = new WebStandIn(p);
    web.start();
    try
    {
      System.setProperty("spieleinsicht.webservice", "http://127.0.0.1:" + web.getPort() + "/");
      SDMDialog d = new SDMDialog(null, "Anna", "Spiel", "2026-12-17", "Tisch1", "SP-1", 3);
      Swing.finde(d.getContentPane(), JTextArea.class).setText("Dieser Kommentar ist lang genug, um ohne Frage zu gehen.");
      SwingUtilities.invokeLater(d::doCommit);
      assertEquals(MainPanel.lr.getString("review.sdm.succ"), Swing.schliesseMeldung(5000));
      assertTrue(Files.readString(tmp.resolve("sdm.log")).contains("lang genug"));
      // leerer Kommentar: erst die Frage (geschlossen heißt senden), dann -99 als Fehler
      SDMDialog d2 = new SDMDialog(null, "Anna", "Spiel", "2026-12-17", "Tisch1", "SP-1", 3);
      SwingUtilities.invokeLater(d2::doCommit);
      assertEquals(MainPanel.lr.getString("review.sdm.hint"), Swing.schliesseMeldung(5000));
      assertEquals(MainPanel.lr.getString("review.sdm.error1"), Swing.schliesseMeldung(5000));
    } finally
    {
      web.stop();
    }
  }
}
