/*
 * Holds one series entry: table name, tournament, game count, three player names with server
 * numbers, and a status that starts at PENDING with sid "N/A".
 */
package de.cyvevel.skatonline.objects;

public class VeranstalterSerie {
	public static final String PENDING="nicht gesendet";
	public static final String TEST="teste...";
	public static final String SENT="gesendet";
	public static final String CONFIRMED="eröffnet";
	
	private static int nextId=0;
	
	public String tisch;
	public String spieler1;
	public String spieler2;
	public String spieler3;
	public String sid;
	public String status;
	public int server1;
	public int server2;
	public int server3;
	/**
	 * The static counter is shared by every instance. Each new object takes its current value and
	 * then increments it, so ids run 0, 1, 2 in creation order.
	 */
	public int id=nextId++;
	
	public int turnier;
	public int anzSpiele;
	
	public String changeSpieler;
	public int changeServer;
	
	public boolean error;
	
	public VeranstalterSerie(String tisch, int turnier, int anzSpiele, String spieler1, String spieler2, String spieler3, int server1, int server2, int server3) {
		this.tisch = tisch;
		this.turnier = turnier;
		this.anzSpiele = anzSpiele;
		// For example, id 3 gives "t3".
		if(tisch==null||tisch.equals("")) {
			this.tisch="t"+id;//just a temporary dummy tablename for distinction
		}
		this.spieler1=spieler1;
		this.spieler2=spieler2;
		this.spieler3=spieler3;
		this.server1=server1;
		this.server2=server2;
		this.server3=server3;
		this.status=PENDING;
		this.sid="N/A";
		this.error=false;
	}

	/**
	 * Maps positions 0 to 2 onto the three fields. Any other position yields null here, and
	 * setSpieler ignores it.
	 */
	public String getSpieler(int pos) {
		if(pos==0) return spieler1;
		if(pos==1) return spieler2;
		if(pos==2) return spieler3;
		return null;
	}
	
	public void setSpieler(int pos, String spieler) {
		if(pos==0) spieler1=spieler;
		else if(pos==1) spieler2=spieler;
		else if(pos==2) spieler3=spieler;
	}
}
