/*
 * STAND-IN message: SendTurnier.toBytes writes nothing, so the game-server stand-in sends
 * opcode 69 with this class, in the layout that SendTurnier.fromBytes reads.
 */
package de.cyvevel.stubs;

import de.beldedex.jecl.Message;
import de.cyvevel.skatonline.objects.Turnier;

public class TurnierNachricht extends Message
{
  private final Turnier turnier;

  public TurnierNachricht(Turnier turnier)
  {
    super(1024);
    COMMAND_ID = 69;
    this.turnier = turnier;
  }

  protected byte[] toBytes(byte[] buffer, int offset)
  {
    byte[] alt = super.toBytes(buffer, offset);
    insertInteger(turnier.id);
    insertString(turnier.bezeichnung);
    insertInteger(turnier.typ);
    insertInteger(turnier.stati);
    insertBoolean(turnier.gamereviewallowed);
    insertInteger(0); // Cent-Stufen
    insertInteger(turnier.spiele.length);
    for (int s : turnier.spiele)
      insertInteger(s);
    insertInteger(turnier.spieledefault);
    insertInteger(0); // Tischgeld
    insertInteger(0); // Centgebühr
    insertInteger(0); // Startgeld
    insertInteger(0); // Abreizgeld-Stufen
    insertInteger(turnier.zeitlimit);
    insertBoolean(false); // Tandem
    insertInteger(0);
    insertInteger(0);
    insertInteger(0);
    insertInteger(turnier.optionen);
    insertInteger(turnier.anzserien);
    insertInteger(0); // Mindestguthaben
    insertInteger(0); // variables Startgeld
    insertBoolean(false); // Wochenwertung
    insertInteger(0); // Abbruchgebühr
    setBuffer(alt);
    return alt;
  }
}
