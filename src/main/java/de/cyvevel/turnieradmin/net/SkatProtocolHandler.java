package de.cyvevel.turnieradmin.net;

import de.beldedex.jecl.Connection;
import de.beldedex.jecl.ConnectionURL;
import de.beldedex.jecl.Message;
import de.beldedex.jecl.ProtocolHandler;
import de.cyvevel.skatonline.gui.BuddyNachricht;
import de.cyvevel.skatonline.net.message.*;
import de.cyvevel.skatonline.objects.Server;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.StdPlusInfo;
import de.cyvevel.skatonline.objects.Wertung;
import de.cyvevel.turnieradmin.MacHelper;
import de.cyvevel.turnieradmin.Main;

import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Die Verbindung des Veranstalters zum Spielserver über jecl. Baut die Verbindung im
 * Hintergrund auf, liest die eingehenden Nachrichten und reicht sie auf dem Event-Thread
 * an Main weiter.
 */
public class SkatProtocolHandler {

	/** Antwort des Handlers, wenn der Spieler kein Veranstalter ist */
	public static final int NUR_VERANSTALTER = 999;

	private final Main main;

	/** aktuelle Verbindung und ihr Sender; null ohne Verbindung */
	private volatile Connection connection;
	private volatile SkatServer server = new SkatServer(null);
	/** die Verbindung, die absichtlich geschlossen wurde (kein Verbindungsverlust) */
	private volatile Connection beendet;

	private volatile Spieler spieler;

	/** Logindaten für retryLogin und den Serverwechsel */
	private String name;
	private String passwort;
	private int typ;
	private Wertung wertung;
	private Server serverInfo;
	private int relogin;
	private boolean serverChange;

	/** Spiele je Serie der Tische, wie NeuTischVeranstalter sie meldet */
	private final Map<String, Integer> anzSpiele = new HashMap<String, Integer>();

	public SkatProtocolHandler(Main main) {
		this.main = main;
	}

	public Spieler getSpieler() {
		return spieler;
	}

	public Server getServerInfo() {
		return serverInfo;
	}

	public Wertung getWertung() {
		return wertung;
	}

	public SkatServer getServer() {
		return server;
	}

	/**
	 * Meldet sich am Server an: verbindet im Hintergrund mit server.ip[ip]:server.tcpport[ip],
	 * bei einem Fehler mit der nächsten Adresse.
	 */
	public void getSpielerLogin(String name, String pw, int typ, Wertung wertung, Server server, int ip,
			boolean serverChange) {
		this.name = name;
		this.passwort = pw;
		this.typ = typ;
		this.wertung = wertung;
		this.serverInfo = server;
		this.serverChange = serverChange;
		this.relogin = 0;
		verbindeImHintergrund(server.ip, server.tcpport, ip);
	}

	/** Versucht die Adressen ab start der Reihe nach; keine erreichbar → main.noConnection() */
	private void verbindeImHintergrund(final String[] hosts, final String[] ports, final int start) {
		new Thread("Verbindungsaufbau") {
			public void run() {
				for (int i = start; i < hosts.length; i++) {
					try {
						verbinde(hosts[i], Integer.parseInt(ports[i]));
						return;
					} catch (Exception e) {
						System.err.println("Keine Verbindung zu " + hosts[i] + ":" + ports[i] + ": " + e);
					}
				}
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						main.noConnection();
					}
				});
			}
		}.start();
	}

	/** Dieselbe Anmeldung noch einmal, nach grund 8 (auf anderem Server eingeloggt) */
	public void retryLogin() {
		relogin++;
		sendeLogin();
	}

	private void verbinde(String host, int port) throws Exception {
		Connection c = Connection.getConnection(new ConnectionURL("tcp://" + host + ":" + port));
		ProtocolHandler ph = new ProtocolHandler(c);
		ph.setProtocol(new SkatProtocol());
		ph.start();
		connection = c;
		server = new SkatServer(c);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// jede Anmeldung und jeder Raum meldet die Turniere und Tische neu
				anzSpiele.clear();
				main.clearTurnierliste();
				main.gotConnection();
			}
		});
		new Thread("Empfang " + host + ":" + port) {
			public void run() {
				lese(c);
			}
		}.start();
	}

	/**
	 * Liest bis die Verbindung endet und reicht jede Nachricht auf dem Event-Thread weiter; ein
	 * unerwartetes Ende meldet Main als Verbindungsverlust
	 */
	private void lese(final Connection c) {
		Message m;
		while ((m = c.getMessageAlways()) != null) {
			final Message nachricht = m;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						verteile(c, nachricht);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
		if (c == beendet || c != connection)
			return;
		connection = null;
		server = new SkatServer(null);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				spieler = null;
				main.lostConnection(false);
			}
		});
	}

	private void sendeLogin() {
		String os = System.getProperty("os.name");
		String mac;
		try {
			mac = MacHelper.getPcId();
		} catch (Exception e) {
			mac = "n/a";
		}
		int wid = wertung == null ? 0 : Integer.parseInt(wertung.id);
		server.send(GetSpielerLogin.createInstance(name, passwort, typ, wid, relogin, serverChange, mac, os));
	}

	/** Reicht eine eingehende Nachricht an Main weiter; läuft auf dem Event-Thread */
	void verteile(Connection c, Message message) {
		switch (message.getId()) {
		case SendLoginData.ID: {
			SendLoginData m = (SendLoginData) message;
			if (main.sendLoginData(m.id, m.version, m.max_clients, m.akt_clients))
				sendeLogin();
			return;
		}
		case GetSpielerLoginAntwort.ID: {
			GetSpielerLoginAntwort m = (GetSpielerLoginAntwort) message;
			int grund = m.grund;
			if (grund == GetSpielerLoginAntwort.OK && m.spieler.rolle != Spieler.VERANSTALTER
					&& !m.spieler.isAdmin())
				grund = NUR_VERANSTALTER;
			spieler = grund == GetSpielerLoginAntwort.OK ? m.spieler : null;
			main.getSpielerLoginAntwort(m.anzahl, grund);
			return;
		}
		case SendServerData.ID: {
			SendServerData m = (SendServerData) message;
			schliesse(c);
			main.sendServerData(m.id, m.ip, m.port, m.sessionId, m.version);
			spieler = null;
			if (m.id >= 0) {
				// Serverwechsel: mit denselben Logindaten zur genannten Adresse; der neue Raum
				// meldet seine Spieler und Tische neu
				main.resetAll();
				serverChange = true;
				relogin = 0;
				verbindeImHintergrund(new String[] { m.ip }, new String[] { String.valueOf(m.port) }, 0);
			}
			return;
		}
		case Ping.ID:
			server.send(Ping.createInstance());
			return;
		case LogOut.ID:
			c.shutdown();
			return;
		default:
			break;
		}
		// Meldungen des Servers gelten nur für einen angenommenen Veranstalter
		if (spieler == null)
			return;
		switch (message.getId()) {
		case AddSpieler.ID: {
			AddSpieler m = (AddSpieler) message;
			main.addSpieler(m.spieler, m.anzahl, m.server, m.karte);
			break;
		}
		case DelSpieler.ID: {
			DelSpieler m = (DelSpieler) message;
			main.delSpieler(m.spielerName, m.anzahl);
			break;
		}
		case ReceiveMessage.ID: {
			ReceiveMessage m = (ReceiveMessage) message;
			main.receiveMessage(m.message, m.sender, m.bold, m.italic, m.underline, m.color);
			break;
		}
		case ReceiveTischMessage.ID: {
			ReceiveTischMessage m = (ReceiveTischMessage) message;
			main.receiveTischMessage(m.message, m.sender, m.bold, m.italic, m.underline, m.color);
			break;
		}
		case ReceiveVeranstalterMessage.ID: {
			ReceiveVeranstalterMessage m = (ReceiveVeranstalterMessage) message;
			main.receiveVeranstalterMessage(m.nachrichtID, m.spielername, m.message, m.server);
			break;
		}
		case SendNachrichtGelesen.ID:
			main.sendNachrichtGelesen(((SendNachrichtGelesen) message).id);
			break;
		case NeuTischVeranstalter.ID: {
			NeuTischVeranstalter m = (NeuTischVeranstalter) message;
			if (m.tisch != null)
				anzSpiele.put(m.tisch.name, m.tisch.gesamtSpiel);
			main.neuTisch(m.tisch);
			break;
		}
		case NeuSpielerTischVeranstalter.ID: {
			NeuSpielerTischVeranstalter m = (NeuSpielerTischVeranstalter) message;
			main.neuSpielerTisch(m.tisch, m.spieler, m.pos, m.karte);
			break;
		}
		case DelSpielerTischVeranstalter.ID: {
			DelSpielerTischVeranstalter m = (DelSpielerTischVeranstalter) message;
			main.delSpielerTisch(m.tisch, m.pos);
			break;
		}
		case VeranstalterStartGame.ID: {
			VeranstalterStartGame m = (VeranstalterStartGame) message;
			main.veranstalterStartGame(m.isGame, m.tisch, m.spiel, anzSpiele.getOrDefault(m.tisch, 0));
			break;
		}
		case AddOffenerTisch.ID:
			main.addOffenerTisch(((AddOffenerTisch) message).ot);
			break;
		case DelOffenerTisch.ID:
			main.delOffenerTisch(((DelOffenerTisch) message).tischId);
			break;
		case OffenerTischAction.ID: {
			OffenerTischAction m = (OffenerTischAction) message;
			if (m.action == OffenerTischAction.ACTION_ADD_SPIELER)
				main.addSpielerToOffenerTisch(m.tischId, m.spielername);
			else
				main.delSpielerFromOffenerTisch(m.tischId, m.spielername);
			break;
		}
		case SendChatKarte.ID: {
			SendChatKarte m = (SendChatKarte) message;
			main.sendKarte(m.spielername, m.karte);
			break;
		}
		case SendTurnier.ID:
			main.sendTurnier(((SendTurnier) message).turnier);
			break;
		case SendVeranstalterVisible.ID:
			main.sendVeranstalterVisible(((SendVeranstalterVisible) message).visible);
			break;
		case SerienVeranstalterAntwort.ID: {
			SerienVeranstalterAntwort m = (SerienVeranstalterAntwort) message;
			main.serienVeranstalterAntwort(m.status, m.id, m.sid);
			break;
		}
		case StdPlusStatusInfo.ID: {
			StdPlusStatusInfo m = (StdPlusStatusInfo) message;
			main.getStdPlusStatusInfo(new StdPlusInfo(m.sname, m.lastUpdate, m.noupgrade, m.anzTage,
					m.anzSpiele, m.aktTage, m.aktSpiele));
			break;
		}
		case SendBuddyNachricht.ID: {
			SendBuddyNachricht m = (SendBuddyNachricht) message;
			main.sendBuddyNachricht(new BuddyNachricht(m.spieler, m.message));
			break;
		}
		default:
			break;
		}
	}

	/** Schließt eine Verbindung, ohne dass das als Verbindungsverlust gemeldet wird */
	private void schliesse(Connection c) {
		if (c == null)
			return;
		beendet = c;
		if (c == connection) {
			connection = null;
			server = new SkatServer(null);
		}
		c.shutdown();
	}

	/**
	 * Meldet ab und schließt die Verbindung; danach bereitet Main eine neue Anmeldung vor oder,
	 * mit exit, räumt auf und beendet das Programm.
	 */
	public void shutdown(boolean exit) {
		Connection c = connection;
		if (c != null && c.isUp()) {
			server.send(LogOut.createInstance(0));
			c.flush();
		}
		schliesse(c);
		spieler = null;
		if (exit) {
			main.cleanUpBeforeClose();
			System.exit(0);
		} else {
			main.prepareNewLogin();
		}
	}

	/** Fenster schließen: angemeldet wird erst abgemeldet, sonst gleich beendet */
	public void exitForm() {
		if (spieler != null) {
			main.exitProgram(true);
		} else {
			schliesse(connection);
			main.cleanUpBeforeClose();
			System.exit(0);
		}
	}
}
