package de.cyvevel.spieleinsicht;

import static org.junit.jupiter.api.Assertions.*;

import de.cyvevel.skatendeux.objects.En2Spiel;
import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.stubs.WebStandIn;
import de.cyvevel.testhilfe.Swing;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SpielEinsichtTest
{
  @TempDir
  static Path tmp;

  static SpielEinsicht fenster;

  static MainPanel panel;

  /** startet den Betrachter wie die README (das Schließen beendete die JVM, es bleibt offen) */
  @BeforeAll
  static void start() throws Exception
  {
    SpielEinsicht.main(new String[0]);
    SwingUtilities.invokeAndWait(() -> { });
    for (Window w : Window.getWindows())
      if (w instanceof SpielEinsicht && w.isShowing())
        fenster = (SpielEinsicht) w;
    panel = (MainPanel) Swing.feld(fenster, "mainPanel");
  }

  private static String text(GKartenPanel p) throws Exception
  {
    return (String) Swing.feld(p, "text");
  }

  private static JButton knopf(String name) throws Exception
  {
    return (JButton) Swing.feld(panel, name);
  }

  /** Speichert ein Spiel über den Speichern-Knopf des Betrachters */
  private static File speichere(Spiel s, String name) throws Exception
  {
    File f = tmp.resolve(name).toFile();
    SwingUtilities.invokeAndWait(() -> fenster.initialize(s, "Tisch1", 1, "SP-4711", "Anna", "2026-12-17 10.00.00"));
    SwingUtilities.invokeLater(knopf("jBSave")::doClick);
    Swing.waehleDatei(f, 5000);
    SwingUtilities.invokeAndWait(() -> { });
    return f;
  }

  /** Job 27: eigenständig gestartet: rahmenloses Fenster, nur Laden ist frei */
  @Test
  @Order(1)
  void eigenstaendigStarten() throws Exception
  {
    assertTrue(fenster.isUndecorated());
    assertTrue(knopf("jBLoad").isEnabled());
    for (String k : new String[] { "jBSave", "jBPrint", "jBRotate", "jBReizen", "jBSkataufnahme", "jBSpielansage",
      "jBPrev", "jBNext" })
      assertFalse(knopf(k).isEnabled(), k);
  }

  /** Job 28: über den Laden-Knopf laden und durchschreiten: Reizen, Skat, Ansage, Stiche */
  @Test
  void ladenUndDurchschreiten() throws Exception
  {
    File f = speichere(SpielFabrik.dreierSpiel(), "dreier.sog");
    // erst ein anderes Spiel zeigen, damit das geladene zu sehen ist
    SwingUtilities.invokeAndWait(() -> fenster.initialize(SpielFabrik.en2Spiel(0), "Tisch1", 1, "SP-1", "Anna", "2026-12-17"));
    SwingUtilities.invokeLater(knopf("jBLoad")::doClick);
    Swing.waehleDatei(f, 5000);
    SwingUtilities.invokeAndWait(() -> panel.doShowReizvorgang());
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
    SwingUtilities.invokeAndWait(() -> {
      fenster.initialize(SpielFabrik.en2Spiel(1), "Tisch1", 1, "SP-1", "Anna", "2026-12-17");
      panel.doStich(1);
    });
    Thread.sleep(700);
    // Alleinspieler ist Platz 1 (Emil), dargestellt im dritten Feld; das zweite zeigt den Strohmann
    assertTrue(text(panel.kartenSpieler3).startsWith("Pik"), text(panel.kartenSpieler3));
    assertEquals("", text(panel.kartenSpieler2) == null ? "" : text(panel.kartenSpieler2));
  }

  /** Job 29: gespeichert und wieder geladen ergibt dasselbe Spiel; eine kaputte Datei wird abgelehnt */
  @Test
  void speichernUndLaden() throws Exception
  {
    Spiel s = SpielFabrik.en2Spiel(0);
    File f = speichere(s, "en2.sog");
    panel.loadFile(f);
    gleich(s, (Spiel) Swing.feld(panel, "spiel"));
    Files.writeString(f.toPath(), "kaputt");
    assertThrows(Exception.class, () -> panel.loadFile(f));
  }

  /** Regeln: ein En2-Spiel kommt mit zwei Geboten zurück; Unfug wird abgelehnt */
  @Test
  void serialisierung()
  {
    En2Spiel e = SpielFabrik.en2Spiel(1);
    Spiel e2 = En2Spiel.deserialize(En2Spiel.serealize(e));
    assertTrue(e2 instanceof En2Spiel);
    gleich(e, e2);
    assertEquals(2, e2.reizgebot.length);
    assertThrows(IllegalArgumentException.class, () -> Spiel.deserialize("1\t2\t3"));
  }

  /**
   * Regeln: steigt der Gegner bei der Ansage aus, wird für ein hohes Gebot Hand, Schneider und
   * Schwarz angerechnet; erst ein Gebot über Schwarz nimmt alles zurück
   */
  @Test
  void ausstiegDesGegners()
  {
    for (int mehr = 0; mehr < 2; mehr++)
    {
      En2Spiel s = new En2Spiel(0, new Spieler("Dora"), new Spieler("Emil"));
      SpielFabrik.geben(s);
      s.setReizgebot(18, 0);
      s.setPasse(1);
      s.grundwert = 24;
      // Stufe mit Hand, Schneider und Schwarz
      s.reizgebot[0] = (Math.abs(s.getSpitzen()) + 4) * 24 + mehr;
      s.setAusstieg(1);
      assertEquals(mehr == 0 ? 120 : 61, s.augen[0]);
      assertEquals(mehr == 0, s.schwarz && s.schneider && s.hand);
    }
  }

  /** Meldungen ohne Elternfenster stehen mitten auf dem Bildschirm; eine Auswahl verdrängt den Text nicht */
  @Test
  void meldungsdialog() throws Exception
  {
    MessageDialog[] d = new MessageDialog[1];
    SwingUtilities.invokeAndWait(() -> d[0] = new MessageDialog((Frame) null, "Bitte wählen", "Titel",
      new String[] { "OK", "Abbrechen" }, new String[] { "eins", "zwei" }));
    assertTrue(d[0].getX() > 0 && d[0].getY() > 0, d[0].getLocation().toString());
    SwingUtilities.invokeAndWait(d[0]::pack);
    javax.swing.JTextPane text = Swing.finde(d[0].getContentPane(), javax.swing.JTextPane.class);
    assertTrue(text.getHeight() > 0);
    assertNotNull(Swing.finde(d[0].getContentPane(), javax.swing.JComboBox.class));
    SwingUtilities.invokeAndWait(d[0]::dispose);
  }

  /** Job 30 und Slip: Drucken-Knopf, Vorschau eines En2-Spiels mit Geber 1, Namen über den richtigen Karten */
  @Test
  void drucken() throws Exception
  {
    En2Spiel s = SpielFabrik.en2Spiel(1);
    SwingUtilities.invokeAndWait(() -> fenster.initialize(s, "Tisch1", 1, "SP-1", "Anna", "2026-12-17"));
    SwingUtilities.invokeLater(knopf("jBPrint")::doClick);
    PrintPreview vorschau = null;
    while (vorschau == null)
      for (Window w : Window.getWindows())
        if (w instanceof PrintPreview && w.isShowing())
          vorschau = (PrintPreview) w;
    PrintSpiel pane = Swing.finde(vorschau.getContentPane(), PrintSpiel.class);
    String html = pane.getText();
    int stich = html.indexOf("Stich 1</b>");
    int a = s.stiche[0].ausspieler;
    // nach dem Ausspieler folgt bei Geber 1 der Platz ausspieler + 2 (Reihenfolge 0, 2, 1)
    String zeile = html.substring(stich);
    assertTrue(zeile.indexOf(name(s, (a + 2) % 3)) < zeile.indexOf(name(s, (a + 1) % 3)), zeile);
    // Drucken in der Vorschau: ohne Drucker melden das Seite-Einrichten und der Druckdialog
    JButton drucken = (JButton) Swing.feld(vorschau, "jBPrint");
    SwingUtilities.invokeLater(drucken::doClick);
    Swing.schliesseMeldung(5000);
    Swing.schliesseMeldung(5000);
    // was gedruckt würde: die Seiten der Vorschau auf ein Bild
    DocumentRenderer dr = new DocumentRenderer();
    SwingUtilities.invokeLater(() -> dr.print(pane));
    Swing.schliesseMeldung(5000);
    PageFormat pf = new PageFormat();
    BufferedImage bild = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
    assertEquals(Printable.PAGE_EXISTS, dr.print(bild.createGraphics(), pf, 0));
    assertEquals(Printable.PAGE_EXISTS, dr.print(bild.createGraphics(), pf, 1));
    assertEquals(Printable.NO_SUCH_PAGE, dr.print(bild.createGraphics(), pf, 50));
  }

  private static void maus(Component c, int id, int x, int y, int xAbs, int yAbs) throws Exception
  {
    SwingUtilities.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, id, 0, 0, x, y, xAbs, yAbs, 1, false,
      MouseEvent.BUTTON1)));
  }

  /** Job 31: Titelleiste ziehen, Rand ziehen bis zur Mindestgröße, maximieren und zurück */
  @Test
  void fensterBedienen() throws Exception
  {
    VisualDragHandle griff = Swing.finde(fenster.getContentPane(), VisualDragHandle.class);
    JPanel titel = (JPanel) Swing.feld(griff, "titlePanel");
    Point alt = fenster.getLocation();
    // der Griffpunkt bleibt unter der Maus: das Fenster wandert um (-100, -50)
    maus(titel, MouseEvent.MOUSE_MOVED, 50, 5, 0, 0);
    maus(titel, MouseEvent.MOUSE_DRAGGED, 0, 0, alt.x + 50 + griff.getX() - 100, alt.y + 5 + griff.getY() - 50);
    assertEquals(new Point(alt.x - 100, alt.y - 50), fenster.getLocation());
    // rechter Rand 62 Punkte nach außen; unterer Rand weit nach oben hält bei der Mindesthöhe
    int w = fenster.getWidth(), h = fenster.getHeight();
    maus(fenster, MouseEvent.MOUSE_PRESSED, w - 2, h / 2, 0, 0);
    maus(fenster, MouseEvent.MOUSE_DRAGGED, w + 60, h / 2, 0, 0);
    maus(fenster, MouseEvent.MOUSE_RELEASED, w + 60, h / 2, 0, 0);
    assertEquals(w + 62, fenster.getWidth());
    maus(fenster, MouseEvent.MOUSE_PRESSED, w / 2, h - 2, 0, 0);
    maus(fenster, MouseEvent.MOUSE_DRAGGED, w / 2, h - 2000, 0, 0);
    maus(fenster, MouseEvent.MOUSE_RELEASED, w / 2, h - 2000, 0, 0);
    assertEquals(fenster.getMinimumSize().height, fenster.getHeight());
    // maximieren und wieder zurück ergibt die alten Grenzen (maximiert nur mit Fenstermanager)
    Rectangle vorher = fenster.getBounds();
    Component max = (Component) Swing.feld(griff, "max");
    maus(max, MouseEvent.MOUSE_CLICKED, 1, 1, 0, 0);
    if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))
      assertEquals(Frame.MAXIMIZED_BOTH, fenster.getExtendedState());
    maus(max, MouseEvent.MOUSE_CLICKED, 1, 1, 0, 0);
    assertEquals(Frame.NORMAL, fenster.getExtendedState());
    // ein Fenstermanager stellt die Grenzen erst mit einer Antwort wieder her
    for (int i = 0; i < 100 && !vorher.equals(fenster.getBounds()); i++)
      Thread.sleep(50);
    assertEquals(vorher, fenster.getBounds());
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
      SDMDialog d = new SDMDialog(fenster, "Anna", "Spiel", "2026-12-17", "Tisch1", "SP-1", 3);
      Swing.finde(d.getContentPane(), JTextArea.class).setText("Dieser Kommentar ist lang genug, um ohne Frage zu gehen.");
      SwingUtilities.invokeLater(d::doCommit);
      assertEquals(MainPanel.lr.getString("review.sdm.succ"), Swing.schliesseMeldung(5000));
      assertTrue(Files.readString(tmp.resolve("sdm.log")).contains("lang genug"));
      // leerer Kommentar: erst die Frage (geschlossen heißt senden), dann -99 als Fehler
      SDMDialog d2 = new SDMDialog(fenster, "Anna", "Spiel", "2026-12-17", "Tisch1", "SP-1", 3);
      SwingUtilities.invokeLater(d2::doCommit);
      assertEquals(MainPanel.lr.getString("review.sdm.hint"), Swing.schliesseMeldung(5000));
      assertEquals(MainPanel.lr.getString("review.sdm.error1"), Swing.schliesseMeldung(5000));
    } finally
    {
      web.stop();
    }
  }
}
