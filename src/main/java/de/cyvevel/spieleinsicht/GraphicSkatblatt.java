package de.cyvevel.spieleinsicht;

import java.awt.Image;

/**
 * Lädt die Kartenbilder des Spielfeldes aus den Ressourcen.
 */
public final class GraphicSkatblatt
{
  /** Gibt an, welches Kartenset aktiv ist*/
  public static int kartenSet;
  
  /**
   * Liefert das aktuelle Skatblatt zurück
   * @return Skatblatt
   */
  public static final GraphicKarte[] getSkatblatt()
  {
    return getSkatblatt(kartenSet);
  }

  /**
   * Liefert die aktuelle Card Dummy zurück
   * @return Dummy
   */
  public static final GraphicKarte getDummy()
  {
    return getDummy(kartenSet);
  }

  /**
   * Liefert eine x-te Card Dummy zurück
   * @return Dummy
   */
  public static final GraphicKarte getDummy(final int set)
  {
    // Each call reloads the back image and builds a new card whose front and back are both the
    // back image.
    final Image back = GetGraphics.getImage(""+set+"_back").getImage();
    return new GraphicKarte(back, back);
  }

  /**
   * Liefert das x-te Skatblatt zurück
   * @param set ordinale Position des Sets
   * @return Skat Array
   */
  public static final GraphicKarte[] getSkatblatt(final int set)
  {
    // Index = block * 8 + position, with blocks kr, pi, he, ka, each ordered 07, 08, 09, 10, bu,
    // da, ko, as. Card numbers 0 to 31 elsewhere index this array.
    GraphicKarte[] skatblatt = new GraphicKarte[32];
    final String[] filenames = new String[32];
    filenames[0] = "kr07";
    filenames[1] = "kr08";
    filenames[2] = "kr09";
    filenames[3] = "kr10";
    filenames[4] = "krbu";
    filenames[5] = "krda";
    filenames[6] = "krko";
    filenames[7] = "kras";
    filenames[8] = "pi07";
    filenames[9] = "pi08";
    filenames[10] = "pi09";
    filenames[11] = "pi10";
    filenames[12] = "pibu";
    filenames[13] = "pida";
    filenames[14] = "piko";
    filenames[15] = "pias";
    filenames[16] = "he07";
    filenames[17] = "he08";
    filenames[18] = "he09";
    filenames[19] = "he10";
    filenames[20] = "hebu";
    filenames[21] = "heda";
    filenames[22] = "heko";
    filenames[23] = "heas";
    filenames[24] = "ka07";
    filenames[25] = "ka08";
    filenames[26] = "ka09";
    filenames[27] = "ka10";
    filenames[28] = "kabu";
    filenames[29] = "kada";
    filenames[30] = "kako";
    filenames[31] = "kaas";
    final Image back = GetGraphics.getImage(""+set+"_back").getImage();

    for (int i=0; i<32; i++)
    {
      // The resource name is the set number, an underscore and the stem. Set 2 with index 0 gives
      // "2_kr07", which GetGraphics extends with .png or .gif.
      final Image tempImage = GetGraphics.getImage(""+set+"_"+filenames[i]+"").getImage();
      skatblatt[i] = new GraphicKarte(tempImage, back);
    }
    return skatblatt;
  }
}
