/*
 * Starts one separate StandIns process and the admin client's Main window per JVM for UI tests,
 * then offers helpers that drive that window. start writes a temporary properties file with two
 * free ports and launches the process through standInsStarten. It then points system properties at
 * the web port and opens Main on the event thread. The process output collects in ausgabe, which
 * tests poll with warteBis. Every other helper reads Main's fields through Swing.feld, so start
 * must run first.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.SpielerListLabel;
import de.cyvevel.stubs.StandIns;
import de.cyvevel.testhilfe.Swing;
import de.cyvevel.turnieradmin.net.SkatProtocolHandler;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Testhilfe: startet einmal je JVM die Stand-ins (Ports frei gewählt) und den Admin-Client,
 * wie die README es tut, und bedient ihn.
 */
public class Umgebung
{
  /**
   * Handle of the child process; the shutdown hook added in start destroys it when the JVM exits.
   */
  public static Process standIns;
  /** was die Stand-ins ausgeben (z. B. die Nachrichten an Spieler) */
  public static final StringBuffer ausgabe = new StringBuffer();
  public static Main main;
  /**
   * Remembers the last LoginDialog used, so that anmelden does not fill in a dialog that is still
   * closing.
   */
  private static LoginDialog letzterDialog;
  /**
   * Path of the written properties file; start sets it before calling standInsStarten, which
   * passes it to the child as its argument.
   */
  private static Path einstellungen;

  /**
   * Startet die Stand-ins wie die README als eigenen Prozess (im selben Prozess teilten sich
   * Client und Stand-in den Nachrichtenpool von jecl).
   */
  public static void standInsStarten() throws Exception
  {
    // Cleared so that the readiness check below only matches output from this launch.
    ausgabe.setLength(0);
    standIns = new ProcessBuilder("java", "-cp", "target/classes", "de.cyvevel.stubs.StandIns",
      einstellungen.toString()).redirectErrorStream(true).start();
    // Drains the merged stdout and stderr line by line; an IOException simply ends the reading.
    Thread leser = new Thread(() -> {
      try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(standIns.getInputStream())))
      {
        String z;
        while ((z = r.readLine()) != null)
          ausgabe.append(z).append('\n');
      } catch (java.io.IOException e)
      {
      }
    });
    // Daemon thread, so the reader does not keep the JVM alive after the tests.
    leser.setDaemon(true);
    leser.start();
    // Blocks for up to ten seconds until the game server announces itself in the output.
    warteBis(() -> ausgabe.indexOf("Spielserver-Stand-in auf") >= 0);
  }

  /**
   * Port 0 lets the operating system choose a port; the socket closes before returning, so the
   * child can bind the port, though nothing reserves it in between.
   */
  private static int freierPort() throws java.io.IOException
  {
    try (java.net.ServerSocket s = new java.net.ServerSocket(0))
    {
      return s.getLocalPort();
    }
  }

  public static synchronized void start() throws Exception
  {
    // Later calls return at once, so every test class shares one environment; synchronized keeps
    // concurrent callers from starting two.
    if (main != null)
      return;
    Path tmp = Files.createTempDirectory("turnieradmin");
    // vorbereitete Nachrichten landen im Benutzerverzeichnis
    System.setProperty("user.home", tmp.toString());
    Properties p = StandIns.ladeEinstellungen("stubs/standins.properties");
    int spielPort = freierPort(), webPort = freierPort();
    p.setProperty("spielserver.port", "" + spielPort);
    p.setProperty("web.port", "" + webPort);
    p.setProperty("sdm.log", tmp.resolve("sdm.log").toString());
    // die Einstellungen zeigen auf den Port des Spielserver-Stand-ins
    Path props = tmp.resolve("skatonline.properties");
    // Only the exact default line is rewritten; if the template holds other text, the client keeps
    // the old port.
    Files.writeString(props, Files.readString(Path.of("stubs/skatonline.properties"))
      .replace("server.1.tcpport.1=8766", "server.1.tcpport.1=" + spielPort));
    p.setProperty("skatonline.properties", props.toString());
    einstellungen = tmp.resolve("standins.properties");
    try (java.io.Writer w = Files.newBufferedWriter(einstellungen))
    {
      p.store(w, null);
    }
    standInsStarten();
    Runtime.getRuntime().addShutdownHook(new Thread(() -> standIns.destroy()));
    String basis = "http://127.0.0.1:" + webPort + "/";
    System.setProperty("skatonline.properties.url", basis + "installer/jars/skatproperties.jar");
    System.setProperty("skatonline.icons.url", basis + "installer/jars/icons.jar");
    System.setProperty("turnieradmin.version.url", basis + "installer/tadminversion");
    System.setProperty("serienprint.getserie", basis + "soadmin/servlet/GetSerie");
    System.setProperty("spieleinsicht.webservice", basis);
    // invokeAndWait returns only after Main.main has run on the event thread; the scan then keeps
    // the last Main window it finds.
    SwingUtilities.invokeAndWait(() -> Main.main(new String[0]));
    for (Window w : Window.getWindows())
      if (w instanceof Main)
        main = (Main) w;
  }

  public static Object feld(String name) throws Exception
  {
    return Swing.feld(main, name);
  }

  public static SkatProtocolHandler client() throws Exception
  {
    return (SkatProtocolHandler) feld("client");
  }

  public static void klick(String knopf) throws Exception
  {
    AbstractButton b = (AbstractButton) feld(knopf);
    // invokeLater, so a modal dialog opened by the click does not block the test thread.
    SwingUtilities.invokeLater(b::doClick);
  }

  /**
   * Polls every 50 ms with a ten-second limit; the empty invokeAndWait at the end lets already
   * queued event-thread work finish before the caller reads the UI.
   */
  public static void warteBis(BooleanSupplier bedingung) throws Exception
  {
    long ende = System.currentTimeMillis() + 10000;
    while (!bedingung.getAsBoolean())
    {
      if (System.currentTimeMillis() > ende)
        throw new AssertionError("Bedingung nicht erreicht");
      Thread.sleep(50);
    }
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Returns the first showing window of that type, which may be one that was already open; callers
   * loop when they need a new instance.
   */
  public static <T extends Window> T warteAufFenster(Class<T> typ) throws Exception
  {
    long ende = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < ende)
    {
      for (Window w : Window.getWindows())
        if (typ.isInstance(w) && w.isShowing())
          return typ.cast(w);
      Thread.sleep(50);
    }
    throw new AssertionError("kein " + typ.getSimpleName());
  }

  /** Anmelden über den Login-Dialog; wertung = Index in der Wertungsauswahl */
  public static void anmelden(String name, String passwort, int wertung) throws Exception
  {
    klick("jBLogin");
    LoginDialog ld = warteAufFenster(LoginDialog.class);
    // der vorige Dialog kann sich noch schließen
    while (ld == letzterDialog)
      ld = warteAufFenster(LoginDialog.class);
    letzterDialog = ld;
    LoginDialog dialog = ld;
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JTextField) Swing.feld(dialog, "JTFLogin")).setText(name);
        ((JPasswordField) Swing.feld(dialog, "JPFPasswd")).setText(passwort);
        ((JComboBox) Swing.feld(dialog, "JCBWertungen")).setSelectedIndex(wertung);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    SwingUtilities.invokeLater(ld::exitWithLogin);
  }

  /** Anmelden als Veranstalter; schließt die Buddy-Nachricht, die danach kommt */
  public static void veranstalterAnmelden() throws Exception
  {
    // Skips the login when a player is already set, so calling this before each test leaves one
    // session in place.
    if (client().getSpieler() != null)
      return;
    anmelden("Veranstalter", "geheim", 1);
    warteBis(() -> spieler() != null);
    // Dismisses messages one by one until the one from Carl has been closed.
    while (!Swing.schliesseMeldung(5000).contains("Nachricht von Carl"))
      ;
  }

  /**
   * Turns any exception into null, so the method can serve directly as a warteBis condition.
   */
  public static Object spieler()
  {
    try
    {
      return client().getSpieler();
    } catch (Exception e)
    {
      return null;
    }
  }

  /** Wählt im Spielerbaum die Knoten mit diesen Namen */
  public static void waehle(String... namen) throws Exception
  {
    // Clears the selection first, so a call without names leaves nothing selected. For each name
    // it selects the first node in depth-first order; names with no node are ignored.
    JTree tree = (JTree) feld("spielerTree");
    SwingUtilities.invokeAndWait(() -> {
      tree.clearSelection();
      ChatTreeNode root = (ChatTreeNode) tree.getModel().getRoot();
      for (String n : namen)
        for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();)
        {
          ChatTreeNode k = (ChatTreeNode) e.nextElement();
          if (((ChatNode) k.getUserObject()).name.equals(n))
          {
            tree.addSelectionPath(new TreePath(k.getPath()));
            break;
          }
        }
    });
  }

  /** Text des Hauptbereich-Chats */
  public static String chat() throws Exception
  {
    javax.swing.JTextPane p = (javax.swing.JTextPane) feld("jTPChat");
    return p.getDocument().getText(0, p.getDocument().getLength());
  }

  public static boolean hatSpieler(String name) throws Exception
  {
    // Linear search over the list that backs the player labels; unlike label in the test, it
    // answers only yes or no.
    for (Object o : (java.util.Vector<?>) feld("spielerListe"))
      if (((SpielerListLabel) o).getSpieler().name.equals(name))
        return true;
    return false;
  }
}
