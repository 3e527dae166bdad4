package de.cyvevel.skatonline.objects;

/**
 * Klasse, die Informationen über Darstellungsdetails des Skatonline-Fenster repräsentiert.
 */
public class ScreenData
{
	/** Standardeinstellungen, die verwendet werden, wenn keine hinterlegt wurden */
	public static final ScreenData DEFAULT = new ScreenData();
	
	/** Breite des Fensters */
	public int width;
	/** Hoehe des Fensters */
	public int height;
	/** x-Position des Fensters */
	public int posX;
	/** y-Position des Fensters */
	public int posY;
	/** Maximierungsstatus des Fensters */
	public boolean maximized;
	
	/**
	 * Erzeugt ein dummes Standardobjekt.
	 * Sind Standardeinstellungen vorhanden, sollte stattdesen DEFAULT verwendet werden.
	 */
	public ScreenData()
	{
		// -1 marks each value as unset. DEFAULT is built through this constructor and is one
		// shared instance with public fields, so writing to it changes it for every user.
		width = -1;
		height = -1;
		posX = -1;
		posY = -1;
		maximized = false;
	}
	
	/**
	 * Erzeugt Informationsobjekt für den Darstellungsstatus des Fensters.
	 * 
	 * @param width Breite des Fensters
	 * @param height Hoehe des Fensters
	 * @param posX x-Position
	 * @param posY y-Position
	 * @param maximized Maximiert, ja oder nein?
	 */
	public ScreenData(int width, int height, int posX, int posY, boolean maximized)
	{
		// Values are taken as given. Nothing checks that the size is positive.
		this.width = width;
		this.height = height;
		this.posX = posX;
		this.posY = posY;
		this.maximized = maximized;
	}
}
