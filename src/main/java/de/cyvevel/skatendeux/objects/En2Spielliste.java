/*
 * Converts a Spielliste to and from one tab-separated line. serialize writes fourteen integer
 * fields in a fixed order (initSpiele, then three each of initGewonnen, initVerloren, initGegner
 * and initPunkte, then initEingepasst), the number of entries in spiele, each entry via
 * En2Spiel.serealize, and one trailing token. deserialize reads the same tokens in the same order,
 * so the two methods must always be changed together. The String overload splits on tabs and hands
 * the tokenizer to the tokenizer overload.
 */
package de.cyvevel.skatendeux.objects;

import de.cyvevel.skatonline.objects.Spielliste;

import java.util.StringTokenizer;

public class En2Spielliste
{

  public static String serialize(Spielliste sl)
  {
    final char sep = '\t';

    StringBuffer sb = new StringBuffer();

    sb.append(sl.initSpiele).append(sep);
    sb.append(sl.initGewonnen[0]).append(sep);
    sb.append(sl.initGewonnen[1]).append(sep);
    sb.append(sl.initGewonnen[2]).append(sep);
    sb.append(sl.initVerloren[0]).append(sep);
    sb.append(sl.initVerloren[1]).append(sep);
    sb.append(sl.initVerloren[2]).append(sep);
    sb.append(sl.initGegner[0]).append(sep);
    sb.append(sl.initGegner[1]).append(sep);
    sb.append(sl.initGegner[2]).append(sep);
    sb.append(sl.initPunkte[0]).append(sep);
    sb.append(sl.initPunkte[1]).append(sep);
    sb.append(sl.initPunkte[2]).append(sep);
    sb.append(sl.initEingepasst).append(sep);

    sb.append(sl.spiele.size()).append(sep);

    for (int i = 0; i < sl.spiele.size(); i++)
    {
      // Every element of spiele must be an En2Spiel, otherwise this cast throws
      // ClassCastException.
      En2Spiel s = (En2Spiel) sl.spiele.get(i);
      sb.append(En2Spiel.serealize(s)).append(sep);
    }
    // The trailing token is the hash code of the buffer object; deserialize only consumes it and
    // does not compare it.
    sb.append(sb.hashCode());

    return sb.toString();
  }
  public static Spielliste deserialize(String text)
    throws IllegalArgumentException
  {
    return deserialize(new StringTokenizer(text, "\t"));
  }

  /**
   * Liest eine Spielliste aus den Tokens eines serialisierten Strings.
   *
   * @param st StringTokenizer
   * @throws IllegalArgumentException
   * @return Spielliste
   */
  public static Spielliste deserialize(StringTokenizer st)
    throws IllegalArgumentException
  {
    try
    {
      Spielliste sl = new Spielliste();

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

      int anz = Integer.parseInt(st.nextToken());

      // Entries are read from the same tokenizer, so each En2Spiel.deserialize call must consume
      // exactly the tokens that its serealize wrote, or every later field is shifted.
      for (int i = 0; i < anz; i++)
        sl.spiele.add(En2Spiel.deserialize(st));

      // Consumes the trailing token; if it is missing, nextToken throws and the whole read fails.
      st.nextToken();
      return sl;
    } // try
    catch (Exception e)
    {
      // Any failure, such as a missing token, a non-numeric field or an error inside
      // En2Spiel.deserialize, is reported as an IllegalArgumentException with no message and no
      // cause.
      throw new IllegalArgumentException();
    } // catch
  }

}
