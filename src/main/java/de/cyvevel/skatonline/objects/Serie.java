package de.cyvevel.skatonline.objects;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * SerienDatensatz mit allen wichtigen Daten. Hält statistische Informationen.
 * 
 */
public final class Serie implements Serializable
{
	private static final long serialVersionUID = -1859310327809810613L;
	public String id;
	public String tisch;
	public int anzSpiele;
	public String[] spieler = new String[3];
	public int[] gewonnen = new int[3];
	public int[] verloren = new int[3];
	public int[] punkte = new int[3];
	public int eingepasst;
	public int cent;
	public int optionen;
	public int turnier;
	/**
	 * -1 means no player aborted. Any other value makes isFinished true. It is not written by
	 * serialize, so a deserialized series always has -1.
	 */
	public int abbrecher = -1;
	
	/**
	 * Erzeugt einen Serien-Datensatz.
	 * 
	 * @param id Eindeutige Seriennummer
	 * @param tisch Der zugehoerige Tisch der Serie
	 * @param anzSpiele Anzahl der Serienspiele
	 * @param spieler1 Erster Spielername
	 * @param spieler2 Zweiter Spielername
	 * @param spieler3 Dritter Spielername
	 * @param turnier Turniernummer oder keine 
	 * @param cent Assoziierte Cent-Anzahl
	 * @param optionen Serienoptionsschema
	 */
	public Serie(String id, String tisch, int anzSpiele, String spieler1, String spieler2, String spieler3, int turnier, int cent, int optionen)
	{
		super();
		this.id = id;
		this.tisch = tisch;
		this.anzSpiele = anzSpiele;
		spieler[0] = spieler1;
		spieler[1] = spieler2;
		spieler[2] = spieler3;
		this.turnier = turnier;
		this.cent = cent;
		this.optionen = optionen;
	}
	
	public final void setZwischenergebnis(
			int gewonnen1,int verloren1,int punkte1,
			int gewonnen2,int verloren2,int punkte2,
			int gewonnen3,int verloren3,int punkte3,
			int eingepasst)
	{
		this.gewonnen[0] = gewonnen1;
		this.verloren[0] = verloren1;
		this.punkte[0] = punkte1;
		this.gewonnen[1] = gewonnen2;
		this.verloren[1] = verloren2;
		this.punkte[1] = punkte2;
		this.gewonnen[2] = gewonnen3;
		this.verloren[2] = verloren3;
		this.punkte[2] = punkte3;
		this.eingepasst = eingepasst;
	}
	
	/**
	 * Addiert ein Spiel in die aktuelle Zwischenwertung.
	 * 
	 * @param spiel Das aktuelle beendete Spiel
	 */
	public final void setSpiel(Spiel spiel)
	{
		// A grundwert of EINGEPASST counts as an eingepasst game. It adds to the game count but gives no
		// points, win or loss. Otherwise getAlleinspieler must return 0 to 2 to index the arrays.
		if(spiel.grundwert==Spiel.EINGEPASST)
			eingepasst++;
		else
		{
			punkte[spiel.getAlleinspieler()] += spiel.getSpielwertErgebnis();
			if(spiel.gewonnen)
				gewonnen[spiel.getAlleinspieler()]++;
			else
				verloren[spiel.getAlleinspieler()]++;
		}
	}
	
	/**
	 * Gibt zurück, ob die aktuelle Serie bereits beendet ist.
	 * 
	 * @return Serienende oder nicht
	 */
	public final boolean isFinished()
	{
		// Finished only on an exact match. If the count runs past anzSpiele, this stays false
		// unless abbrecher is set.
		return getAnzahlSpiele()==this.anzSpiele || this.abbrecher!=-1;
	}

	/**
	 * Gibt zurueck, wie viele Spiele bereits gespielt wurden.
	 * 
	 * @return Anzahl der bereits gespielten Spiele
	 */
	public final int getAnzahlSpiele()
	{
		// Eingepasst games count as played even though no player's tally changes.
		return gewonnen[0] + verloren[0] + gewonnen[1] + verloren[1] + gewonnen[2] + verloren[2] + eingepasst;
	}
	
	public final int getGegnerSpiele(int pos)
	{
		// Sums the losses of the two other positions. For example, pos 2 reads indices 0 and 1.
		return verloren[(pos+1)%3] + verloren[(pos+2)%3];
	}
	
	public final int getEndergebnis(int pos)
	{
		// Example: 120 points, 3 won, 1 lost, and opponents losing 2 gives 120 + 2*50 + 2*40 =
		// 300.
		return punkte[pos] + (gewonnen[pos]-verloren[pos])*50 + getGegnerSpiele(pos)*40;
	}
	
	public int[] getEndergebnis()
	{
		return new int[]{getEndergebnis(0),getEndergebnis(1),getEndergebnis(2)};
	}
	
	/**
	 * Gibt zurück, ob der gegebene Spielername in der Serie vorkommt und
	 * wenn ja, welche Spielerposition er dann hat.
	 * 
	 * @param name Spielername
	 * @return Spielerposition 0-2 oder -1, wenn Name nicht existiert
	 */
	public final int getSpielerPos(String name)
	{
		// name must not be null. A null entry in spieler simply never matches.
		if(name.equals(spieler[0]))
			return 0;
		else if(name.equals(spieler[1]))
			return 1;
		else if(name.equals(spieler[2]))
			return 2;
		
		return -1;
	}
	
	@Override
	public final String toString()
	{
		return "Serie "
				+"[id=" + id
				+",tisch=" + tisch 
				+",anzSpiele=" + anzSpiele 
				+",spieler=" + spieler[0] + ";" + spieler[1] + ";" + spieler[2]
				+",turnier=" + turnier 
				+",cent=" + cent 
				+",optionen=" + optionen
				+"]";
	}
	
	public static String serialize(Serie s)
	{
		// Tab character, matching the "\t" delimiter used by deserialize. A tab inside a name or
		// id would split that field.
		final char sep = 9;
		StringBuffer sb = new StringBuffer();
		// The "V7" marker tells deserialize that turnier, cent and optionen follow eingepasst.
		sb.append("V7").append(sep);
		sb.append(s.id).append(sep);
		sb.append(s.tisch).append(sep);
		sb.append(s.anzSpiele).append(sep);
		sb.append(s.spieler[0]).append(sep);
		sb.append(s.spieler[1]).append(sep);
		sb.append(s.spieler[2]).append(sep);
		sb.append(s.gewonnen[0]).append(sep);
		sb.append(s.gewonnen[1]).append(sep);
		sb.append(s.gewonnen[2]).append(sep);
		sb.append(s.verloren[0]).append(sep);
		sb.append(s.verloren[1]).append(sep);
		sb.append(s.verloren[2]).append(sep);
		sb.append(s.punkte[0]).append(sep);
		sb.append(s.punkte[1]).append(sep);
		sb.append(s.punkte[2]).append(sep);
		sb.append(s.eingepasst).append(sep);
		sb.append(s.turnier).append(sep);
		sb.append(s.cent).append(sep);
		sb.append(s.optionen).append(sep);
		// The final token is read but never checked by deserialize.
		sb.append(sb.hashCode());
		return sb.toString();
	}
	
	public static Serie deserialize(StringTokenizer st) throws IllegalArgumentException
	{
		try
		{
			String id, tisch, spieler1, spieler2, spieler3;
			int anzSpiele;
			int[] gewonnen = new int[3];
			int[] verloren = new int[3];
			int[] punkte = new int[3];
			int eingepasst;
			int turnier = -1;
			int cent = -1;
			int optionen = 0;
			boolean isV7 = false;
			// Records without the marker start directly with the id.
			id = st.nextToken();
			if(id.equals("V7"))
			{
				id = st.nextToken();
				isV7 = true;
			}
			tisch = st.nextToken();
			anzSpiele = Integer.parseInt(st.nextToken());
			spieler1 = st.nextToken();
			spieler2 = st.nextToken();
			spieler3 = st.nextToken();
			gewonnen[0] = Integer.parseInt(st.nextToken());
			gewonnen[1] = Integer.parseInt(st.nextToken());
			gewonnen[2] = Integer.parseInt(st.nextToken());
			verloren[0] = Integer.parseInt(st.nextToken());
			verloren[1] = Integer.parseInt(st.nextToken());
			verloren[2] = Integer.parseInt(st.nextToken());
			punkte[0] = Integer.parseInt(st.nextToken());
			punkte[1] = Integer.parseInt(st.nextToken());
			punkte[2] = Integer.parseInt(st.nextToken());
			eingepasst = Integer.parseInt(st.nextToken());
			// Without the marker, turnier and cent stay -1 and optionen stays 0.
			if(isV7)
			{
				turnier = Integer.parseInt(st.nextToken());
				cent = Integer.parseInt(st.nextToken());
				optionen = Integer.parseInt(st.nextToken());
			}
			// The trailing token is consumed. If it is missing, the exception rejects the whole
			// record.
			st.nextToken();
			
			Serie s = new Serie(id,tisch,anzSpiele,spieler1,spieler2,spieler3,turnier,cent,optionen);
			s.setZwischenergebnis(gewonnen[0],verloren[0],punkte[0],gewonnen[1],verloren[1],punkte[1],gewonnen[2],verloren[2],punkte[2],eingepasst);
			return s;
		}
		catch (Exception e)
		{
			// Any missing token or number format error becomes a message-less
			// IllegalArgumentException. StringTokenizer skips empty tokens, so an empty field
			// shifts every later field. A null field is written as the text "null" and read back
			// as that text.
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}
	
	public static Serie deserialize(String text) throws IllegalArgumentException
	{
		return deserialize(new StringTokenizer(text,"\t"));
	}
}
