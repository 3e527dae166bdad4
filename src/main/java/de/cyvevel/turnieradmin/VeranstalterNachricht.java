/*
 * A record of one message from a player to the organizer, with public fields that are read and
 * changed directly. NachrichtTableModel shows it and sets gelesen.
 */
package de.cyvevel.turnieradmin;

import java.util.Date;

/**
 * Nachricht eines Spielers an den Veranstalter.
 */
public class VeranstalterNachricht {
	public int nachrichtID;
	public String spieler;
	public String nachricht;
	public int server;
	/**
	 * Starts unread; NachrichtTableModel.setNachrichtGelesen sets it to true.
	 */
	public boolean gelesen = false;
	/** Zeitpunkt des Empfangs */
	public Date zeitpunkt = new Date();

	public VeranstalterNachricht(int nachrichtID, String spielername, String message, int server) {
		this.nachrichtID = nachrichtID;
		this.spieler = spielername;
		this.nachricht = message;
		this.server = server;
	}
}
