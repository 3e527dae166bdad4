/*
 * STAND-IN: ersetzt die Web-Dienste des Turnierservers, die hier nicht zu haben sind:
 * den Kommentar-Service misc/sdm, das Admin-Servlet soadmin/servlet/GetSerie und den
 * Download-Host (Einstellungsarchiv skatproperties.jar, Symbolarchiv icons.jar, Versionsdatei).
 * Ein kleiner HTTP-Server (com.sun.net.httpserver) auf 127.0.0.1; seine Daten
 * liegen als einfache Dateien unter stubs/.
 */
package de.cyvevel.stubs;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WebStandIn
{
  /** Felder, die misc/sdm verlangt */
  private static final String[] SDM_FELDER = { "spieler", "kommentar", "spiel", "spielid", "tisch",
    "spielserie", "zeitpunkt" };

  private final Properties settings;

  private final HttpServer server;

  public WebStandIn(Properties settings) throws IOException
  {
    this.settings = settings;
    int port = Integer.parseInt(settings.getProperty("web.port", "8765"));
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", new HttpHandler()
    {
      public void handle(HttpExchange ex) throws IOException
      {
        bediene(ex);
      }
    });
  }

  /** beantwortet eine Anfrage nach ihrem Pfad; ein unbekannter Pfad gibt 404 */
  void bediene(HttpExchange ex) throws IOException
  {
    String pfad = ex.getRequestURI().getPath();
    if (pfad.equals("/misc/sdm"))
      antworte(ex, sdm(leseParameter(ex)));
    else if (pfad.equals("/soadmin/servlet/GetSerie"))
      antworte(ex, getSerie(leseParameter(ex)));
    else if (pfad.equals("/installer/jars/skatproperties.jar"))
      sende(ex, archiv("skatonline.properties",
        Files.readAllBytes(Paths.get(settings.getProperty("skatonline.properties")))));
    // die Symbole liegen alle im Programm, das Archiv bleibt leer
    else if (pfad.equals("/installer/jars/icons.jar"))
      sende(ex, archiv(null, null));
    else if (pfad.equals("/installer/tadminversion"))
      antworte(ex, Files.readString(Paths.get(settings.getProperty("tadminversion")), StandardCharsets.UTF_8).trim());
    else
    {
      ex.sendResponseHeaders(404, -1);
      ex.close();
    }
  }

  public void start()
  {
    server.start();
    System.out.println("Web-Stand-in auf http://127.0.0.1:" + server.getAddress().getPort() + "/, Kommentare in "
      + settings.getProperty("sdm.log"));
  }

  public int getPort()
  {
    return server.getAddress().getPort();
  }

  public void stop()
  {
    server.stop(0);
  }

  /** Kommentar an die Logdatei anhängen: 0 bei Erfolg, -99 bei fehlendem Feld oder leerem Kommentar */
  synchronized String sdm(Map<String, String> p) throws IOException
  {
    for (String f : SDM_FELDER)
      if (p.get(f) == null)
        return "-99";
    if (p.get("kommentar").trim().isEmpty())
      return "-99";
    try (PrintWriter log = new PrintWriter(new FileWriter(settings.getProperty("sdm.log"), StandardCharsets.UTF_8, true)))
    {
      log.println(p.get("zeitpunkt") + "\t" + p.get("tisch") + "\t" + p.get("spielserie") + "\t"
        + p.get("spielid") + "\t" + p.get("spieler") + "\t" + p.get("kommentar").replace('\n', ' ') + "\t"
        + p.get("spiel"));
    }
    return "0";
  }

  /** Serie aus serien.dir/<id>.txt; unbekannte ID: Error:<text> */
  String getSerie(Map<String, String> p) throws IOException
  {
    if (!"load".equals(p.get("command")))
      return "Error:Unbekanntes Kommando";
    String id = p.get("id");
    if (id == null || !id.matches("[A-Za-z0-9_-]+"))
      return "Error:Ungültige Serien-ID";
    Path datei = Paths.get(settings.getProperty("serien.dir"), id + ".txt");
    if (!Files.exists(datei))
      return "Error:Serie " + id + " nicht gefunden";
    return Files.readString(datei, StandardCharsets.UTF_8);
  }

  static Map<String, String> leseParameter(HttpExchange ex) throws IOException
  {
    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    Map<String, String> p = new HashMap<>();
    for (String paar : body.split("&"))
    {
      int i = paar.indexOf('=');
      if (i > 0)
        p.put(URLDecoder.decode(paar.substring(0, i), StandardCharsets.UTF_8),
          URLDecoder.decode(paar.substring(i + 1), StandardCharsets.UTF_8));
    }
    return p;
  }

  /** Zip-Archiv mit höchstens einem Eintrag */
  static byte[] archiv(String name, byte[] inhalt) throws IOException
  {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(b))
    {
      if (name != null)
      {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(inhalt);
        zip.closeEntry();
      }
    }
    return b.toByteArray();
  }

  static void antworte(HttpExchange ex, String text) throws IOException
  {
    ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
    sende(ex, text.getBytes(StandardCharsets.UTF_8));
  }

  static void sende(HttpExchange ex, byte[] b) throws IOException
  {
    ex.sendResponseHeaders(200, b.length);
    ex.getResponseBody().write(b);
    ex.close();
  }
}
