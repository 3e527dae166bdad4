/*
 * Models a two-player Skat game on top of Spiel, with a fixed dummy in seat 2 so the base class's
 * three-seat arrays (augen, karten, played, trick cards) stay filled. Bidding runs only between
 * seats 0 and 1 through spielerStatus and reizgebot, and setPasse leads into the game
 * announcement. setAusstieg, setNichtReagiert and doAufgabe end a game early with fixed point
 * splits. playKarte records cards, builds tricks, adds points and ends the game, and every end
 * path goes through finishSpiel, which only sets status BEENDET. serealize and deserialize write
 * and read the whole state as tab-separated tokens in one fixed order that both must share.
 */
package de.cyvevel.skatendeux.objects;

import de.cyvevel.skatonline.objects.Skatblatt;
import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.skatonline.objects.Spieler;
import de.cyvevel.skatonline.objects.Stich;

import java.util.StringTokenizer;

public class En2Spiel extends Spiel {
	
	public static final int GESTRECKT = 65;
	
	public static final int GESCHENKT = 66;
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Passed to the superclass constructor as the third player, which getMittelhand returns from
	 * seat 2.
	 */
	private static final Spieler DUMMY_SPIELER = new Spieler("X");
	
	public volatile boolean kontra;
	
	public volatile boolean re;
	
	public volatile boolean offenOffen;
	
	/**
	 * Holds -1 when nothing is set. getSpielwertErgebnis adds one level when this is not -1 and
	 * schenkenSpielAngenommen is false.
	 */
	public volatile int geschenktSpiel;
	
	public volatile boolean schenkenSpielAngenommen;
	
	/**
	 * Same -1 convention as geschenktSpiel, checked against schenkenSchneiderAngenommen in
	 * getSpielwertErgebnis.
	 */
	public volatile int geschenktSchneider;
	
	public volatile boolean schenkenSchneiderAngenommen;
	
	public volatile boolean schenkenSpielAktiv;
	
	public volatile boolean schenkenSchneiderAktiv;
	
	public volatile boolean kontraGesagt;
	
	public volatile boolean reGesagt;
	
	/**
	 * When true, hand still adds a level in getSpielwertErgebnis but no longer doubles the result.
	 * Only the En2V8 format stores it.
	 */
	public volatile boolean handnichtdoppelt;
	
	/**
	 * Next-seat table, one row per dealer. With kartengeber 0 play runs 1 to 2 to 0 to 1, and with
	 * kartengeber 1 it runs 0 to 2 to 1 to 0, so the dummy seat 2 always follows Vorhand.
	 */
	private static final int[][] ORDER = { { 1, 2, 0 }, { 2, 0, 1 } };
	
	/**
	 * Row of ORDER picked by the constructor. playKarte moves ausspieler on with
	 * aktOrder[ausspieler].
	 */
	protected int[] aktOrder;
	
	/**
	 * kartengeber must be 0 or 1, or ORDER[kartengeber] throws. The dealer starts bidding in SAGEN
	 * and the other seat waits in HOEREN_WARTEN and leads the first trick.
	 */
	public En2Spiel(int kartengeber, Spieler s1, Spieler s2) {
		super(kartengeber, s1, s2, DUMMY_SPIELER);
		this.ausspieler = (kartengeber + 1) % 2;
		
		// Two entries replace the base arrays, so getAlleinspieler, getSagenPos and the bidding
		// methods look only at seats 0 and 1.
		this.spielerStatus = new int[2];
		this.spielerStatus[kartengeber] = SAGEN;
		this.spielerStatus[(kartengeber + 1) % 2] = HOEREN_WARTEN;
		this.reizgebot = new int[2];
		this.aktOrder = ORDER[kartengeber];
		
		this.geschenktSpiel = -1;
		this.geschenktSchneider = -1;
	}
	
	/**
	 * Vorhand is the non-dealer, Mittelhand the dummy, and Hinterhand the dealer.
	 */
	@Override
	public Spieler getVorhand() {
		return spieler[(kartengeber + 1) % 2];
	}
	
	@Override
	public Spieler getMittelhand() {
		return spieler[2];
	}
	
	@Override
	public Spieler getHinterhand() {
		return spieler[kartengeber];
	}
	
	/**
	 * The declarer is the seat whose partner passed. It is -1 while neither passed, and if both
	 * passed the first test returns 1.
	 */
	@Override
	public int getAlleinspieler() {
		if (spielerStatus[0] == GEPASST) {
			return 1;
		} else if (spielerStatus[1] == GEPASST) {
			return 0;
		} else {
			return -1;
		}
	}
	
	@Override
	public void setReizgebot(int reizgebot, int pos) {
		// A bid from status SAGEN moves the bidder to SAGEN_WARTEN and the other player to HOEREN. A
		// bid from status HOEREN moves them to HOEREN_WARTEN and SAGEN. Any other status only records the bid.
		this.reizgebot[pos] = reizgebot;
		if (spielerStatus[pos] == SAGEN) {
			this.spielerStatus[pos] = SAGEN_WARTEN;
			this.spielerStatus[(pos + 1) % 2] = HOEREN;
		} else if (spielerStatus[pos] == HOEREN) {
			this.spielerStatus[pos] = HOEREN_WARTEN;
			this.spielerStatus[(pos + 1) % 2] = SAGEN;
		}
	}
	
	@Override
	public void setPasse(int pos) {
		// If the other player has already passed, both have passed, and the game ends with
		// grundwert EINGEPASST.
		if (spielerStatus[(pos + 1) % 2] == GEPASST) {
			spielerStatus[pos] = GEPASST;
			this.grundwert = EINGEPASST;
			this.grund = NORMAL;
			finishSpiel(false);
		} else {
			// The status must be set before the loop, because getAlleinspieler finds the declarer
			// from the status GEPASST written here.
			spielerStatus[pos] = GEPASST;
			status = SPIELANSAGE;
			// Copies the declarer's ten cards. getAlleinspieler is valid here because exactly one
			// seat is GEPASST.
			for (int i = 0; i < 10; i++) {
				kartenAlleinspieler[i] = karten[getAlleinspieler()][i];
			}
		}
	}
	
	/**
	 * The highest bid of the two seats, so 0 while nobody has bid.
	 */
	@Override
	public int getReizgebot() {
		return Math.max(this.reizgebot[0], this.reizgebot[1]);
	}
	
	@Override
	public void setAusstieg(int spieler) {
		this.aufgeber = spieler;
		this.grund = AUSSTIEG;
		if (this.status == REIZEN) {
			this.spielerStatus[spieler] = SAGEN;
			this.spielerStatus[(spieler + 1) % 2] = GEPASST;
			// Quitting at status REIZEN makes the quitter declarer at bid 18 and grundwert GRAND, with 60
			// of 120 points.
			this.reizgebot[spieler] = 18;
			this.reizgebot[(spieler + 1) % 2] = 0;
			this.grundwert = GRAND;
			setKartenAlleinspieler();
			this.augen[spieler] = 60;
			// augen has three entries, so the other 60 points are split over the two remaining
			// seats. For spieler 1 this gives augen[1]=60, augen[2]=30, augen[0]=30.
			this.augen[(spieler + 1) % 3] = 30;
			this.augen[(spieler + 2) % 3] = 30;
			this.schwarzAllein = false;
		} else if (this.status == SPIELANSAGE && spieler == getAlleinspieler()) {
			this.grundwert = GRAND;
			this.augen[getAlleinspieler()] = 60;
			this.augen[(getAlleinspieler() + 1) % 3] = 30;
			this.augen[(getAlleinspieler() + 2) % 3] = 30;
			this.schwarzAllein = false;
		} else if (this.status == SPIELANSAGE && spieler != getAlleinspieler()) {
			this.grundwert = GRAND;
			this.augen[getAlleinspieler()] = 61;
			this.augen[(getAlleinspieler() + 1) % 3] = 29;
			this.augen[(getAlleinspieler() + 2) % 3] = 30;
			this.schwarzAllein = false;
			this.schwarzGegner = false;
			// Each of the following tests calls getMaxreizgebot again with the flags set so far,
			// so the game value climbs one level per step until it covers the declarer's bid.
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.hand = true;
			}
			// Worked numbers: with getSpitzen() of 1 or -1 and grundwert GRAND, the limit is 48, then
			// 72 after hand and 96 after schneider.
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.augen[getAlleinspieler()] = 90;
				this.augen[(getAlleinspieler() + 1) % 3] = 15;
				this.augen[(getAlleinspieler() + 2) % 3] = 15;
				this.schneider = true;
			}
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.augen[getAlleinspieler()] = 120;
				this.augen[(getAlleinspieler() + 1) % 3] = 0;
				this.augen[(getAlleinspieler() + 2) % 3] = 0;
				this.schwarzGegner = true;
				this.schwarz = true;
			}
			// If even schwarz does not cover the bid, every raise is undone and the split returns
			// to 61/29/30.
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.schwarzGegner = false;
				this.schwarz = false;
				this.hand = false;
				this.schneider = false;
				this.augen[getAlleinspieler()] = 61;
				this.augen[(getAlleinspieler() + 1) % 3] = 29;
				this.augen[(getAlleinspieler() + 2) % 3] = 30;
			}
		} else if (this.status == SPIEL) {
			doAufgabe(spieler);
			return;
		} else if (this.status == BEENDET) {
			return;
		}
		// Reached from REIZEN, from SPIELANSAGE and from any status not tested above.
		finishSpiel(false);
	}
	
	/**
	 * For a non-null game, the points not yet won in any trick go to the other side. For example,
	 * with augen 40, 20 and 0 the 60 missing points are added. In a null game, gewonnen is set
	 * directly.
	 */
	@Override
	protected void doAufgabe(int aufgeber) {
		if (aufgeber == getAlleinspieler()) {
			if (this.grundwert != NULL) {
				this.augen[(aufgeber + 1) % 2] += 120 - this.augen[0] - this.augen[1] - this.augen[2];
				this.schwarzGegner = false;
			} else {
				this.gewonnen = false;
			}
		} else {
			if (this.grundwert != NULL) {
				this.augen[getAlleinspieler()] += 120 - this.augen[0] - this.augen[1] - this.augen[2];
				this.schwarzAllein = false;
			} else {
				this.gewonnen = true;
			}
		}
		// The finishSpiel of this class ignores its argument, so this flag has no effect here.
		finishSpiel(aufgeber == getAlleinspieler() && this.aktStich <= 1);
	}
	
	/**
	 * Counts levels as |getSpitzen()|+1 plus one per set flag, then multiplies by grundwert. With
	 * spitzen -2, hand and ouvert that is 3+1+1 = 5 levels times grundwert. Null games use the
	 * superclass value.
	 */
	@Override
	public int getMaxreizgebot() {
		if (grundwert == NULL) {
			return super.getMaxreizgebot();
		} else {
			int s = Math.abs(getSpitzen()) + 1;
			if (hand) {
				s++;// Hand
			}
			if (schneider) {
				s++;// schneider
			}
			if (schneiderAn) {
				s++;// Schneider angesagt
			}
			if (schwarz) {
				s++;// Schwarz
			}
			if (schwarzAn) {
				s++;// Schwarz angesagt
			}
			if (ouvert) {
				s++;// ouvert
			}
			if (offenOffen) {
				s++;// offen offen
			}
			s *= grundwert;
			return s;
		}
	}
	
	/**
	 * Null games take the superclass value and apply only the doublings. Other games count levels
	 * like getMaxreizgebot, plus one for each gift offered and not accepted.
	 */
	@Override
	public int getSpielwertErgebnis() {
		if (grundwert == NULL) {
			int s = super.getSpielwertErgebnis();
			if (hand && !handnichtdoppelt) {
				s *= 2;
			}
			if (kontra) {
				s *= 2;
			}
			if (re) {
				s *= 2;
			}
			return s;
		} else {
			int s = Math.abs(getSpitzen()) + 1;
			if (hand) {
				s++;// Hand
			}
			if (schneider) {
				s++;// schneider
			}
			if (schneiderAn) {
				s++;// Schneider angesagt
			}
			if (schwarz) {
				s++;// Schwarz
			}
			if (schwarzAn) {
				s++;// Schwarz angesagt
			}
			if (ouvert) {
				s++;// ouvert
			}
			if (offenOffen) {
				s++;// offen offen
			}
			// A gift that was offered but refused raises the game by one level. -1 means nothing
			// was offered.
			if (this.geschenktSpiel != -1 && !this.schenkenSpielAngenommen) {
				s++;
			}
			if (this.geschenktSchneider != -1 && !this.schenkenSchneiderAngenommen) {
				s++;
			}
			s *= grundwert;
			// An overbid game is raised in grundwert steps until it reaches the bid. With 3
			// levels, grundwert 12 and bid 40, 36 becomes 48.
			if (ueberreizt) {
				while (s < getReizgebot()) {
					s += grundwert; // überreizt
				}
			}
			// Doublings come after the overbid step, so they also apply to the raised value.
			// Continuing the example, kontra makes 96, and a lost game returns -192.
			if (hand && !handnichtdoppelt) {
				s *= 2;
			}
			if (kontra) {
				s *= 2;
			}
			if (re) {
				s *= 2;
			}
			return gewonnen ? s : -(s * 2); // verlorenes Spiel zählt doppelt
		}
	}
	
	@Override
	public void setNichtReagiert(int spieler) {
		// Same outcome as setAusstieg but with grund NICHT_REAGIERT, and the status REIZEN branch leaves reizgebot
		// unchanged.
		this.aufgeber = spieler;
		this.grund = NICHT_REAGIERT;
		// Unlike setAusstieg, this branch leaves reizgebot unchanged, and the 60/30/30 split uses
		// the % 3 seat spread.
		if (this.status == REIZEN) {
			this.spielerStatus[spieler] = SAGEN;
			this.spielerStatus[(spieler + 1) % 2] = GEPASST;
			this.grundwert = GRAND;
			setKartenAlleinspieler();
			this.augen[spieler] = 60;
			this.augen[(spieler + 1) % 3] = 30;
			this.augen[(spieler + 2) % 3] = 30;
			this.schwarzAllein = false;
		} else if (this.status == SPIELANSAGE && spieler == getAlleinspieler()) {
			this.grundwert = GRAND;
			this.augen[getAlleinspieler()] = 60;
			this.augen[(getAlleinspieler() + 1) % 3] = 30;
			this.augen[(getAlleinspieler() + 2) % 3] = 30;
			this.schwarzAllein = false;
		} else if (this.status == SPIELANSAGE && spieler != getAlleinspieler()) {
			this.grundwert = GRAND;
			this.augen[getAlleinspieler()] = 61;
			this.augen[(getAlleinspieler() + 1) % 3] = 29;
			this.augen[(getAlleinspieler() + 2) % 3] = 30;
			this.schwarzAllein = false;
			this.schwarzGegner = false;
			// As in setAusstieg, each test calls getMaxreizgebot again after the flag set just
			// before it.
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.hand = true;
			}
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.augen[getAlleinspieler()] = 90;
				this.augen[(getAlleinspieler() + 1) % 3] = 15;
				this.augen[(getAlleinspieler() + 2) % 3] = 15;
				this.schneider = true;
			}
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.augen[getAlleinspieler()] = 120;
				this.augen[(getAlleinspieler() + 1) % 3] = 0;
				this.augen[(getAlleinspieler() + 2) % 3] = 0;
				this.schwarzGegner = true;
				this.schwarz = true;
			}
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot()) {
				this.schwarzGegner = false;
				this.schwarz = false;
				this.hand = false;
				this.schneider = false;
				this.augen[getAlleinspieler()] = 61;
				this.augen[(getAlleinspieler() + 1) % 3] = 29;
				this.augen[(getAlleinspieler() + 2) % 3] = 30;
			}
		} else if (this.status == SPIEL) {
			doAufgabe(spieler);
			return;
		} else if (this.status == BEENDET) {
			return;
		}
		finishSpiel(false);
	}
	
	@Override
	public int getSagenPos() {
		// The player to speak is the one in status SAGEN or HOEREN. Returns -1 once neither is.
		if (spielerStatus[0] == SAGEN || spielerStatus[0] == HOEREN) {
			return 0;
		} else if (spielerStatus[1] == SAGEN || spielerStatus[1] == HOEREN) {
			return 1;
		} else {
			return -1;
		}
	}
	
	/**
	 * When pos equals sppos, the card is looked up among the known cards and marked played. For
	 * any other seat, an unmatched card is written into the first slot holding -1 and marked
	 * played.
	 */
	@Override
	public void playKarte(int k, int pos, int sppos) {
		if (pos == sppos) {
			for (int i = 0; i < 10; i++) {
				if (getKarten(pos)[i] == k) {
					played[pos][i] = true;
					break;
				}
			}
		} else {
			boolean found = false;
			for (int i = 0; i < 10; i++) {
				if (getKarten(pos)[i] == -1) {
					continue;
				}
				if (getKarten(pos)[i] == k) {
					played[pos][i] = true;
					found = true;
					break;
				}
			}
			if (!found) {
				for (int i = 0; i < 10; i++) {
					if (getKarten(pos)[i] == -1) {
						played[pos][i] = true;
						getKarten(pos)[i] = k;
						break;
					}
				}
			}
		}
		// The first card of the game opens the trick at aktStich. The turn moves on from
		// ausspieler, not from pos.
		if (stiche[aktStich] == null) {
			stiche[aktStich] = new Stich(pos);
			stiche[aktStich].karte[pos] = k;
			ausspieler = aktOrder[ausspieler];
		} else if (stiche[aktStich].stichComplete()) {
			nextStich();
			if (aktStich < 10) {
				stiche[aktStich] = new Stich(pos);
				stiche[aktStich].karte[pos] = k;
				ausspieler = aktOrder[ausspieler];
			}
		} else {
			stiche[aktStich].karte[pos] = k;
			if (stiche[aktStich].stichComplete()) {
				// The trick winner leads next and gets the points of all three cards, so a trick
				// needs cards in positions 0, 1 and 2.
				ausspieler = getGewinner(stiche[aktStich].ausspieler);
				augen[ausspieler] += Skatblatt.skatblatt[stiche[aktStich].karte[0]].wert
						+ Skatblatt.skatblatt[stiche[aktStich].karte[1]].wert
						+ Skatblatt.skatblatt[stiche[aktStich].karte[2]].wert;
				if (ausspieler == getAlleinspieler()) {
					schwarzAllein = false;
					// With grundwert NULL, any trick won by the declarer ends the game at once. The
					// return skips the last-trick check.
					if (grundwert == NULL) {
						grund = NORMAL;
						finishSpiel(false);
						return;
					}
				} else {
					schwarzGegner = false;
					// When schwarz was announced, the declarer loses at the first trick taken by
					// the other side. Without a return, the trick-9 check below still runs.
					if (grundwert != NULL && schwarzAn) {
						grund = NORMAL;
						finishSpiel(true);
					}
				}
				// The game ends after trick index 9. With grundwert NULL, reaching it means the
				// declarer won.
				if (aktStich == 9) {
					grund = NORMAL;
					if (grundwert == NULL) {
						gewonnen = true;
					}
					finishSpiel(false);
				}
			} else {
				ausspieler = aktOrder[ausspieler];
				// Turn to next player
			}
		}
		
	}
	
	@Override
	protected void finishSpiel(boolean aufgabe) {
		// Only the status changes. setAusstieg and setNichtReagiert return without change once it
		// is BEENDET.
		this.status = BEENDET;
	}
	
	/**
	 * Non-En2Spiel objects use the base format. The field order below must match deserialize token
	 * for token, and a new field needs a new tag and a branch there.
	 */
	public static String serealize(Spiel s) {
		if (!(s instanceof En2Spiel)) {
			return Spiel.serealize(s);
		}
		
		char sep = '\t';
		StringBuffer sb = new StringBuffer();
		sb.append("En2V8").append(sep); // Format version
		
		sb.append(s.skat[0]).append(sep);
		sb.append(s.skat[1]).append(sep);
		sb.append(s.skatGedrueckt[0]).append(sep);
		sb.append(s.skatGedrueckt[1]).append(sep);
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 10; i++) {
				sb.append(s.karten[j][i]).append(sep);
			}
		}
		
		for (int i = 0; i < 10; i++) {
			sb.append(s.kartenAlleinspieler[i]).append(sep);
		}
		
		for (int j = 0; j < 3; j++) {
			for (int i = 0; i < 10; i++) {
				sb.append(s.played[j][i]).append(sep);
			}
		}
		
		sb.append(s.augen[0]).append(sep);
		sb.append(s.augen[1]).append(sep);
		sb.append(s.augen[2]).append(sep);
		
		// Each player is written as a presence flag followed, only when present, by name, status
		// and wertung. deserialize reads them in that order.
		sb.append(s.spieler[0] != null).append(sep);
		if (s.spieler[0] != null) {
			sb.append(s.spieler[0].name).append(sep);
			sb.append(s.spieler[0].status).append(sep);
			sb.append(s.spieler[0].wertung).append(sep);
		}
		sb.append(s.spieler[1] != null).append(sep);
		if (s.spieler[1] != null) {
			sb.append(s.spieler[1].name).append(sep);
			sb.append(s.spieler[1].status).append(sep);
			sb.append(s.spieler[1].wertung).append(sep);
		}
		sb.append(s.spielerStatus[0]).append(sep);
		sb.append(s.spielerStatus[1]).append(sep);
		
		sb.append(s.kartengeber).append(sep);
		
		sb.append(s.ausspieler).append(sep);
		sb.append(s.status).append(sep);
		sb.append(s.grundwert).append(sep);
		sb.append(s.grund).append(sep);
		sb.append(s.aufgeber).append(sep);
		sb.append(s.hand).append(sep);
		sb.append(s.schneiderAn).append(sep);
		sb.append(s.schwarzAn).append(sep);
		sb.append(s.ouvert).append(sep);
		sb.append(s.skatAufgenommen).append(sep);
		sb.append(s.aktStich).append(sep);
		sb.append(s.reizgebot[0]).append(sep);
		sb.append(s.reizgebot[1]).append(sep);
		
		sb.append(s.schwarzAllein).append(sep);
		sb.append(s.schwarzGegner).append(sep);
		sb.append(s.schneider).append(sep);
		sb.append(s.schwarz).append(sep);
		sb.append(s.ueberreizt).append(sep);
		sb.append(s.gewonnen).append(sep);
		
		sb.append(s.zeigtKarten).append(sep);
		sb.append(s.aufgeberPuffer).append(sep);
		sb.append(s.aufgabeRunde).append(sep);
		
		sb.append(((En2Spiel) s).kontra).append(sep);
		sb.append(((En2Spiel) s).re).append(sep);
		sb.append(((En2Spiel) s).offenOffen).append(sep);
		sb.append(((En2Spiel) s).geschenktSpiel).append(sep);
		sb.append(((En2Spiel) s).schenkenSpielAngenommen).append(sep);
		sb.append(((En2Spiel) s).geschenktSchneider).append(sep);
		sb.append(((En2Spiel) s).schenkenSchneiderAngenommen).append(sep);
		sb.append(((En2Spiel) s).handnichtdoppelt).append(sep);
		
		// A flag, then aktStich+1 tricks when the first trick exists. deserialize reads the same
		// count.
		sb.append(s.stiche[0] != null).append(sep);
		if (s.stiche[0] != null) {
			for (int i = 0; i <= s.aktStich; i++) {
				sb.append(Stich.serialize(s.stiche[i])).append(sep);
			}
		}
		
		// deserialize reads this last token and discards it.
		sb.append(sb.hashCode());
		return sb.toString();
	}
	
	/**
	 * The text prefix picks the reader: tokens starting with En2 go to this class, anything else
	 * to Spiel.
	 */
	public static Spiel deserialize(String text) throws IllegalArgumentException {
		if (text.startsWith("En2")) {
			return deserialize(new StringTokenizer(text, "\t"));
		} else {
			return Spiel.deserialize(new StringTokenizer(text, "\t"));
		}
	}
	
	public static Spiel deserialize(StringTokenizer st) throws IllegalArgumentException {
		try {
			String token1 = st.nextToken();
			// This exception is also caught below and replaced by one without a message.
			if (!token1.startsWith("En2")) {
				throw new IllegalArgumentException("Dies ist kein En Deux-Spiel!");
			}
			
			int[] skat = new int[2];
			skat[0] = Integer.parseInt(st.nextToken());
			skat[1] = Integer.parseInt(st.nextToken());
			
			int[] skatGedrueckt = new int[2];
			skatGedrueckt[0] = Integer.parseInt(st.nextToken());
			skatGedrueckt[1] = Integer.parseInt(st.nextToken());
			
			int[][] karten = new int[3][10];
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 10; j++) {
					karten[i][j] = Integer.parseInt(st.nextToken());
				}
			}
			
			int[] kartenAlleinspieler = new int[10];
			for (int j = 0; j < 10; j++) {
				kartenAlleinspieler[j] = Integer.parseInt(st.nextToken());
			}
			
			boolean[][] played = new boolean[3][10];
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 10; j++) {
					// Boolean.valueOf returns false for any text other than "true" in any case, so
					// a bad flag token becomes false instead of failing.
					played[i][j] = Boolean.valueOf(st.nextToken());
				}
			}
			
			int[] augen = new int[3];
			augen[0] = Integer.parseInt(st.nextToken());
			augen[1] = Integer.parseInt(st.nextToken());
			augen[2] = Integer.parseInt(st.nextToken());
			
			Spieler spieler1 = null;
			Spieler spieler2 = null;
			if (Boolean.valueOf(st.nextToken())) {
				spieler1 = new Spieler(st.nextToken(), Integer.parseInt(st.nextToken()),
						Integer.parseInt(st.nextToken()));
			}
			if (Boolean.valueOf(st.nextToken())) {
				spieler2 = new Spieler(st.nextToken(), Integer.parseInt(st.nextToken()),
						Integer.parseInt(st.nextToken()));
			}
			
			int[] spielerStatus = new int[2];
			spielerStatus[0] = Integer.parseInt(st.nextToken());
			spielerStatus[1] = Integer.parseInt(st.nextToken());
			
			int kartengeber = Integer.parseInt(st.nextToken());
			
			int ausspieler = Integer.parseInt(st.nextToken());
			int status = Integer.parseInt(st.nextToken());
			int grundwert = Integer.parseInt(st.nextToken());
			int grund = Integer.parseInt(st.nextToken());
			int aufgeber = Integer.parseInt(st.nextToken());
			boolean hand = Boolean.valueOf(st.nextToken());
			boolean schneiderAn = Boolean.valueOf(st.nextToken());
			boolean schwarzAn = Boolean.valueOf(st.nextToken());
			boolean ouvert = Boolean.valueOf(st.nextToken());
			boolean skatAufgenommen = false;
			
			// skatAufgenommen is optional. If the next token is a boolean word it is read and the
			// token after it becomes aktStich, otherwise this token is aktStich.
			String sa = st.nextToken();
			if (sa.equals("true") || sa.equals("false")) {
				skatAufgenommen = Boolean.valueOf(sa);
				sa = st.nextToken();
			}
			
			int aktStich = Integer.parseInt(sa);
			
			int[] reizgebot = new int[2];
			reizgebot[0] = Integer.parseInt(st.nextToken());
			reizgebot[1] = Integer.parseInt(st.nextToken());
			
			boolean schwarzAllein = Boolean.valueOf(st.nextToken());
			boolean schwarzGegner = Boolean.valueOf(st.nextToken());
			boolean schneider = Boolean.valueOf(st.nextToken());
			boolean schwarz = Boolean.valueOf(st.nextToken());
			boolean ueberreizt = Boolean.valueOf(st.nextToken());
			boolean gewonnen = Boolean.valueOf(st.nextToken());
			
			int zeigtKarten = Integer.parseInt(st.nextToken());
			int aufgeberPuffer = Integer.parseInt(st.nextToken());
			int aufgabeRunde = Integer.parseInt(st.nextToken());
			
			// Defaults for tags without the extra fields. The gift fields keep the -1 meaning
			// nothing offered.
			boolean kontra = false;
			boolean re = false;
			boolean offenOffen = false;
			
			int geschenktSpiel = -1;
			boolean schenkenSpielAngenommen = false;
			int geschenktSchneider = -1;
			boolean schenkenSchneiderAngenommen = false;
			
			boolean handnichtdoppelt = false;
			
			// En2V3 and En2V8 carry the seven extra fields, and only En2V8 adds handnichtdoppelt.
			// Any other En2 tag keeps the defaults above.
			if (token1.equals("En2V3") || token1.equals("En2V8")) {
				kontra = Boolean.valueOf(st.nextToken());
				re = Boolean.valueOf(st.nextToken());
				offenOffen = Boolean.valueOf(st.nextToken());
				geschenktSpiel = Integer.parseInt(st.nextToken());
				schenkenSpielAngenommen = Boolean.valueOf(st.nextToken());
				geschenktSchneider = Integer.parseInt(st.nextToken());
				schenkenSchneiderAngenommen = Boolean.valueOf(st.nextToken());
				if (token1.equals("En2V8")) {
					handnichtdoppelt = Boolean.valueOf(st.nextToken());
				}
			}
			
			Stich[] stiche = new Stich[10];
			if (Boolean.valueOf(st.nextToken())) {
				for (int i = 0; i <= aktStich; i++) {
					stiche[i] = Stich.deserialize(st);
				}
			}
			
			st.nextToken(); // skip hashcode
			
			// The constructor sets aktOrder from kartengeber, and the initial bidding state it
			// writes is overwritten by the stored values below. A kartengeber other than 0 or 1
			// throws here and is wrapped below.
			En2Spiel spiel = new En2Spiel(kartengeber, spieler1, spieler2);
			spiel.skat = skat;
			spiel.skatGedrueckt = skatGedrueckt;
			spiel.karten = karten;
			spiel.kartenAlleinspieler = kartenAlleinspieler;
			spiel.played = played;
			spiel.augen = augen;
			spiel.spielerStatus = spielerStatus;
			spiel.ausspieler = ausspieler;
			spiel.status = status;
			spiel.grundwert = grundwert;
			spiel.grund = grund;
			spiel.aufgeber = aufgeber;
			spiel.hand = hand;
			spiel.schneiderAn = schneiderAn;
			spiel.schwarzAn = schwarzAn;
			spiel.ouvert = ouvert;
			spiel.stiche = stiche;
			spiel.aktStich = aktStich;
			spiel.reizgebot = reizgebot;
			spiel.schwarzAllein = schwarzAllein;
			spiel.schwarzGegner = schwarzGegner;
			spiel.schneider = schneider;
			spiel.schwarz = schwarz;
			spiel.ueberreizt = ueberreizt;
			spiel.gewonnen = gewonnen;
			spiel.zeigtKarten = zeigtKarten;
			spiel.aufgeberPuffer = aufgeberPuffer;
			spiel.aufgabeRunde = aufgabeRunde;
			spiel.skatAufgenommen = skatAufgenommen;
			spiel.kontra = kontra;
			spiel.re = re;
			spiel.offenOffen = offenOffen;
			spiel.geschenktSpiel = geschenktSpiel;
			spiel.schenkenSpielAngenommen = schenkenSpielAngenommen;
			spiel.geschenktSchneider = geschenktSchneider;
			spiel.schenkenSchneiderAngenommen = schenkenSchneiderAngenommen;
			spiel.handnichtdoppelt = handnichtdoppelt;
			return spiel;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
	
}
