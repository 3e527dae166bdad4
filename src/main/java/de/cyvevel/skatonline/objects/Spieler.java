package de.cyvevel.skatonline.objects;

import java.io.Serializable;

/**
 * Informationsobjekt fuer Spielereigenschaften.
 * 
 */
public class Spieler implements Serializable
{
	private static final long serialVersionUID = 725186156370443003L;
	public volatile String name;
	public volatile int status;
	public volatile int wertung;
	public volatile int rolle;
	public volatile int props;							// Bitfeld:
														// 01 = premium
														// 04 = Admin
														// 08 = standard+
														// 16 = mobile
	public volatile int bewertungen;
	public volatile int verwarnungen;
	public volatile int serien;
	public volatile int aserien;
	public volatile char gruppenId;
	public volatile int gruppenStatus;
	public volatile int tserien;
	public volatile int atserien;
	public volatile int spschnitt;

	public transient static final int STANDARD = 1;
	public transient static final int GAST = 2;
	public transient static final int TURNIER = 3;
	public transient static final int PREMIUM = 4;
	public transient static final int STDPLUS = 5;
	
	/**
	 * Values for rolle, kept separate from the status constants above.
	 */
	public static final int TEILNEHMER = 0;
	public static final int VERANSTALTER = 1;
	public static final int TURNIERLEITUNG = 2;
	
	public Spieler(String name, int status, int wertung)
	{
		// Defaults: role TEILNEHMER, all counters 0, gruppenId a space.
		this(name,status,wertung,TEILNEHMER,0,0,0,0,0,' ',0,0,0,0);
	}
	
	/**
	 * Initialisierung des Spielers
	 * 
	 * @param name Spielername
	 * @param status Spielerstatus
	 * @param wertung Wertung, darunter spielt der Spieler
	 * @param rolle Spielerrolle
	 * @param props Properties
	 * @param bewertungen Anzahl der Beurteilungen
	 * @param verwarnungen Anzahl der Verwarnungen
	 * @param serien Anzahl der Serien
	 * @param aserien Anzahl der Spiele, in denen der Spieler beteiligt ist
	 * @param gruppenId Premiumgruppe
	 * @param gruppenStatus Premiumgruppenstatus
	 * 
	 */
	public Spieler(String name, int status, int wertung, int rolle, int props, int bewertungen, int verwarnungen, int serien, int aserien, char gruppenId, int gruppenStatus, int tserien, int atserien, int spschnitt)
	{
		this.name = name;
		this.status = status;
		this.wertung = wertung;
		this.rolle = rolle;
		this.props = props;
		this.bewertungen = bewertungen;
		this.verwarnungen = verwarnungen;
		this.serien = serien;
		this.aserien = aserien;
		this.bewertungen = bewertungen;
		this.gruppenId = gruppenId;
		this.gruppenStatus = gruppenStatus;
		this.tserien = tserien;
		this.atserien = atserien;
		this.spschnitt = spschnitt;
	}
	
	public Spieler(String name, int status)
	{
		// wertung 0 and rolle 0, which is TEILNEHMER.
		this(name,status,0,0,0,0,0,0,0,' ',0,0,0,0);
	}
	
	public Spieler(String name)
	{
		this(name,STANDARD);
	}
	
	public Spieler()
	{
		// Empty name with status STANDARD.
		this("");
	}
	
	@Override
	public final String toString()
	{
		return "[name:" + name + "]";
	}
	
	@Override
	public final boolean equals(Object s)
	{
		// Expects a non-null Spieler with a non-null name. Equality is decided by name alone.
		return((Spieler)s).name.equals(name);
	}
	
	@Override
	public final int hashCode()
	{
		// Equal names give equal hashes, matching equals.
		return name.hashCode();
	}
	
	public boolean isPremium()
	{
		// Because props must be greater than 0, a negative props value reports no flags even when
		// the bit is set. The same applies to the checks below.
		return props>0 && (props&1)!=0;
	}
	
	public boolean isStandardPlus()
	{
		return props>0 && (props&8)!=0;
	}
	
	public boolean isAdmin()
	{
		// With wertung not 0, only rolle TURNIERLEITUNG counts. With wertung 0, only props bit 4
		// counts.
		return (wertung!=0 && rolle==TURNIERLEITUNG) || (wertung==0 && props>0 && (props&4)!=0);
	}

	public boolean isMobile()
	{
		return props>0 && (props&16)!=0;
	}
}
