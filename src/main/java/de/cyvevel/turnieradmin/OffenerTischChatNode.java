/*
 * A tree node for an open table. It is labelled with the table's name, keeps the OffenerTisch
 * object and reports type code 3.
 */
package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.objects.OffenerTisch;

/**
 * Ein offener Tisch im Spielerbaum.
 */
public class OffenerTischChatNode extends ChatNode {

	private final OffenerTisch offenerTisch;

	public OffenerTischChatNode(OffenerTisch offenerTisch) {
		super(offenerTisch.name);
		this.offenerTisch = offenerTisch;
	}

	public OffenerTisch getOffenerTisch() {
		return offenerTisch;
	}

	public int getTyp() {
		return 3;
	}
}
