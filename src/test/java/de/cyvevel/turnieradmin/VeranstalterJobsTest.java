/*
 * End-to-end UI tests of the organizer functions: each test clicks buttons of the Main window
 * through Umgebung against the StandIns process. Each then waits for chat text, table rows, labels
 * or process output. The environment is started once and the organizer logs in before each test
 * only if no session exists, so all tests share one session and the server's state, such as a
 * kicked Gerd or leftover series rows. Actions that raise a modal message are queued with
 * invokeLater and answered through Swing.schliesseMeldung or Swing.antworte; others run with
 * invokeAndWait and are checked at once.
 */
package de.cyvevel.turnieradmin;

import static de.cyvevel.turnieradmin.Umgebung.*;
import static org.junit.jupiter.api.Assertions.*;

import de.cyvevel.skatonline.gui.SpielerListLabel;
import de.cyvevel.skatonline.objects.Turnier;
import de.cyvevel.skatonline.objects.VeranstalterSerie;
import de.cyvevel.skattools.serienprint.PrintSerie;
import de.cyvevel.testhilfe.Swing;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 6–22 des Admin-Clients: Knopf für Knopf gegen den Spielserver-Stand-in */
class VeranstalterJobsTest
{
  @BeforeAll
  static void starten() throws Exception
  {
    Umgebung.start();
  }

  @BeforeEach
  void anmelden() throws Exception
  {
    veranstalterAnmelden();
  }

  private static void setze(Object komponente, String text) throws Exception
  {
    // Runs setText on the event thread and waits for it; the component must be a JTextComponent.
    SwingUtilities.invokeAndWait(() -> ((javax.swing.text.JTextComponent) komponente).setText(text));
  }

  private static void warteAufChat(String text) throws Exception
  {
    // An exception while reading the chat counts as "not yet", so polling continues until the
    // timeout.
    warteBis(() -> {
      try
      {
        return Umgebung.chat().contains(text);
      } catch (Exception e)
      {
        return false;
      }
    });
  }

  /**
   * Returns the label of the first player with that name, or null when none is listed.
   */
  private static SpielerListLabel label(String name) throws Exception
  {
    for (Object o : (Vector<?>) feld("spielerListe"))
      if (((SpielerListLabel) o).getSpieler().name.equals(name))
        return (SpielerListLabel) o;
    return null;
  }

  /** Job 6: mit einem Tisch verbinden, Text senden und empfangen, trennen */
  @Test
  void tischChat() throws Exception
  {
    waehle("Anna");
    klick("jBAddTisch");
    // With a player rather than a table selected, the button only shows this warning.
    assertEquals("Bitte einen Tisch auswählen.", Swing.schliesseMeldung(5000));
    waehle("Tisch7");
    klick("jBAddTisch");
    warteBis(() -> "Tisch7".equals(text("jLTisch")));
    assertEquals("Fritz", text("jLSpieler1"));
    setze(feld("jTFNachrichtTisch"), "Bitte zügig spielen");
    klick("jBSendenTisch");
    JTextPane p = (JTextPane) feld("jTPChatTisch");
    warteBis(() -> {
      try
      {
        return p.getDocument().getText(0, p.getDocument().getLength()).contains("Bitte zügig spielen");
      } catch (Exception e)
      {
        return false;
      }
    });
    // The same button toggles: clicking it while connected disconnects, which empties the table
    // label.
    klick("jBAddTisch");
    warteBis(() -> "".equals(text("jLTisch")));
  }

  /**
   * Returns null on any failure, so conditions that compare with equals keep polling instead of
   * throwing.
   */
  private static String text(String label)
  {
    try
    {
      return ((JLabel) feld(label)).getText();
    } catch (Exception e)
    {
      return null;
    }
  }

  /** Job 7: vorbereitete Nachrichten anlegen, bearbeiten, einfügen, löschen; beim Beenden gespeichert */
  @Test
  void vorbereiteteNachrichten() throws Exception
  {
    NachrichtChatPanel panel = (NachrichtChatPanel) feld("nachrichtChatPanel");
    JTable table = (JTable) Swing.feld(panel, "table");
    // New entries are appended, so the first new row has index vorher.
    int vorher = table.getRowCount();
    SwingUtilities.invokeLater(panel.btnNeu::doClick);
    // Fills in the input dialog opened by btnNeu; %SPIELER% is later replaced by the selected
    // player's name.
    Swing.antworte("Hallo %SPIELER%, bitte melden", 5000);
    warteBis(() -> table.getRowCount() == vorher + 1);
    SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(vorher, vorher));
    waehle("Bert");
    // invokeAndWait works here because inserting with a player selected opens no dialog, so the
    // field can be read right after.
    SwingUtilities.invokeAndWait(panel.btnEinfuegen::doClick);
    assertEquals("Hallo Bert, bitte melden", ((JTextField) feld("jTFNachricht")).getText());
    // ohne gewählten Spieler wird gewarnt und der Platzhalter bleibt
    waehle();
    SwingUtilities.invokeLater(panel.btnEinfuegen::doClick);
    assertTrue(Swing.schliesseMeldung(5000).contains("kein Spieler selektiert"));
    // Row vorher is still selected from above, so the edit applies to it.
    SwingUtilities.invokeLater(panel.btnBearbeiten::doClick);
    Swing.antworte("Tschüss %SPIELER%", 5000);
    warteBis(() -> "Tschüss %SPIELER%".equals(table.getValueAt(vorher, 0)));
    SwingUtilities.invokeLater(panel.btnNeu::doClick);
    Swing.antworte("wird gelöscht", 5000);
    warteBis(() -> table.getRowCount() == vorher + 2);
    // Selection and delete run in one event-thread task, so no other event can change the
    // selection in between.
    SwingUtilities.invokeAndWait(() -> {
      table.setRowSelectionInterval(vorher + 1, vorher + 1);
      panel.btnLoeschen.doClick();
    });
    assertEquals(vorher + 1, table.getRowCount());
    // Saving writes into user.home, which start redirected to the temporary directory.
    SwingUtilities.invokeAndWait(main::cleanUpBeforeClose);
    File datei = new File(System.getProperty("user.home"), "so_turnieradmin_nachrichten.txt");
    assertTrue(Files.readString(datei.toPath()).contains("Tschüss %SPIELER%\n"));
  }

  /** Job 8: Sichtbarkeit umschalten; der Server bestätigt */
  @Test
  void sichtbarkeit() throws Exception
  {
    AbstractButton b = (AbstractButton) feld("jBVVisible");
    warteBis(b::isEnabled);
    klick("jBVVisible");
    // The tooltip end tells the states apart; the leading space in " sichtbar" keeps it from also
    // matching "unsichtbar".
    warteBis(() -> b.isEnabled() && b.getToolTipText().endsWith("unsichtbar"));
    klick("jBVVisible");
    warteBis(() -> b.isEnabled() && b.getToolTipText().endsWith(" sichtbar"));
  }

  /** Job 9: private Nachricht an die gewählten Spieler */
  @Test
  void privateNachricht() throws Exception
  {
    waehle();
    klick("jBNachricht");
    // With nothing selected, the button only warns and opens no dialog.
    assertEquals("Kein Spieler oder Tisch selektiert!", Swing.schliesseMeldung(5000));
    waehle("Anna", "Carl");
    klick("jBNachricht");
    NachrichtDialog nd = warteAufFenster(NachrichtDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      nd.jTextPane1.setText("Die Runde beginnt um 20 Uhr.");
      nd.jList1.setSelectionInterval(0, 1);
      nd.jButton4.doClick();
    });
    // Checks the lines the StandIns process printed for each recipient, in that process's own
    // output format.
    warteBis(() -> ausgabe.indexOf("an Carl: 1Die Runde beginnt um 20 Uhr.") >= 0
      && ausgabe.indexOf("an Anna: 1") >= 0);
  }

  /** Job 10: Spielernachrichten anzeigen, als gelesen markieren, gelesene löschen, antworten */
  @Test
  void nachrichtenListe() throws Exception
  {
    JNachrichtListe liste = (JNachrichtListe) feld("jNachrichtListe");
    JTable t = (JTable) Swing.feld(liste, "jTable");
    // Waits until the server has delivered at least two messages.
    warteBis(() -> t.getRowCount() >= 2);
    int zeilen = t.getRowCount();
    NachrichtTableModel ntm = (NachrichtTableModel) t.getModel();
    int id = ntm.getRow(0).nachrichtID;
    // Marks message id as read; the check then waits for the flag in column 4 of row 0.
    SwingUtilities.invokeAndWait(() -> main.setNachrichtGelesen(id));
    warteBis(() -> Boolean.TRUE.equals(t.getValueAt(0, 4)));
    // alle Zeilen mit dieser ID sind nun gelesen
    int gelesen = 0;
    // Counts rows that share the id, since all of them are now read. Example: 3 rows with 2
    // carrying this id give rest = 1 after deleting read ones.
    for (int i = 0; i < zeilen; i++)
      if (ntm.getRow(i).nachrichtID == id)
        gelesen++;
    int rest = zeilen - gelesen;
    klick("jBDelReadNachricht");
    warteBis(() -> t.getRowCount() == rest);
    // Antworten: die Zeile wählt den Spieler, der Nachrichtendialog öffnet sich für ihn
    SwingUtilities.invokeAndWait(() -> t.setRowSelectionInterval(0, 0));
    klick("jBNachrichtAntwort");
    NachrichtDialog nd = warteAufFenster(NachrichtDialog.class);
    assertEquals(ntm.getRow(0).spieler,
      ((SpielerListLabel) nd.jList1.getModel().getElementAt(0)).getSpieler().name);
    SwingUtilities.invokeAndWait(nd.jButton5::doClick);
  }

  /** Job 12: Tischzuteilung; der Thread eröffnet die Serie, auch mit einem Spieler aus Raum 2 */
  @Test
  void tischzuteilung() throws Exception
  {
    klick("jBSerie");
    JSerienTischVeranstalter d = warteAufFenster(JSerienTischVeranstalter.class);
    JComboBox<?> s1 = (JComboBox<?>) Swing.feld(d, "jCBSpieler1");
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        JComboBox<?> art = (JComboBox<?>) Swing.feld(d, "jCBTurnierart");
        // Starts at index 1, so item 0 is never cast to Turnier.
        for (int i = 1; i < art.getItemCount(); i++)
          if (((Turnier) art.getItemAt(i)).bezeichnung.equals("Vereinsmeisterschaft"))
            art.setSelectedIndex(i);
        // Anna in two seats must trigger the distinct-player check on OK.
        waehleSpieler(s1, "Anna");
        waehleSpieler((JComboBox<?>) Swing.feld(d, "jCBSpieler2"), "Anna");
        waehleSpieler((JComboBox<?>) Swing.feld(d, "jCBSpieler3"), "Dora");
        ((JTextField) Swing.feld(d, "jTFTischname")).setText("t1");
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    // Queued, because the validation shows a modal message that the next line closes.
    SwingUtilities.invokeLater(() -> d.JBOK_actionPerformed(null));
    assertEquals("Es müssen drei unterschiedliche Spieler ausgewählt werden.", Swing.schliesseMeldung(5000));
    // Replaces the duplicate with Bert and confirms in the same event-thread task.
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        waehleSpieler((JComboBox<?>) Swing.feld(d, "jCBSpieler2"), "Bert");
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      d.JBOK_actionPerformed(null);
    });
    VeranstalterTableModel vtm = ((JSerienTischVeranstalterListe) feld("veranstalterListe")).getListe();
    // Waits until the server has confirmed the single series row.
    warteBis(() -> vtm.getRowCount() == 1 && VeranstalterSerie.CONFIRMED.equals(vtm.getRow(0).status));
    String sid = vtm.getRow(0).sid;
    // The series ID is expected to be 13 characters long.
    assertEquals(13, sid.length());
    // Dora wurde aus Raum 2 geholt
    assertTrue(hatSpieler("Dora"));
    // der neue Tisch heißt "x" + Serien-ID + Tischname
    warteBis(() -> {
      try
      {
        ChatTreeNode tische = (ChatTreeNode) feld("tisch");
        for (int i = 0; i < tische.getChildCount(); i++)
          if (((ChatNode) ((ChatTreeNode) tische.getChildAt(i)).getUserObject()).name.equals("x" + sid + "t1"))
            return true;
        return false;
      } catch (Exception e)
      {
        return false;
      }
    });

    // Import: eine Zeile mit einem sitzenden Spieler wird vom Server abgelehnt, eine ungültige gleich;
    // eine mit einem unbekannten Spieler wird gesendet und nach der Antwort erneut gesendet
    java.util.List<String> antworten = new java.util.concurrent.CopyOnWriteArrayList<String>();
    SwingUtilities.invokeAndWait(() -> vtm.addTableModelListener(e -> {
      // Records only changes to column 5, the status, as "table:status".
      if (e.getColumn() == 5)
        antworten.add(vtm.getRow(e.getFirstRow()).tisch + ":" + vtm.getRow(e.getFirstRow()).status);
    }));
    klick("jBSerie");
    JSerienTischVeranstalter imp = warteAufFenster(JSerienTischVeranstalter.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        JComboBox<?> art = (JComboBox<?>) Swing.feld(imp, "jCBTurnierart");
        art.setSelectedIndex(1);
        ((JTabbedPane) Swing.feld(imp, "jTabbedPane1")).setSelectedIndex(1);
        ((JTextArea) Swing.feld(imp, "jTAListe")).setText("t2;Fritz;Emil;Ida\nt3;Xy;Emil;Ida\nt4;Unbekannt;Emil;Ida\n");
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    SwingUtilities.invokeLater(() -> imp.JBOK_actionPerformed(null));
    assertTrue(Swing.schliesseMeldung(5000).contains("Der Spielername ist ungültig: Xy"));
    // Xy is rejected before sending, so rows are t1, t2, t4 (3 rows), and row 1 (t2) gets the
    // server's refusal.
    warteBis(() -> vtm.getRowCount() == 3 && "S1 nicht verfügbar".equals(vtm.getRow(1).status));
    // At least two status answers for t4 show that the row was sent again after the first answer.
    warteBis(() -> antworten.stream().filter("t4:S1 nicht in System"::equals).count() >= 2);
    // eine endgültige Antwort (13–20) setzt error: die Zeile wird nicht mehr gesendet
    int t2 = vtm.getRow(1).id;
    // Feeds answer code 13 for t2's row id straight into the client.
    SwingUtilities.invokeAndWait(() -> main.serienVeranstalterAntwort(13, t2, "N/A"));
    // The first pause lets pending handling finish before clearing; the second is the window in
    // which no t2 update may appear.
    Thread.sleep(500);
    antworten.clear();
    Thread.sleep(2500);
    assertFalse(antworten.stream().anyMatch(a -> a.startsWith("t2:")));
    assertTrue(vtm.getRow(1).error);
    if (imp.isShowing())
      SwingUtilities.invokeAndWait(imp::dispose);

    // Serienliste: fertige löschen, dann neu zuteilen (keine Überhang-Spieler)
    klick("jBDelOldSerie");
    warteBis(() -> vtm.getRowCount() == 2);
    // Empties the whole series list, so the next button finds no overflow players.
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JSerienTischVeranstalterListe) feld("veranstalterListe")).delSelectedRows();
        vtm.delAll();
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    klick("jBNewFromOldSerie");
    assertEquals("Keine Überhang-Spieler gefunden.", Swing.schliesseMeldung(5000));

    // Job 13: Spieler an seinen Tisch setzen; ohne Serie meldet der Server einen Fehler
    waehle("Anna");
    klick("jBToTisch");
    // The first message announces the action, the second confirms it.
    assertTrue(Swing.schliesseMeldung(5000).contains("wird an seinen Tisch gesetzt"));
    assertEquals("Der Spieler wurde erfolgreich an seinen Tisch gesetzt.", Swing.schliesseMeldung(5000));
    waehle("Emil");
    klick("jBToTisch");
    // The first message for Emil is discarded; the second carries the server's error.
    Swing.schliesseMeldung(5000);
    assertTrue(Swing.schliesseMeldung(5000).contains("keine offene Serie gefunden"));
  }

  /** Öffnet die Tischzuteilung und stellt Turnier und Reiter ein */
  private static JSerienTischVeranstalter zuteilung(int reiter) throws Exception
  {
    // Opens the dialog, selects tournament type 1 and the given tab, and returns it still open.
    klick("jBSerie");
    JSerienTischVeranstalter d = warteAufFenster(JSerienTischVeranstalter.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JComboBox<?>) Swing.feld(d, "jCBTurnierart")).setSelectedIndex(1);
        ((JTabbedPane) Swing.feld(d, "jTabbedPane1")).setSelectedIndex(reiter);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    return d;
  }

  /**
   * Job 12: Import nach Spielern (leer, dann zweimal) und Komfortzuteilung; jeder Tischname kommt
   * einmal vor, der Komforttisch behält seinen Namen. Fritz und Hanna sitzen schon, der Server
   * eröffnet also nichts.
   */
  @Test
  void zuteilungNachSpielernUndKomfort() throws Exception
  {
    VeranstalterTableModel vtm = ((JSerienTischVeranstalterListe) feld("veranstalterListe")).getListe();
    SwingUtilities.invokeAndWait(vtm::delAll);
    // Runs the player import three times: with an empty list, then twice with the same three
    // names.
    for (String liste : new String[] { "", "Fritz\nHanna\nCarl\n", "Fritz\nHanna\nCarl\n" })
    {
      JSerienTischVeranstalter d = zuteilung(1);
      SwingUtilities.invokeAndWait(() -> {
        try
        {
          ((javax.swing.JRadioButton) Swing.feld(d, "jRBTArt2")).setSelected(true);
          ((JTextArea) Swing.feld(d, "jTAListe")).setText(liste);
        } catch (Exception e)
        {
          throw new RuntimeException(e);
        }
        d.JBOK_actionPerformed(null);
      });
      // After each OK the dialog must have closed, even for the empty list.
      assertFalse(d.isShowing());
    }
    // After the three passes exactly two rows exist, named t0 and t1.
    assertEquals(2, vtm.getRowCount());
    assertEquals("t0", vtm.getRow(0).tisch);
    assertEquals("t1", vtm.getRow(1).tisch);

    JSerienTischVeranstalter k = zuteilung(2);
    KomfortzuteilungPanel panel = (KomfortzuteilungPanel) Swing.feld(k, "komfortzuteilungPanel");
    javax.swing.ListModel<?> spieler = ((javax.swing.JList<?>) Swing.feld(panel, "spielerList")).getModel();
    int[] drei = new int[3];
    int n = 0;
    // Collects the list indices of the three players in list order for moveSpieler.
    for (int i = 0; i < spieler.getSize(); i++)
      if (java.util.List.of("Fritz", "Hanna", "Carl").contains(spieler.getElementAt(i)))
        drei[n++] = i;
    SwingUtilities.invokeAndWait(() -> {
      // Moves the players and confirms in one event-thread task, so the row exists when the
      // asserts run.
      panel.moveSpieler(drei);
      k.JBOK_actionPerformed(null);
    });
    assertEquals(3, vtm.getRowCount());
    // The comfort table keeps its own name, tisch1, instead of a generated t name.
    assertEquals("tisch1", vtm.getRow(2).tisch);
    // Empties the list again so other tests start without these rows.
    SwingUtilities.invokeAndWait(vtm::delAll);
  }

  /**
   * Selects the last item whose player has that name; with no match the selection stays as it was.
   */
  private static void waehleSpieler(JComboBox<?> box, String name)
  {
    for (int i = 0; i < box.getItemCount(); i++)
      if (((SpielerListLabel) box.getItemAt(i)).getSpieler().name.equals(name))
        box.setSelectedIndex(i);
  }

  /** Job 14: verwarnen (gelb, rot, aufheben); ohne Begründung wird abgelehnt, außer beim Aufheben */
  @Test
  void verwarnen() throws Exception
  {
    // Expected chat line for each card index: 0 yellow, 1 red, 2 lifted.
    String[] chat = { "Emil wurde verwarnt (gelbe Karte): Beleidigung im Chat",
      "Emil wurde verwarnt (rote Karte): Beleidigung im Chat", "Die Verwarnung von Emil wurde aufgehoben." };
    for (int art = 0; art < 3; art++)
    {
      waehle("Emil");
      klick("jBKarten");
      JVerwarnDialog d = warteAufFenster(JVerwarnDialog.class);
      int karte = art;
      SwingUtilities.invokeAndWait(() -> {
        try
        {
          ((JComboBox<?>) Swing.feld(d, "jCBArt")).setSelectedIndex(karte);
        } catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      });
      // For yellow and red, OK without a reason must be refused first; lifting needs no reason.
      if (art < 2)
      {
        SwingUtilities.invokeLater(d::performOk);
        assertTrue(Swing.schliesseMeldung(5000).contains("Begründung"));
        setze(Swing.feld(d, "jTFGrund"), "Beleidigung im Chat");
      }
      SwingUtilities.invokeAndWait(d::performOk);
      warteAufChat(chat[art]);
      // die Karte am Spieler: 1 gelb, 2 rot, 0 aufgehoben
      warteBis(() -> labelOhneFehler("Emil").karte == (karte + 1) % 3);
    }
  }

  /**
   * Also null when the list cannot be read, so it fits directly into warteBis conditions.
   */
  private static SpielerListLabel labelOhneFehler(String name)
  {
    try
    {
      return label(name);
    } catch (Exception e)
    {
      return null;
    }
  }

  /** Job 15: sperren (Kick); der Spieler verschwindet */
  @Test
  void sperren() throws Exception
  {
    waehle("Gerd");
    klick("jBKill");
    JKillDialog d = warteAufFenster(JKillDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JTextField) Swing.feld(d, "jTFGrund")).setText("Spielabbruch");
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      d.performOk();
    });
    warteAufChat("Gerd wurde hinausgeworfen: Spielabbruch");
    // Gerd's label must disappear once the server reports the kick.
    warteBis(() -> labelOhneFehler("Gerd") == null);
  }

  /** Slip: eine abgelehnte leere Begründung gilt wie Abbrechen, auch wenn das Fenster geschlossen wird */
  @Test
  void abgelehnteBegruendungIstAbbruch() throws Exception
  {
    // Both dialogs are built directly and never shown; their reason fields stay empty.
    JKillDialog k = new JKillDialog(main, "Anna");
    JVerwarnDialog v = new JVerwarnDialog(main, "Anna");
    for (javax.swing.JDialog d : new javax.swing.JDialog[] { k, v })
    {
      SwingUtilities.invokeLater(() -> {
        if (d instanceof JKillDialog)
          ((JKillDialog) d).performOk();
        else
          ((JVerwarnDialog) d).performOk();
      });
      // Closes the refusal message for the empty reason before disposing of the dialog.
      Swing.schliesseMeldung(5000);
      SwingUtilities.invokeAndWait(d::dispose);
    }
    // After the refusal and disposal, neither dialog reports a reason.
    assertNull(k.getGrund());
    assertNull(v.getGrund());
  }

  /** Job 16: IP eines Spielers; ein Tisch statt eines Spielers wird abgelehnt */
  @Test
  void ipErmitteln() throws Exception
  {
    waehle("Tisch7");
    klick("jBIP");
    // A table is not accepted as the target for the IP query.
    assertEquals("Bitte einen Spieler selektieren!", Swing.schliesseMeldung(5000));
    waehle("Bert");
    klick("jBIP");
    warteAufChat("IP-Adresse von Bert: 192.0.2.12");
  }

  /** Job 17: Standard-Plus-Status abrufen, bearbeiten, zurückschicken */
  @Test
  void standardPlus() throws Exception
  {
    waehle("Anna");
    klick("jBStdPlus");
    // Anna is refused because the function applies only to Standard Plus players.
    assertTrue(Swing.schliesseMeldung(5000).contains("die Standard sind"));
    waehle("Emil");
    klick("jBStdPlus");
    StdPlusUpdateDialog d = warteAufFenster(StdPlusUpdateDialog.class);
    JTextField spiele = (JTextField) Swing.feld(d, "jTFAktSpiele");
    // Value that the server sent for Emil.
    assertEquals("48", spiele.getText());
    setze(spiele, "viele");
    SwingUtilities.invokeLater(d::performOk);
    // A non-integer entry is refused with a message and keeps the dialog open.
    assertTrue(Swing.schliesseMeldung(5000).contains("ganze Zahlen"));
    setze(spiele, "60");
    SwingUtilities.invokeAndWait(d::performOk);
    warteAufChat("Standard-Plus-Daten von Emil gespeichert.");
    // The dialog's info object carries the saved value.
    assertEquals(60, d.getStdPlusInfo().aktSpiele);
  }

  /** Job 18: Standard-Plus-Spieler zurück auf Standard */
  @Test
  void zurueckAufStandard() throws Exception
  {
    waehle("Emil");
    klick("jBToStd");
    // Emil is not a Standard Plus player, so he is refused.
    assertTrue(Swing.schliesseMeldung(5000).contains("Nur Standard Plus-Spieler"));
    waehle("Ida");
    klick("jBToStd");
    // Answers the reason prompt that the button opens.
    Swing.antworte("Antrag zurückgezogen", 5000);
    warteAufChat("Ida ist wieder Standard-Spieler: Antrag zurückgezogen");
    // Status 1 on the label means the player is back to standard.
    warteBis(() -> labelOhneFehler("Ida") != null && labelOhneFehler("Ida").getSpieler().status == 1);
  }

  /** Job 19: Kontolimit; eine Eingabe, die keine Zahl ist, wird abgelehnt */
  @Test
  void kontolimit() throws Exception
  {
    klick("jBAccountLimit");
    Swing.antworte("zehn", 5000);
    // A non-numeric entry is refused with a message.
    assertTrue(Swing.schliesseMeldung(5000).contains("ganzzahligen Euro-Wert"));
    klick("jBAccountLimit");
    Swing.antworte("25", 5000);
    warteAufChat("Das Kontolimit wurde auf 25 Euro gesetzt.");
  }

  /** Job 20: Wartungsflag */
  @Test
  void wartungsflag() throws Exception
  {
    klick("jBWartung");
    JWartungsflagDialog d = warteAufFenster(JWartungsflagDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        ((JComboBox<?>) Swing.feld(d, "jCBWartungsflag")).setSelectedIndex(2);
      } catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      d.performOk();
    });
    warteAufChat("Das Wartungsflag wurde auf 2 gesetzt.");
  }

  /** Job 21: Einstiegsnachricht holen, bearbeiten, senden; die nächste Abfrage zeigt die neue */
  @Test
  void einstiegsnachricht() throws Exception
  {
    klick("jBENachricht");
    JEinstiegsnachrichtDialog d = warteAufFenster(JEinstiegsnachrichtDialog.class);
    JTextArea ta = (JTextArea) Swing.feld(d, "textArea");
    assertEquals("Willkommen zum Turnierabend!\nViel Erfolg.", ta.getText());
    // die Vorschau zeigt die Auszeichnung wie die gespeicherte Nachricht, nicht als Text
    setze(ta, "<b>Heute</b> Finale");
    SwingUtilities.invokeLater(d::doPreview);
    // The preview shows the text wrapped in html tags, so the markup is rendered and not printed.
    assertEquals("<html><b>Heute</b> Finale</html>", Swing.schliesseMeldung(5000));
    setze(ta, "Heute Finale");
    SwingUtilities.invokeAndWait(d::performOk);
    warteAufChat("Die Einstiegsnachricht wurde gespeichert.");
    klick("jBENachricht");
    JEinstiegsnachrichtDialog d2 = warteAufFenster(JEinstiegsnachrichtDialog.class);
    // Waits for a new dialog instance, since the previous one may still be showing.
    while (d2 == d)
      d2 = warteAufFenster(JEinstiegsnachrichtDialog.class);
    assertTrue(((JTextArea) Swing.feld(d2, "textArea")).getText().contains("Heute Finale"));
    SwingUtilities.invokeAndWait(d2::dispose);
  }

  /** Job 22: der Knopf öffnet die Serieneinsicht */
  @Test
  void serieneinsicht() throws Exception
  {
    klick("jBSerieEinsicht");
    PrintSerie ps = warteAufFenster(PrintSerie.class);
    // Hides the window so it does not interfere with later tests.
    SwingUtilities.invokeAndWait(() -> ps.setVisible(false));
  }
}
