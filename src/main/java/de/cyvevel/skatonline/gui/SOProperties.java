/*
 * Loads the client configuration from the skatonline.properties entry of a ZIP archive fetched
 * from the URL in the system property skatonline.properties.url, or a built-in default, and turns
 * its keys into public fields: exit-page and service URLs, a map of Wertung objects by id, an
 * array of Server objects and an ordered serverList. Wertungen are built before servers because
 * each server picks its allowed Wertungen from that map. getInstance creates one shared instance
 * lazily, and the lookup methods search the array and map filled by the constructor.
 */
package de.cyvevel.skatonline.gui;

import de.cyvevel.skatonline.objects.Server;
import de.cyvevel.skatonline.objects.Wertung;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SOProperties
{
  public String urlBugreport;
  public String urlAnmeldung;
  public String urlPasswortVergessen;
  public String urlSpielerInfo;
  public String urlFeedback;
  public String urlVerstoss;
  public String urlSpielerBereich;
  public String urlAnmeldungTurnier;
  public String urlSpielerAktivieren;

  public String urlExitpage0;
  /**
   * Elements 0 and 1 come from url.exitpage1.0 and url.exitpage1.1; urlExitpage2 follows the same
   * pattern.
   */
  public String[] urlExitpage1 = new String[2];
  public String[] urlExitpage2 = new String[2];

  /**
   * All configured servers in key order; element i gets the id i+1.
   */
  public Server[] server;
  /**
   * Servers in the order given by the serverlist key; an id that matches no server leaves a null
   * element.
   */
  public Server[] serverList;

  /**
   * Wertung objects keyed by their id string.
   */
  public Map wertungen = new HashMap();
  
  private static SOProperties instance;

  private static final String URL = 
    System.getProperty("skatonline.properties.url", "https://download.cardgame.example/installer/jars/skatproperties.jar");
  
  public SOProperties()
      throws Exception
  {
    Properties props = new Properties();
    
    String fileName = "skatonline.properties";
    try (ZipInputStream zis =
        new ZipInputStream(new URL(URL).openStream()))
    {
      ZipEntry zipEntry = null;
      do
      {
        zipEntry = zis.getNextEntry();
        if (zipEntry == null)
        {
          break;
        }
        // Only an entry whose full name equals fileName is loaded; if several match, later ones
        // add to props and overwrite equal keys.
        if (zipEntry.isDirectory() || !zipEntry.getName().equals(fileName))
        {
          continue;
        }
        byte[] temp = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count;
        while ((count = zis.read(temp)) != -1)
        {
          baos.write(temp, 0, count);
        }
        baos.close();
        props.load(new ByteArrayInputStream(baos.toByteArray()));
      }
      while (zipEntry != null);
    }
    catch (MalformedURLException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      // Ohne Einstellungen kann nichts weiterlaufen: der Fehler geht an den Aufrufer.
      throw new IOException("Die Einstellungen konnten nicht geladen werden: " + URL, e);
    }

    urlExitpage0 = props.getProperty("url.exitpage0");
    urlExitpage1[0] = props.getProperty("url.exitpage1.0");
    urlExitpage1[1] = props.getProperty("url.exitpage1.1");
    urlExitpage2[0] = props.getProperty("url.exitpage2.0");
    urlExitpage2[1] = props.getProperty("url.exitpage2.1");

    urlBugreport = props.getProperty("url.bugreport");
    urlPasswortVergessen = props.getProperty("url.passwortvergessen");
    urlSpielerInfo = props.getProperty("url.spielerinfo");
    urlFeedback = props.getProperty("url.addfeedback");
    urlAnmeldung = props.getProperty("url.anmeldung");
    urlVerstoss = props.getProperty("url.verstoss");
    urlSpielerBereich = props.getProperty("url.spielerbereich");
    urlAnmeldungTurnier = props.getProperty("url.anmeldungturnier");
    urlSpielerAktivieren = props.getProperty("url.spieleraktivieren");

    // wertungen.count must be present and numeric. Keys are numbered from 1 while nr counts from
    // 0: with a count of 2, wertungen.1 becomes nr 0 and wertungen.2 becomes nr 1.
    int anzahlWertungen = (Integer.parseInt(props.getProperty("wertungen.count")));

    for(int i=0;i<anzahlWertungen;i++)
    {
      int nr  = i;
      String id = props.getProperty("wertungen."+(i+1));
      String name = props.getProperty("wertungen."+(i+1)+".name");
      // Only the first character of the prefix value is used, so the value must be non-empty.
      char prefix = props.getProperty("wertungen."+(i+1)+".prefix").charAt(0);
      String gfx = props.getProperty("wertungen."+(i+1)+".gfx");
      Wertung wertung = new Wertung(nr,id,name,prefix,gfx);
      
      // A flag is true only for the exact lowercase string "true"; each of these keys must exist,
      // since equals is called on the looked-up value.
      boolean printSeries = props.getProperty("function.printseries."+(i+1)).equals("true");
      boolean saveSeries = props.getProperty("function.saveseries."+(i+1)).equals("true");
      boolean showGame = props.getProperty("function.showgame."+(i+1)).equals("true");
      boolean printGame = props.getProperty("function.printgame."+(i+1)).equals("true");
      boolean saveGame = props.getProperty("function.savegame."+(i+1)).equals("true");
      boolean loadGame = props.getProperty("function.loadgame."+(i+1)).equals("true");
      boolean playerInfo = props.getProperty("function.playerinfo."+(i+1)).equals("true");
      
      wertung.setFunctions(printSeries,saveSeries,showGame,printGame,saveGame,loadGame, playerInfo);
            
      // A repeated id replaces the earlier Wertung in the map.
      wertungen.put(id,wertung);
    } // for

    int serverCount = Integer.parseInt(props.getProperty("server.count"));

    server = new Server[serverCount];

    for(int i=0;i<serverCount;i++)
    {
      String name = props.getProperty("server."+(i+1));

      int ipcount = Integer.parseInt(props.getProperty("server."+(i+1)+".ipcount"));

      // Each address and port is stored twice, at 2j and 2j+1: with ipcount 2 the arrays hold
      // [ip1, ip1, ip2, ip2].
      String[] ip = new String[ipcount*2];
      String[] tcpport = new String[ipcount*2];
      for(int j=0;j<ipcount;j++)
      {
        ip[j*2] = props.getProperty("server."+(i+1)+".ip."+(j+1));
        tcpport[j*2] = props.getProperty("server."+(i+1)+".tcpport."+(j+1));

        ip[j*2+1] = props.getProperty("server."+(i+1)+".ip."+(j+1));
        tcpport[j*2+1] = props.getProperty("server."+(i+1)+".tcpport."+(j+1));
      } // for

      boolean gastLogin = props.getProperty("login."+(i+1)+".gast").equals("true");
      boolean turnierLogin = props.getProperty("login."+(i+1)+".turnier").equals("true");
      boolean normalLogin = props.getProperty("login."+(i+1)+".normal").equals("true");
      boolean premiumLogin = props.getProperty("login."+(i+1)+".premium").equals("true");
      boolean keineWertung = props.getProperty("login."+(i+1)+".keinewertung").equals("true");

      boolean allowFeedback = props.getProperty("server."+(i+1)+".allowfeedback").equals("true");

      int relogins
          = Integer.parseInt(props.getProperty("server."+(i+1)+".relogins"));
      // changeserver defaults to false when absent, unlike the other flags, which must be present.
      boolean changeServer =
          props.getProperty("server."+(i+1)+".changeserver", "false").equals("true");
      int[] noChangeTo = null;
      String noChangeToProperty = 
          props.getProperty("server."+(i+1)+".nochangeto");
      // nochangeto is optional; when present it is a semicolon-separated list of integers, so
      // "2;4" gives {2, 4}; otherwise noChangeTo stays null.
      if (noChangeToProperty != null)
      {
        StringTokenizer st = new StringTokenizer(noChangeToProperty, ";");
        noChangeTo = new int[st.countTokens()];
        for (int j = 0; j < noChangeTo.length; j++)
        {
          noChangeTo[j] = Integer.parseInt(st.nextToken());
        }
      }

      Vector vW = new Vector();
      Object[] allW = wertungen.values().toArray(); 
      // Sorting by the natural ordering of Wertung makes the per-server order independent of the
      // HashMap's iteration order.
      Arrays.sort(allW);
      
      for(int j=0; j< allW.length; j++)
      {
        // A Wertung is offered on server i+1 only if login.<i+1>.<id> is "true"; this key must
        // exist for every Wertung.
        if(props.getProperty("login."+(i+1)+"."+((Wertung) allW[j]).id).equals("true"))
          vW.add(allW[j]);
      }

      Wertung[] sWertungen= new Wertung[vW.size()];
      for(int j=0; j<sWertungen.length; j++)
        sWertungen[j] = (Wertung) vW.get(j);

      // The server id is its 1-based position as a string, which is what serverlist, findServer
      // and getServer match against.
      server[i] = new Server(""+(i+1), name, ip, tcpport,
                             gastLogin, normalLogin, turnierLogin, premiumLogin,
                             keineWertung, sWertungen, allowFeedback, relogins,
                             changeServer, noChangeTo);
    } // for

    String sl = props.getProperty("serverlist");

    // serverlist must be present; its tokens are server ids, so "2;1" gives serverList {server 2,
    // server 1}.
    StringTokenizer st = new StringTokenizer(sl, ";");

    serverList = new Server[st.countTokens()];

    int i=0;
    while(st.hasMoreTokens())
      serverList[i++] = findServer(st.nextToken());
    } //SOProperties

  /**
   * Linear search by id; returns null when no server matches.
   */
  private Server findServer(String id)
  {
    for(int i=0; i<server.length; i++)
    {
      if(server[i].id.equals(id))
        return server[i];
    } // for

    return null;
  } // findServer
  
  /**
   * Liefert die Wertung mit dem angegebenen Prefix.
   * 
   * @param prefix Prefix der Wertung
   * @return Wertung oder null, wenn keine passt
   */
  public Wertung getWertungFromPrefix(char prefix)
  { 
    // Returns the first match in HashMap iteration order, so when two Wertungen share a prefix,
    // which one is returned is not fixed.
    Iterator it = wertungen.values().iterator();
    while (it.hasNext())
    {
      Wertung w = (Wertung) it.next();
      if (w.prefix == prefix)
      {
        return w;
      }
    }
    return null;
  }
  
  public static SOProperties getInstance()
  {
    // Created on the first call; if the constructor throws, the error is printed, null is returned
    // and the next call tries again.
    if (instance == null)
    {
      try
      {
        instance = new SOProperties();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return instance;
  }
  
  /**
   * Liefert den Server mit der angegebenen Id.
   * 
   * @param serverId Id des Servers
   * @return Server oder null, wenn keiner passt
   */
  public Server getServer(String serverId)
  {
    // Same search as findServer; server is filled once the constructor has returned.
    for (int i = 0; i < server.length; i++)
    {
      if (server[i].id.equals(serverId))
      {
        return server[i];
      }
    }
    return null;
  }
} // class SOProperties
