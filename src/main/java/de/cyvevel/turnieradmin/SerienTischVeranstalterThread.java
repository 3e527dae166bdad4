package de.cyvevel.turnieradmin;

import de.cyvevel.skatonline.gui.SpielerListLabel;
import de.cyvevel.skatonline.net.message.ChangeServerVeranstalter;
import de.cyvevel.skatonline.net.message.GetNewSerieVeranstalter;
import de.cyvevel.skatonline.objects.VeranstalterSerie;
import de.cyvevel.turnieradmin.net.SkatProtocolHandler;

import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Eröffnet die Serien, die die Tischzuteilung in die Liste gestellt hat. Spieler aus einem
 * anderen Raum werden zuerst in diesen Raum geholt; danach wird die Serie beim Server
 * angefordert. Die Antwort setzt Main.serienVeranstalterAntwort.
 */
public class SerienTischVeranstalterThread extends Thread {

	private final VeranstalterTableModel liste;
	private final SkatProtocolHandler client;
	/** Spieler in diesem Raum (server 0) und in anderen Räumen */
	private final Vector spielerListe;
	private final Vector fspielerListe;
	private final char prefix;
	private volatile boolean running = true;

	public SerienTischVeranstalterThread(VeranstalterTableModel liste, SkatProtocolHandler client,
			Vector spielerListe, Vector fspielerListe, char prefix) {
		super("SerienTischVeranstalter");
		setDaemon(true);
		this.liste = liste;
		this.client = client;
		this.spielerListe = spielerListe;
		this.fspielerListe = fspielerListe;
		this.prefix = prefix;
	}

	public void run() {
		while (running) {
			pruefen();
			synchronized (this) {
				try {
					wait(1000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * Ein Durchgang über die zu sendenden Serien: noch nicht gesendete und solche, deren letzte
	 * Antwort vorläufig war (2-12, steht im Status). Eröffnete, gesendete und endgültig
	 * abgelehnte (error) bleiben liegen.
	 */
	void pruefen() {
		boolean geaendert = false;
		for (int i = 0; i < liste.getRowCount(); i++) {
			VeranstalterSerie vs = liste.getRow(i);
			if (vs == null || vs.error || VeranstalterSerie.SENT.equals(vs.status)
					|| VeranstalterSerie.CONFIRMED.equals(vs.status))
				continue;
			for (int pos = 0; pos < 3; pos++) {
				String name = vs.getSpieler(pos);
				if (finde(spielerListe, name) != null)
					continue;
				SpielerListLabel anderswo = finde(fspielerListe, name);
				if (anderswo != null && vs.changeSpieler == null) {
					// erst diesen Spieler holen, checkSpieler meldet seine Ankunft
					vs.changeSpieler = name;
					vs.changeServer = anderswo.server;
					client.getServer().send(ChangeServerVeranstalter.createInstance(name, anderswo.server));
				}
			}
			// ohne laufendes Holen senden, auch wenn ein Spieler nirgends ist: der Server nennt den Grund
			if (vs.changeSpieler == null) {
				client.getServer().send(GetNewSerieVeranstalter.createInstance(vs.id, vs.tisch, vs.anzSpiele,
						vs.spieler1, vs.spieler2, vs.spieler3, prefix, vs.turnier));
				vs.status = VeranstalterSerie.SENT;
				geaendert = true;
			}
		}
		if (geaendert)
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					liste.fireTableDataChanged();
				}
			});
	}

	private static SpielerListLabel finde(Vector v, String name) {
		synchronized (v) {
			for (int i = 0; i < v.size(); i++) {
				SpielerListLabel sll = (SpielerListLabel) v.get(i);
				if (sll.getSpieler().name.equals(name))
					return sll;
			}
		}
		return null;
	}

	/** Ein Spieler ist (neu) da: ein geholter Spieler ist angekommen */
	public void checkSpieler(SpielerListLabel sll) {
		if (sll.server != 0)
			return;
		for (int i = 0; i < liste.getRowCount(); i++) {
			VeranstalterSerie vs = liste.getRow(i);
			if (vs != null && sll.getSpieler().name.equals(vs.changeSpieler))
				vs.changeSpieler = null;
		}
		synchronized (this) {
			notifyAll();
		}
	}

	public void shutdown() {
		running = false;
		interrupt();
	}
}
