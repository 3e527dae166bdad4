package de.cyvevel.skatonline.objects;

import java.io.Serializable;
import java.util.StringTokenizer;

/**  
 * Beschreibt einen Stich eines Spiels und 
 * kann diesen in ein <code>String</code> serialisieren
 * bzw. wieder deserialisieren.
 *
 * @see de.cyvevel.skatonline.objects.Spiel
 **/
public final class Stich implements Serializable {

  /**
   * Karten, die zu diesem Stich gespielt wurden,
   * indiziert nach Spielerposition.
   *
   * Ein Eintrag von -1 steht für 'keine Karte gespielt'.
   */
  public volatile int karte[];
  /**
   * Position des Spielers, der ausgespielt hat.
   *
   * @see de.cyvevel.skatonline.objects.Spieler
   */
  public volatile int ausspieler;

  /**
   * Erzeugt Stich mit den übergebenen Karten
   **/
  public Stich(int ausspieler, int karte1, int karte2, int karte3) {

    this.ausspieler = ausspieler;
    karte = new int[3];
    karte[0] = karte1;
    karte[1] = karte2;
    karte[2] = karte3;

  }

  /**
   * Erzeugt leeren Stich
   **/
  public Stich(int ausspieler) {

    this(ausspieler, -1, -1, -1);

  }

  /**
   * Prüft, ob der Stich beendet ist (alle drei Karten gespielt und dh. neu hinzufügen nicht mehr möglich).
   *
   * @return Liefert <code>true</code>, wenn der Stich beendet ist, sonst <code>false</code>
   **/
  public final boolean stichComplete() {

    // -1 marks an empty slot. The trick is complete only once all three positions hold a card.
    return karte[0] != -1 && karte[1] != -1 && karte[2] != -1;

  }

  /**
   * Prüft, ob es sich um die erste Karte im Stich handelt
   *
   * @return Liefert <code>true</code>, wenn es die erste ist, sonst <code>false</code>
   **/
  public final boolean firstKarte() {

    // True exactly when one card has been played, whichever position it came from.
    return  (karte[0] == -1 && karte[1] == -1 && karte[2] != -1) ||
      (karte[0] == -1 && karte[1] != -1 && karte[2] == -1) ||
      (karte[0] != -1 && karte[1] == -1 && karte[2] == -1);

  }

  /**
   * Liefert den Stich als String, beginnend mit der Karte des Ausspielers.
   *
   * @return den Stich als String
   **/
  public final String toString() {

    // Cards are listed in play order, starting at ausspieler and wrapping modulo 3, so ausspieler
    // must be 0..2. Empty slots become empty strings between the semicolons.
    return ""+ausspieler+";"+
      (karte[ausspieler] == -1 ? "" : ""+karte[ausspieler])+";"+
      (karte[(ausspieler+1)%3] == -1 ? "" : ""+karte[(ausspieler+1)%3])+";"+
      (karte[(ausspieler+2)%3] == -1 ? "" : ""+karte[(ausspieler+2)%3]);

  }

  /**
   * Serialisiert Stich.
   *
   * @param s Stich
   * @return String Serialisierter Stich
   **/
  public static String serialize(Stich s) {

    char sep = '\t';

    StringBuffer sb = new StringBuffer();

    // karte is written by seat index, not in play order. The fields must stay in the order
    // deserialize reads them.
    sb.append(s.ausspieler).append(sep).
      append(s.karte[0]).append(sep).append(s.karte[1]).append(sep).append(s.karte[2]).append(sep);

    //checksum
    sb.append(sb.hashCode());

    return sb.toString();

  }

  /**
   * Deserialisiert Stich.
   *
   * @param st der <code>StringTokenizer</code>.
   * @throws IllegalArgumentException
   * @return der Stich.
   **/
  public static Stich deserialize(StringTokenizer st) throws IllegalArgumentException {

    try {

      int ausspieler = Integer.parseInt(st.nextToken());
      int karte1     = Integer.parseInt(st.nextToken()); 
      int karte2     = Integer.parseInt(st.nextToken());
      int karte3     = Integer.parseInt(st.nextToken());

      //skip checksum
      st.nextToken();

      return new Stich(ausspieler, karte1, karte2, karte3);

    } catch(Exception e) {

      // Any parse or missing-token error is reported as an IllegalArgumentException without a
      // message.
      throw new IllegalArgumentException();

    }

  } 

  /**
   * Deserialisiert Stich aus einem <code>String</code>.
   * 
   * @param text der <code>String</code>.
   * @throws IllegalArgumentException
   * @return Stich.
   **/
  public static Stich deserialize(String text) throws IllegalArgumentException {

    return deserialize(new StringTokenizer(text, "\t"));

  }

} // Stich
