/*
 * Holds an integer type code together with a message text in two public fields set by the
 * constructor.
 */
package de.cyvevel.turnieradmin;

public class Nachricht {
    
    
    public int typ;
    public String nachricht;
    
    public Nachricht(int typ,String nachricht){
        this.typ=typ;
        this.nachricht=nachricht;
    }
}
