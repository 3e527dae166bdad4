package de.cyvevel.spieleinsicht;

import de.cyvevel.skatendeux.objects.En2Spiel;
import de.cyvevel.skatonline.objects.Spiel;
import de.cyvevel.skatonline.objects.Spieler;

/**
 * Testhilfe: spielt Spiele über die Regeln von Spiel/En2Spiel vollständig durch
 * (jeder Spieler legt seine erste erlaubte Karte).
 */
public class SpielFabrik
{
  /** Kreuzspiel, Geber 0, Mittelhand (2) sagt 18 und spielt */
  public static Spiel dreierSpiel()
  {
    Spiel s = new Spiel(0, new Spieler("Anna"), new Spieler("Bert"), new Spieler("Carl"));
    geben(s);
    s.setReizgebot(18, 2);
    s.setPasse(1);
    s.setPasse(0);
    s.setKartenAlleinspieler();
    s.setSpiel(0, Spiel.KREUZ, false, false, false, false);
    ausspielen(s);
    return s;
  }

  /** Zweierspiel mit Strohmann, Geber sagt 18 und spielt Pik */
  public static En2Spiel en2Spiel(int kartengeber)
  {
    En2Spiel s = new En2Spiel(kartengeber, new Spieler("Dora"), new Spieler("Emil"));
    geben(s);
    s.setReizgebot(18, kartengeber);
    s.setPasse((kartengeber + 1) % 2);
    s.setKartenAlleinspieler();
    s.setSpiel(0, Spiel.PIK, false, false, false, false);
    ausspielen(s);
    return s;
  }

  static void geben(Spiel s)
  {
    int[] karten = new int[32];
    // gemischt, aber fest: jede dritte Karte an denselben Spieler
    for (int i = 0; i < 30; i++)
      karten[i] = (i % 3) * 10 + i / 3;
    karten[30] = 30;
    karten[31] = 31;
    s.setKarten(karten);
  }

  private static void ausspielen(Spiel s)
  {
    for (int n = 0; n < 30; n++)
    {
      int pos = s.ausspieler;
      for (int k : s.getKarten(pos))
        if (k != -1 && s.karteKorrekt(pos, k))
        {
          s.playKarte(k, pos, pos);
          break;
        }
    }
  }
}
