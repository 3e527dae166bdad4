package de.cyvevel.turnieradmin;

/**
 * Inhalt eines Knotens im Spielerbaum (Benutzerobjekt eines ChatTreeNode).
 * Typ 0 Spieler, 1 Tisch, 2 Verzeichnis, 3 offener Tisch.
 */
public abstract class ChatNode {

	/** Anzeigename, nach ihm werden Geschwister sortiert */
	public String name;

	protected ChatNode(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public abstract int getTyp();

	public String toString() {
		return name;
	}
}
