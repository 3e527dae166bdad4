package de.cyvevel.skatonline.objects;

/**
 * Informationsobjekt eines Loginservers mit passendem Accountsystem.
 * 
 */
public class Server
{
	public String id;
	public String name;
	public String[] ip;
	public String[] tcpport;
	public boolean gastLogin;
	public boolean normalLogin;
	public boolean turnierLogin;
	public boolean keineWertung;
	public boolean premiumLogin;
	public boolean allowFeedback;
	public boolean changeServer;
	public int relogin;
	public int[] noChangeTo;
	public Wertung[] wertungen;
	public boolean enabled = true;
	
	/**
	 * The parameter order differs from the field order: premiumLogin comes before keineWertung,
	 * and wertungen comes before allowFeedback. Callers must match the parameter order.
	 */
	public Server(String id, String name, String[] ip, String[] tcpport, boolean gastLogin, boolean normalLogin, boolean turnierLogin, boolean premiumLogin, boolean keineWertung, Wertung[] wertungen, boolean allowFeedback, int relogin, boolean changeServer, int[] noChangeTo)
	{
		this.id = id;
		this.name = name;
		this.ip = ip;
		this.tcpport = tcpport;
		this.gastLogin = gastLogin;
		this.normalLogin = normalLogin;
		this.turnierLogin = turnierLogin;
		this.keineWertung = keineWertung;
		this.premiumLogin = premiumLogin;
		this.wertungen = wertungen;
		this.allowFeedback = allowFeedback;
		this.relogin = relogin;
		this.changeServer = changeServer;
		this.noChangeTo = noChangeTo;
	}
	
	/**
	 * Liefert Prefix der Wertung, die auf diesem Server mit der entsprechenden ID gefuehrt wird.
	 * 
	 * @param wertung Die Wertungs-ID
	 * @return Prefix, wenn vergeben, sonst '0'
	 */
	public char getPrefixFromWertung(int wertung)
	{
		// wertungen must not be null. Ids are compared as the decimal string of wertung, so 7
		// matches only "7", not "07".
		for (int i = 0; i < wertungen.length; i++)
			if(wertungen[i].id.equals(""+wertung))
				return wertungen[i].prefix;
		
		// Returns the character '0', not the value 0.
		return '0';
	}
	
	public boolean serverAllowed(int id)
	{
		// ohne Sperrliste ist jeder Server erlaubt
		if(noChangeTo==null)
			return true;
		
		for (int i = 0; i < noChangeTo.length; i++)
			if(id==noChangeTo[i])
				return false;
		
		return true;
	}
}
