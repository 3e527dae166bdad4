/*
 * Plain holder for a player name, an update date and flag, and two pairs of day and game counts.
 */
package de.cyvevel.skatonline.objects;

import java.util.Date;

public class StdPlusInfo {
	public String spielername;
	public Date lastUpdate;
	public boolean noupdate;
	public int aktTage;
	public int aktSpiele;
	public int anzTage;
	public int anzSpiele;
	
	/**
	 * The parameters take the anz counts before the akt counts, the reverse of the field order.
	 */
	public StdPlusInfo(String spielername, Date lastUpdate, boolean noupdate, int anzTage, int anzSpiele, int aktTage, int aktSpiele) {
		this.spielername = spielername;
		this.lastUpdate = lastUpdate;
		this.noupdate = noupdate;
		this.anzTage = anzTage;
		this.anzSpiele = anzSpiele;
		this.aktTage = aktTage;
		this.aktSpiele = aktSpiele;
	}
}
