package de.beldedex.jecl;

import java.net.MalformedURLException;

public class ConnectionURL
{

    private String protocol;
    private String host;
    private int port;

    public ConnectionURL(String url) throws MalformedURLException
    {
        int i = url.indexOf(':');
        if (i < 0) throw new MalformedURLException("no protocol delimiter");
        protocol=url.substring(0,i);

        i = url.indexOf("//",i);
        if (i < 0) throw new MalformedURLException("no host begin-delimiter");

        int j = url.indexOf(':',i);
        if (j < 0) throw new MalformedURLException("no port delimiter");
        host=url.substring(i+2,j);

        try {
            port=Integer.parseInt(url.substring(j+1));
        }catch(Exception e){
            throw new MalformedURLException("no suitable port");
        }

    }

    public String getProtocol() { return protocol; }
    public String getHost() { return host; }
    public int getPort() { return port; }

}
