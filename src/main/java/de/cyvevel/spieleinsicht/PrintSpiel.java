/*
 * Builds a read-only HTML report of one game and shows it in the pane itself, so it can be printed
 * or saved. The constructor concatenates a single string in a fixed order. First come the header
 * with table, series number, time and the three players with their seat positions, then each
 * player's ten cards and the two skat cards as classpath images. Then come the bids and the
 * announcement, and, unless the game was passed in, the put-away skat, a trick-by-trick table and
 * the result. Card numbers index karten to pick an image, and ORDER gives the seat order within a
 * trick. getPosition and getPrintName format the player cells, and all labels come from
 * MainPanel.lr.
 */
package de.cyvevel.spieleinsicht;

import de.cyvevel.skatendeux.objects.En2Spiel;
import de.cyvevel.skatonline.objects.Spiel;

import javax.swing.JEditorPane;

/**
 * Druckt ein Spiel in ein JEditorPane. Ein Ausdruck bzw. Speicherung der
 * erzeugten HTML-Datei ist nun möglich.<br>
 */
public class PrintSpiel extends JEditorPane {

	private static final long serialVersionUID = -2088134778037676160L;

	/**
	 * Image name for each card number. A card value from the game is used directly as the index,
	 * so valid values are 0 to 31. The name is wrapped as "1_" + name + ".gif" to look up the
	 * picture on the classpath.
	 */
	private static final String[] karten = { "kr07", "kr08", "kr09", "kr10",
		"krbu", "krda", "krko", "kras", "pi07", "pi08", "pi09", "pi10",
		"pibu", "pida", "piko", "pias", "he07", "he08", "he09", "he10",
		"hebu", "heda", "heko", "heas", "ka07", "ka08", "ka09", "ka10",
		"kabu", "kada", "kako", "kaas" };

	/**
	 * Next seat in play order, by row: row 0 maps seat s to (s + 1) % 3 (0→1, 1→2, 2→0), and row 1
	 * maps it to (s + 2) % 3 (0→2, 1→0, 2→1). Applying a row twice to the leader gives the third
	 * seat of a trick.
	 */
	private static final int[][] ORDER = {{1,2,0}, {2,0,1}};

	/**
	 * Erzeugt ein neues <code>PrintSpiel</code> mit den angegebenen
	 * Parametern.
	 *
	 * @param id Benutzername des Benutzers.
	 * @param spiel Das Spiel.
	 * @param zeitpunkt Der Zeitpunkt an dem das Spiel vergeben wurde.
	 * @param tisch Der Tisch auf dem das Spiel stattfand.
	 * @param spielSerie Das wievielte Spiel dieser Tisch-Spielerhaufen-Konstellation.
	 */
	public PrintSpiel(String id, Spiel spiel, String zeitpunkt, String tisch, int spielSerie) {
		super();

		// The content type must be set before setText so the report string is rendered as HTML
		// rather than shown as plain text; not editable keeps the pane a view only.
		setContentType("text/html");
		setEditable(false);

		// Selects the ORDER row used for every trick: row 0 by default, row 1 only for an En2Spiel
		// whose kartengeber is seat 1.
		int index = 0;

		if (spiel instanceof En2Spiel && spiel.kartengeber == 1)
		{
			index = 1;
		}

		// Each player cell gets a position from getPosition, which is passed the same En2 and
		// kartengeber test that set index, so seat positions and trick order switch together.
		String mes = "<html><body><h1>"+ MainPanel.lr.getString("review.print.common.topic") +"</h1><table>"
			+"<tr><td><b>"+ MainPanel.lr.getString("review.print.common.table") +"</b>: "
			+"</td><td>"+ tisch +"</td></tr>"
			+"<tr><td><b>"+ MainPanel.lr.getString("review.print.common.gameinseries") +"</b>: "
			+"</td><td>"+ spielSerie +"</td></tr>"
			+"<tr><td><b>"+ MainPanel.lr.getString("review.print.common.time") +"</b>: "
			+"</td><td>"+ zeitpunkt +"</td></tr>"
			+"<tr><td><b>"+ MainPanel.lr.getString("review.print.common.player") +" 1</b>: "
			+"</td><td>"+ getPrintName(spiel.spieler[0].name) +" "+ getPosition(spielSerie, 0, (spiel instanceof En2Spiel) && spiel.kartengeber == 1) +"</td></tr>"
			+"<tr><td><b>"+ MainPanel.lr.getString("review.print.common.player") +" 2</b>: "
			+"</td><td>"+ getPrintName(spiel.spieler[1].name) +" "+ getPosition(spielSerie, 1, (spiel instanceof En2Spiel) && spiel.kartengeber == 1) +"</td></tr>"
			+"<tr><td><b>"+ MainPanel.lr.getString("review.print.common.player") +" 3</b>: "
			+"</td><td>"+ getPrintName(spiel.spieler[2].name) +" "+ getPosition(spielSerie, 2, (spiel instanceof En2Spiel) && spiel.kartengeber == 1) +"</td></tr>"
			+"</table><br><b>"+ MainPanel.lr.getString("review.print.common.cards") +" "+ getPrintName(spiel.spieler[0].name) +":</b><br>";
		// Each hand is printed as two rows of five images, so karten[p] needs at least ten
		// entries. ClassLoader.getResource returns null for a missing image, and the concatenation
		// then writes the text null into src.
		for (int i = 0; i < 5; i++) {
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.karten[0][i]]+".gif")+"\">";
		}
		mes += "<br>";
		for (int i = 5; i < 10; i++) {
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.karten[0][i]]+".gif")+"\">";
		}
		mes += "<br>";

		mes += "<br><b>"+ MainPanel.lr.getString("review.print.common.cards")+" "+ getPrintName(spiel.spieler[1].name) +":</b><br>";
		for (int i = 0; i < 5; i++) {
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.karten[1][i]]+".gif")+"\">";
		}
		mes += "<br>";
		for (int i = 5; i < 10; i++) {
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.karten[1][i]]+".gif")+"\">";
		}
		mes += "<br>";

		mes += "<br><b>"+ MainPanel.lr.getString("review.print.common.cards") +" "+ getPrintName(spiel.spieler[2].name) +":</b><br>";
		for (int i = 0; i < 5; i++) {
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.karten[2][i]]+".gif")+"\">";
		}
		mes += "<br>";
		for (int i = 5; i < 10; i++) {
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.karten[2][i]]+".gif")+"\">";
		}
		mes += "<br>";

		// The two skat cards from the deal; the cards the soloist put away are printed later from
		// skatGedrueckt.
		mes += "<br><b>"+ MainPanel.lr.getString("review.print.common.skat") +":</b><br>";
		mes += "<img width='83' height='130' src=\""
			+getClass().getClassLoader().getResource("1_"
				+karten[spiel.skat[0]]+".gif")+"\">";
		mes += "<img width='83' height='130' src=\""
			+getClass().getClassLoader().getResource("1_"
				+karten[spiel.skat[1]]+".gif")+"\">";
		mes += "<br>";

		mes += "<h1>"+ MainPanel.lr.getString("review.print.bidding.topic") +"</h1><table>";

		mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.bidding.bid") +" "+ getPrintName(spiel.spieler[0].name) +"</b>: "
			+"</td><td>";
		// A bid of 0 means the seat named no value. It is shown as saying 18 only when a game was
		// played and this seat became soloist, otherwise as passing immediately. A nonzero bid
		// shows "bids up to" for the soloist and "passes at" for the others, followed by the
		// value.
		if (spiel.reizgebot[0] == 0) {
			if (spiel.grundwert != Spiel.EINGEPASST && spiel.getAlleinspieler() == 0) {
				mes += MainPanel.lr.getString("review.says18");
			} else {
				mes += MainPanel.lr.getString("review.passedimm");
			}
		} else {
			if (spiel.getAlleinspieler() == 0) {
				mes += MainPanel.lr.getString("review.bidsupto")+" "+spiel.reizgebot[0];
			} else {
				mes += MainPanel.lr.getString("review.passesat")+" "+spiel.reizgebot[0];
			}
		}

		mes += "</td></tr>";

		mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.bidding.bid")+" "+ getPrintName(spiel.spieler[1].name) +"</b>: "
			+"</td><td>";
		// Same rules as for seat 0, checked against seat 1.
		if (spiel.reizgebot[1] == 0) {
			if (spiel.grundwert != Spiel.EINGEPASST && spiel.getAlleinspieler() == 1) {
				mes += MainPanel.lr.getString("review.says18");
			} else {
				mes += MainPanel.lr.getString("review.passedimm");
			}
		} else {
			if (spiel.getAlleinspieler() == 1) {
				mes += MainPanel.lr.getString("review.bidsupto")+" "+spiel.reizgebot[1];
			} else {
				mes += MainPanel.lr.getString("review.passesat")+" "+spiel.reizgebot[1];
			}
		}

		mes += "</td></tr>";
		// The third bidding row is written only when reizgebot holds exactly three entries.
		if (spiel.reizgebot.length == 3) {
			mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.bidding.bid")+" "+ getPrintName(spiel.spieler[2].name) +"</b>: "
				+"</td><td>";
			if (spiel.reizgebot[2] == 0) {
				if (spiel.grundwert != Spiel.EINGEPASST && spiel.getAlleinspieler() == 2) {
					mes += MainPanel.lr.getString("review.says18");
				} else {
					mes += MainPanel.lr.getString("review.passedimm");
				}
			} else {
				if (spiel.getAlleinspieler() == 2) {
					mes += MainPanel.lr.getString("review.bidsupto")+" "+spiel.reizgebot[2];
				} else {
					mes += MainPanel.lr.getString("review.passesat")+" "+spiel.reizgebot[2];
				}
			}

			mes += "</td></tr>";
		}

		// A passed-in game shows a label instead of the numeric grundwert.
		mes += "</table><h1>"+ MainPanel.lr.getString("review.print.gameannouce.topic") +"</h1><table><tr><td><b>"+ MainPanel.lr.getString("review.print.gameannouce.value") +"</b>: "
			+"</td><td>"+ (spiel.grundwert == Spiel.EINGEPASST ? MainPanel.lr.getString("review.print.bidding.passedin") : ""+spiel.grundwert) +"</td></tr>";
		// The hand and ouvert rows appear only for a played game, and the schneider and schwarz
		// announcement rows are also left out for NULL games.
		if (spiel.grundwert != Spiel.EINGEPASST) {
			mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.gameannouce.hand") +"</b>: "
				+"</td><td>"+ (spiel.hand ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no")) +"</td></tr>";
			if (spiel.grundwert != Spiel.NULL) {
				mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.gameannouce.schneideran") +"</b>: "
					+"</td><td>"+ (spiel.schneiderAn ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no"))
					+"</td></tr><tr><td><b>"+ MainPanel.lr.getString("review.print.gameannouce.schwarzan") +"</b>: "
					+"</td><td>"+ (spiel.schwarzAn ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no")) +"</td></tr>";
			}
			mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.gameannouce.ouvert") +"</b>: "
				+"</td><td>"+ (spiel.ouvert ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no")) +"</td></tr>";
		}
		mes += "</table>";

		// The put-away skat, the tricks and the result are written only for a played game; a
		// passed-in report ends after the announcement table.
		if (spiel.grundwert != Spiel.EINGEPASST) {
			mes += "<br><b>"+ MainPanel.lr.getString("review.print.gameannouce.skatlayed") +":</b><br>";

			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.skatGedrueckt[0]]+".gif")+"\">";
			mes += "<img width='83' height='130' src=\""
				+getClass().getClassLoader().getResource("1_"
					+karten[spiel.skatGedrueckt[1]]+".gif")+"\">";

			mes += "<h1>"+ MainPanel.lr.getString("review.print.game.topic") +"</h1><table cellspacing=\"10\">";
			// Runs through aktStich inclusive, so aktStich + 1 tricks are printed (aktStich 9
			// gives ten rows), and stiche needs at least that many entries.
			for (int i = 0; i <= spiel.aktStich; i++) {
				mes += "<tr><td rowspan='2'><b>"+ MainPanel.lr.getString("review.print.game.trick") +" "+(i+1)+"</b></td>";
				// Column headers are the leader and then the next two seats by ORDER[index],
				// matching the card cells below.
				mes += "<td bgcolor='#dddddd'>"+ getPrintName(spiel.spieler[spiel.stiche[i].ausspieler].name) +"</td>"
					+"<td bgcolor='#dddddd'>"+ getPrintName(spiel.spieler[ORDER[index][spiel.stiche[i].ausspieler]].name) +"</td>"
					+"<td bgcolor='#dddddd'>"+ getPrintName(spiel.spieler[ORDER[index][ORDER[index][spiel.stiche[i].ausspieler]]].name) +"</td></tr><tr>";
				mes += "<td>";
				// A card value of -1 means no card is recorded for that seat in this trick, and
				// the cell is left empty.
				if (spiel.stiche[i].karte[spiel.stiche[i].ausspieler] != -1) {
					mes += "<img width='83' height='130' src=\""
						+getClass().getClassLoader().getResource("1_"
							+karten[spiel.stiche[i].karte[spiel.stiche[i].ausspieler]]+".gif")+"\">";
				}
				mes += "</td>";
				mes += "<td>";
				// The second and third cards come from the seat chain in ORDER[index]. With index
				// 0 and ausspieler 2 the cards come from seats 2, 0, 1. With index 1 and
				// ausspieler 0 they come from seats 0, 2, 1. The name header above follows the
				// same chain.
				int karte2 = ORDER[index][spiel.stiche[i].ausspieler];
				if (spiel.stiche[i].karte[karte2] != -1) {
					mes += "<img width='83' height='130' src=\""
						+getClass().getClassLoader().getResource("1_"
							+karten[spiel.stiche[i].karte[karte2]]+".gif")+"\">";
				}
				mes += "</td>";
				mes += "<td>";
				int karte3 = ORDER[index][karte2];
				if (spiel.stiche[i].karte[karte3] != -1) {
					mes += "<img width='83' height='130' src=\""
						+getClass().getClassLoader().getResource("1_"
							+karten[spiel.stiche[i].karte[karte3]]+".gif")+"\">";
				}
				mes += "</td>";
				mes += "<td>";
				// The last column notes events tied to this trick index: the trick where cards
				// were shown, and the trick where a player gave up. The player is printed as a
				// 1-based number from aufgeberPuffer, so 0 prints player 1.
				if (spiel.zeigtKarten == i) {
					mes += MainPanel.lr.getString("review.print.game.showedcards");
				}
				if (spiel.aufgabeRunde == i) {
					mes += MainPanel.lr.getString("review.print.common.player")+" "+(spiel.aufgeberPuffer + 1)+" "+MainPanel.lr.getString("review.print.game.gaveup");
				}
				mes += "</td>";
				mes += "</tr>";
			}
			mes += "</table><h1>"+ MainPanel.lr.getString("review.print.result.topic") +"</h1><table>"
				+"<tr><td><b>"+ MainPanel.lr.getString("review.print.result.end") +"</b>: "
				+"</td><td>";
			// Values other than NORMAL to NICHT_REAGIERT leave the cell empty.
			switch (spiel.grund) {
				case Spiel.NORMAL:
					mes += MainPanel.lr.getString("review.print.result.normal");
					break;
				case Spiel.AUFGABE:
					mes += MainPanel.lr.getString("review.print.result.gaveup");
					break;
				case Spiel.AUSSTIEG:
					mes += MainPanel.lr.getString("review.print.result.left");
					break;
				case Spiel.NICHT_REAGIERT:
					mes += MainPanel.lr.getString("review.print.result.noreaction");
					break;
			}
			mes += "</td></tr>";
			// Every end reason except NORMAL names a player, so spieler[aufgeber] must then be a valid
			// seat.
			if (spiel.grund != Spiel.NORMAL) {
				mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.result.playergaveup") +"</b>: "
					+"</td><td>"+ getPrintName(spiel.spieler[spiel.aufgeber].name) +"</td></tr>";
			}

			// Card points of each seat, taken from augen by seat index.
			mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.result.count") +" "+ getPrintName(spiel.spieler[0].name) +"</b>: "
				+"</td><td>"+spiel.augen[0]
				+"</td></tr><tr><td><b>"+ MainPanel.lr.getString("review.print.result.count") +" "+ getPrintName(spiel.spieler[1].name) +"</b>: "
				+"</td><td>"+spiel.augen[1]
				+"</td></tr><tr><td><b>"+ MainPanel.lr.getString("review.print.result.count") +" "+ getPrintName(spiel.spieler[2].name) +"</b>: "
				+"</td><td>"+spiel.augen[2]
				+"</td></tr><tr><td><b>"+ MainPanel.lr.getString("review.print.result.won") +"</b>: "
				+"</td><td>"+ (spiel.gewonnen ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no"))
				+"</td></tr><tr><td><b>"+ MainPanel.lr.getString("review.print.result.overbid") +"</b>: "
				+"</td><td>"+ (spiel.ueberreizt ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no")) +"</td></tr>";
			// As in the announcement table, schneider and schwarz are omitted for NULL games.
			if (spiel.grundwert != Spiel.NULL) {
				mes += "<tr><td><b>"+ MainPanel.lr.getString("review.print.result.schneider") +"</b>: "
					+"</td><td>"+ (spiel.schneider ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no"))
					+"</td></tr><tr><td><b>"+ MainPanel.lr.getString("review.print.result.schwarz") +"</b>: "
					+"</td><td>"+ (spiel.schwarz ? MainPanel.lr.getString("review.print.gameannouce.yes") : MainPanel.lr.getString("review.print.gameannouce.no")) +"</td></tr>";
			}
			mes += "</table><br>"+ MainPanel.lr.getString("review.print.result.copy");
		}

		// setText replaces the whole document at once; putting the caret at 0 keeps the view at
		// the top of the report.
		setText(mes);
		setCaretPosition(0);
	}

	/**
	 * The seat name "X" is replaced by the localized dummy label; any other name is printed as it
	 * is.
	 */
	private static String getPrintName(String name) {
		if (name.equals("X")) {
			return MainPanel.lr.getString("review.print.common.dummy");
		}

		return name;
	}

	/**
	 * Liefert zurück, an welche Stelle der Spieler beim Spiel mit der Nummer
	 * Spiel gesessen hat.
	 *
	 * @param spiel Nummer des Spiels.
	 * @param pos Position innerhalb des Tisches (also 0-2).
	 * @param isEn2 Ob es sich um ein En2-Spiel handelt, bei dem Spieler 2 gegeben hat.
	 * @return Zeichenkette mit "(Vorhand)", "(Mittelhand)" oder "(Hinterhand)".
	 * Hängt von der Sprache ab.
	 */
	private static String getPosition(int spiel, int pos, boolean isEn2) {
		// For an En2 game with seat 1 as kartengeber the seats are fixed regardless of the series
		// number: seat 0 is forehand, seat 1 hindhand and seat 2 midhand.
		if (isEn2) {
			if (pos == 0) {
				return "("+MainPanel.lr.getString("review.print.common.forehand")+")";
			} else if (pos == 1) {
				return "("+MainPanel.lr.getString("review.print.common.hindhand")+")";
			} else {
				return "("+MainPanel.lr.getString("review.print.common.midhand")+")";
			}
		} else {
			// Otherwise positions rotate with the series number: (spiel - 1) % 3 is the hindhand
			// seat, and the seat before it, cyclically, is midhand. For spiel 5, (5 - 1) % 3 = 1,
			// so seat 1 is hindhand, seat 0 is midhand since (0 + 1) % 3 = 1, and seat 2 is
			// forehand.
			if (((spiel - 1) % 3) == pos) {
				return "("+MainPanel.lr.getString("review.print.common.hindhand")+")";
			} else if (((spiel - 1) % 3) == ((pos + 1) % 3)) {
				return "("+MainPanel.lr.getString("review.print.common.midhand")+")";
			} else {
				return "("+MainPanel.lr.getString("review.print.common.forehand")+")";
			}
		}
	}
}
