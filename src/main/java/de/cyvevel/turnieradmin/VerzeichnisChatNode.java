package de.cyvevel.turnieradmin;

/**
 * Ein Ordner im Spielerbaum ("Spieler", "Hauptbereich", "Tische", "Offene Tische").
 */
public class VerzeichnisChatNode extends ChatNode {

	public VerzeichnisChatNode(String name) {
		super(name);
	}

	public int getTyp() {
		return 2;
	}
}
