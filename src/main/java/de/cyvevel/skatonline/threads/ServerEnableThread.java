/*
 * Waits fifteen minutes on a low-priority daemon thread, then sets the given server's enabled flag
 * back to true.
 */
package de.cyvevel.skatonline.threads;

import de.cyvevel.skatonline.objects.Server;

/**
 * Re-enables the given server after 15 minutes.
 * @see Server
 */
public class ServerEnableThread extends Thread {

    private Server server;

    public ServerEnableThread(Server s) {
        server = s;
        this.setDaemon(true);
        this.setPriority(Thread.MIN_PRIORITY);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(15*60*1000); // 15 min
        } catch (InterruptedException ie) {
        }
        // An interrupt only ends the wait early; the server is still re-enabled afterwards.
        server.enabled = true;
    }

}
