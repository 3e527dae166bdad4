/*
 * Carries the five strings a user enters at login; the constructor stores each argument as given,
 * with no checks for null or empty values.
 */
package de.cyvevel.skatonline.objects;

/**
 * Logindaten, die vom Benutzer eingegeben werden.
 * 
 */
public final class LoginData
{
    public String name;
    public String passwort;
    public String wertungId;
    public String serverId;
    public String typ;

    public LoginData(String name, String passwort, String wertungId, String serverId, String typ)
    {
        this.name = name;
        this.passwort = passwort;
        this.wertungId = wertungId;
        this.serverId = serverId;
        this.typ = typ;
    }
}
