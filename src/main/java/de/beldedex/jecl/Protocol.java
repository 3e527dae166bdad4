package de.beldedex.jecl;

/**
 * this is the Protocol base class, all Protocols derive from it.
 *
 */

public class Protocol
{

    public Message createMessage(int opcode)
    {
	// This base class knows no opcode: it logs to stderr and returns null.
	System.err.println(this+": Unknown command received: Message opcode="+opcode);
	return null;
    }


    public String toString()
    {
	return getClass().getName();
    }
}
