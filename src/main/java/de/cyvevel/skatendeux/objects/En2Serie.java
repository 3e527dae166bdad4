/*
 * Converts a two-player Serie to and from a tab-separated text record. serialize writes a header,
 * the fields and a trailing number. deserialize reads them back in the same order, fills a third
 * "Dummy" player slot with zero results and reads turnier, cent and optionen only for V2 headers.
 */
package de.cyvevel.skatendeux.objects;

import de.cyvevel.skatonline.objects.Serie;

import java.util.StringTokenizer;

public class En2Serie {
	public static String serialize(Serie s) {
		char sep = '\t';

		StringBuffer sb = new StringBuffer();
		// deserialize accepts only headers that start with "En2", and reads three extra fields
		// when the header ends in "V2".
		sb.append("En2V2" + sep); // V2: En2-Serien können Turnier-Verbindungen haben
		sb.append(s.id + sep + s.tisch + sep + s.anzSpiele + sep + s.spieler[0] + sep + s.spieler[1] + sep + s.gewonnen[0] + sep + s.gewonnen[1] + sep + s.verloren[0] + sep
				+ s.verloren[1]
				+ sep + s.punkte[0] + sep + s.punkte[1] + sep + s.eingepasst + sep + s.turnier + sep + s.cent + sep + s.optionen + sep);

		// This trailing token is read and skipped by deserialize without being compared.
		sb.append(sb.hashCode());
		return sb.toString();
	}

	public static Serie deserialize(StringTokenizer st) throws IllegalArgumentException {
		try {
			String header = st.nextToken();
			if (!header.startsWith("En2"))
				throw new IllegalArgumentException("Dies ist keine En Deux-Serie!");

			// Without V2, turnier defaults to -1 and cent and optionen default to 0.
			boolean isV2 = false;
			if (header.endsWith("V2"))
				isV2 = true;

			String[] spieler = new String[3];
			int[] gewonnen = new int[3];
			int[] verloren = new int[3];
			int[] punkte = new int[3];

			String id = st.nextToken();
			String tisch = st.nextToken();
			int anzSpiele = Integer.parseInt(st.nextToken());
			spieler[0] = st.nextToken();
			spieler[1] = st.nextToken();
			spieler[2] = "Dummy";

			gewonnen[0] = Integer.parseInt(st.nextToken());
			gewonnen[1] = Integer.parseInt(st.nextToken());
			gewonnen[2] = 0;

			verloren[0] = Integer.parseInt(st.nextToken());
			verloren[1] = Integer.parseInt(st.nextToken());
			verloren[2] = 0;

			punkte[0] = Integer.parseInt(st.nextToken());
			punkte[1] = Integer.parseInt(st.nextToken());
			punkte[2] = 0;

			int eingepasst = Integer.parseInt(st.nextToken());
			int turnier = -1, cent = 0, optionen = 0;
			if (isV2) {
				turnier = Integer.parseInt(st.nextToken());
				cent = Integer.parseInt(st.nextToken());
				optionen = Integer.parseInt(st.nextToken());
			}

			// Prüfsumme am Ende überspringen
			st.nextToken();
			Serie s = new Serie(id, tisch, anzSpiele, spieler[0], spieler[1], spieler[2], turnier, cent, optionen);
			s.setZwischenergebnis(gewonnen[0], verloren[0], punkte[0], gewonnen[1], verloren[1], punkte[1], gewonnen[2], verloren[2], punkte[2], eingepasst);
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalArgumentException();
		}
	}

	public static Serie deserialize(String text) throws IllegalArgumentException {
		// StringTokenizer skips empty tokens, so an empty field shifts every later field by one
		// position.
		return deserialize(new StringTokenizer(text, "\t"));
	}

}
