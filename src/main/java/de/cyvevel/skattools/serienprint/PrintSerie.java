/*
 * Main window for viewing a series. It builds a MainPanel, starts loading when a series ID is
 * given, and packs and centers itself. Closing the window only hides it.
 */
package de.cyvevel.skattools.serienprint;

import java.awt.Toolkit;

import javax.swing.ImageIcon;

/**
 * Klasse PrintSerie
 * Startet die Hauptansicht
 */
public class PrintSerie extends javax.swing.JFrame {
	private static final long serialVersionUID = -7129612021995645070L;
	private MainPanel mainPanel;
	
	/** Konstruktor
	 * @param sid SID der zu startenden Serie */
	public PrintSerie(String sid) {
		super();
		// The flag is true only for a non-null ID starting with "E". A null ID gives false and
		// starts no load.
		this.mainPanel = new MainPanel((sid != null && sid.startsWith("E")), this);
		if (sid != null) mainPanel.doLoadSerie(sid); 
		this.setContentPane(mainPanel);
		this.setTitle("Serie anzeigen");
		this.setIconImage(new ImageIcon(getClass().getResource("/de/cyvevel/turnieradmin/icons/ti.gif")).getImage());
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
		this.pack();
		this.setLocation(Toolkit.getDefaultToolkit().getScreenSize().width / 2 - this.getSize().width / 2, Toolkit.getDefaultToolkit().getScreenSize().height / 2 - this.getSize().height / 2);
	}
	
	

}
