package de.cyvevel.turnieradmin;

import static de.cyvevel.turnieradmin.Umgebung.*;
import static org.junit.jupiter.api.Assertions.*;

import de.cyvevel.skatonline.net.message.BuddyAction;
import de.cyvevel.testhilfe.Swing;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 1–5 des Admin-Clients gegen die Stand-ins, dazu die Regeln des Protokoll-Handlers */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TurnierAdminTest
{
  @BeforeAll
  static void starten() throws Exception
  {
    Umgebung.start();
  }

  private static String status() throws Exception
  {
    // Text of the status bar label, used to check the outcome of login, logout and connection
    // loss.
    return ((JLabel) feld("statusBar")).getText();
  }

  /** Job 1: Fenster mit Werkzeugleiste, Spielerbaum und fünf inneren Fenstern */
  @Test
  @Order(1)
  void start() throws Exception
  {
    assertTrue(main.isShowing());
    assertTrue(((JToolBar) feld("jToolBar")).getComponentCount() > 15);
    // Three top-level nodes under the tree root, and five internal frames on the desktop below.
    assertEquals(3, ((JTree) feld("spielerTree")).getModel().getChildCount(((JTree) feld("spielerTree")).getModel().getRoot()));
    assertEquals(5, ((JDesktopPane) feld("jDesktopPane")).getAllFrames().length);
  }

  /** Job 2, Fehlerwege: zu kurzer Name, unbekannter Name, falsches Passwort, kein Veranstalter */
  @Test
  @Order(2)
  void anmeldenMitFehlern() throws Exception
  {
    anmelden("Ve", "geheim", 0);
    assertEquals("Ungültiger Spielername!", Swing.schliesseMeldung(5000));
    // der Trenner "-" in der Edition ist kein Server: der Dialog meldet das und bleibt offen
    LoginDialog ld = warteAufFensterOhneFehler();
    // Index 1 is selected on the event thread; exitWithLogin is queued with invokeLater because
    // its error message is modal and closed from this thread.
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JComboBox<?>) Swing.feld(ld, "JCBServer")).setSelectedIndex(1);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    SwingUtilities.invokeLater(ld::exitWithLogin);
    try
    {
      assertEquals("Bitte eine Edition auswählen!", Swing.schliesseMeldung(5000));
    } finally
    {
      // Disposed in finally so a failed assertion does not leave the dialog open for the following
      // tests.
      SwingUtilities.invokeAndWait(ld::dispose);
    }

    anmelden("Niemand", "geheim", 0);
    assertTrue(Swing.schliesseMeldung(5000).contains("kein Spieler"));
    anmelden("Veranstalter", "falsch", 0);
    assertTrue(Swing.schliesseMeldung(5000).contains("Passwort ist falsch"));
    anmelden("Mitspieler", "geheim", 0);
    assertTrue(Swing.schliesseMeldung(5000).contains("nur von Veranstaltern"));
    // None of the failed logins may leave a logged-in player behind.
    warteBis(() -> spieler() == null);
  }

  /**
   * Turns the checked exception of warteAufFenster into a RuntimeException.
   */
  private static LoginDialog warteAufFensterOhneFehler()
  {
    try
    {
      return warteAufFenster(LoginDialog.class);
    } catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /** Job 2 und 11: anmelden, danach kommt die Buddy-Nachricht; Abmelden; gespeicherter Login nur für den Eigentümer */
  @Test
  @Order(3)
  void anmeldenUndAbmelden() throws Exception
  {
    // The saved login file lives under props in the working directory; it is deleted first so the
    // checks see the file written by this login.
    Path gespeichert = Path.of(System.getProperty("user.dir"), "props", "SOLOGIN");
    Files.deleteIfExists(gespeichert);
    anmelden("Veranstalter", "geheim", 1);
    warteBis(() -> spieler() != null);
    assertTrue(Swing.schliesseMeldung(5000).contains("heute Abend dabei"));
    assertEquals("Login erfolgreich", status());
    // Neither group nor others may read the saved login; getPosixFilePermissions throws on file
    // systems without POSIX attributes.
    java.util.Set<PosixFilePermission> rechte = Files.getPosixFilePermissions(gespeichert);
    assertFalse(rechte.contains(PosixFilePermission.GROUP_READ) || rechte.contains(PosixFilePermission.OTHERS_READ), rechte.toString());
    // While logged in, jBLogin logs out; the status label updates asynchronously, so it is checked
    // inside warteBis, where an exception counts as not yet.
    klick("jBLogin");
    warteBis(() -> spieler() == null);
    warteBis(() -> {
      try
      {
        return status().equals("Abmeldung erfolgreich");
      } catch (Exception e)
      {
        return false;
      }
    });
    // Logged out, the same button opens the login dialog, which must be filled with the saved
    // name.
    klick("jBLogin");
    LoginDialog ld = warteAufFenster(LoginDialog.class);
    assertEquals("Veranstalter", ((JTextField) Swing.feld(ld, "JTFLogin")).getText());
    SwingUtilities.invokeAndWait(ld::dispose);
  }

  /** Job 4: Spieler, Tische, offene Tische vom Server; Spieler suchen */
  @Test
  @Order(4)
  void spielerbaumUndSuche() throws Exception
  {
    veranstalterAnmelden();
    ChatTreeNode haupt = (ChatTreeNode) feld("haupt");
    // Waits for all ten players to arrive; then one table with three children and one open table
    // are expected.
    warteBis(() -> haupt.getChildCount() == 10);
    assertEquals(1, ((ChatTreeNode) feld("tisch")).getChildCount());
    assertEquals(3, ((ChatTreeNode) feld("tisch")).getChildAt(0).getChildCount());
    assertEquals(1, ((ChatTreeNode) feld("oTisch")).getChildCount());
    // nach Namen sortiert
    assertEquals("Anna", ((ChatNode) ((ChatTreeNode) haupt.getChildAt(0)).getUserObject()).name);

    JTree tree = (JTree) feld("spielerTree");
    // Text and click happen in one event-thread task, so the selection can be read as soon as
    // invokeAndWait returns.
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JTextField) feld("jTFSpielerFinden")).setText("Carl");
        ((JButton) feld("jBSpielerFinden")).doClick();
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    TreePath p = tree.getSelectionPath();
    assertEquals("Carl", ((ChatNode) ((ChatTreeNode) p.getLastPathComponent()).getUserObject()).name);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JTextField) feld("jTFSpielerFinden")).setText("Zoe");
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    klick("jBSpielerFinden");
    // An unknown name is reported in a message whose exact text is compared.
    assertEquals("Spieler Zoe nicht gefunden!", Swing.schliesseMeldung(5000));
  }

  /** Job 5: Chattext geht hinaus und kommt in den Hauptbereich-Chat zurück */
  @Test
  @Order(5)
  void chat() throws Exception
  {
    veranstalterAnmelden();
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JTextField) feld("jTFNachricht")).setText("Guten Abend allerseits");
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    klick("jBSenden");
    warteBis(() -> {
      try
      {
        // Expected line has two spaces after the colon; the wait ends when the sent text comes
        // back in the chat.
        return Umgebung.chat().contains("Veranstalter:  Guten Abend allerseits");
      } catch (Exception e)
      {
        return false;
      }
    });
  }

  /** Job 3: Raum wechseln in einen bekannten Raum; ein unbekannter Raum wird gemeldet */
  @Test
  @Order(6)
  void raumWechseln() throws Exception
  {
    veranstalterAnmelden();
    // Room 2 must be known in vrooms before the dialog opens, so its combo box can select it.
    warteBis(() -> ((List<?>) feldOhneFehler("vrooms")).contains(2));
    klick("jBChRoom");
    JChangeRoomDialog d = warteAufFenster(JChangeRoomDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JComboBox) Swing.feld(d, "jCBRaum")).setSelectedItem(2);
        ((JButton) Swing.feld(d, "jBOk")).doClick();
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    // im Raum 2 ist Dora hier, die anderen in Raum 1
    warteBis(() -> {
      try
      {
        return spieler() != null && hatSpieler("Dora") && !hatSpieler("Anna");
      } catch (Exception e)
      {
        return false;
      }
    });
    // die Turnierliste kommt mit jeder Anmeldung neu, jedes Turnier steht einmal darin
    assertEquals(2, ((List<?>) feld("turnierListe")).size());
    // Queued with invokeLater because the unknown-room error is modal and closed from this thread;
    // afterwards the player is gone.
    SwingUtilities.invokeLater(() -> {
      try
      {
        client().getServer().changeRoom(99);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    assertEquals("Der Raum wurde nicht gefunden!", Swing.schliesseMeldung(5000));
    warteBis(() -> spieler() == null);
    // danach zeigt der Knopf wieder "anmelden": der Klick öffnet den Anmeldedialog
    klick("jBLogin");
    LoginDialog ld = warteAufFenster(LoginDialog.class);
    SwingUtilities.invokeAndWait(ld::dispose);
  }

  /**
   * Same wrapping for feld, used inside the warteBis lambda, which cannot throw checked
   * exceptions.
   */
  private static Object feldOhneFehler(String name)
  {
    try
    {
      return feld(name);
    } catch (Exception e)
    {
      throw new RuntimeException(e);
    }
  }

  /** Handler: ein unerwartetes Verbindungsende wird als Verbindungsverlust gemeldet */
  @Test
  @Order(7)
  void verbindungVerloren() throws Exception
  {
    veranstalterAnmelden();
    standIns.destroy();
    standIns.waitFor();
    warteBis(() -> spieler() == null);
    standInsStarten();
    assertEquals("Verbindung zum Server wurde unterbrochen.", status());
    assertTrue(((JButton) feld("jBLogin")).isEnabled());
    assertFalse(((JButton) feld("jBSenden")).isEnabled());
  }

  /** Nachrichten: eine wiederverwendete BuddyAction ohne Namen behält den alten Namen nicht */
  @Test
  @Order(8)
  void buddyActionOhneName()
  {
    // Each message is encoded at offset 0 of its own 64-byte buffer.
    byte[] mitName = new byte[64], ohneName = new byte[64];
    BuddyAction.createInstance("Anna", BuddyAction.ADD_BUDDY).toBytes(mitName, 0);
    BuddyAction.createInstance(null, BuddyAction.CHANGE_VISIBILITY).toBytes(ohneName, 0);
    // One instance decodes both buffers; the second, written without a name, must reset
    // spielername to null and set aktion.
    BuddyAction b = BuddyAction.createInstance();
    b.fromBytes(mitName, 0);
    assertEquals("Anna", b.spielername);
    b.fromBytes(ohneName, 0);
    assertNull(b.spielername);
    assertEquals(BuddyAction.CHANGE_VISIBILITY, b.aktion);
  }
}
