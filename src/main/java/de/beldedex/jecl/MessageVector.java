package de.beldedex.jecl;

import java.util.Vector;

// A Vector with a public removeRange that removes the elements from the back.

class MessageVector extends Vector 
{
    // only for internal use
    
    MessageVector(int initialCapacity, int capacityIncrement)
    {
	super(initialCapacity,capacityIncrement);
    } 
    



    public final synchronized void removeRange(int fromIndex, int toIndex) {
	// Works from the back so that no removal shifts the part of the range still to be removed.
	for (int i=toIndex-1; i>=fromIndex; i--)
	    removeElementAt(i);

    }


}
