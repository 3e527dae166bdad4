package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.SpielerListLabel;

/**
 * Ein Spieler im Spielerbaum; das Label wird als Referenz gehalten.
 */
public class SpielerChatNode extends ChatNode {

	private final SpielerListLabel spieler;

	public SpielerChatNode(SpielerListLabel spieler) {
		super(spieler.getSpieler().name);
		this.spieler = spieler;
	}

	public SpielerListLabel getSpieler() {
		return spieler;
	}

	public int getTyp() {
		return 0;
	}
}
