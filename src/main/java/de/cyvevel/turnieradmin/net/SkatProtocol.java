/*
 * Turns each incoming opcode from the game server into a new message object of the matching class,
 * which jecl then reads. Every case uses a class's own ID constant, so the switch stays in step
 * with the message classes. Opcodes not listed fall through to Protocol's default.
 * SkatProtocolHandler.verteile then decides what each decoded message does.
 */
package de.cyvevel.turnieradmin.net;

import de.beldedex.jecl.Message;
import de.beldedex.jecl.Protocol;
import de.cyvevel.skatonline.net.message.*;

/**
 * Das Protokoll des Spielservers: erzeugt zu jedem Opcode die passende Nachricht.
 * Ein unbekannter Opcode liefert null, worauf jecl die Nachricht überspringt.
 */
public class SkatProtocol extends Protocol {

	/**
	 * A message class must get a case here before jecl can decode it. Java rejects two cases with
	 * the same constant ID, so two colliding IDs show up at compile time.
	 */
	public Message createMessage(int opcode) {
		switch (opcode) {
		// Players entering and leaving the room; verteile passes these to Main only after an
		// organizer login has been accepted.
		case AddSpieler.ID: return AddSpieler.createInstance();
		case DelSpieler.ID: return DelSpieler.createInstance();
		case ReceiveMessage.ID: return ReceiveMessage.createInstance();
		case GetSpielerLogin.ID: return GetSpielerLogin.createInstance();
		// The login reply; verteile sets the current player from it and turns a login that is not
		// an organizer or admin into NUR_VERANSTALTER.
		case GetSpielerLoginAntwort.ID: return GetSpielerLoginAntwort.createInstance();
		case SendMessage.ID: return SendMessage.createInstance();
		// verteile answers each Ping with a new Ping.
		case Ping.ID: return Ping.createInstance();
		case BuddyAction.ID: return BuddyAction.createInstance();
		// Messages from players to the organizer, which end up in NachrichtTableModel;
		// SendNachrichtGelesen reports that a message is read.
		case ReceiveVeranstalterMessage.ID: return ReceiveVeranstalterMessage.createInstance();
		case SetNachrichtGelesen.ID: return SetNachrichtGelesen.createInstance();
		// Table updates; verteile stores the number of games from NeuTischVeranstalter by table
		// name and passes it on with VeranstalterStartGame.
		case NeuTischVeranstalter.ID: return NeuTischVeranstalter.createInstance();
		case GetNachrichtAntwort.ID: return GetNachrichtAntwort.createInstance();
		case DelSpielerTischVeranstalter.ID: return DelSpielerTischVeranstalter.createInstance();
		case NeuSpielerTischVeranstalter.ID: return NeuSpielerTischVeranstalter.createInstance();
		case SendVeranstalterNachricht.ID: return SendVeranstalterNachricht.createInstance();
		case SendNachrichtGelesen.ID: return SendNachrichtGelesen.createInstance();
		case VeranstalterSendTischMessage.ID: return VeranstalterSendTischMessage.createInstance();
		case SendBuddyNachricht.ID: return SendBuddyNachricht.createInstance();
		case ChangeServer.ID: return ChangeServer.createInstance();
		// ChangeServerVeranstalter is sent by SerienTischVeranstalterThread to bring a player
		// here; verteile has no case for it, so a received one is ignored there.
		case ChangeServerVeranstalter.ID: return ChangeServerVeranstalter.createInstance();
		case StdPlusStatusInfo.ID: return StdPlusStatusInfo.createInstance();
		// SendServerData makes the handler close the connection and, for an id of 0 or more,
		// connect again to the given address.
		case SendServerData.ID: return SendServerData.createInstance();
		case ReceiveTischMessage.ID: return ReceiveTischMessage.createInstance();
		case VeranstalterAddTisch.ID: return VeranstalterAddTisch.createInstance();
		// Open tables: adding, removing, and players joining or leaving them.
		case AddOffenerTisch.ID: return AddOffenerTisch.createInstance();
		case SendTurnier.ID: return SendTurnier.createInstance();
		case SendVerwarnung.ID: return SendVerwarnung.createInstance();
		case SendChatKarte.ID: return SendChatKarte.createInstance();
		case VeranstalterStartGame.ID: return VeranstalterStartGame.createInstance();
		case DelOffenerTisch.ID: return DelOffenerTisch.createInstance();
		case OffenerTischAction.ID: return OffenerTischAction.createInstance();
		case SendVeranstalterVisible.ID: return SendVeranstalterVisible.createInstance();
		case SayVeranstalterVisible.ID: return SayVeranstalterVisible.createInstance();
		case AskAccountLimit.ID: return AskAccountLimit.createInstance();
		// verteile shuts the connection down when a LogOut arrives.
		case LogOut.ID: return LogOut.createInstance();
		case SendKontoInfo.ID: return SendKontoInfo.createInstance();
		case LoadSerieVeranstalter.ID: return LoadSerieVeranstalter.createInstance();
		case TimeData.ID: return TimeData.createInstance();
		// SendLoginData arrives first; the login request is sent only if Main accepts its server
		// data.
		case SendLoginData.ID: return SendLoginData.createInstance();
		case AskForState.ID: return AskForState.createInstance();
		case GetNewSerieVeranstalter.ID: return GetNewSerieVeranstalter.createInstance();
		// GetNewSerieVeranstalter requests a series; the answer comes back as
		// SerienVeranstalterAntwort and goes to Main with status, id and sid.
		case SerienVeranstalterAntwort.ID: return SerienVeranstalterAntwort.createInstance();
		default: return super.createMessage(opcode);
		}
	}
}
