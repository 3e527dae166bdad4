/*
 * Converts plain text to HTML-safe text: &, <, > and double quotes become entities, line breaks
 * become <br>, and null gives an empty string.
 */
package de.cyvevel.skatonline.gui;

/**
 * Maskiert Text für die Anzeige in HTML.
 */
public class HTMLEncoder
{
  public static String encode(String text)
  {
    if (text == null)
      return "";
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\r':
          // A CR directly followed by LF counts as one break, so "a\r\nb" yields a single <br>.
          if (i + 1 < text.length() && text.charAt(i + 1) == '\n')
            i++;
          sb.append("<br>");
          break;
        case '\n': sb.append("<br>"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
