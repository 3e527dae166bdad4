package de.cyvevel.skatonline.objects;

/**  
 * Beschreibt einen Tisch mit drei Spieler und dem 
 * aktuell gespielten Spiel.
 *
 * @see de.cyvevel.skatonline.objects.Spieler
 **/
public final class Tisch {

  /** Name des Tisches. */
  public volatile String name;
  /** Die (optionalen) Spieler am Tisch. */
  public volatile Spieler spieler[];
  /** Der Tisch ist privat. Defaultwert ist <code>false</code> */
  public volatile boolean privat;
  /** Warten die einzelne Spieler? Defaultwert ist <code>false</code> */
  public volatile boolean wait[];
  /** Anzahl gespielte Spiele seit der letzten Spieleränderung. Defaultwert ist 0 */
  public volatile int anzSpiel;
  /** Anzahl gesamt gespielte Spiele. Defaultwert ist 0 */
  public volatile int gesamtSpiel;
  /** Das Objekt des aktuellen Spiels. */
  public volatile Spiel aktSpiel;
  /** Karten der (optionalen) Spieler. */
  public volatile int karten[];      

  /**
   * Lege Tisch mit einem 'leeren' Tisch an.
   *
   * @param name der Tischname
   **/
  public Tisch(String name) {

    // An empty table has all three cards set to 0.
    this(name, null, null, null, 0, 0, 0);

  }

  /**
   * Erzeugt den Tisch.
   *
   * @param name der Tischname
   * @param spieler1 Der (optionales) Spielobjekt für den ersten Spieler (kann <code>null</code> sein)
   * @param spieler2 Der (optionales) Spielobjekt für den zweiten Spieler (kann <code>null</code> sein)
   * @param spieler3 Der (optionales) Spielobjekt für den dritten Spieler (kann <code>null</code> sein)
   * @param karte1 Karte für Spieler 1
   * @param karte2 Karte für Spieler 2
   * @param karte3 Karte für Spieler 3
   **/
  public Tisch(String name, 
	       Spieler spieler1, Spieler spieler2, Spieler spieler3, 
	       int karte1, int karte2, int karte3) {

    this.name = name;

    this.spieler = new Spieler[3];

    spieler[0] = spieler1;
    spieler[1] = spieler2;
    spieler[2] = spieler3;

    gesamtSpiel = 0;

    wait = new boolean[3];

    wait[0] = false;
    wait[1] = false;
    wait[2] = false;

    aktSpiel = null;
    anzSpiel = 0;

    karten = new int[3];

    karten[0] = karte1;
    karten[1] = karte2;
    karten[2] = karte3;

  }

  /**
   * Erzeugt das nächste Spiel.
   **/
  public final void nextSpiel() {

    // The counter is incremented before the Spiel is created so that getGeber() returns the dealer
    // for the new game.
    ++gesamtSpiel;
    ++anzSpiel;

    aktSpiel = null;
    aktSpiel = new Spiel(getGeber(), spieler[0], spieler[1], spieler[2]);

    wait[0] = false;
    wait[1] = false;
    wait[2] = false;

  }

  /**
   * Der Geber wechselt reihum mit jedem Spiel.
   *
   * @return Geberposition für das aktuelle Spiel
   **/
  public final int getGeber() {

    // The first nextSpiel gives gesamtSpiel 1 and dealer 0, then dealers 1, 2, 0 and so on. Before
    // any game, Java's % returns -1.
    return (gesamtSpiel - 1) % 3;

  }

  /**
   * Liefert Position des übergebenen Spielers am Tisch, oder -1 falls er nicht am Tisch ist.
   *
   * @param s Spieler
   * @return Spieler Position oder -1 falls es ihn nicht am Tisch gibt
   **/
  public final int getSpielerPos(Spieler s) {

    // s must not be null.
    return getSpielerPos(s.name);

  }

  /**
   * Liefert Position des übergebenen Spielers am Tisch, oder -1 falls er nicht am Tisch ist.
   *
   * @param s Spielername
   * @return Spieler Position oder -1 falls es ihn nicht am Tisch gibt
   **/
  public final int getSpielerPos(String s) {

    // Seated players are matched by name, so a seated Spieler needs a non-null name.
    if(spieler[0] != null && spieler[0].name.equals(s)) {

      return 0;

    } else if(spieler[1] != null && spieler[1].name.equals(s)) {

      return 1;

    } else if(spieler[2] != null && spieler[2].name.equals(s)) {

      return 2;

    } else {

      return -1;

    }

  }

  /**
   * Prüft, ob der Tisch mit 3 Spielern voll ist.
   *
   * @return Liefert <code>true</code>, wenn der Tisch den mit 3 Spielern voll ist, sonst <code>false</code>
   **/
  public final boolean isFull() {

    return spieler[0] != null && spieler[1] != null && spieler[2] != null;

  }

  /**
   * Prüft, ob der Tisch mit leer ist.
   *
   * @return Liefert <code>true</code>, wenn der Tisch den mit leer ist, sonst <code>false</code>
   **/
  public final boolean isEmpty() {

    return spieler[0] == null && spieler[1] == null && spieler[2] == null;

  }

  /**
   * Prüft, ob alle Spieler warten.
   *
   * @return Liefert <code>true</code>, wenn alle drei Spieler warten, sonst <code>false</code>
   **/
  public final boolean allWaiting() {

    return wait[0] && wait[1] && wait[2];

  }

  /**
   * Fügt den Spieler auf dem ersten freien Platz hinzu und setzt Karte.
   *
   * @param s der Spieler
   * @param karte Karte des Spielers
   **/
  public final void addSpieler(Spieler s, int karte) {

    // Fills the lowest free seat. On a full table nothing is stored, but anzSpiel is still reset.
    if(spieler[0] == null) {

      spieler[0] = s;
      karten[0]  = karte;

    } else if(spieler[1] == null) {

      spieler[1] = s;
      karten[1]  = karte;

    } else if(spieler[2] == null) {

      spieler[2] = s;
      karten[2]  = karte;

    }

    // Counts games since the last change of players, so any seating change restarts it.
    anzSpiel = 0;

  }

  /**
   * Setze Spieler auf Spielerposition.
   *
   * Evtl. vorhandener wird ersetzt.
   *
   * @param s der Spieler
   * @param karte Karte des Spielers
   * @param pos Spielerposition
   **/
  public final void setSpieler(Spieler s, int karte, int pos) {

    // pos must be 0..2.
    spieler[pos] = s;
    karten[pos]  = karte;

    anzSpiel = 0;

  }

  /**
   * Entfernt Spieler vom Tisch.
   *
   * @param s der Spieler
   **/
  public final void delSpieler(Spieler s) {

    // For a player not at the table, getSpielerPos returns -1 and the array access throws.
    delSpieler(getSpielerPos(s));

  }

  /**
   * Entfernt Spieler vom Tisch.
   *
   * @param s der Spielername
   **/
  public final void delSpieler(String s) {

    delSpieler(getSpielerPos(s));

  }

  /**
   * Entfernt Spieler vom Tisch.
   *
   * @param pos Spielerposition
   **/
  public final void delSpieler(int pos) {

    spieler[pos] = null;

    // A free seat's card is reset to 0, the same value an empty table starts with.
    karten[pos] = 0;

    // Every seat's wait flag is cleared, not only the removed player's.
    wait[0] = false;
    wait[1] = false;
    wait[2] = false;

  }

  /**
   * Liefert Anzahl Spieler am Tisch.
   *
   * @return Anzahl der Spieler am Tisch
   **/
  public final int getSpielerCount() {

    int i=0;

    if(spieler[0] != null) ++i;
    if(spieler[1] != null) ++i;
    if(spieler[2] != null) ++i;

    return i;

  }

  /**
   * Liefert den Tisch als String.
   *
   * @return den Tisch als String
   **/
  public final String toString() {

    return 
      "[Tischname: "+name+
      ", Privat: "+privat+
      ", anzSpiel: "+anzSpiel+
      ", gesamtSpiel: "+gesamtSpiel+
      ", Spieler 1: "+(spieler[0] == null ? "null" : spieler[0].name)+
      ", Spieler 2: "+(spieler[1] == null ? "null" : spieler[1].name)+
      ", Spieler 3: "+(spieler[2] == null ? "null" : spieler[2].name)+
      "]";

  }

} // Tisch
