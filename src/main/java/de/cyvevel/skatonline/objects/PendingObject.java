/*
 * Holds thirty int constants, 0 through 29, that name the possible results of a request. Each
 * value appears once, so a received code maps back to exactly one name. The class has nothing but
 * these static fields.
 */
package de.cyvevel.skatonline.objects;

public class PendingObject
{
    public static final int OK = 0;
    public static final int EINGELADEN = 1;
    public static final int SPIELER_2_NICHT_IM_SYSTEM = 2;
    public static final int SPIELER_3_NICHT_IM_SYSTEM = 3;
    public static final int SPIELER_2_NICHT_IM_HAUPTBEREICH = 4;
    public static final int SPIELER_3_NICHT_IM_HAUPTBEREICH = 5;
    /**
     * Codes about the second and third player come in pairs one apart, so NICHT_VERFUEGBAR is 6
     * for player 2 and 7 for player 3.
     */
    public static final int SPIELER_2_NICHT_VERFUEGBAR = 6;
    public static final int SPIELER_3_NICHT_VERFUEGBAR = 7;
    public static final int SPIELER_2_AKZEPTIERT_NICHT = 8;
    public static final int SPIELER_3_AKZEPTIERT_NICHT = 9;
    public static final int SPIELER_1_BEENDET = 10;
    public static final int TISCH_NICHT_MOEGLICH = 11;
    public static final int TISCH_EXISTIERT_SCHON = 12;
    public static final int TISCH_VOLL = 13;
    public static final int TISCH_EXISTIERT_NICHT = 14;
    public static final int SPIELER_NICHT_IN_SERIE = 15;
    public static final int SERIE_EXISTIERT_NICHT = 16;
    public static final int SERIE_BEENDET = 17;
    public static final int SERIE_NICHT_MOEGLICH = 18;
    public static final int DOPPELTE_IP = 19;
    public static final int DOPPELTE_IP_ZUWEISEN = 20;
    public static final int VERBOTENES_TURNIER = 21;
    public static final int SPIELER_2_VERBOTENES_TURNIER = 22;
    public static final int SPIELER_3_VERBOTENES_TURNIER = 23;
    public static final int IGNORED_SPIELER = 24;
    public static final int GUTHABEN_SELBST = 25;
    public static final int GUTHABEN_SPIELER2 = 26;
    public static final int GUTHABEN_SPIELER3 = 27;
    public static final int FILTER_VERBIETET_TEILNAHME = 28;
    public static final int VERBOTENE_SPIELPAARUNG = 29;
}
