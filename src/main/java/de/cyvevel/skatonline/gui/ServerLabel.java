package de.cyvevel.skatonline.gui;

import de.cyvevel.skatonline.objects.Server;

import javax.swing.JLabel;

/**
 * Spezielles <code>JLabel</code>, welches Information ueber das zugehoerige
 * Server-Objekt traegt.
 */
public class ServerLabel extends
                         JLabel
{

  private Server server;

  /**
   * Konstruktor
   *
   * @param server Server
   */
  public ServerLabel(Server server)
  {
    this.server = server;

    setText(getReadableName(server.name));
  }

  /**
   * Erzeugt aus einem technischen Namen (server.xyz) einen lesbaren String,
   * indem das Prefix entfernt und das erste Zeichen gross geschrieben wird (Xyz).
   *
   * @param name Technischer Name
   * @return Lesbarer name
   */
  private String getReadableName(String name)
  {
    if((name != null) && name.startsWith("server."))
      return name.substring(7,8).toUpperCase()+name.substring(8);
    else
      return name;
  }

  /**
   * Liefert server
   *
   * @return Server
   */
  public Server getServer()
  {
    return server;
  }

  /**
   * Setzt server
   *
   * @param server Server
   */
  public void setServer(Server server)
  {
    this.server = server;
    setText(getReadableName(server.name));
  }

}
