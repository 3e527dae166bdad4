package de.cyvevel.turnieradmin.net;

import de.beldedex.jecl.Message;
import de.beldedex.jecl.Protocol;
import de.cyvevel.skatonline.net.message.*;

/**
 * Das Protokoll des Spielservers: erzeugt zu jedem Opcode die passende Nachricht.
 * Ein unbekannter Opcode liefert null, worauf jecl die Nachricht überspringt.
 */
public class SkatProtocol extends Protocol {

	public Message createMessage(int opcode) {
		switch (opcode) {
		case 1: return AddSpieler.createInstance();
		case 2: return DelSpieler.createInstance();
		case 3: return ReceiveMessage.createInstance();
		case 4: return GetSpielerLogin.createInstance();
		case 6: return GetSpielerLoginAntwort.createInstance();
		case 8: return SendMessage.createInstance();
		case 9: return Ping.createInstance();
		case 10: return BuddyAction.createInstance();
		case 11: return ReceiveVeranstalterMessage.createInstance();
		case 12: return SetNachrichtGelesen.createInstance();
		case 13: return NeuTischVeranstalter.createInstance();
		case 14: return GetNachrichtAntwort.createInstance();
		case 15: return DelSpielerTischVeranstalter.createInstance();
		case 16: return NeuSpielerTischVeranstalter.createInstance();
		case 17: return SendVeranstalterNachricht.createInstance();
		case 19: return SendNachrichtGelesen.createInstance();
		case 21: return VeranstalterSendTischMessage.createInstance();
		case 24: return SendBuddyNachricht.createInstance();
		case 25: return ChangeServer.createInstance();
		case 27: return ChangeServerVeranstalter.createInstance();
		case 29: return StdPlusStatusInfo.createInstance();
		case 36: return SendServerData.createInstance();
		case 43: return ReceiveTischMessage.createInstance();
		case 49: return VeranstalterAddTisch.createInstance();
		case 57: return AddOffenerTisch.createInstance();
		case 69: return SendTurnier.createInstance();
		case 71: return SendVerwarnung.createInstance();
		case 75: return SendChatKarte.createInstance();
		case 78: return VeranstalterStartGame.createInstance();
		case 81: return DelOffenerTisch.createInstance();
		case 82: return OffenerTischAction.createInstance();
		case 83: return SendVeranstalterVisible.createInstance();
		case 84: return SayVeranstalterVisible.createInstance();
		case 85: return AskAccountLimit.createInstance();
		case 88: return LogOut.createInstance();
		case 89: return SendKontoInfo.createInstance();
		case 91: return LoadSerieVeranstalter.createInstance();
		case 94: return TimeData.createInstance();
		case 98: return SendLoginData.createInstance();
		case 99: return AskForState.createInstance();
		case 103: return GetNewSerieVeranstalter.createInstance();
		case 104: return SerienVeranstalterAntwort.createInstance();
		default: return super.createMessage(opcode);
		}
	}
}
