package de.cyvevel.skatonline.gui;

import java.util.Date;

/**
 * Soll eine SMS eines Freundes anzeigen
 */
public class BuddyNachricht
{
  /**
   * Spielername
   */
  public String spielername;

  /**
   * Nachricht als String
   */
  public String nachricht;

  /**
   * Zeit als Datum
   */
  public Date timestamp;
  
  
  
  /**
   * Konstruktor.
   * Erzeugt einen Timestamp mit dem Zeitpunkt der Constructorausfuehrung.
   * @param spielername spielername
   * @param nachricht nachricht
   */
  public BuddyNachricht(String spielername, String nachricht)
  {
    this.spielername = spielername;
    this.nachricht = nachricht;
    timestamp = new Date();
  }
  
  


  /**
   * Liefert die Nachricht eines Buddys in HTML/JavaDaten
   * Format.
   * @return eine String mit HTML Tags
   */
  public String getHtmlMessage()
  {
    return "<html><h2>Nachricht von "+spielername+"</h2>"+HTMLEncoder.encode(nachricht)+"</html>";
  }
  
  /**
   * Liefert eine kurze Beschreibung der Meldung.
   * @return Titel der Meldung
   */
  public String getTitle()
  {
    return "Nachricht von "+spielername;
  }
}
