package de.cyvevel.skattools.serienprint;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.SwingUtilities;

/**
 * Klasse LoadSerieThread.java
 * Der Thread, der die Serie lädt
 */
public class LoadSerieThread extends Thread {
    private String id;
	private MainPanel ps;
	
	/**
	 * Konstruktor mit ID der zu ladenden Serie
	 * @param ps Panel, das das Ergebnis erhält
	 * @param id ID der Serie
	 */
	public LoadSerieThread(MainPanel ps, String id) {
		this.id = id;
		this.ps = ps;
	}
	
    /**
     * Runs the load on this thread; the result or the error reaches MainPanel on the event
     * thread.
     */
    public final void run() {
    	doLoadSerie();
    }
    
    /**
     * Serie vom Server laden
     */
    public final void doLoadSerie() {
        String temp = "", result = "";
		HttpURLConnection servletConnection = null;
		try {
            URL servlet = new URL(System.getProperty("serienprint.getserie", "https://admin.turnierserver.example/soadmin/servlet/GetSerie"));
			servletConnection = (HttpURLConnection) servlet.openConnection();
			servletConnection.setDoInput(true);
			servletConnection.setDoOutput(true);
			servletConnection.setRequestMethod("POST");
			servletConnection.setAllowUserInteraction(false);

            PrintWriter servletOut = new PrintWriter(servletConnection.getOutputStream(), true);
			// The ID is URL-encoded as UTF-8, so a "%" is sent as "%25".
			servletOut.print("command=load&id=" + URLEncoder.encode(id, "utf-8"));
			servletOut.flush();
            
            result = "";
			BufferedReader servletIn = new BufferedReader(new InputStreamReader(servletConnection.getInputStream()));
            // Response lines are joined without separators.
            while ((temp = servletIn.readLine()) != null) {
				result += temp;
            }
            
            servletOut.close();
            servletIn.close();
			servletConnection.disconnect();
        } catch (final Exception e) {
			// An error answer or a broken read still releases the connection.
			if (servletConnection != null) servletConnection.disconnect();
			e.printStackTrace();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					ps.printError("Beim Laden der Serie ist ein Fehler aufgetreten: " + e);
				}
			});
            return;
        }
		final String ergebnis = result;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				ps.processResult(ergebnis);
			}
		});
    }
}
