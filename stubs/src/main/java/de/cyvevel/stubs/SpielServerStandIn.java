/*
 * STAND-IN: ersetzt den Spielserver (TCP, jecl-Protokoll mit den Nachrichten aus
 * skatonline.net.message), der hier nicht zu haben ist. Er lauscht nur auf 127.0.0.1 und
 * liest seine Welt aus einfachen Dateien unter stubs/spielserver/ (Konten, Spieler online,
 * Tische, offene Tische, Turniere, Nachrichten, Standard-Plus-Daten, Einstiegsnachricht).
 * Er rechnet die Antworten aus der Anfrage und dieser Welt; Änderungen bleiben im Speicher.
 */
package de.cyvevel.stubs;

import de.beldedex.jecl.CommunicationService;
import de.beldedex.jecl.Connection;
import de.beldedex.jecl.Message;
import de.beldedex.jecl.ProtocolHandler;
import de.beldedex.jecl.StandInAcceptor;
import de.cyvevel.skatonline.net.message.*;
import de.cyvevel.skatonline.objects.OffenerTisch;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.Tisch;
import de.cyvevel.skatonline.objects.Turnier;
import de.cyvevel.turnieradmin.net.SkatProtocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpielServerStandIn
{
  /** ein Konto: Passwort und Spieler */
  static class Konto
  {
    String passwort;
    Spieler spieler;
  }

  /** ein Spieler online */
  static class Online
  {
    Spieler spieler;
    int raum;
    String ip;
    int karte;
  }

  /** ein Tisch mit seiner Serie */
  static class SerienTisch
  {
    Tisch tisch;
    String sid;
  }

  /** eine Verbindung eines Veranstalters */
  class Sitzung
  {
    final Connection c;
    final int sessionId;
    String name;
    int raum;
    String tisch;

    Sitzung(Connection c, int sessionId)
    {
      this.c = c;
      this.sessionId = sessionId;
    }

    void send(Message m)
    {
      if (c.isUp())
        c.sendMessage(m);
    }

    void system(String text)
    {
      send(ReceiveMessage.createInstance(text + "\n", false, false, false, "444444", ""));
    }
  }

  private final Properties settings;
  private final Path dir;
  private final StandInAcceptor acceptor;
  private final String version;
  private final List<Integer> raeume = new ArrayList<Integer>();

  /** Loginnamen kommen klein geschrieben an */
  final Map<String, Konto> konten = new TreeMap<String, Konto>(String.CASE_INSENSITIVE_ORDER);
  final Map<String, Online> online = new LinkedHashMap<String, Online>();
  final List<SerienTisch> tische = new ArrayList<SerienTisch>();
  final List<OffenerTisch> offeneTische = new ArrayList<OffenerTisch>();
  final List<Turnier> turniere = new ArrayList<Turnier>();
  final List<String[]> nachrichten = new ArrayList<String[]>();
  final List<String[]> buddyNachrichten = new ArrayList<String[]>();
  /** IDs der als gelesen markierten Nachrichten; sie werden nicht mehr gemeldet */
  final List<Integer> gelesen = new ArrayList<Integer>();
  final Map<String, StdPlusStatusInfo> stdPlus = new HashMap<String, StdPlusStatusInfo>();
  /** empfangene Nachrichten an Spieler: Empfänger und Text */
  final List<String[]> gesendet = new CopyOnWriteArrayList<String[]>();
  int einstiegTyp;
  String einstiegText;

  private final List<Sitzung> sitzungen = new CopyOnWriteArrayList<Sitzung>();
  /** Raumwechsel, die beim nächsten Login mit serverChange gelten */
  private final Map<String, Integer> raumWechsel = new HashMap<String, Integer>();
  private int naechsteSession = 1;
  private int naechsteSerie = 1;

  public SpielServerStandIn(Properties settings) throws IOException
  {
    this.settings = settings;
    this.dir = Paths.get(settings.getProperty("spielserver.dir", "stubs/spielserver"));
    this.version = settings.getProperty("spielserver.version", "1.0.4");
    for (String r : settings.getProperty("spielserver.raeume", "1;2").split(";"))
      raeume.add(Integer.parseInt(r.trim()));
    ladeWelt();
    acceptor = new StandInAcceptor(Integer.parseInt(settings.getProperty("spielserver.port", "8766")));
  }

  public int getPort()
  {
    return acceptor.getPort();
  }

  private List<String[]> zeilen(String datei) throws IOException
  {
    List<String[]> l = new ArrayList<String[]>();
    Path p = dir.resolve(datei);
    if (!Files.exists(p))
      return l;
    for (String z : Files.readAllLines(p, StandardCharsets.UTF_8))
      if (!z.trim().isEmpty() && !z.startsWith("#"))
        l.add(z.split(";", -1));
    return l;
  }

  private static int zahl(String s)
  {
    return Integer.parseInt(s.trim());
  }

  private void ladeWelt() throws IOException
  {
    // name;passwort;wertung;rolle;status;props
    for (String[] z : zeilen("konten.txt"))
    {
      Konto k = new Konto();
      k.passwort = z[1];
      k.spieler = new Spieler(z[0], zahl(z[4]), zahl(z[2]), zahl(z[3]), zahl(z[5]), 0, 0, 0, 0, ' ', 0, 0, 0, 0);
      konten.put(z[0], k);
    }
    // name;status;wertung;raum;ip
    for (String[] z : zeilen("spieler.txt"))
    {
      Online o = new Online();
      o.spieler = new Spieler(z[0], zahl(z[1]), zahl(z[2]));
      o.raum = zahl(z[3]);
      o.ip = z[4];
      online.put(z[0], o);
    }
    // tisch;spieler1;spieler2;spieler3;spiele
    for (String[] z : zeilen("tische.txt"))
    {
      SerienTisch st = new SerienTisch();
      st.tisch = new Tisch(z[0], spieler(z[1]), spieler(z[2]), spieler(z[3]), 0, 0, 0);
      st.tisch.gesamtSpiel = zahl(z[4]);
      tische.add(st);
    }
    // id;name;anzSpiele;spieler1;spieler2
    for (String[] z : zeilen("offenetische.txt"))
    {
      OffenerTisch ot = new OffenerTisch();
      ot.id = zahl(z[0]);
      ot.name = z[1];
      ot.anzSpiele = zahl(z[2]);
      ot.spieler1 = z[3];
      ot.spieler2 = z[4];
      offeneTische.add(ot);
    }
    // id;bezeichnung;typ;spiele (durch , getrennt)
    for (String[] z : zeilen("turniere.txt"))
    {
      Turnier t = new Turnier();
      t.id = zahl(z[0]);
      t.bezeichnung = z[1];
      t.typ = zahl(z[2]);
      String[] sp = z[3].split(",");
      t.spiele = new int[sp.length];
      for (int i = 0; i < sp.length; i++)
        t.spiele[i] = zahl(sp[i]);
      t.spieledefault = 0; // Index in spiele
      turniere.add(t);
    }
    // id;spieler;nachricht;raum
    nachrichten.addAll(zeilen("nachrichten.txt"));
    // spieler;nachricht
    buddyNachrichten.addAll(zeilen("buddynachrichten.txt"));
    // name;letzte Aktualisierung (TT.MM.JJJJ);keine Aktualisierung;Tage benötigt;Spiele benötigt;Tage;Spiele
    for (String[] z : zeilen("stdplus.txt"))
    {
      try
      {
        Date d = new SimpleDateFormat("dd.MM.yyyy").parse(z[1]);
        stdPlus.put(z[0], StdPlusStatusInfo.createInstance(z[0], Boolean.parseBoolean(z[2]), d, zahl(z[3]),
          zahl(z[4]), zahl(z[5]), zahl(z[6])));
      } catch (java.text.ParseException e)
      {
        throw new IOException("stdplus.txt: " + e.getMessage());
      }
    }
    // typ;text (\ für Zeilenumbrüche)
    List<String[]> e = zeilen("einstieg.txt");
    einstiegTyp = e.isEmpty() ? 0 : zahl(e.get(0)[0]);
    einstiegText = e.isEmpty() ? "" : e.get(0)[1];
  }

  private Spieler spieler(String name)
  {
    if (name == null || name.isEmpty())
      return null;
    Online o = online.get(name);
    return o != null ? o.spieler : new Spieler(name);
  }

  public void start()
  {
    if (!CommunicationService.isOpen())
      CommunicationService.open();
    Thread t = new Thread("Spielserver")
    {
      public void run()
      {
        while (true)
        {
          try
          {
            final Connection c = acceptor.accept();
            new Thread("Sitzung")
            {
              public void run()
              {
                bediene(c);
              }
            }.start();
          } catch (IOException e)
          {
            return;
          }
        }
      }
    };
    t.setDaemon(true);
    t.start();
    System.out.println("Spielserver-Stand-in auf 127.0.0.1:" + getPort() + ", Welt aus " + dir);
  }

  public void stop() throws IOException
  {
    acceptor.close();
    for (Sitzung s : sitzungen)
      s.c.shutdown();
  }

  private void bediene(Connection c)
  {
    ProtocolHandler ph = new ProtocolHandler(c);
    ph.setProtocol(new SkatProtocol());
    ph.start();
    while (!c.isAlive() && c.isUp())
      warte(10);
    Sitzung s;
    synchronized (this)
    {
      s = new Sitzung(c, naechsteSession++);
    }
    sitzungen.add(s);
    s.send(SendLoginData.createInstance(1, s.sessionId, version, 100, online.size()));
    Message m;
    while ((m = c.getMessageAlways()) != null)
    {
      try
      {
        synchronized (this)
        {
          behandle(s, m);
        }
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    sitzungen.remove(s);
  }

  private static void warte(long ms)
  {
    try
    {
      Thread.sleep(ms);
    } catch (InterruptedException e)
    {
    }
  }

  /** server-Wert aus Sicht einer Sitzung: 0 im eigenen Raum, sonst die Raumnummer */
  private static int raumFuer(Sitzung s, Online o)
  {
    return o.raum == s.raum ? 0 : o.raum;
  }

  private AddSpieler addSpieler(Sitzung s, Online o)
  {
    return AddSpieler.createInstance(o.spieler, online.size(), raumFuer(s, o), false, 0, 0, 0, 0, 0, o.karte);
  }

  /** die angemeldeten Sitzungen; jede erhält ihre eigene Nachricht */
  private List<Sitzung> angemeldete()
  {
    List<Sitzung> l = new ArrayList<Sitzung>();
    for (Sitzung s : sitzungen)
      if (s.name != null)
        l.add(s);
    return l;
  }

  /** ein Spieler hat Raum oder Status gewechselt: alle erhalten ihn neu */
  private void neuAnAlle(Online o)
  {
    for (Sitzung x : angemeldete())
    {
      x.send(DelSpieler.createInstance(o.spieler.name, online.size()));
      x.send(addSpieler(x, o));
    }
  }

  private SerienTisch tischVon(String name)
  {
    for (SerienTisch st : tische)
      for (Spieler sp : st.tisch.spieler)
        if (sp != null && sp.name.equals(name))
          return st;
    return null;
  }

  void behandle(Sitzung s, Message message)
  {
    switch (message.getId())
    {
      case GetSpielerLogin.ID:
        login(s, (GetSpielerLogin) message);
        break;
      case SendMessage.ID:
        chat(s, ((SendMessage) message));
        break;
      case ChangeServer.ID:
      {
        int raum = ((ChangeServer) message).server;
        if (raeume.contains(raum))
        {
          raumWechsel.put(s.name, raum);
          s.send(SendServerData.createInstance(raum, s.sessionId, version, "127.0.0.1", getPort()));
        }
        else
          s.send(SendServerData.createInstance(-2, s.sessionId, version, "", 0));
        break;
      }
      case ChangeServerVeranstalter.ID:
      {
        Online o = online.get(((ChangeServerVeranstalter) message).spieler);
        if (o != null && o.raum != s.raum)
        {
          o.raum = s.raum;
          neuAnAlle(o);
        }
        break;
      }
      case GetNewSerieVeranstalter.ID:
        neueSerie(s, (GetNewSerieVeranstalter) message);
        break;
      case LoadSerieVeranstalter.ID:
      {
        String name = ((LoadSerieVeranstalter) message).name;
        SerienTisch st = tischVon(name);
        if (!online.containsKey(name))
          s.send(SerienVeranstalterAntwort.createInstance(2, -1, ""));
        else if (st == null || st.sid == null)
          s.send(SerienVeranstalterAntwort.createInstance(13, -1, ""));
        else
          s.send(SerienVeranstalterAntwort.createInstance(1, -1, st.sid));
        break;
      }
      case VeranstalterAddTisch.ID:
      {
        VeranstalterAddTisch m = (VeranstalterAddTisch) message;
        s.tisch = m.addTisch ? m.tisch : null;
        break;
      }
      case VeranstalterSendTischMessage.ID:
      {
        VeranstalterSendTischMessage m = (VeranstalterSendTischMessage) message;
        if (m.tisch.equals(s.tisch))
          s.send(ReceiveTischMessage.createInstance(m.message, false, false, false, "000000", s.name));
        break;
      }
      case SayVeranstalterVisible.ID:
        s.send(SendVeranstalterVisible.createInstance(((SayVeranstalterVisible) message).visible));
        break;
      case SendVeranstalterNachricht.ID:
      {
        SendVeranstalterNachricht m = (SendVeranstalterNachricht) message;
        gesendet.add(new String[] { m.spieler, m.message });
        System.out.println("Nachricht von " + s.name + " an " + m.spieler + ": " + m.message);
        break;
      }
      case SetNachrichtGelesen.ID:
      {
        int id = ((SetNachrichtGelesen) message).id;
        gelesen.add(id);
        s.send(SendNachrichtGelesen.createInstance(id));
        break;
      }
      case StdPlusStatusInfo.ID:
      {
        StdPlusStatusInfo m = (StdPlusStatusInfo) message;
        stdPlus.put(m.sname, StdPlusStatusInfo.createInstance(m.sname, m.noupgrade, m.lastUpdate, m.anzTage,
          m.anzSpiele, m.aktTage, m.aktSpiele));
        s.system("Standard-Plus-Daten von " + m.sname + " gespeichert.");
        break;
      }
      case AskAccountLimit.ID:
        s.system("Das Kontolimit wurde auf " + ((AskAccountLimit) message).limit + " Euro gesetzt.");
        break;
      case LogOut.ID:
        s.c.shutdown();
        break;
      default:
        break;
    }
  }

  private void login(Sitzung s, GetSpielerLogin m)
  {
    Konto k = konten.get(m.spielerName);
    if (k == null)
    {
      s.send(GetSpielerLoginAntwort.createInstance(null, 0, GetSpielerLoginAntwort.SPIELER_EXISTIERT_NICHT, 0, 0, 0, 0, 0, "000000"));
      return;
    }
    if (!k.passwort.equals(m.password))
    {
      s.send(GetSpielerLoginAntwort.createInstance(null, 0, GetSpielerLoginAntwort.PASSWORT_FALSCH, 0, 0, 0, 0, 0, "000000"));
      return;
    }
    s.name = k.spieler.name;
    Integer wechsel = raumWechsel.remove(s.name);
    s.raum = m.serverChange && wechsel != null ? wechsel : raeume.get(0);
    s.send(GetSpielerLoginAntwort.createInstance(k.spieler, online.size(), GetSpielerLoginAntwort.OK, 0, 0, 0, 0, 0, "000000"));
    for (Turnier t : turniere)
      s.send(new TurnierNachricht(t));
    for (Online o : online.values())
      s.send(addSpieler(s, o));
    for (SerienTisch st : tische)
      s.send(NeuTischVeranstalter.createInstance(st.tisch, st.tisch.karten));
    for (OffenerTisch ot : offeneTische)
      s.send(AddOffenerTisch.createInstance(ot));
    // Nachrichten nur bei der ersten Anmeldung, nicht beim Raumwechsel
    if (m.serverChange)
      return;
    for (String[] n : nachrichten)
      if (!gelesen.contains(zahl(n[0])))
        s.send(ReceiveVeranstalterMessage.createInstance(zahl(n[0]), n[1], n[2], zahl(n[3])));
    for (String[] n : buddyNachrichten)
      s.send(SendBuddyNachricht.createInstance(n[0], n[1]));
  }

  /** Chattext: Kommandos mit /, sonst an alle zurück */
  private void chat(Sitzung s, SendMessage m)
  {
    String text = m.message;
    if (!text.startsWith("/"))
    {
      for (Sitzung x : angemeldete())
        x.send(ReceiveMessage.createInstance(text, m.bold, m.italic, m.underline, "000000", s.name));
      return;
    }
    if (text.startsWith("/sen") && text.length() >= 5)
    {
      einstiegTyp = Character.getNumericValue(text.charAt(4));
      einstiegText = text.substring(5);
      s.system("Die Einstiegsnachricht wurde gespeichert.");
      return;
    }
    if (text.equals("/gen"))
    {
      s.send(ReceiveMessage.createInstance("/gen" + einstiegTyp + einstiegText, false, false, false, "000000", ""));
      return;
    }
    int leer = text.indexOf(' ');
    String kommando = leer < 0 ? text : text.substring(0, leer);
    String rest = leer < 0 ? "" : text.substring(leer + 1);
    String name = rest.contains("\t") ? rest.substring(0, rest.indexOf('\t')) : rest;
    String grund = rest.contains("\t") ? rest.substring(rest.indexOf('\t') + 1) : "";
    if (kommando.equals("/wf"))
    {
      s.system("Das Wartungsflag wurde auf " + rest + " gesetzt.");
      return;
    }
    Online o = online.get(name);
    if (o == null)
    {
      s.system("Der Spieler " + name + " ist nicht online.");
      return;
    }
    switch (kommando)
    {
      case "/gelb":
      case "/rot":
      case "/blank":
        o.karte = kommando.equals("/gelb") ? 1 : kommando.equals("/rot") ? 2 : 0;
        for (Sitzung x : angemeldete())
          x.send(SendChatKarte.createInstance(name, o.karte));
        s.system(o.karte == 0 ? "Die Verwarnung von " + name + " wurde aufgehoben."
          : name + " wurde verwarnt (" + (o.karte == 1 ? "gelbe" : "rote") + " Karte): " + grund);
        break;
      case "/kick":
      case "/kill":
      case "/blck":
        online.remove(name);
        for (Sitzung x : angemeldete())
          x.send(DelSpieler.createInstance(name, online.size()));
        s.system(name + " wurde " + (kommando.equals("/kick") ? "hinausgeworfen" : "gesperrt")
          + (grund.isEmpty() ? "." : ": " + grund));
        break;
      case "/getip":
        s.system("IP-Adresse von " + name + ": " + o.ip);
        break;
      case "/spstatus":
      {
        StdPlusStatusInfo i = stdPlus.get(name);
        if (i == null)
          s.system(name + " hat keinen Standard-Plus-Status.");
        else
          s.send(StdPlusStatusInfo.createInstance(i.sname, i.noupgrade, i.lastUpdate, i.anzTage, i.anzSpiele,
            i.aktTage, i.aktSpiele));
        break;
      }
      case "/tostd":
        o.spieler.status = Spieler.STANDARD;
        neuAnAlle(o);
        s.system(name + " ist wieder Standard-Spieler: " + grund);
        break;
      default:
        s.system("Unbekanntes Kommando: " + kommando);
    }
  }

  private void neueSerie(Sitzung s, GetNewSerieVeranstalter m)
  {
    String[] namen = { m.spieler1, m.spieler2, m.spieler3 };
    Spieler[] sp = new Spieler[3];
    for (int k = 0; k < 3; k++)
    {
      Online o = online.get(namen[k]);
      int fehler = o == null ? 2 + k : o.raum != s.raum ? 5 + k : tischVon(namen[k]) != null ? 8 + k : 0;
      if (fehler != 0)
      {
        s.send(SerienVeranstalterAntwort.createInstance(fehler, m.id, "N/A"));
        return;
      }
      sp[k] = o.spieler;
    }
    String sid = String.format("S%012d", 100 + naechsteSerie++);
    SerienTisch st = new SerienTisch();
    st.sid = sid;
    st.tisch = new Tisch("x" + sid + m.tisch, sp[0], sp[1], sp[2], 0, 0, 0);
    st.tisch.gesamtSpiel = m.anzahl;
    tische.add(st);
    s.send(SerienVeranstalterAntwort.createInstance(1, m.id, sid));
    for (Sitzung x : angemeldete())
      x.send(NeuTischVeranstalter.createInstance(st.tisch, st.tisch.karten));
  }
}
