package de.cyvevel.skatonline.objects;

import de.cyvevel.skatonline.gui.SkatOnlineConstants;

import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

/**  
 * Beschreibt die Spiele einer Serie von Spielen 
 * und kann diese in ein <code>String</code> serialisieren
 * bzw. wieder deserialisieren.
 *
 * @see de.cyvevel.skatonline.objects.Stich
 **/
public final class Spielliste implements Serializable {

  /**
   * Changing this value makes Java-serialized Spielliste objects from other builds fail to
   * deserialize.
   */
  private static final long serialVersionUID = 741386618040132124L;
  /** 
   * Gespielte Spiele innerhalb der Serie.
   *
   * Vektor mit Elementen vom Typ <code>Spiel</code>.
   *
   * @see de.cyvevel.skatonline.objects.Spiel
   */
  public Vector spiele;
  /** 
   * Initiale Anzahl Spiele die bereits vor dieser Serie 
   * in der Serie gespielt wurden. 
   *
   * Defaultwert ist 0.
   */
  public int initSpiele;
  /**
   * Initiale Anzahl gewonnener Spiele die bereits vor dieser Serie 
   * in der Serie gespielt wurden.
   *
   * Defaultwert ist [0, 0, 0].
   */
  public int initGewonnen[] = new int[3];
  /** 
   * Initiale Anzahl verlorener Spiele die bereits vor dieser Serie 
   * in der Serie gespielt wurden. 
   *
   * Defaultwert ist [0, 0, 0].
   */
  public int initVerloren[] = new int[3];
  /** 
   * Anzahl der Gegenspiele die bereits vor dieser Serie 
   * in der Serie gespielt wurden. 
   *
   * Defaultwert ist [0, 0, 0].
   */
  public int initGegner[] = new int[3];
  /** 
   * Initiale Punkte die bereits vor dieser Serie 
   * gemacht wurden. 
   *
   * Defaultwert ist [0, 0, 0].
   */
  public int initPunkte[] = new int[3];
  /** 
   * Initiale Anzahl eingepasster Spiele innerhalb der Serie.
   *
   * Defaultwert ist 0.
   */
  public int initEingepasst;
  /**
   * Maximale Anzahl von Spielen innerhalb der Serie.
   *
   * Defaultwert ist 0.
   */
  public int maxSpiele;
  /** 
   * Betrag des Centwertes (Grundwert für die Berechnung) (wenn Cents gespielt werden).
   *
   * Defaultwert ist 0.0.
   */
  public double centbetrag;
  /** 
   * Gebühr für Cents in Prozent (wenn Cents gespielt werden).
   *
   * Ein Wert von 5.42 hier bedeutet, dass 5.42% Gebühren fällig werden.
   *
   * Defaultwert ist 0.0.
   */
  public double centgebuehr;
  

  /**
   * Erzeugt Spielliste
   **/
  public Spielliste() {
    // Starts with an empty list, so getAktSpiel() returns 0 until games are added.
    spiele = new Vector();
  }

  /**
   * Setzt Spielliste zurück.
   **/
  public final void resetAll(Serie serie) {

    // Always clears the games. The init fields are copied from serie, or zeroed when serie is
    // null. centbetrag and centgebuehr are left unchanged in both cases.
    spiele.removeAllElements();
    if(serie != null) {

      initSpiele = serie.getAnzahlSpiele();

      maxSpiele  = serie.anzSpiele;
      initEingepasst = serie.eingepasst;
      
      for(int i=0; i < 3; i++) {
	initGewonnen[i] = serie.gewonnen[i];
	initVerloren[i] = serie.verloren[i];
	initGegner[i]   = serie.getGegnerSpiele(i);
	initPunkte[i]   = serie.punkte[i];
      } 

    } else {

      maxSpiele       = 0;
      initSpiele      = 0;
      initEingepasst  = 0;
      
      for(int i=0; i < 3; i++) {
	initGewonnen[i] = 0;
	initVerloren[i] = 0;
	initGegner[i]   = 0;
	initPunkte[i]   = 0;
      } 

    }  

  } // resetAll(...)

  /**
   * Liefert die aktuelle Anzahl Spiele bis zum aktuellen Spiel (gesamt) zurück.
   * <br>(Index des Elements innerhalb der Spieleliste)
   *
   * @return aktuelle Anzahl Spiele
   **/
  public final int getAktSpiel() {

    return spiele.size();

  }

  /**
   * Fügt ein Spiel hinzu.
   *
   * @param s zu hinzufügendes Spiel 
   **/
  public final void addSpiel(Spiel s) {

    spiele.addElement(s);

  }

  /**
   * Liefert das Spiel an der übergebenen Position.
   *
   * @param pos Position (Zeile) des Spiels
   **/
  public final Spiel getSpiel(int pos) {

    // A position outside the list, or an element that is not a Spiel, yields null instead of an
    // exception.
    try {

      return (Spiel)spiele.elementAt(pos);

    } catch(Exception e) {

      return null;

    }

  }

  /**
   * Liefert die Gewonnen-Anzahl eines Spielers bis einschl. zur
   * übergebenen Position (Zeile).
   *
   * @param spielerPos Spielerposition
   * @param pos Position (Zeile)
   * @return die Gewonnen-Anzahl
   **/
  public final int getSumGewonnen(int spielerPos, int pos) {

    // spielerPos must be 0..2, otherwise the init array access throws. pos is inclusive and is
    // capped at the list size.
    int gewonnen = initGewonnen[spielerPos];

    for(int i=0; i<spiele.size() && i<=pos; i++) {
      
      // Games with grundwert EINGEPASST are eingepasst and count for no one here.
      if(((Spiel)spiele.elementAt(i)).grundwert != Spiel.EINGEPASST) {
	
	if( (spielerPos == ((Spiel)spiele.elementAt(i)).getAlleinspieler()) && ((Spiel)spiele.elementAt(i)).gewonnen )
	  ++gewonnen;
	
      } 
    } 

    return gewonnen;

  }

  /**
   * Liefert die Verloren-Anzahl eines Spielers bis einschl. zur
   * übergebenen Position (Zeile).
   *
   * @param spielerPos Spielerposition
   * @param pos Position (Zeile)
   * @return die Verloren-Anzahl
   **/
  public final int getSumVerloren(int spielerPos, int pos) {

    int verloren = initVerloren[spielerPos];

    for(int i=0; i<spiele.size() && i<=pos; i++) {
      
      if(((Spiel)spiele.elementAt(i)).grundwert != Spiel.EINGEPASST) {
	
	if( (spielerPos == ((Spiel)spiele.elementAt(i)).getAlleinspieler()) && !((Spiel)spiele.elementAt(i)).gewonnen )
	  ++verloren;
	
      } 
    } 

    return verloren;

  }

  /**
   * Liefert die Gegner-Anzahl eines Spielers bis einschl. zur
   * übergebenen Position (Zeile).
   *
   * @param spielerPos Spielerposition
   * @param pos Position (Zeile)
   * @return die Gegner-Anzahl
   **/
  public final int getSumGegner(int spielerPos, int pos) {

    int gegner = initGegner[spielerPos];

    for(int i=0; i<spiele.size() && i<=pos; i++) {
      
      if(((Spiel)spiele.elementAt(i)).grundwert != Spiel.EINGEPASST) {
	
	// Counts games where this player was a defender and the alleinspieler lost.
	if( spielerPos != ((Spiel)spiele.elementAt(i)).getAlleinspieler() && !((Spiel)spiele.elementAt(i)).gewonnen )
	  ++gegner;
	
      } 
    } 

    return gegner;

  }

  /**
   * Liefert die ANzahl Eingepasst-Spiele
   *
   * @return Anzahl Eingepasst-Spiel
   **/
  public final int getSumEingepasst() {

    // Passing size() as the inclusive bound is fine because the loop also stops at the list size.
    return getSumEingepasst(spiele.size());

  }

  /**
   * Liefert die ANzahl Eingepasst-Spiele bis einschl. zur
   * übergebenen Position (Zeile).
   *
   * @param pos Position (Zeile)
   * @return Anzahl Eingepasst-Spiele
   **/
  public final int getSumEingepasst(int pos) {

    int eingepasst = initEingepasst;

    for(int i=0; i<spiele.size() && i<=pos; i++) {
      
      // Grundwert -1 kennzeichnet ein eingepasstes Spiel
      if(((Spiel)spiele.elementAt(i)).grundwert == Spiel.EINGEPASST) {
	++eingepasst;
	
      } 
    } 

    return eingepasst;

  }

  /**
   * Liefert die gesamten Punkte
   *
   * @param pos Spielerposition
   * @return gesamten Punkte
   **/
  public final int getSumPunkte(int pos) {

    int punkte = initPunkte[pos];

    // Unlike the row variant, this sums over all games.
    for(int i=0; i<spiele.size(); i++) {
      
      if(((Spiel)spiele.elementAt(i)).grundwert != Spiel.EINGEPASST) {
	
	if(pos == ((Spiel)spiele.elementAt(i)).getAlleinspieler()) 
	  punkte += ((Spiel)spiele.elementAt(i)).getSpielwertErgebnis();
	
      } 
    } 

    return punkte;

  }

  /**
   * Liefert die gesamten Punkte bis einschl. zur
   * übergebenen Position (Zeile).
   *
   * @param pos Spielerposition
   * @param row Position (Zeile)
   * @return gesamten Punkte
   **/
  public final int getSumPunkte(int pos, int row) {

    int punkte = initPunkte[pos];

    for(int i=0; i<spiele.size() && i<=row; i++) {
      
      if(((Spiel)spiele.elementAt(i)).grundwert != Spiel.EINGEPASST) {
	
	if(pos == ((Spiel)spiele.elementAt(i)).getAlleinspieler()) 
	  punkte += ((Spiel)spiele.elementAt(i)).getSpielwertErgebnis();
	
      } 
    } 

    return punkte;

  }

  /**
   * Liefert die gesamten Gewonnen.
   *
   * @param pos Spielerposition
   * @return gesamten Gewonnen
   **/
  public final int getSumGewonnen(int pos) {

    // Same as the row variant with every game included, since the loop also stops at size().
    return getSumGewonnen(pos, spiele.size());

  }

  /**
   * Liefert die gesamten Verloren.
   *
   * @param pos Spielerposition
   * @return gesamten Verloren
   **/
  public final int getSumVerloren(int pos) {

    return getSumVerloren(pos, spiele.size());

  }

  /**
   * Liefert die gesamten Gegner-Anzahl.
   *
   * @param pos Spielerposition
   * @return gesamten Gegner-Anzahl
   **/
  public final int getSumGegner(int pos) {

    return getSumGegner(pos, spiele.size());

  }

  /**
   * Liefert die Cents-Abrechnung.
   *
   * @param pos Spielerposition
   * @return Cents-Abrechnung
   **/
  public String getCentAbrechnung(int pos) {

    return getCentAbrechnung(pos, spiele.size());

  }

  /**
   * Liefert die Cents-Abrechnung.
   *
   * @param pos Spielerposition
   * @param row Position (Zeile)
   * @return Cents-Abrechnung
   **/
  public final String getCentAbrechnung(int pos, int row) {

    // Each player is compared against both others. (pos+1)%3 and (pos+2)%3 are the other two
    // seats, so pos must be 0..2.
    double punkte = getSumEndergebnis(pos, row);
    double punkte1 = getSumEndergebnis((pos+1)%3, row);
    double punkte2 = getSumEndergebnis((pos+2)%3, row);
    
    // Example: results 100, 60 and 40 with centbetrag 1.0 give temp = (200-60-40)*1.0 = 100.
    // Across all three players the temps sum to zero.
    double temp = (2 * punkte - punkte1 - punkte2) * centbetrag;

    // The sign is taken before rounding the absolute value, so negative amounts round the same way
    // as positive ones.
    double sig = Math.signum(temp);

    // Rounds to whole cents, then converts to the currency unit: 100 becomes 1.00.
    double betrag = ((double)Math.round(Math.abs(temp)))/100.0;

    if(sig < 0) betrag = -betrag;

    // The fee is deducted only from a positive balance. Losing or even players keep the full
    // amount.
    if(betrag > 0) {

      // centgebuehr is a percentage and the fee is floored to whole cents. Example: 1.00 at 5.42
      // gives floor(5.42)/100 = 0.05, so the result is 0.95.
      double geb = ((double)Math.floor(betrag * centgebuehr))/100.0;

      betrag -= geb;

    }

    return SkatOnlineConstants.euroFormat.format(betrag)+" €";

  }

  /**
   * Liefert das Endergebnis eines Spielers.
   *
   * @param pos Spielerposition
   * @return das Endergebnis
   **/
  public final int getSumEndergebnis(int pos) {

    // Example: 120 points, 2 won, 1 lost and 3 as Gegner give 120 + 100 - 50 + 120 = 290.
    return getSumPunkte(pos) + 50*getSumGewonnen(pos)
      - 50*getSumVerloren(pos) + 40*getSumGegner(pos);

  }

  /**
   * Liefert das Endergebnis eines Spielers bis einschl. zur
   * übergebenen Position (Zeile).
   *
   * @param pos Spielerposition
   * @param row Position (Zeile)
   * @return das Endergebnis
   **/
  public final int getSumEndergebnis(int pos, int row) {

    return getSumPunkte(pos, row) + 50*getSumGewonnen(pos, row)
      - 50*getSumVerloren(pos, row) + 40*getSumGegner(pos, row);

  }

  /**
   * Serialisiert Spielliste.
   *
   * @param sl Spielliste
   * @return String, der Serialisierte Spielliste
   **/
  public static String serialize(Spielliste sl) {

    char sep = '\t';

    StringBuffer sb = new StringBuffer();

    // The order is initSpiele, gewonnen[0..2], verloren[0..2], gegner[0..2], punkte[0..2],
    // eingepasst, game count. deserialize reads in exactly this order. maxSpiele, centbetrag and
    // centgebuehr are not written and come back as 0.
    sb.append(sl.initSpiele).append(sep).
      append(sl.initGewonnen[0]).append(sep).append(sl.initGewonnen[1]).append(sep).append(sl.initGewonnen[2]).append(sep).
      append(sl.initVerloren[0]).append(sep).append(sl.initVerloren[1]).append(sep).append(sl.initVerloren[2]).append(sep).
      append(sl.initGegner[0]).append(sep).append(sl.initGegner[1]).append(sep).append(sl.initGegner[2]).append(sep).
      append(sl.initPunkte[0]).append(sep).append(sl.initPunkte[1]).append(sep).append(sl.initPunkte[2]).append(sep);
    sb.append(sl.initEingepasst).append(sep).append(sl.spiele.size()).append(sep);

    Spiel s;

    for(int i=0; i<sl.spiele.size(); i++) {

      s = (Spiel)sl.spiele.get(i);
      // Each game's tokens use the same tab separator and are read from the shared tokenizer in
      // deserialize.
      sb.append(Spiel.serealize(s)).append(sep);

    }

    //checksum
    sb.append(sb.hashCode());

    return sb.toString();

  } // serialize(...)

  /**
   * Deserialisiert Spielliste aus einem <code>String</code>.
   * 
   * @param text der <code>String</code>.
   * @throws IllegalArgumentException
   * @return Spielliste.
   **/
  public static Spielliste deserialize(String text) throws IllegalArgumentException {

    // StringTokenizer merges consecutive tabs, so empty fields are skipped rather than read as
    // empty tokens.
    return deserialize(new StringTokenizer(text, "\t"));

  }

  /**
   * Deserialisiert Spielliste.
   * 
   * @param st der <code>StringTokenizer</code>.
   * @throws IllegalArgumentException
   * @return Spielliste.
   **/
  public static Spielliste deserialize(StringTokenizer st) throws IllegalArgumentException {

    // A missing token, a non-numeric field or a failing Spiel.deserialize all end in an
    // IllegalArgumentException without a message. The trailing checksum token is consumed but not
    // compared.
    try {

      Spielliste sl = new Spielliste();

      int anz;

      sl.initSpiele = Integer.parseInt(st.nextToken());
      sl.initGewonnen[0] = Integer.parseInt(st.nextToken());
      sl.initGewonnen[1] = Integer.parseInt(st.nextToken());
      sl.initGewonnen[2] = Integer.parseInt(st.nextToken());
      sl.initVerloren[0] = Integer.parseInt(st.nextToken());
      sl.initVerloren[1] = Integer.parseInt(st.nextToken());
      sl.initVerloren[2] = Integer.parseInt(st.nextToken());
      sl.initGegner[0] = Integer.parseInt(st.nextToken());
      sl.initGegner[1] = Integer.parseInt(st.nextToken());
      sl.initGegner[2] = Integer.parseInt(st.nextToken());
      sl.initPunkte[0] = Integer.parseInt(st.nextToken());
      sl.initPunkte[1] = Integer.parseInt(st.nextToken());
      sl.initPunkte[2] = Integer.parseInt(st.nextToken());
      sl.initEingepasst = Integer.parseInt(st.nextToken());

      // The stored count decides how many games are read. Zero or a negative count reads none.
      anz = Integer.parseInt(st.nextToken());

      for(int i=0; i<anz; i++) {

	sl.spiele.add(Spiel.deserialize(st));

      }

      //skip checksum
      st.nextToken();

      return sl;

    } catch(Exception e) {

      throw new IllegalArgumentException();

    }

  } // deserialize(...)

  public double getCentbetrag() {
    return centbetrag;
  }

} // Spielliste
