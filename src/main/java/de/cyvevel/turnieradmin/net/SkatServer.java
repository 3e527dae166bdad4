/*
 * Sends the organizer's requests to the server, each as a newly created message. Every method
 * builds its message and hands it to send, which drops it silently when there is no connection or
 * it is down. Each instance is tied to a single connection for its whole life. SkatProtocolHandler
 * creates a new SkatServer whenever a connection is made or lost, so callers should fetch it again
 * through getServer rather than keep an old one.
 */
package de.cyvevel.turnieradmin.net;

import de.beldedex.jecl.Connection;
import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.net.message.AskAccountLimit;
import de.cyvevel.skatonline.net.message.ChangeServer;
import de.cyvevel.skatonline.net.message.LoadSerieVeranstalter;
import de.cyvevel.skatonline.net.message.SayVeranstalterVisible;
import de.cyvevel.skatonline.net.message.SendMessage;
import de.cyvevel.skatonline.net.message.SendVeranstalterNachricht;
import de.cyvevel.skatonline.net.message.SetNachrichtGelesen;
import de.cyvevel.skatonline.net.message.StdPlusStatusInfo;
import de.cyvevel.skatonline.net.message.VeranstalterAddTisch;
import de.cyvevel.skatonline.net.message.VeranstalterSendTischMessage;
import de.cyvevel.skatonline.objects.StdPlusInfo;
import de.cyvevel.turnieradmin.Nachricht;

/**
 * Sendet die Anfragen des Veranstalters über die aktuelle Verbindung.
 * Ohne Verbindung wird nichts gesendet. Jede Nachricht ist ein neues Objekt,
 * da jecl gesendete Nachrichten in seinen Pool zurücklegt.
 */
public class SkatServer {

	/**
	 * Null for the placeholder the handler uses while disconnected.
	 */
	private final Connection connection;

	SkatServer(Connection connection) {
		this.connection = connection;
	}

	public void send(Message m) {
		// A failed check is not reported to the caller; the message is simply lost.
		if (connection != null && connection.isUp())
			connection.sendMessage(m);
	}

	public void sendMessage(String message) {
		// All three flags are passed as false.
		send(SendMessage.createInstance(message, false, false, false));
	}

	public void sendTischMessage(String message, String tisch) {
		send(VeranstalterSendTischMessage.createInstance(message, tisch));
	}

	public void veranstalterAddTisch(boolean addTisch, String tisch) {
		send(VeranstalterAddTisch.createInstance(addTisch, tisch));
	}

	public void changeRoom(int room) {
		// Sends the room number to switch to; the server's answer arrives through the handler.
		send(ChangeServer.createInstance(room));
	}

	public void setToTable(String name) {
		send(LoadSerieVeranstalter.createInstance(name));
	}

	public void askAccountLimit(int euro) {
		send(AskAccountLimit.createInstance(euro));
	}

	public void sayVeranstalterVisible(boolean visible) {
		send(SayVeranstalterVisible.createInstance(visible));
	}

	/** Der Typ steht als erste Ziffer vor dem Text, wie in den .son-Dateien */
	public void sendNachricht(Nachricht nachricht, String name) {
		// The type is joined to the text as a string, so type 2 with text "Hallo" is sent as
		// "2Hallo".
		send(SendVeranstalterNachricht.createInstance(name, nachricht.typ + nachricht.nachricht));
	}

	public void setNachrichtGelesen(int id) {
		send(SetNachrichtGelesen.createInstance(id));
	}

	public void sendStdPlusInfo(StdPlusInfo info) {
		// The argument order differs from the StdPlusInfo constructor: noupdate comes before
		// lastUpdate here.
		send(StdPlusStatusInfo.createInstance(info.spielername, info.noupdate, info.lastUpdate, info.anzTage,
				info.anzSpiele, info.aktTage, info.aktSpiele));
	}
}
