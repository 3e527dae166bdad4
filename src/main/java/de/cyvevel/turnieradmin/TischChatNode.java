/*
 * A tree node for a table that holds the Tisch object plus a game flag and two counters, all set
 * from outside. The node reports type code 1.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.Tisch;

/**
 * Ein Tisch im Spielerbaum mit dem Stand seiner Serie.
 */
public class TischChatNode extends ChatNode {

	private final Tisch tisch;
	/**
	 * Plain state with no checks; the node never derives or updates these values by itself.
	 */
	private boolean game;
	private int spiel;
	private int anzSpiel;

	public TischChatNode(Tisch tisch) {
		super(tisch.name);
		this.tisch = tisch;
	}

	public Tisch getTisch() {
		return tisch;
	}

	public boolean isGame() {
		return game;
	}

	public void setGame(boolean game) {
		this.game = game;
	}

	public int getSpiel() {
		return spiel;
	}

	public void setSpiel(int spiel) {
		this.spiel = spiel;
	}

	public int getAnzSpiel() {
		return anzSpiel;
	}

	public void setAnzSpiel(int anzSpiel) {
		this.anzSpiel = anzSpiel;
	}

	public int getTyp() {
		return 1;
	}
}
