/*
 * Sends a form-encoded POST to a service whose base URL comes from a system property, and returns
 * the response body as trimmed text. Parameters are encoded into one body, which is written before
 * the response code is read; any status other than 200 becomes an IOException.
 */
package de.cyvevel.spieleinsicht;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Ruft einen Web-Service per POST auf. Die Basis-URL kommt aus der
 * Systemeigenschaft "spieleinsicht.webservice".
 */
public class WebServiceHelper
{
  public static String getWebServiceResult(String path, Map<String, Object> params)
    throws IOException
  {
    String base = System.getProperty("spieleinsicht.webservice");
    if (base == null)
      throw new IOException("Systemeigenschaft spieleinsicht.webservice fehlt");
    StringBuilder body = new StringBuilder();
    // Example: {"id"=7, "name"="a b"} gives "id=7&name=a+b". Pair order follows the map's
    // iteration order, and null values become "null" via String.valueOf.
    for (Map.Entry<String, Object> e : params.entrySet())
    {
      if (body.length() > 0)
        body.append('&');
      body.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
        .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
    }
    // The path is appended unchanged, so base and path together must form a valid URL including
    // the slash between them.
    HttpURLConnection con = (HttpURLConnection) new URL(base + path).openConnection();
    con.setRequestMethod("POST");
    con.setDoOutput(true);
    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
    try (OutputStream out = con.getOutputStream())
    {
      out.write(body.toString().getBytes(StandardCharsets.UTF_8));
    }
    if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
      throw new IOException("HTTP " + con.getResponseCode());
    try (InputStream in = con.getInputStream())
    {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      in.transferTo(buf);
      return buf.toString(StandardCharsets.UTF_8).trim();
    }
  }
}
