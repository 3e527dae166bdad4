/*
 * STAND-IN: startet alle Stand-ins aus stubs/ in einem Prozess, mit den
 * Einstellungen aus stubs/standins.properties (oder der als Argument genannten Datei).
 */
package de.cyvevel.stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class StandIns
{
  public static Properties ladeEinstellungen(String datei) throws IOException
  {
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(datei))
    {
      p.load(in);
    }
    return p;
  }

  public static void main(String[] args) throws IOException
  {
    Properties p = ladeEinstellungen(args.length > 0 ? args[0] : "stubs/standins.properties");
    new WebStandIn(p).start();
    new SpielServerStandIn(p).start();
  }
}
