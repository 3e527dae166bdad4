/*
 * Describes a tournament's settings as public fields. The full constructor copies each argument
 * unchanged, and a one-argument constructor builds a placeholder entry with id -1 whose label is a
 * message key. The three predicates derive cent permission, test status and compulsory cents from
 * the cent labels and from bit flags in stati and optionen. toString returns bezeichnung, so the
 * entry's text is its label.
 */
package de.cyvevel.skatonline.objects;

public class Turnier {
	public final static int SPONTANSERIEN=1;
	public final static int VERANSTALTER_EINLADUNG=2;
	public final static int EN_DEUX_WERTUNG=3;
	public final static int DUELLE=4;

	public int id;
	public String bezeichnung;
	public int typ;
	public int stati;
	public boolean gamereviewallowed;
	public String[] centlabels;
	public double[] centvalues;
	public int[] centstati;
	public int[] spiele;
	public int spieledefault;
	public double tischgeld;
	public double centgebuehr;
	public double startgeld;
	public int[] abreizgeldschritte;
	public double[] abreizgeld;
	public int zeitlimit;
	public boolean tandem;
	public double startgeldserie;
	public double startgeldsaison;
	public double startgeldzusatz;
	public int optionen;
	public int anzserien;
	public boolean isMinguthaben; //Flag, ob ein Mindestguthaben gilt
	public double minguthaben;
	public double[] startgeldvar;
	public boolean wochenwertung;
	public double abbruchgebuehr;

	/**
	 * Arrays are stored by reference, so later changes the caller makes to them also show up here.
	 */
	public Turnier(int id, String bezeichnung, int typ, int stati, boolean gamereviewallowed, String[] centlabels, double[] centvalues, int[] centstati, int[] spiele, int spieledefault, double tischgeld,
			double centgebuehr, double startgeld, int[] abreizgeldschritte, double[] abreizgeld, int zeitlimit, boolean tandem, double startgeldserie, double startgeldsaison, double startgeldzusatz, int optionen, int anzserien, boolean isMinguthaben, double minguthaben, double[] startgeldvar, boolean wochenwertung,
			double abbruchgebuehr) {
		this.id = id;
		this.bezeichnung = bezeichnung;
		this.typ = typ;
		this.stati = stati;
		this.gamereviewallowed= gamereviewallowed;
		this.centlabels = centlabels;
		this.centvalues = centvalues;
		this.centstati = centstati;
		this.spiele=spiele;
		this.spieledefault = spieledefault;
		this.tischgeld = tischgeld;
		this.centgebuehr = centgebuehr;
		this.startgeld = startgeld;
		this.abreizgeldschritte = abreizgeldschritte;
		this.abreizgeld = abreizgeld;
		this.zeitlimit = zeitlimit;
		this.tandem = tandem;
		this.startgeldserie = startgeldserie;
		this.startgeldsaison = startgeldsaison;
		this.startgeldzusatz = startgeldzusatz;
		this.optionen = optionen;
		this.anzserien = anzserien;
		this.isMinguthaben = isMinguthaben;
		this.minguthaben = minguthaben;
		this.startgeldvar = startgeldvar;
		this.wochenwertung = wochenwertung;
		this.abbruchgebuehr = abbruchgebuehr;
	}

	/**
	 * Placeholder with id -1: a nonzero wertung selects the please-select key, zero selects the
	 * no-play-for-cash key. Every other field keeps its Java default, so the arrays stay null.
	 */
	public Turnier(int wertung) {
		this.id = -1;
		if(wertung!=0) {
			this.bezeichnung = "scoresheet.pleaseselect";
		} else {
			this.bezeichnung = "scoresheet.noplayforcash";
		}
	}
	
	/**
	 * Leaves every field at its Java default: id 0, numbers 0, references null.
	 */
	public Turnier() {
	}
	
	public String toString() {
		return bezeichnung;
	}

	/**
	 * A null or an empty centlabels both mean no cents, so a placeholder from Turnier(int) returns
	 * false.
	 */
	public boolean isCentAllowed() {
		return centlabels!=null && centlabels.length>0;
	}

	/**
	 * Bit 0 of stati marks a test tournament; stati 5 (binary 101) is a test, stati 4 is not.
	 */
	public boolean isTest() {
		return (stati&1)!=0;
	}

	/**
	 * Bit 2 (value 4) of optionen makes cents compulsory; optionen 6 gives true, optionen 3 gives
	 * false.
	 */
	public boolean isCentPflicht() {
		return (optionen&4)!=0;
	}
}
