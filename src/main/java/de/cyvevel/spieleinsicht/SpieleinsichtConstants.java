/*
 * Holds the shared colours and fonts of the review window; the fonts start at fixed point sizes,
 * and init rebuilds them with sizes from DarstellungHelper.getSize.
 */
package de.cyvevel.spieleinsicht;

import java.awt.Color;
import java.awt.Font;

public class SpieleinsichtConstants {

    public static Color BACKGROUNDCOLOR_CLASSIC = new Color(0x00, 0x8C, 0x64);
    public static Color BACKGROUNDCOLOR_NEW = new Color(0x0E, 0x70, 0xB2);

    public static Color labelBackgroundColor = new Color(245,245,198);
    
    public static Font statusFont = new Font("SansSerif", Font.BOLD, 20);
    
    public static Font labelFont = new Font("SansSerif", Font.BOLD, 12);
    
    public static Font logoMessageFont = new Font("SansSerif", Font.BOLD, 13);
    
    public static final Color shadowColor = new Color(0, 0, 0, 0.25f);

	/**
	 * Components that already took a font keep the old Font object, so init has to run before they
	 * are built.
	 */
	public static void init() {
		statusFont = new Font("SansSerif", Font.BOLD, DarstellungHelper.getSize(20));
		
		labelFont = new Font("SansSerif", Font.BOLD, DarstellungHelper.getSize(12));
		
		logoMessageFont = new Font("SansSerif", Font.BOLD, DarstellungHelper.getSize(13));
	}
}
