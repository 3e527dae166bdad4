/*
 * Holds one table name and three player names as plain strings, with no logic.
 */
package de.cyvevel.skatonline.objects;

public class KomfortzuteilungTisch
{
    public String tisch;
    public String spieler1;
    public String spieler2;
    public String spieler3;
}
