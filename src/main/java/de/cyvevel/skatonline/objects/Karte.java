package de.cyvevel.skatonline.objects;

/**
 * Eine Karte des Skatblatts. Diese Klasse gibt keine Informationen über die Gültigkeit der Karte in einem
 * evtl. regelkonformen Spiel wieder, sondern ist einfach eine Karte mit den aufgeführten Eigenschaften.<br>
 * 
 * Verfügbare Kartenattribute:<br>
 * - Kartenwert In Form des Bildmaterials<br>
 * - Farbe in Form des Bildmaterials<br>
 * - rangfolgeFarbspiel Rang in der Staiche, die für Farbspiele relevant ist<br>
 * - rangfolgeNullspiel Rang in der Staiche, die für Nullspiel relevant ist<br>
 * 
 */
public final class Karte
{
	/**
	 * Kartenwert als Bildmaterial
	 */
	public volatile int wert;
	
	/**
	 * Farbe in Form des Bildmaterials
	 */
	public volatile int farbe;
	
	/**
	 * Rangfolge in der Staiche fuer Nullspiel
	 */
	public volatile int rangfolgeNullspiel;
	
	/**
	 * Rangfolge in der Staiche fuer Farbspiel
	 */
	public volatile int rangfolgeFarbspiel;

	/**
	 * Kennzeichnung, ob Bube der Karte als Trumpfbube zählt.
	 */
	public volatile boolean isBube;
	
	/**
	 * Initialisiert die Karte mit menschenlesbaren Parametern.
	 * 
	 * @param wert Bildmaterialindex des Kartenwerts
	 * @param farbe Bildmaterialindex der Farbe
	 * @param rangfolgeFarbspiel Rangfolge fuer Farbspiele
	 * @param rangfolgeNullspiel Rangfolge fuer Nullspiele
	 * @param isBube Kennzeichnet, ob der Bube der Karte als Farbiger Bube oder Trumpfbube zählt
	 */
	public Karte(int wert, int farbe, int rangfolgeFarbspiel, int rangfolgeNullspiel, boolean isBube)
	{
		// The values are stored as given, with no range check. In Skatblatt, every card flagged
		// isBube has a Farbspiel rank of -1, so don't use that rank as an array index without
		// checking isBube first.
		this.wert = wert;
		this.farbe = farbe;
		this.rangfolgeFarbspiel = rangfolgeFarbspiel;
		this.rangfolgeNullspiel = rangfolgeNullspiel;
		this.isBube = isBube;
	}
}
