/*
 * Plays one trick on a background thread, one card at a time, with pauses between the steps. It
 * first clears the card panel for the leading player. It then takes the three players in play
 * order, writing any messages tied to each player 500 ms apart and placing that player's card one
 * second before the next. Messages whose position is 3 or more are written last, one second apart.
 * Every UI change goes through SwingUtilities.invokeLater, and shutdown clears the running flag
 * and interrupts any sleep. Because both this thread and each queued task check the flag, nothing
 * more reaches the screen after shutdown.
 */
package de.cyvevel.spieleinsicht;

import de.cyvevel.skatonline.objects.Stich;

import javax.swing.SwingUtilities;

public class KartenThread extends Thread {
    private Stich                   stich;
    private JKartenPanel            jKartenPanel;
    private GraphicKarte[]          skatblatt;
    private String[]                mesString;
    private int[]                   mesPos;
    private int[]                   mesSpielerPos;
    private MainPanel               se;
    private int                     index;
    /**
     * Row index gives the next player after a given seat: row 0 steps 0→1→2→0 and row 1 steps
     * 0→2→1→0.
     */
    private static final int[][]    ORDER = { {1, 2, 0}, { 2, 0, 1 } };
    /**
     * Maps a player to a base position, row 0 as 0→1, 1→2, 2→0 and row 1 as 0→1, 1→0, 2→2;
     * messages match (POS+2)%3 and cards go to slot (POS+rotate)%3.
     */
    private static final int[][]    POS = { { 1, 2, 0 }, { 1, 0, 2 } };
    /**
     * Volatile because shutdown writes it from another thread while this thread and the
     * event-dispatch thread read it.
     */
    private volatile boolean        running = true;
    private int                     rotate;
    
    public KartenThread( Stich stich, JKartenPanel jKartenPanel, GraphicKarte[] skatblatt, 
    		int[] mesPos, int[] mesSpielerPos, String[] mesString, boolean isen2, MainPanel se, int rotate ) {
        this.stich = stich;
        this.jKartenPanel = jKartenPanel;
        this.skatblatt = skatblatt;
        this.mesString = mesString;
        this.mesPos = mesPos;
        this.mesSpielerPos = mesSpielerPos;
        index = isen2 ? 1 : 0;
        this.se = se;
        this.rotate = rotate;
    }

    public void run() {
    	
       	// The flag is checked again after each step because interrupted sleeps are ignored, so
       	// this check is what actually stops the sequence.
       	if ( !running ) return;
    	
    	SwingUtilities.invokeLater( new Runnable() {
            public void run() {
            	if ( !running ) return;
            	jKartenPanel.init(stich.ausspieler);
            }
        } );    	
    	
        
    	if ( !running ) return;
           	
        for ( int i = 0; i < mesPos.length; i++ ) 
        if ( mesPos[i] == ( POS[index][stich.ausspieler] + 2 ) % 3 ) {
            final int pos = i;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	if ( !running ) return;
                    se.writeMessage(mesSpielerPos[pos], mesString[pos]);
                }
            } );
            try {
                sleep(500);
            } catch (InterruptedException e) {
            }
        }
        
    	if ( !running ) return;
    	
        // A card value of -1 skips placing a card for this player. Example: row 0, ausspieler 2
        // and rotate 1 places the card in slot (0+1)%3 = 1.
        if ( stich.karte[stich.ausspieler] != -1 ) SwingUtilities.invokeLater( new Runnable() {
            public void run() {
            	if ( !running ) return;
                jKartenPanel.add(skatblatt[stich.karte[stich.ausspieler]], (POS[index][stich.ausspieler]+rotate)%3);
                se.removeKarte(stich.karte[stich.ausspieler]);
            }
        });
        
    	if ( !running ) return;
    	
        try {
            sleep(1000);
        } catch (InterruptedException e) {
        }
        
    	if ( !running ) return;
    	
        // The second player is the one ORDER lists after the leading player; the third follows the
        // second the same way.
        int karte2 = ORDER[index][stich.ausspieler];
        for ( int i = 0; i < mesPos.length; i++ ) 
        if ( mesPos[i] == ( POS[index][karte2] + 2 ) % 3 ) {
            final int pos = i;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	if ( !running ) return;
                    se.writeMessage(mesSpielerPos[pos], mesString[pos]);
                }
            });
            try {
                sleep(500);
            } catch (InterruptedException e) {
            }
        }

    	if ( !running ) return;
    	
        if ( stich.karte[karte2] != -1 ) SwingUtilities.invokeLater( new Runnable() {
            public void run() {
            	if ( !running ) return;
                jKartenPanel.add(skatblatt[stich.karte[karte2]], (POS[index][karte2]+rotate)%3);
                se.removeKarte(stich.karte[karte2]);
            }
        } );

    	if ( !running ) return;
    	
        try {
            sleep(1000);
        } catch (InterruptedException e) {
        }
        
    	if ( !running ) return;
    	
        final int karte3 = ORDER[index][karte2];
        for ( int i = 0; i < mesPos.length; i++ ) 
        if ( mesPos[i] == ( POS[index][karte3] + 2 ) % 3 ) {
            final int pos = i;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	if ( !running ) return;
                    se.writeMessage(mesSpielerPos[pos], mesString[pos]);
                }
            });
            try {
                sleep(500);
            } catch (InterruptedException e) {
            }
        }
        
    	if ( !running ) return;

    	if ( stich.karte[karte3] != -1 ) SwingUtilities.invokeLater( new Runnable() {
            public void run() {
            	if ( !running ) return;
                jKartenPanel.add(skatblatt[stich.karte[karte3]], (POS[index][karte3]+rotate)%3);
                se.removeKarte(stich.karte[karte3]);
            }
        } );
        
    	if ( !running ) return;
    	
        // Positions of 3 or more are written after the third card, one second apart and with 3
        // taken off the target position; the pause comes before each message.
        for ( int i = 0; i < mesPos.length; i++ ) if ( mesPos[i] >= 3 ) {
            final int pos = i;
            try {
                sleep(1000);
            } catch (InterruptedException e) {
            }        	
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	if ( !running ) return;
                    se.writeMessage(mesSpielerPos[pos]-3, mesString[pos]);
                }
            });
        }
    }
    
    public void shutdown() {
    	running = false;
    	// The interrupt cuts short any current sleep, and the next running check ends run.
    	interrupt();
    }
}
