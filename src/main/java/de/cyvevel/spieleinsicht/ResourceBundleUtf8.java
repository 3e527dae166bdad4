/*
 * Loads .properties bundles decoded as UTF-8: getBundle passes a custom Control to ResourceBundle,
 * which calls newBundle for each candidate locale in its fallback chain.
 */
package de.cyvevel.spieleinsicht;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Lädt .properties-Bundles als UTF-8.
 */
public class ResourceBundleUtf8
{
  private static final ResourceBundle.Control UTF8 = new ResourceBundle.Control()
  {
    public ResourceBundle newBundle(String baseName, Locale locale, String format,
      ClassLoader loader, boolean reload) throws IOException
    {
      // For base "texte" and Locale.GERMANY this yields "texte_de_DE.properties"; dots in the base
      // name become slashes.
      String name = toResourceName(toBundleName(baseName, locale), "properties");
      InputStream in = loader.getResourceAsStream(name);
      // Null means there is no file for this locale, so ResourceBundle tries the next fallback.
      if (in == null)
        return null;
      try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8))
      {
        return new PropertyResourceBundle(reader);
      }
    }
  };

  public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader)
  {
    return ResourceBundle.getBundle(baseName, locale, loader, UTF8);
  }
}
