/*
 * Provides one shared array of 32 cards: four colour indexes, 12, 11, 10 and 9, each with eight
 * cards in the same pattern.
 */
package de.cyvevel.skatonline.objects;

/**
 * Das Skatblatt als Klassenkonstante mit allen 32 Karten.
 *    
 */
public final class Skatblatt
{
	/**
	 * In each colour block the card with value 2 has colour-game rank -1 and isBube true, and the
	 * null-game ranks run 0 to 7 in array order.
	 */
	public static final transient Karte[] skatblatt = 
	{  
		new Karte( 0,12,0,0,false), new Karte( 0,12,1,1,false), new Karte( 0,12,2,2,false), new Karte(10,12,5,3,false), new Karte( 2,12,-1,4,true), new Karte( 3,12,3,5,false), new Karte( 4,12,4,6,false), new Karte(11,12,6,7,false),
		new Karte( 0,11,0,0,false), new Karte( 0,11,1,1,false), new Karte( 0,11,2,2,false), new Karte(10,11,5,3,false), new Karte( 2,11,-1,4,true), new Karte( 3,11,3,5,false), new Karte( 4,11,4,6,false), new Karte(11,11,6,7,false),
		new Karte( 0,10,0,0,false), new Karte( 0,10,1,1,false), new Karte( 0,10,2,2,false), new Karte(10,10,5,3,false), new Karte( 2,10,-1,4,true), new Karte( 3,10,3,5,false), new Karte( 4,10,4,6,false), new Karte(11,10,6,7,false),
		new Karte( 0, 9,0,0,false), new Karte( 0, 9,1,1,false), new Karte( 0, 9,2,2,false), new Karte(10, 9,5,3,false), new Karte( 2, 9,-1,4,true), new Karte( 3, 9,3,5,false), new Karte( 4, 9,4,6,false), new Karte(11, 9,6,7,false)
  	};
}
