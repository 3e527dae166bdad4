/*
 * Holds the full state of one Skat round for three seats and applies its rules: dealing into hands
 * and skat, handing the bidding turn between seats, the skat exchange, checking whether a card may
 * be played, finding trick winners, tallying points and computing game values. Seats are indices 0
 * to 2, cards are indices into Skatblatt.skatblatt, and -1 marks an unknown or empty card slot.
 * The round moves through status REIZEN, SPIELANSAGE, SPIEL and BEENDET. setReizgebot and setPasse
 * drive the bidding until getAlleinspieler finds a seat whose rivals both passed, setSpiel fixes
 * the contract, and playKarte fills the Stich array and scores each complete trick via
 * getGewinner. Once a soloist exists, getKarten and the instance hand queries read
 * kartenAlleinspieler for that seat instead of its karten row. serealize and deserialize turn the
 * state into tab-separated text and back in one fixed field order.
 */
package de.cyvevel.skatonline.objects;

import java.io.Serializable;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * Objekt zur Definition des aktuellen Spielobjektes inklusive der Karten der verschiedenen Spieler, Augenanzahl sowie Grundwert und Grundbedingung
 */
public class Spiel implements Serializable
{
	private static final long serialVersionUID = 8800146449175196165L;
	/**
	 * The two cards dealt to the skat, -1 until setKarten or setSkat fills them;
	 * setKartenAlleinspieler passes this very array on to setSkatGedrueckt.
	 */
	public volatile int[] skat;
	/**
	 * Cards currently laid away by the soloist; starts equal to skat, is replaced by each
	 * setSkatGedrueckt call, and getSpitzen counts jacks and trumps in it as the soloist's own.
	 */
	public volatile int[] skatGedrueckt;
	/**
	 * Dealt hands, one row of ten card indices per seat, -1 where a card is not known; once a
	 * soloist exists, that seat's live hand is kartenAlleinspieler instead of its row here.
	 */
	public volatile int[][] karten;
	/**
	 * Soloist's hand after the skat exchange; copied from the soloist's karten row when bidding
	 * ends and edited in place by setSkatGedrueckt.
	 */
	public volatile int[] kartenAlleinspieler;
	/**
	 * Played marks parallel to whatever array getKarten returns for each seat; every swap goes
	 * through flipKarten so a mark stays with its card.
	 */
	public volatile boolean[][] played;
	/**
	 * Card points won per seat: playKarte adds each trick's values to its winner, setSpiel adds
	 * skatwert to the soloist, and the give-up and leave paths top up or overwrite them.
	 */
	public volatile int[] augen;
	public volatile Spieler[] spieler;
	/**
	 * Bidding role per seat, one of GEBEN to SAGEN_WARTEN; setReizgebot and setPasse pass the turn
	 * between seats by rewriting these codes.
	 */
	public volatile int[] spielerStatus;
	public volatile int kartengeber;
	/**
	 * Seat expected to play next: starts at Vorhand, advances one seat per card within a trick,
	 * and jumps to the trick winner once a trick is complete.
	 */
	public volatile int ausspieler;
	public volatile int status;
	/**
	 * Contract: a suit code KARO to KREUZ, NULL or GRAND, or EINGEPASST when all seats passed; for
	 * suit and grand games it is also the multiplier in the value methods.
	 */
	public volatile int grundwert;
	/**
	 * Reason the round ended, one of NORMAL, AUFGABE, AUSSTIEG or NICHT_REAGIERT.
	 */
	public volatile int grund;
	/**
	 * Seat that gave up, left or did not react, -1 while none has.
	 */
	public volatile int aufgeber;
	public volatile boolean hand;
	public volatile boolean schneiderAn;
	public volatile boolean schwarzAn;
	public volatile boolean ouvert;
	/**
	 * Ten trick slots filled in order by playKarte or setStich, each null until its first card is
	 * played.
	 */
	public Stich[] stiche;
	/**
	 * Index of the current trick; a completed trick keeps aktStich pointing at it until the next
	 * card is played, which is why setZeigtKarten and setAufgabe add one when that slot's trick is
	 * complete.
	 */
	public volatile int aktStich;
	/**
	 * Bid each seat has said or held, 0 before it bids; getReizgebot takes the largest.
	 */
	public volatile int[] reizgebot;
	/**
	 * True while the soloist has taken no trick; cleared by playKarte when the soloist wins one
	 * and by an opponent's give-up or a leave.
	 */
	public volatile boolean schwarzAllein;
	/**
	 * True while the opponents have taken no trick; cleared when either opponent wins one or when
	 * the soloist gives up.
	 */
	public volatile boolean schwarzGegner;
	/**
	 * When set, schneider and schwarz each add one level to the values computed by
	 * getMaxreizgebot, getSpielwertErgebnis and getAktSpielwert.
	 */
	public volatile boolean schneider;
	public volatile boolean schwarz;
	/**
	 * When set, getSpielwertErgebnis raises the game value in steps of grundwert until it reaches
	 * the highest bid.
	 */
	public volatile boolean ueberreizt;
	/**
	 * Read by getSpielwertErgebnis to pick the sign; in this class it is set only for null games,
	 * by playKarte after ten tricks and by doAufgabe.
	 */
	public volatile boolean gewonnen;
	/**
	 * Whether the soloist picked up the skat; in this class it is only carried through
	 * serialization, as an optional field.
	 */
	public volatile boolean skatAufgenommen;
	public volatile int zeigtKarten; 															/* -1, 0..Stichanzahl Stiche zeigen */
	public volatile int aufgeberPuffer; 														/* vorgemerkte, noch nicht ausgefuehrte Aufgabe */
	/**
	 * Trick index at which the give-up pending in aufgeberPuffer was noted, -1 while none is
	 * pending.
	 */
	public volatile int aufgabeRunde;

	/**
	 * Suit codes run from 9 to 12, so farbe - 9 indexes a four-slot suit table, and in suit games
	 * the code is also the value multiplier.
	 */
	public static final transient int KARO = 9;
	public static final transient int HERZ = 10;
	public static final transient int PIK = 11;
	public static final transient int KREUZ = 12;
	/**
	 * GRAND also serves as the multiplier for grand games, while NULL is only compared, since the
	 * value methods return fixed numbers for null games.
	 */
	public static final transient int NULL = 23;
	public static final transient int GRAND = 24;

	/**
	 * Stored in grundwert, not in spielerStatus, when all three seats pass.
	 */
	public static final transient int EINGEPASST = -1;
	public static final transient int GEBEN = 1; 												/* Karten geben */
	public static final transient int HOEREN = 2; 												/* geht noch... */
	public static final transient int SAGEN = 3; 												/* Gebot ansagen */
	/**
	 * A seat holding GEPASST is out of the bidding; getAlleinspieler finds the soloist as the seat
	 * whose two rivals both hold this code.
	 */
	public static final transient int GEPASST = 4;
	public static final transient int HOEREN_WARTEN = 5; 										/* warte bis ich dran bin */
	public static final transient int SAGEN_WARTEN = 6; 										/* warte bis ich was sagen darf */
	
	/**
	 * Phase codes for status; their range does not overlap the seat codes above.
	 */
	public static final transient int REIZEN = 51; 												/* Spielphase: Reizen */
	public static final transient int SPIELANSAGE = 52; 										/* Spielphase: Skat nehmen ... */
	public static final transient int SPIEL = 53; 												/* Spielphase: Stiche spielen */
	public static final transient int BEENDET = 54; 											/* Spielphase: Runde gespielt */

	/**
	 * Reason codes written into grund when the round ends.
	 */
	public static final transient int NORMAL = 61; 												/* wie immer abegerechnet */
	public static final transient int AUFGABE = 62; 											/* Aufgabe des Spiels */
	public static final transient int AUSSTIEG = 63; 											/* Ausstieg eines Spielers */
	public static final transient int NICHT_REAGIERT = 64; 										/* Wie Ausstieg, bei fehlender Reaktion */

	/**
	 * spieler1 to spieler3 become seats 0 to 2, and the dealer index must be 0 to 2 because it
	 * indexes spielerStatus below.
	 */
	public Spiel(int kartengeber, Spieler spieler1, Spieler spieler2, Spieler spieler3)
	{
		this.kartengeber = kartengeber;
		// The seat after the dealer, Vorhand in getVorhand, plays the first card.
		this.ausspieler = (kartengeber + 1) % 3;
		this.stiche = new Stich[10];
        for (int i = 0; i < stiche.length; i++)
            stiche[i] = null;
		this.aufgeber = -1;
		this.aufgeberPuffer = -1;
		this.zeigtKarten = -1;
		this.aufgabeRunde = -1;
		this.status = REIZEN;
		this.skat = new int[2];
		this.skatGedrueckt = new int[2];
		skat[0] = -1;
		skat[1] = -1;
		skatGedrueckt[0] = -1;
		skatGedrueckt[1] = -1;
		this.karten = new int[3][10];
		this.kartenAlleinspieler = new int[10];
		this.played = new boolean[3][10];
		this.spielerStatus = new int[3];
		// Bidding opens with Mittelhand saying to Vorhand, who waits to answer, while the dealer
		// waits in GEBEN to take over from whichever of them passes first.
		spielerStatus[this.kartengeber] = GEBEN;
		spielerStatus[(this.kartengeber + 1) % 3] = HOEREN_WARTEN;
		spielerStatus[(this.kartengeber + 2) % 3] = SAGEN;
		this.augen = new int[3];
		// Both schwarz flags start true and are cleared as tricks fall.
		this.schwarzAllein = true;
		this.schwarzGegner = true;
		this.spieler = new Spieler[3];
		spieler[0] = spieler1;
		spieler[1] = spieler2;
		spieler[2] = spieler3;
		this.reizgebot = new int[3];
        // position takes the value of j after each step, so the loop clears bids, played marks and
        // hand slots for seats 0 to 2.
        for (int j = 0, position = 0; j < 3; j++,position=j)
        {
            reizgebot[position] = 0;
            kartenAlleinspieler[position] = -1;
            for (int i = 0; i < karten[position].length; i++)
            {
                played[position][i] = false;
                karten[position][i] = -1;
            }
        }
	}

	/**
	 * Vorhand is the seat after the dealer, Mittelhand the one after that and Hinterhand the
	 * dealer itself; e.g. dealer 2 gives Vorhand 0 and Mittelhand 1.
	 */
	public Spieler getVorhand()
	{
		return spieler[(kartengeber + 1) % 3];
	}

	public Spieler getMittelhand()
	{
		return spieler[(kartengeber + 2) % 3];
	}

	public Spieler getHinterhand()
	{
		return spieler[kartengeber];
	}

	/**
	 * Returns the lowest seat whose code is SAGEN or SAGEN_WARTEN, the current sayer whether or
	 * not it is on turn, or -1 if no seat has either code.
	 */
	public int getSagenPos()
	{
		if (!(spielerStatus[0] == SAGEN || spielerStatus[0] == SAGEN_WARTEN))
		{
			if (!(spielerStatus[1] == SAGEN || spielerStatus[1] == SAGEN_WARTEN))
                return !(spielerStatus[2] == SAGEN || spielerStatus[2] == SAGEN_WARTEN) ? -1 : 2;
            return 1;
        }
        return 0;
    }

	/**
	 * Checks whether seat pos may play karte now: it must hold the card unplayed, and inside an
	 * open, incomplete trick the card must obey the follow rules of the contract.
	 */
	public boolean karteKorrekt(int pos, int karte)
	{
		if (!hatKarte(pos, karte))
            return false;
        // No trick object or a complete one means pos leads, so possession alone decides and the
        // final branch returns true.
        if (stiche[aktStich] != null && !stiche[aktStich].stichComplete())
        {
            int farbe = Skatblatt.skatblatt[karte].farbe;
			boolean isBube = Skatblatt.skatblatt[karte].isBube;
            // The led card is the one stored at the trick's own ausspieler seat.
            int auffarbe = Skatblatt.skatblatt[stiche[aktStich].karte[stiche[aktStich].ausspieler]].farbe;
            boolean aufbube = Skatblatt.skatblatt[stiche[aktStich].karte[stiche[aktStich].ausspieler]].isBube;

            // In null, jacks are ordinary cards of their suit, so any card of the led suit
            // follows, and anything is allowed once pos holds no unplayed card of that suit.
            if (this.grundwert == NULL)
            {
                return farbe == auffarbe || !(hatFarbeNullspiel(pos, auffarbe));
            }
            else if (this.grundwert == GRAND)
            {
                // Grand: a led jack must be answered with a jack and a led suit card with a
                // non-jack of that suit, unless pos holds none of what is demanded.
                return (farbe == auffarbe && !aufbube && !isBube) || (isBube && aufbube) || (aufbube && !hatBube(pos))
                        || (!aufbube && !hatFarbe(pos, auffarbe));
            }
            else
            {
                // Suit game: if trump, meaning the grundwert suit or any jack, is led, pos must
                // play trump while it has any; otherwise it must follow the led suit with a
                // non-jack if it holds one. E.g. Herz trump, a Pik card led, pos still holding
                // Pik: a Herz card or any jack is refused because hatFarbe(pos, PIK) is true.
                return ((auffarbe == this.grundwert || aufbube) && 
        					(farbe == this.grundwert || isBube || !hatTrumpf(pos))) ||
							(!(auffarbe == this.grundwert) && !aufbube && 
									((farbe == auffarbe && !isBube) || !hatFarbe(pos, auffarbe)));
            }
        }
		else
		{
			return true;
		}
	}

	/**
	 * Seat lookup goes by name, so two players with the same name resolve to the lower seat.
	 */
	public int getSpielerPos(Spieler s)
	{
		return getSpielerPos(s.name);
	}

	/**
	 * Compares s with each seat's name in seat order and returns the first match, or -1.
	 */
	public int getSpielerPos(String s)
	{
		if (s.equals(spieler[0].name))
		{
			return 0;
		}
		else if (s.equals(spieler[1].name))
		{
			return 1;
		}
		else if (s.equals(spieler[2].name))
		{
			return 2;
		}
		return -1;
	}

	/**
	 * Deals a 32-entry order: entries 0 to 9 go to seat 0, 10 to 19 to seat 1, 20 to 29 to seat 2,
	 * and 30 and 31 to the skat; e.g. entry 17 lands in karten[1][7].
	 */
	public void setKarten(int[] gemischteKarten)
	{
		for (int j = 0; j < 3; j++)
            for (int i = 0 + j * 10; i < 10 + j * 10; i++)
            {
                karten[j][i - j * 10] = gemischteKarten[i];
            }
		// The skat also goes into skatGedrueckt, so before any exchange the laid-away cards equal
		// the dealt skat.
		skat[0] = gemischteKarten[30];
		skat[1] = gemischteKarten[31];
		skatGedrueckt[0] = gemischteKarten[30];
		skatGedrueckt[1] = gemischteKarten[31];
    }

	/**
	 * Fills just row pos from the first ten entries and leaves the other rows and the skat
	 * untouched.
	 */
	public void setKarten(int[] gemischteKarten, int pos)
	{
        for (int i = 0; i < 10; i++)
        {
            karten[pos][i] = gemischteKarten[i];
        }
	}

	/**
	 * Sets the skat and, as setKarten does, the laid-away cards to the same two values.
	 */
	public void setSkat(int[] gemischterSkat)
	{
		skat[0] = gemischterSkat[0];
		skat[1] = gemischterSkat[1];
		skatGedrueckt[0] = gemischterSkat[0];
		skatGedrueckt[1] = gemischterSkat[1];
	}

	/**
	 * The array itself is returned, so writes through it, as in playKarte, change the stored hand;
	 * for the soloist that is kartenAlleinspieler.
	 */
	public int[] getKarten(int pos)
	{
		return (pos != getAlleinspieler()) ? karten[pos] : kartenAlleinspieler;
	}

	/**
	 * Swaps both the cards and the played marks at pos1 and pos2 so each mark stays with its card.
	 */
	private void flipKarten(int[] kartenNeu, boolean[] playedNeu, int pos1, int pos2)
	{ 
		int k = kartenNeu[pos2];
		kartenNeu[pos2] = kartenNeu[pos1];
		kartenNeu[pos1] = k;
		boolean p = playedNeu[pos2];
		playedNeu[pos2] = playedNeu[pos1];
		playedNeu[pos1] = p;
	}

	/**
	 * Sorts each seat's live hand; a seat whose hand still contains -1 is left as it is.
	 */
	public void sortKarten(int grundwert, boolean farbe)
	{
        for (int i = 0; i < 3; i++)
        {
            sortKarten(i, grundwert, farbe);
        }
	}

	/**
	 * Sorts a ten-card array in place: reihenfolge gives each suit, at index farbe - 9, a slot
	 * from 0 to 3, and lower slots come first. With farbe set the slots follow a fixed suit order;
	 * otherwise red and black suits alternate where the held cards allow. Every entry must be a
	 * valid card index, as there is no -1 guard here.
	 */
	public static final void sortKarten(int[] sortKarten, int grundwert, boolean farbe)
	{
  
		int[] reihenfolge = new int[4];
		reihenfolge[0] = -1; // karo
		reihenfolge[1] = -1; // herz
		reihenfolge[2] = -1; // pik
		reihenfolge[3] = -1; // kreuz
		// Fixed order: the chosen suit first, then the others in the order Kreuz, Pik, Herz, Karo;
		// grand and null put Kreuz first.
		if (farbe)
		{
			if (grundwert == GRAND || grundwert == NULL || grundwert == KREUZ)
			{
				reihenfolge[3] = 0;
				reihenfolge[2] = 1;
				reihenfolge[1] = 2;
				reihenfolge[0] = 3;
			}
			else if (grundwert == PIK)
			{
				reihenfolge[2] = 0;
				reihenfolge[3] = 1;
				reihenfolge[1] = 2;
				reihenfolge[0] = 3;
			}
			else if (grundwert == HERZ)
			{
				reihenfolge[1] = 0;
				reihenfolge[3] = 1;
				reihenfolge[2] = 2;
				reihenfolge[0] = 3;
			}
			else // karo
			{
				reihenfolge[0] = 0;
				reihenfolge[3] = 1;
				reihenfolge[2] = 2;
				reihenfolge[1] = 3;
			}
		}
		else
		{
			// fuer trumpf
			if (grundwert == GRAND || grundwert == NULL)
			{
				// Alternating order: the trump suit, or Kreuz for grand and null, takes slot 0.
				reihenfolge[3] = 0;
			}
			else
			{
				reihenfolge[grundwert - 9] = 0;
			}

			// restliche Farben abwechselnd rot/schwarz
			if (reihenfolge[3] != 0 && reihenfolge[2] != 0)
			{
				// Trump is red here, so the other red suit takes slot 2 and the black suits fill 1
				// and 3, Kreuz at 1 only if the hand holds Kreuz. E.g. Herz trump with a Kreuz
				// card: Herz 0, Kreuz 1, Karo 2, Pik 3.
				reihenfolge[(reihenfolge[1] == 0 ? KARO : HERZ) - 9] = 2;
				if((grundwert == NULL && hatFarbeNullspiel(sortKarten, KREUZ)) || hatFarbe(sortKarten, KREUZ))
				{
					reihenfolge[3] = 1; // kreuz
					reihenfolge[2] = 3; // pik
				}
				else
				{
					reihenfolge[2] = 1; // pik
					reihenfolge[3] = 3; // kreuz
				}
			}
			else
			{
				// Trump is black, so the other black suit takes slot 2 and Herz takes slot 1 if
				// the hand holds it, otherwise Karo does.
				reihenfolge[(reihenfolge[3] == 0 ? PIK : KREUZ) - 9] = 2;
				if ( (grundwert ==NULL && hatFarbeNullspiel(sortKarten, HERZ)) || hatFarbe(sortKarten, HERZ))
				{
					reihenfolge[1] = 1; // herz
					reihenfolge[0] = 3; // karo
				}
				else
				{
					reihenfolge[0] = 1; // karo
					reihenfolge[1] = 3; // herz
				}
			}
		}

		if (grundwert != NULL) // alle Spiele ausser Null
		{ 

			// rangfolge: buben, farbe, wert
			for (int i = 0; i <= 8; i++)
            for (int j = i + 1; j <= 9; j++)
            {
                // Exchange sort: after each inner loop, slot i holds the card that sorts first
                // among slots i to 9. Jacks precede all other cards and larger jack farbe comes
                // first, other cards go by suit slot, and within a suit a higher
                // rangfolgeFarbspiel comes first.
                if ((Skatblatt.skatblatt[sortKarten[j]].isBube && !Skatblatt.skatblatt[sortKarten[i]].isBube) ||
                 (Skatblatt.skatblatt[sortKarten[j]].isBube && Skatblatt.skatblatt[sortKarten[i]].isBube
                        && (Skatblatt.skatblatt[sortKarten[j]].farbe > Skatblatt.skatblatt[sortKarten[i]].farbe)) ||
                  (!Skatblatt.skatblatt[sortKarten[j]].isBube && !Skatblatt.skatblatt[sortKarten[i]].isBube
                        && Skatblatt.skatblatt[sortKarten[j]].farbe != Skatblatt.skatblatt[sortKarten[i]].farbe
                        && reihenfolge[Skatblatt.skatblatt[sortKarten[j]].farbe - 9] <
                        reihenfolge[Skatblatt.skatblatt[sortKarten[i]].farbe - 9])||
                  (!Skatblatt.skatblatt[sortKarten[j]].isBube && !Skatblatt.skatblatt[sortKarten[i]].isBube
                        && Skatblatt.skatblatt[sortKarten[j]].farbe == Skatblatt.skatblatt[sortKarten[i]].farbe
                        && Skatblatt.skatblatt[sortKarten[j]].rangfolgeFarbspiel >
                        Skatblatt.skatblatt[sortKarten[i]].rangfolgeFarbspiel))
                {
                    int k = sortKarten[i];
                    sortKarten[i] = sortKarten[j];
                    sortKarten[j] = k;
                }
            }

		}
		else
		{ 

			// nullspiel: farbe, rangfolge
			for (int i = 0; i <= 8; i++)
            for (int j = i + 1; j <= 9; j++)
            {

                // In null, jacks are not grouped: cards go by suit slot, then by falling
                // rangfolgeNullspiel within a suit.
                if (Skatblatt.skatblatt[sortKarten[j]].farbe != Skatblatt.skatblatt[sortKarten[i]].farbe &&
                 reihenfolge[Skatblatt.skatblatt[sortKarten[j]].farbe - 9] <
                  reihenfolge[Skatblatt.skatblatt[sortKarten[i]].farbe - 9]
                        ||
                       Skatblatt.skatblatt[sortKarten[j]].farbe == Skatblatt.skatblatt[sortKarten[i]].farbe
                       && Skatblatt.skatblatt[sortKarten[j]].rangfolgeNullspiel > Skatblatt.skatblatt[sortKarten[i]].rangfolgeNullspiel)
                {
                    int k = sortKarten[i];
                    sortKarten[i] = sortKarten[j];
                    sortKarten[j] = k;
                }
            }
		}
	}

	/**
	 * Mixes one seat's live hand with 100 random pair swaps through flipKarten, so played marks
	 * move with their cards; a swap of a slot with itself changes nothing.
	 */
	public void sortKartenByRandom(int pos)
	{
		Random r = new Random(); 
		if (pos != getAlleinspieler())
		{
			for (int i = 0; i < 100; i++)
			{
				flipKarten(karten[pos], played[pos], r.nextInt(10), r.nextInt(10));
			}
		}
		else
		{
			for (int i = 0; i < 100; i++)
			{
				flipKarten(kartenAlleinspieler, played[pos], r.nextInt(10), r.nextInt(10));
			}
		}
	}

	/**
	 * Same ordering as the static sortKarten, but applied to the live hand of pos, and the
	 * held-suit tests ignore cards already played.
	 */
	public void sortKarten(int pos, int grundwert, boolean farbe)
	{
		for (int i = 0; i < 10; i++)
		{
			// A -1 would index outside Skatblatt.skatblatt in the comparisons below, so an
			// incompletely known hand stays unsorted.
			if (this.getKarten(pos)[i] == -1) 										// keine vollstaendigen Karten
			{
				return;
			}
		}
		int[] reihenfolge = new int[4];
		reihenfolge[0] = -1; 													// karo
		reihenfolge[1] = -1; 													// herz
		reihenfolge[2] = -1; 													// pik
		reihenfolge[3] = -1; 													// kreuz
		if (farbe)
		{
			if (grundwert == GRAND || grundwert == NULL || grundwert == KREUZ)
			{
				reihenfolge[3] = 0;
				reihenfolge[2] = 1;
				reihenfolge[1] = 2;
				reihenfolge[0] = 3;
			}
			else if (grundwert == PIK)
			{
				reihenfolge[2] = 0;
				reihenfolge[3] = 1;
				reihenfolge[1] = 2;
				reihenfolge[0] = 3;
			}
			else if (grundwert == HERZ)
			{
				reihenfolge[1] = 0;
				reihenfolge[3] = 1;
				reihenfolge[2] = 2;
				reihenfolge[0] = 3;
			}
			else 																// karo
			{
				reihenfolge[0] = 0;
				reihenfolge[3] = 1;
				reihenfolge[2] = 2;
				reihenfolge[1] = 3;
			}
		}
		else
		{
			// fuer trumpf
			if (grundwert == GRAND || grundwert == NULL)
			{
				reihenfolge[3] = 0;
			}
			else
			{
				reihenfolge[grundwert - 9] = 0;
			}

			// restliche Farben abwechselnd rot/schwarz
			if (reihenfolge[3] != 0 && reihenfolge[2] != 0)
			{
				// Equal to KARO : HERZ in the static version: with Herz as trump Karo takes slot
				// 2, otherwise Herz does.
				reihenfolge[(reihenfolge[1] == 0 ? 9 : 10) - 9] = 2;
				if((grundwert == NULL && hatFarbeNullspiel(pos, KREUZ)) || hatFarbe(pos, KREUZ))
				{
					reihenfolge[3] = 1; // kreuz
					reihenfolge[2] = 3; // pik
				}
				else
				{
					reihenfolge[2] = 1; // pik
					reihenfolge[3] = 3; // kreuz
				}
			}
			else
			{
				reihenfolge[(reihenfolge[3] == 0 ? PIK : KREUZ) - 9] = 2;
				if ( (grundwert ==NULL && hatFarbeNullspiel(pos, HERZ)) || hatFarbe(pos, HERZ))
				{
					reihenfolge[1] = 1; // herz
					reihenfolge[0] = 3; // karo
				}
				else
				{
					reihenfolge[0] = 1; // karo
					reihenfolge[1] = 3; // herz
				}
			}
		}

		if (grundwert != NULL) 													// alle Spiele ausser Null
		{ 
			// rangfolge: buben, farbe, wert
			for (int i = 0; i <= 8; i++)
			for (int j = i + 1; j <= 9; j++)
			{
				// getKarten(pos) is read again for every comparison, so each swap made below is
				// seen by the next test.
				if ((Skatblatt.skatblatt[this.getKarten(pos)[j]].isBube && !Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube) ||
					( (Skatblatt.skatblatt[this.getKarten(pos)[j]].isBube && Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube &&
						Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe > Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe)) ||
					( (!Skatblatt.skatblatt[this.getKarten(pos)[j]].isBube && !Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube &&
					Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe != Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe &&
						reihenfolge[Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe - 9] < reihenfolge[Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe - 9])) ||
					( ((!Skatblatt.skatblatt[this.getKarten(pos)[j]].isBube && !Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube) && 
							(Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe == Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe) &&
							(Skatblatt.skatblatt[this.getKarten(pos)[j]].rangfolgeFarbspiel > 
							Skatblatt.skatblatt[this.getKarten(pos)[i]].rangfolgeFarbspiel)))) 
				{
					// The swap must hit the array getKarten reads for pos, which for the soloist
					// is kartenAlleinspieler rather than its karten row.
					if (pos != getAlleinspieler()) {
						flipKarten(karten[pos], played[pos], i, j);
					} else {
						flipKarten(kartenAlleinspieler, played[pos], i, j);
					}
				}
			}
		}
		else
		{ 																			// nullspiel: farbe, rangfolge
			for (int i = 0; i <= 8; i++)
			for (int j = i + 1; j <= 9; j++)
			{
				if ((Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe != Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe &&
						 reihenfolge[Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe - 9] < reihenfolge[Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe - 9])
						|| Skatblatt.skatblatt[this.getKarten(pos)[j]].farbe == Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe 
						&& Skatblatt.skatblatt[this.getKarten(pos)[j]].rangfolgeNullspiel > 
						Skatblatt.skatblatt[this.getKarten(pos)[i]].rangfolgeNullspiel)
				{
					if (pos != getAlleinspieler()) {
						flipKarten(karten[pos], played[pos], i, j);
					} else {
						flipKarten(kartenAlleinspieler, played[pos], i, j);
					}
				}
			}
		}
	}

	/**
	 * Scans all ten entries, played or not, for a non-jack of farbe; jacks do not count because
	 * outside null they are trumps.
	 */
	public static boolean hatFarbe(int[] karten, int farbe)
	{
        for (int i = 0; i < 10; i++)
        {
            if (Skatblatt.skatblatt[karten[i]].farbe == farbe && !Skatblatt.skatblatt[karten[i]].isBube)
            {
                return true;
            }
        }
		return false;
	}

	/**
	 * Like hatFarbe, but jacks count under their own suit, as in null games.
	 */
	public static boolean hatFarbeNullspiel(int[] karten, int farbe)
	{
        for (int i = 0; i < 10; i++)
        {
            if (Skatblatt.skatblatt[karten[i]].farbe == farbe)
            {
                return true;
            }
        }
        return false;
	}

	/**
	 * Counts only unplayed non-jacks in the seat's live hand; karteKorrekt uses it to decide
	 * whether pos can still follow suit.
	 */
	public boolean hatFarbe(int pos, int farbe)
	{
		for (int i = 0; i < 10; i++)
		{
			if (!this.played[pos][i] && Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe == farbe &&
				 !Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube)
            {
                return true;
            }
        }
		return false;
	}

	/**
	 * True if pos still holds an unplayed jack of any suit.
	 */
	public boolean hatBube(int pos)
	{
        for (int i = 0; i < 10; i++)
        {
            if (!this.played[pos][i] && Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube)
            {
                return true;
            }
        }
		return false;
	}

	/**
	 * Trump means any jack or a card of the grundwert suit; in grand no card's farbe equals GRAND,
	 * so only jacks count.
	 */
	public boolean hatTrumpf(int pos)
	{
		for (int i = 0; i < 10; i++)
        if ((!this.played[pos][i] && Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe == this.grundwert)
                || (!this.played[pos][i] && Skatblatt.skatblatt[this.getKarten(pos)[i]].isBube))
        {
            return true;
        }
		return false;
	}

	/**
	 * Unplayed card of farbe with jacks included, the null-game follow test.
	 */
	public boolean hatFarbeNullspiel(int pos, int farbe)
	{
        for (int i = 0; i < 10; i++)
        {
            if (!this.played[pos][i] && Skatblatt.skatblatt[this.getKarten(pos)[i]].farbe == farbe)
            {
                return true;
            }
        }
		return false;
	}

	/**
	 * True only while the card sits in the seat's live hand unplayed.
	 */
	public boolean hatKarte(int pos, int karte)
	{
		for (int i = 0; i < 10; i++)
		{
			if (!this.played[pos][i] && this.getKarten(pos)[i] == karte)
            {
                return true;
            }
        }
		return false;
	}

	/**
	 * Spitzen des Alleinspielers inklusive gedruecktem Skat: positiv "mit", negativ "ohne", 0 bei unvollstaendigen Karten.
	 */
	public int getSpitzen()
	{
        // Any -1 in the three hands yields 0 before a lookup, since -1 cannot index the card
        // table; the two skatGedrueckt entries are not checked and must be valid card indices.
        for (int i = 0; i < 10; i++)
        {
            if (this.getKarten(0)[i] == -1) // keine vollstaendigen karten
                return 0;
            if (this.getKarten(1)[i] == -1)
                return 0;
            if (this.getKarten(2)[i] == -1)
                return 0;
        }

		// mit becomes true if the Kreuz jack is in the soloist's hand or among the laid-away
		// cards.
		boolean mit = false;
        for (int i = 0; i < 10; i++)
        {
            if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
            		Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == KREUZ)
            { 

                mit = true;
            }
        }
		if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == KREUZ)
		{
			mit = true;
		}
		if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == KREUZ)
		{
			mit = true;
		}
		// erg counts matadors from the top, starting at 1 for the Kreuz jack or for the first
		// missing card.
		int erg = 1;

		// With: each step adds the next card of the chain (Pik, Herz, Karo jack, then the trump
		// suit by rangfolgeFarbspiel 6 down to 0) and returns once a step adds nothing. E.g.
		// Kreuz, Pik and Karo jacks: after Pik erg is 2, the Herz step leaves it at 2, so 2 is
		// returned.
		if (mit)
		{
            for (int i = 0; i < 10; i++)
            {
                if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                	Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == PIK)
                { 

                    erg++;
                }
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == PIK)
            {
                erg++;
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == PIK)
			{
				erg++;
			}
			// erg still 1 means the Pik jack is missing, so the chain stops at 1.
			if (erg == 1)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                	Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == HERZ)
                {
                    erg++;
                }
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == HERZ)
            {
                erg++;
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == HERZ)
			{
				erg++;
			}
			if (erg == 2)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                	Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == KARO)
                {
                    erg++;
                }
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == KARO)
            {
                erg++;
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == KARO)
			{
				erg++;
			}
			// Grand has only the four jacks as matadors, so it stops here with at most 4.
			if (erg == 3 || grundwert == GRAND)
				return erg;

            // Suit games continue through the trump suit's non-jacks, rangfolgeFarbspiel from 6
            // down to 0, for at most 11.
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 6)
                {
                    erg++;
                }
            }
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
             Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 6)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 6)
			{
				erg++;
			}
			if (erg == 4)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 5)
                {
                    erg++;
                }
            }
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 5)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 5)
			{
				erg++;
			}
			if (erg == 5)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 4)
                {
                    erg++;
                }
            }
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 4)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 4)
			{
				erg++;
			}
			if (erg == 6)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 3)
				 {
					 erg++;
				 }
			}
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 3)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 3)
			{
				erg++;
			}
			if (erg == 7)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 2)
                {
                    erg++;
                }
            }
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
             Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 2)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 2)
			{
				erg++;
			}
			if (erg == 8)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 1)
                {
                    erg++;
                }
            }
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
             Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 1)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 1)
			{
				erg++;
			}
			if (erg == 9)
				return erg;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 0)
                {
                    erg++;
                }
            }
            if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
             Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 0)
			{
				erg++;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 0)
			{
				erg++;
			}
			// Reached only when all eleven matadors are held.
			return erg;

		}
		else
		{
            // Without: erg counts the missing cards, and the first chain card found ends it with
            // -erg. E.g. highest jack held is Herz: the missing Pik jack raises erg to 2, the Herz
            // jack is found, and -2 is returned.
            for (int i = 0; i < 10; i++)
            {
                if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                		Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == PIK)
                {
                    return -erg;
                }
            }
			if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == PIK)
			{
				return -erg;
			}
			if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == PIK)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
						Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == HERZ)
                {
                    return -erg;
                }
            }
            if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == HERZ)
			{
				return -erg;
			}
			if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == HERZ)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                		Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == KARO)
                {
                    return -erg;
                }
            }
			if (Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == KARO)
			{
				return -erg;
			}
			if (Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == KARO)
			{
				return -erg;
			}
			erg++;
			// Grand ends after the jacks, so a soloist with no jack gets -4.
			if (grundwert == GRAND)
				return -erg;

            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                  Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 6)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 6)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 6)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                		Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 5)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 5)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 5)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                		Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 4)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 4)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 4)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
                		Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 3)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 3)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 3)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
						Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 2)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 2)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 2)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
						Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 1)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 1)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 1)
			{
				return -erg;
			}
			erg++;
            for (int i = 0; i < 10; i++)
            {
                if (!Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].isBube && 
						Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].farbe == grundwert &&
                 Skatblatt.skatblatt[this.getKarten(getAlleinspieler())[i]].rangfolgeFarbspiel == 0)
                {
                    return -erg;
                }
            }
			if (!Skatblatt.skatblatt[this.skatGedrueckt[0]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[0]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[0]].rangfolgeFarbspiel == 0)
			{
				return -erg;
			}
			if (!Skatblatt.skatblatt[this.skatGedrueckt[1]].isBube && Skatblatt.skatblatt[this.skatGedrueckt[1]].farbe == grundwert &&
			 Skatblatt.skatblatt[this.skatGedrueckt[1]].rangfolgeFarbspiel == 0)
			{
				return -erg;
			}
			// No matador held at all gives -11.
			erg++;
			return -erg;
		}
	}

	/**
	 * Stores the bid of pos and passes the turn: a sayer goes to SAGEN_WARTEN and the waiting
	 * listener becomes HOEREN, a listener goes to HOEREN_WARTEN and the waiting sayer becomes
	 * SAGEN. E.g. dealer 0: seat 2 says, seat 0 in GEBEN is skipped, and seat 1 turns from
	 * HOEREN_WARTEN to HOEREN. Any other code only stores the bid.
	 */
	public void setReizgebot(int value, int pos)
	{
		reizgebot[pos] = value;
		if (spielerStatus[pos] == SAGEN)
		{
			spielerStatus[pos] = SAGEN_WARTEN;
			if (spielerStatus[(pos + 1) % 3] == HOEREN_WARTEN)
			{
				spielerStatus[(pos + 1) % 3] = HOEREN;
			}
			else if (spielerStatus[(pos + 2) % 3] == HOEREN_WARTEN)
			{
				spielerStatus[(pos + 2) % 3] = HOEREN;
			}
		}
		else if (spielerStatus[pos] == HOEREN)
		{
			spielerStatus[pos] = HOEREN_WARTEN;
			if (spielerStatus[(pos + 1) % 3] == SAGEN_WARTEN)
			{
				spielerStatus[(pos + 1) % 3] = SAGEN;
			}
			else if (spielerStatus[(pos + 2) % 3] == SAGEN_WARTEN)
			{
				spielerStatus[(pos + 2) % 3] = SAGEN;
			}
		}
	}

	/**
	 * Copies the soloist's dealt row into kartenAlleinspieler, then runs setSkatGedrueckt with the
	 * dealt skat; as those cards are not in the dealt row, no hand card is replaced and
	 * skatGedrueckt ends up as the skat array itself. A soloist must exist, since -1 would index
	 * outside karten.
	 */
	public void setKartenAlleinspieler()
	{
		for (int i = 0; i < 10; i++)
		{
			kartenAlleinspieler[i] = karten[getAlleinspieler()][i];
		}
		setSkatGedrueckt(skat);
	}

	/**
	 * Points at the next trick when the current one is complete, since in playKarte aktStich only
	 * advances when the following card arrives.
	 */
	public void setZeigtKarten()
	{
		zeigtKarten = (stiche[aktStich] != null && stiche[aktStich].stichComplete()) ? aktStich + 1 : aktStich;
	}

	/**
	 * Handles a pass by pos according to its role; the branches are tested in order and the first
	 * match wins.
	 */
	public void setPasse(int pos)
	{
		// Both rivals are already out: pos passes too and the round ends as EINGEPASST with grund
		// NORMAL.
		if (spielerStatus[(pos + 1) % 3] == GEPASST && spielerStatus[(pos + 2) % 3] == GEPASST)
		{
			spielerStatus[pos] = GEPASST;
			this.grundwert = EINGEPASST;
			this.grund = NORMAL;
			finishSpiel(false);
		}
		else if (spielerStatus[pos] == SAGEN && pos != kartengeber)
		{
			// A non-dealer sayer drops out and the dealer takes over saying to the same listener.
			spielerStatus[pos] = GEPASST;
			spielerStatus[kartengeber] = SAGEN;
		}
		else if (spielerStatus[pos] == SAGEN && pos == kartengeber)
		{ 
			// The dealer passing as sayer ends the bidding; the remaining seat is the soloist and
			// its dealt row becomes kartenAlleinspieler.
			spielerStatus[pos] = GEPASST;
			status = SPIELANSAGE;
			for (int i = 0; i < 10; i++)
			{
				this.kartenAlleinspieler[i] = this.karten[getAlleinspieler()][i];
			}
		}
		else if (spielerStatus[pos] == HOEREN && pos == (kartengeber + 1) % 3 && spielerStatus[kartengeber] == GEBEN)
		{ 
			// Vorhand passes before the dealer has spoken: the dealer becomes sayer and
			// Mittelhand, seat pos + 1, turns listener.
			spielerStatus[pos] = GEPASST;
			spielerStatus[kartengeber] = SAGEN;
			spielerStatus[(pos + 1) % 3] = HOEREN_WARTEN;
		}
		else if (spielerStatus[pos] == HOEREN)
		{
			// Any other listener passing ends the bidding the same way as the dealer's pass.
			spielerStatus[pos] = GEPASST;
			status = SPIELANSAGE;
			for (int i = 0; i < 10; i++)
			{
				kartenAlleinspieler[i] = karten[getAlleinspieler()][i];
			}
		}
	}

	/**
	 * Returns the seat whose two rivals both passed, or -1 during bidding; if all three passed,
	 * the first test matches and 2 comes back.
	 */
	public int getAlleinspieler()
	{
		if (spielerStatus[0] == GEPASST && spielerStatus[1] == GEPASST)
			return 2;
		if (spielerStatus[0] == GEPASST && spielerStatus[2] == GEPASST)
			return 1;
		if (spielerStatus[1] == GEPASST && spielerStatus[2] == GEPASST)
			return 0;
		return -1;
	}

	/**
	 * Tauscht den gedrueckten Skat gegen die Karten des Alleinspielers aus.
	 * @param skatNeu neuer gedrueckter Skat
	 */
	public void setSkatGedrueckt(int[] skatNeu)
	{
		// Aligns skatNeu with the old laid-away cards so a card kept in the skat stays in its
		// slot. E.g. skatGedrueckt {5, 20} and skatNeu {20, 7}: the swap gives {7, 20}, then hand
		// card 7 becomes 5; without it, 7 would become 20, a card already in the skat.
		if (skatGedrueckt[0] == skatNeu[1] || skatGedrueckt[1] == skatNeu[0])
		{
			int s = skatNeu[0];
			skatNeu[0] = skatNeu[1];
			skatNeu[1] = s;
		}
		// Each card moving into the skat is replaced in the hand by the old laid-away card of the
		// same slot.
		for (int i = 0; i < 10; i++)
		{
			if (kartenAlleinspieler[i] == skatNeu[0])
				kartenAlleinspieler[i] = skatGedrueckt[0];
			else if (kartenAlleinspieler[i] == skatNeu[1])
				kartenAlleinspieler[i] = skatGedrueckt[1];
		}
		// The caller's array is kept, including any swap made above.
		skatGedrueckt = skatNeu;
	}

	/**
	 * Fixes the contract and opens trick play; skatwert is added to the soloist's points, so a
	 * soloist must already exist.
	 */
	public void setSpiel(int skatwert, int grundwert, boolean hand, boolean schneiderAn, boolean schwarzAn,
		 boolean ouvert)
	{
		this.grundwert = grundwert;
		this.hand = hand;
		this.schneiderAn = schneiderAn;
		this.schwarzAn = schwarzAn;
		this.ouvert = ouvert;
		this.augen[getAlleinspieler()] += skatwert;
		status = SPIEL;
	}

	/**
	 * Highest bid said by any seat.
	 */
	public int getReizgebot()
	{
		return Math.max(reizgebot[0], Math.max(reizgebot[1], reizgebot[2]));
	}

	/**
	 * 
	 * @param k gespielte Karte
	 * @param pos Position des Spielers, der die Karte spielt
	 * @param sppos Position des lokalen Spielers
	 */
	public void playKarte(int k, int pos, int sppos)
	{
		// Own seat: the hand is known, so the first slot holding k is marked.
		if (pos == sppos)
		{ 
			// eigene Position: gespielte Karte markieren
			for (int i = 0; i < 10; i++)
			{
				if (getKarten(pos)[i] == k)
				{
					played[pos][i] = true;
					break;
				}
			}
		}
		else
		{
			// fremde Position: Karte suchen und markieren
			boolean found = false;
			// Only when no slot holds k is a -1 slot used below, so a known card is never stored
			// twice for the seat.
			for (int i = 0; i < 10; i++)
			{
				if (getKarten(pos)[i] != -1 && getKarten(pos)[i] == k)
				{
					played[pos][i] = true;
					found = true;
					break;
				}
			}
			if (!found)
			{
				// unbekannte Karte in einem freien Feld ablegen
				for (int i = 0; i < 10; i++)
				{
					if (getKarten(pos)[i] == -1)
					{
						played[pos][i] = true;
						// getKarten returns the live array, so this write changes the stored hand.
						getKarten(pos)[i] = k;
						break;
					}
				}
			}
		}

		// First card of the round: a new Stich led by pos opens at aktStich.
		if (stiche[aktStich] == null)
		{ 
			stiche[aktStich] = new Stich(pos);
			stiche[aktStich].karte[pos] = k;
			ausspieler = (ausspieler + 1) % 3;
		}
		else if (stiche[aktStich].stichComplete())
		{
			// The previous trick is done, so this card opens the next one; in playKarte aktStich
			// moves only here.
			nextStich();
			if (aktStich < 10) 																		// nicht auf aktStich=10 springen
			{ 
				stiche[aktStich] = new Stich(pos);
				stiche[aktStich].karte[pos] = k;
				ausspieler = (ausspieler + 1) % 3;
			}
		}
		else
		{ 
			stiche[aktStich].karte[pos] = k;
			if (stiche[aktStich].stichComplete())
			{
				// The winner scores the three card values of the trick and leads the next one.
				ausspieler = getGewinner(stiche[aktStich].ausspieler);
				augen[ausspieler] += Skatblatt.skatblatt[stiche[aktStich].karte[0]].wert +
					 Skatblatt.skatblatt[stiche[aktStich].karte[1]].wert + Skatblatt.skatblatt[stiche[aktStich].karte[2]].wert;
				// A trick won by the soloist clears schwarzAllein and in null ends the round at
				// once; gewonnen is not set here.
				if (ausspieler == getAlleinspieler())
				{
					schwarzAllein = false;
					if (grundwert == NULL)
					{
						grund = NORMAL;
						finishSpiel(false);
						return;
					}
				}
				else
				{
					// An opponent's trick clears schwarzGegner and, in a non-null game with
					// schwarz announced, ends the round.
					schwarzGegner = false;
					if (grundwert != NULL && schwarzAn)
					{
						grund = NORMAL;
						finishSpiel(true);
					}
				}
				// Tenth trick done: the round ends, and in null the soloist has won because any
				// trick of theirs would have ended it earlier.
				if (aktStich == 9)
				{
					grund = NORMAL;
					if (grundwert == NULL)
					{
						gewonnen = true;
					}
					finishSpiel(false);
				}
			}
			else
			{
				// Incomplete trick: the turn passes to the next seat.
				ausspieler = (ausspieler + 1) % 3;
			}
		}
	}

	/**
	 * Stores a whole trick and moves aktStich past it.
	 */
	public void setStich(Stich s)
	{
		stiche[aktStich] = s;
		aktStich++;
	}

	public void nextStich()
	{
		aktStich++;
	}

	/**
	 * Highest value the declared game can reach. Null gives a fixed number chosen by hand and
	 * ouvert, with the last assignment winning when both are set; other games multiply grundwert
	 * by matadors plus one and one more per set flag. E.g. Herz, mit 2, hand: (2 + 1 + 1) * 10 =
	 * 40.
	 */
	public int getMaxreizgebot()
	{
		if (grundwert == NULL)
		{
			int s = 23;
			if (hand)
				s = 35;
			if (ouvert)
				s = 46;
			if (hand && ouvert)
				s = 59;
			return s;
		}
		else
		{
			// getSpitzen is signed, so its absolute value gives the matador count for both mit and
			// ohne.
			int s = Math.abs(getSpitzen()) + 1;
			if (hand)
				s++;
			if (schneider)
				s++;
			if (schneiderAn)
				s++;
			if (schwarz)
				s++;
			if (schwarzAn)
				s++;
			if (ouvert)
				s++;
			s *= grundwert;
			return s;
		}
	}

	/**
	 * Settled value: the game value if gewonnen, otherwise minus twice the value.
	 */
	public int getSpielwertErgebnis()
	{
		if (grundwert == NULL)
		{
			int s = 23;
			if (hand)
				s = 35;
			if (ouvert)
				s = 46;
			if (hand && ouvert)
				s = 59;
			return ((gewonnen) ? s : -s * 2);
		}
		else
		{
			int s = Math.abs(getSpitzen()) + 1;
			if (hand)
				s++;
			if (schneider)
				s++;
			if (schneiderAn)
				s++;
			if (schwarz)
				s++;
			if (schwarzAn)
				s++;
			if (ouvert)
				s++;
			s *= grundwert;
			// An overbid game is raised in steps of grundwert until it reaches the highest bid.
			// E.g. Pik with value 33 and bid 36: one step gives 44, and a loss gives -88.
			if (ueberreizt)
			{
                while (s < getReizgebot())
                {
                    s += grundwert;
                }
            }
            return ((gewonnen) ? s : -s * 2);
        }
    }

	/**
	 * Value of the current state, using the same arithmetic as getMaxreizgebot.
	 */
	public int getAktSpielwert()
	{
		if (grundwert == NULL)
		{
			int s = 23;
			if (hand)
				s = 35;
			if (ouvert)
				s = 46;
			if (hand && ouvert)
				s = 59;
			return s;
		}
		else
		{
			int s = Math.abs(getSpitzen()) + 1;
			if (hand)
				s++;
			if (schneider)
				s++;
			if (schneiderAn)
				s++;
			if (schwarz)
				s++;
			if (schwarzAn)
				s++;
			if (ouvert)
				s++;
			s *= grundwert;
			return s;
		}
	}

	/**
	 * Every ending path in this class comes here; the body only switches status to BEENDET.
	 */
	protected void finishSpiel(boolean aufgabe)
	{
		status = BEENDET;
	}

	/**
	 * Needs a soloist; with -1 the array index is out of range.
	 */
	public int getAugenAllein()
	{
		return augen[getAlleinspieler()];
	}

	/**
	 * Sum of the two other seats' points, so for this sum it does not matter which opponent a
	 * give-up credits.
	 */
	public int getAugenGegner()
	{
		return augen[(getAlleinspieler() + 1) % 3] + augen[(getAlleinspieler() + 2) % 3];
	}

	/**
	 * A first non-immediate give-up is only noted in aufgeberPuffer with the trick index it
	 * belongs to; an immediate one, or any while one is already pending, is carried out now
	 * through doAufgabe.
	 */
	public void setAufgabe(int pos, boolean sofort)
	{
		if (aufgeberPuffer == -1 && !sofort)
		{
			aufgeberPuffer = pos;
			aufgabeRunde = (stiche[aktStich] != null && stiche[aktStich].stichComplete()) ? aktStich + 1 : aktStich;
		}
		else
		{
			aufgeber = pos;
			grund = AUFGABE;
			doAufgabe(pos);
		}
	}

	/**
	 * The side of pos gives up: all points not yet taken, 120 minus the sum, go to the other side,
	 * and that side's schwarz flag is cleared; in null only gewonnen is set. E.g. augen 40, 25, 10
	 * and soloist 1 gives up: seat 2 gets 45.
	 */
	protected void doAufgabe(int pos)
	{
		if (pos == getAlleinspieler())
		{
			if (grundwert != NULL)
			{
				augen[(pos + 1) % 3] += 120 - augen[0] - augen[1] - augen[2];
				schwarzGegner = false;
			}
			else
				gewonnen = false;
		}
		else
		{
			if (grundwert != NULL)
			{
				augen[getAlleinspieler()] += 120 - augen[0] - augen[1] - augen[2];
				schwarzAllein = false;
			}
			else
				gewonnen = true;
		}
		// The flag passed is true only when the soloist gives up while aktStich is 0 or 1.
		finishSpiel(pos == getAlleinspieler() && aktStich <= 1);
	}

	/**
	 * Ends the round because pos left, scored by phase: during bidding pos is made soloist of a
	 * grand with 60 points against 30 and 30, during declaration a fixed grand split is written,
	 * during play it counts as a give-up, and after the end only aufgeber and grund change.
	 */
	public void setAusstieg(int pos)
	{
		aufgeber = pos;
		grund = AUSSTIEG;
		if (status == REIZEN)
		{
			// pos becomes sayer with bid 18 and both rivals passed, so getAlleinspieler returns
			// pos before setKartenAlleinspieler runs.
			spielerStatus[pos] = SAGEN;
			spielerStatus[(pos + 1) % 3] = GEPASST;
			spielerStatus[(pos + 2) % 3] = GEPASST;
			reizgebot[pos] = 18;
			reizgebot[(pos + 1) % 3] = 0;
			reizgebot[(pos + 2) % 3] = 0;
			grundwert = GRAND;
			setKartenAlleinspieler();
			augen[pos] = 60;
			augen[(pos + 1) % 3] = 30;
			augen[(pos + 2) % 3] = 30;
			schwarzAllein = false;
		}
		else if (status == SPIELANSAGE && pos == getAlleinspieler())
		{
			// A leaving soloist is scored as grand with 60 of 120 points.
			grundwert = GRAND;
			augen[getAlleinspieler()] = 60;
			augen[(getAlleinspieler() + 1) % 3] = 30;
			augen[(getAlleinspieler() + 2) % 3] = 30;
			schwarzAllein = false;
		}
		else if (status == SPIELANSAGE && pos != getAlleinspieler())
		{
			// A leaving opponent gives the soloist a grand with 61 points, with both schwarz flags
			// cleared.
			grundwert = GRAND;
			augen[getAlleinspieler()] = 61;
			augen[(getAlleinspieler() + 1) % 3] = 29;
			augen[(getAlleinspieler() + 2) % 3] = 30;
			schwarzAllein = false;
			schwarzGegner = false;
			if (ueberreizt)
				hand = true;

			if (ueberreizt)
			{
				augen[getAlleinspieler()] = 90;
				augen[(getAlleinspieler() + 1) % 3] = 15;
				augen[(getAlleinspieler() + 2) % 3] = 15;
			}
			if (ueberreizt && getSpitzen() > 0)
			{
				augen[getAlleinspieler()] = 120;
				augen[(getAlleinspieler() + 1) % 3] = 0;
				augen[(getAlleinspieler() + 2) % 3] = 0;
				schwarzGegner = true;
			}
			if (ueberreizt)
			{
				schwarzGegner = false;
				hand = false;
				augen[getAlleinspieler()] = 61;
				augen[(getAlleinspieler() + 1) % 3] = 29;
				augen[(getAlleinspieler() + 2) % 3] = 30;
			}
		}
		else if (status == SPIEL)
		{
			// doAufgabe ends the round itself, hence the early return.
			doAufgabe(pos);
			return;
		}
		else if (status == BEENDET)
		{
			// An ended round keeps its result.
			return;
		}
		finishSpiel(false);
	}

	/**
	 * Same phase handling as setAusstieg for a seat that did not react, except that during bidding
	 * the bids are left as they are.
	 */
	public void setNichtReagiert(int pos)
	{
		aufgeber = pos;
		grund = NICHT_REAGIERT;
		if (status == REIZEN)
		{
			// pos is made the only seat not passed, so setKartenAlleinspieler finds it as soloist.
			spielerStatus[pos] = SAGEN;
			spielerStatus[(pos + 1) % 3] = GEPASST;
			spielerStatus[(pos + 2) % 3] = GEPASST;
			grundwert = GRAND;
			setKartenAlleinspieler();
			augen[pos] = 60;
			augen[(pos + 1) % 3] = 30;
			augen[(pos + 2) % 3] = 30;
			schwarzAllein = false;
		}
		else if (status == SPIELANSAGE && pos == getAlleinspieler())
		{
			grundwert = GRAND;
			augen[getAlleinspieler()] = 60;
			augen[(getAlleinspieler() + 1) % 3] = 30;
			augen[(getAlleinspieler() + 2) % 3] = 30;
			schwarzAllein = false;
		}
		else if (status == SPIELANSAGE && pos != getAlleinspieler())
		{
			grundwert = GRAND;
			augen[getAlleinspieler()] = 61;
			augen[(getAlleinspieler() + 1) % 3] = 29;
			augen[(getAlleinspieler() + 2) % 3] = 30;
			schwarzAllein = false;
			schwarzGegner = false;
			if(reizgebot[getAlleinspieler()] > getMaxreizgebot())
				hand= true;
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot())
			{
				augen[getAlleinspieler()] = 90;
				augen[(getAlleinspieler() + 1) % 3] = 15;
				augen[(getAlleinspieler() + 2) % 3] = 15;
				schneider = true;
			}
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot())
			{
				augen[getAlleinspieler()] = 120;
				augen[(getAlleinspieler() + 1) % 3] = 0;
				augen[(getAlleinspieler() + 2) % 3] = 0;
				schwarzGegner = true;
				schwarz = true;
			}
			if (reizgebot[getAlleinspieler()] > getMaxreizgebot())
			{
				schwarzGegner = false;
				schwarz = false;
				hand = false;
				schneider = false;
				augen[getAlleinspieler()] = 61;
				augen[(getAlleinspieler() + 1) % 3] = 29;
				augen[(getAlleinspieler() + 2) % 3] = 30;
			}
		}
		else if (status == SPIEL)
		{
			doAufgabe(pos);
			return;
		}
		else if (status == BEENDET)
		{
			return;
		}
		finishSpiel(false);
	}

	/**
	 * Returns the seat that wins the current trick, given its leading seat; pos1 and pos2 are the
	 * second and third players. pos1 is tested first, a later pos2 test can replace it, and with
	 * no match the leader keeps the trick.
	 */
	public int getGewinner(int pstich)
	{
		int gewinner = pstich;
		int pos1 = (pstich + 1) % 3; // zweite karte
		int pos2 = (pstich + 2) % 3; // dritte karte

		// Null has no trumps: a card wins only if it follows the led suit and ranks higher by
		// rangfolgeNullspiel than the leader and than any other follower.
		if (grundwert == NULL)
		{ 
			if ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe) &&
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe != Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) &&
				  (Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeNullspiel >
					Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeNullspiel) ||
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeNullspiel >
					Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeNullspiel &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeNullspiel >
					Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeNullspiel))
				gewinner = pos1;
			if ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) &&
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe != Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) &&
				  (Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeNullspiel >
					Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeNullspiel) ||
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeNullspiel >
				   Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeNullspiel &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeNullspiel >
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeNullspiel))
				gewinner = pos2;
		}
		else if (grundwert == GRAND)
		{ 

			// Grand: jacks are the only trumps and rank by farbe; without jacks, the highest card
			// of the led suit by rangfolgeFarbspiel wins.
			if ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe) ||
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe &&
				     Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube) ||
				 (!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube && Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
					 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe !=
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
						 Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
					(Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
					 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
						 Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel &&
					     Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
						  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel))))
				gewinner = pos1;
			// pos2 gets the same tests mirrored; when it matches it replaces pos1 as winner.
			if ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe) ||
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe &&
				     Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube) ||
				 (!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube && Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
					 Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe !=
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
						 Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
					  (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
						 Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
						  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
						   Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel &&
						   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
						    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel))))
				gewinner = pos2;
		}
		else
		{ 
			// trumpf wie immer!!
			if ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe) ||
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe &&
				     Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube) ||
				 (!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube && Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe != grundwert &&
					 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == grundwert &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe != grundwert) ||
					  (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe != grundwert &&
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == grundwert &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe == grundwert &&
					     Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
						  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel) ||
					  (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == grundwert &&
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == grundwert &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe == grundwert &&
					     Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
						  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel &&
						   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
						    Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
					     (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == grundwert &&
					      Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == grundwert &&
					       Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe != grundwert &&
					        Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
							 Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
						  (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe != grundwert &&
						   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe != grundwert &&
						    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe != grundwert &&
						     ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
							   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
							    Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe !=
								 Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
							      Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
								   Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
						       (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
							    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
							     Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
								  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
								   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
								    Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel &&
									 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel >
									  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel))))))
				gewinner = pos1;
			else if ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe) ||
				 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe &&
				     Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube) ||
				 (!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube && Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe > Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe) ||
				(!Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].isBube &&
				 !Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].isBube &&
				  !Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].isBube &&
				   ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe != grundwert &&
					 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe != grundwert &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe == grundwert) ||
			        (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe != grundwert &&
					 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == grundwert &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe == grundwert &&
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
						Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel) ||
					 (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == grundwert &&
					  Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe == grundwert &&
					   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe == grundwert &&
					    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
						 Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel &&
						  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
						   Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
					     (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe == grundwert &&
					      Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe != grundwert &&
						   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe == grundwert &&
						    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
							 Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
						  (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe != grundwert &&
						   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe != grundwert &&
						    Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe != grundwert &&
						     ((Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe !=
							   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
							    Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
								 Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
								  Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
								   Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel) ||
                           (Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
                                   Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].farbe &&
                                    Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].farbe ==
                                     Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].farbe &&
                                      Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
                                       Skatblatt.skatblatt[stiche[aktStich].karte[pstich]].rangfolgeFarbspiel &&
									   Skatblatt.skatblatt[stiche[aktStich].karte[pos2]].rangfolgeFarbspiel >
									    Skatblatt.skatblatt[stiche[aktStich].karte[pos1]].rangfolgeFarbspiel))))))
				gewinner = pos2;
		}

		// In suit games trump is any jack or a card of the grundwert suit; trump beats non-trump,
		// trumps compare by jack farbe and then rangfolgeFarbspiel, and without trump the highest
		// follower of the led suit wins. E.g. Herz trump, Pik Ass led, Herz 7 second, Pik 10
		// third: pos1 wins.
		return gewinner;
	}

	/**
	 * Short summary of names, dealer, phase and seat codes; an empty seat prints an empty name.
	 */
	@Override
	public String toString()
	{
		return "[Spiel:Spieler1=" + ((spieler[0] != null) ? spieler[0].name : "") + ",Spieler2=" +
			 ((spieler[1] != null) ? spieler[1].name : "") + ",Spieler3=" + ((spieler[2] != null) ? spieler[2].name : "") +
			  ",Kartengeber=" + kartengeber + ",Status=" + status + ",Spielerstatus1=" +
			   spielerStatus[0] + ",Spielerstatus2=" + spielerStatus[1] + ",Spielerstatus3=" + spielerStatus[2] + "]";
	}

	/**
	 * Writes the state as tab-separated tokens in the exact order deserialize reads them, so any
	 * change to order or fields must be made in both; names are written as they are and must not
	 * contain a tab.
	 */
	public static String serealize(Spiel s)
	{
		char sep = '\t';
		StringBuffer sb = new StringBuffer();
		sb.append(s.skat[0]).append(sep).append(s.skat[1]).append(sep).append(s.skatGedrueckt[0]).append(sep).append(s.skatGedrueckt[1]).append(sep);
		for (int j = 0; j < 3; j++)
		{
			for (int i = 0; i < 10; i++)
			{
				sb.append(s.karten[j][i]).append(sep);
			}
		}
		for (int i = 0; i < 10; i++)
		{
			sb.append(s.kartenAlleinspieler[i]).append(sep);
		}
		for (int j = 0; j < 3; j++)
		{
			for (int i = 0; i < 10; i++)
			{
				sb.append(s.played[j][i]).append(sep);
			}
		}
		sb.append(s.augen[0]).append(sep).append(s.augen[1]).append(sep).append(s.augen[2]).append(sep);
		// Each seat writes a presence flag first, then name, status and wertung only if present,
		// so the reader knows whether three more tokens follow.
		sb.append((s.spieler[0] != null)).append(sep);
		if (s.spieler[0] != null)
			sb.append(s.spieler[0].name).append(sep).append(s.spieler[0].status).append(sep)
				.append(s.spieler[0].wertung).append(sep);
		sb.append((s.spieler[1] != null)).append(sep);
		if (s.spieler[1] != null)
			sb.append(s.spieler[1].name).append(sep).append(s.spieler[1].status).append(sep)
				.append(s.spieler[1].wertung).append(sep);
		sb.append((s.spieler[2] != null)).append(sep);
		if (s.spieler[2] != null)
			sb.append(s.spieler[2].name).append(sep).append(s.spieler[2].status).append(sep)
				.append(s.spieler[2].wertung).append(sep);
		sb.append(s.spielerStatus[0]).append(sep).append(s.spielerStatus[1]).append(sep)
			.append(s.spielerStatus[2]).append(sep);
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
		// skatAufgenommen sits between ouvert and aktStich; deserialize treats it as optional by
		// testing whether that token is true or false.
		sb.append(s.skatAufgenommen).append(sep);
		sb.append(s.aktStich).append(sep);
		sb.append(s.reizgebot[0]).append(sep);
		sb.append(s.reizgebot[1]).append(sep);
		sb.append(s.reizgebot[2]).append(sep);
		sb.append(s.schwarzAllein).append(sep);
		sb.append(s.schwarzGegner).append(sep);
		sb.append(s.schneider).append(sep);
		sb.append(s.schwarz).append(sep);
		sb.append(s.ueberreizt).append(sep);
		sb.append(s.gewonnen).append(sep);
		sb.append(s.zeigtKarten).append(sep);
		sb.append(s.aufgeberPuffer).append(sep);
		sb.append(s.aufgabeRunde).append(sep);
		// A flag tells the reader whether tricks follow; if so, tricks 0 to aktStich are written
		// inline, each by Stich.serialize.
		sb.append((s.stiche[0] != null)).append(sep);
		// Stiche nur schreiben, wenn schon einer vorhanden ist
		if (s.stiche[0] != null)
		{
			for (int i = 0; i <= s.aktStich; i++)
            {
                sb.append(Stich.serialize(s.stiche[i])).append(sep);
            }
        }
		// Pruefsumme anhaengen
		sb.append(sb.hashCode());
		return sb.toString();
	}

	/**
	 * Splits the text on tabs and reads the fields in serealize order.
	 */
	public static Spiel deserialize(String text) throws IllegalArgumentException
	{
		return deserialize(new StringTokenizer(text, "\t"));
	}

	/**
	 * Accepts -1 for an empty slot or a valid index into Skatblatt.skatblatt; anything else throws
	 * IllegalArgumentException.
	 */
	private static int parseKarte(String token)
	{
		int karte = Integer.parseInt(token);
		if (karte < -1 || karte >= Skatblatt.skatblatt.length)
			throw new IllegalArgumentException();
		return karte;
	}

	/**
	 * Inclusive range check; a token that is not a number already fails in Integer.parseInt.
	 */
	private static int parseBereich(String token, int min, int max)
	{
		int wert = Integer.parseInt(token);
		if (wert < min || wert > max)
			throw new IllegalArgumentException();
		return wert;
	}
	
	/**
	 * Reads every field in serealize order and only then builds the Spiel, so a partly read input
	 * never yields an object. Any failure, such as a missing token, a bad number or a value out of
	 * range, is printed and rethrown as a plain IllegalArgumentException.
	 */
	public static Spiel deserialize(StringTokenizer st) throws IllegalArgumentException
	{
		try
		{
			int[] skat = new int[2];
			skat[0] = parseKarte(st.nextToken());
			skat[1] = parseKarte(st.nextToken());
			int[] skatGedrueckt = new int[2];
			skatGedrueckt[0] = parseKarte(st.nextToken());
			skatGedrueckt[1] = parseKarte(st.nextToken());
			int[][] karten = new int[3][10];
			for (int i = 0; i < 3; i++)
			{
				for (int j = 0; j < 10; j++)
				{
					karten[i][j] = parseKarte(st.nextToken());
				}
			}
			int[] kartenAlleinspieler = new int[10];
			for (int j = 0; j < 10; j++)
			{
				kartenAlleinspieler[j] = parseKarte(st.nextToken());
			}
			boolean[][] played = new boolean[3][10];
			for (int i = 0; i < 3; i++)
			{
				for (int j = 0; j < 10; j++)
				{
					// Boolean.valueOf yields false for any token other than true, ignoring case,
					// so an odd flag token is read as false rather than rejected.
					played[i][j] = Boolean.valueOf(st.nextToken()).booleanValue();
				}
			}
			int[] augen = new int[3];
			augen[0] = Integer.parseInt(st.nextToken());
			augen[1] = Integer.parseInt(st.nextToken());
			augen[2] = Integer.parseInt(st.nextToken());
			Spieler spieler1 = null;
			Spieler spieler2 = null;
			Spieler spieler3 = null;
			// The presence flag decides whether three more tokens are read for this seat.
			if (Boolean.valueOf(st.nextToken()).booleanValue())
			{
				spieler1 = new Spieler(st.nextToken(), Integer.parseInt(st.nextToken()), Integer.parseInt(st
					.nextToken()));
			}
			if (Boolean.valueOf(st.nextToken()).booleanValue())
			{
				spieler2 = new Spieler(st.nextToken(), Integer.parseInt(st.nextToken()), Integer.parseInt(st
					.nextToken()));
			}
			if (Boolean.valueOf(st.nextToken()).booleanValue())
			{
				spieler3 = new Spieler(st.nextToken(), Integer.parseInt(st.nextToken()), Integer.parseInt(st
					.nextToken()));
			}
			int[] spielerStatus = new int[3];
			spielerStatus[0] = Integer.parseInt(st.nextToken());
			spielerStatus[1] = Integer.parseInt(st.nextToken());
			spielerStatus[2] = Integer.parseInt(st.nextToken());
			// The dealer must be 0 to 2 because the constructor indexes spielerStatus with it.
			int kartengeber = parseBereich(st.nextToken(), 0, 2);
			int ausspieler = parseBereich(st.nextToken(), 0, 2);
			int status = Integer.parseInt(st.nextToken());
			int grundwert = Integer.parseInt(st.nextToken());
			int grund = Integer.parseInt(st.nextToken());
			int aufgeber = Integer.parseInt(st.nextToken());
			boolean hand = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean schneiderAn = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean schwarzAn = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean ouvert = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean skatAufgenommen = false;
			// skatAufgenommen ist optional
			String sa = st.nextToken();
			if (sa.equals("true") || sa.equals("false"))
			{
				skatAufgenommen = Boolean.valueOf(sa).booleanValue();
                sa = st.nextToken();
			}
            // aktStich is limited to 0 to 9 because it bounds the reads into the ten-slot trick
            // array below.
            int aktStich = parseBereich(sa, 0, 9);
			int[] reizgebot = new int[3];
			reizgebot[0] = Integer.parseInt(st.nextToken());
			reizgebot[1] = Integer.parseInt(st.nextToken());
			reizgebot[2] = Integer.parseInt(st.nextToken());
			boolean schwarzAllein = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean schwarzGegner = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean schneider = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean schwarz = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean ueberreizt = Boolean.valueOf(st.nextToken()).booleanValue();
			boolean gewonnen = Boolean.valueOf(st.nextToken()).booleanValue();
			int zeigtKarten = Integer.parseInt(st.nextToken());
			int aufgeberPuffer = Integer.parseInt(st.nextToken());
			int aufgabeRunde = Integer.parseInt(st.nextToken());
			Stich[] stiche = new Stich[10];
			// Stiche nur lesen, wenn welche geschrieben wurden
			if (Boolean.valueOf(st.nextToken()).booleanValue())
			{
				// Tricks come from the same tokenizer, so Stich.deserialize consumes its own
				// tokens in line.
				for (int i = 0; i <= aktStich; i++)
				{
					stiche[i] = Stich.deserialize(st);
				}
			}

			// The trailing token must be present, but its value is not checked.
			sa = st.nextToken(); 										 								// hashcode, wird ueberlesen

			// The constructor sets defaults from the dealer, and each restored field then replaces
			// them with the arrays just read.
			Spiel spiel = new Spiel(kartengeber, spieler1, spieler2, spieler3);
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
			
			return spiel;
		}
		catch (Exception e)
 		{
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
}
