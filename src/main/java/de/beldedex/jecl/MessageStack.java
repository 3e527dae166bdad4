/*
 * Stack that reserves room for 50 messages and grows by 200 slots.
 */
package de.beldedex.jecl;

import java.util.Stack;

class MessageStack extends Stack {

    // only for internal use
    MessageStack(int initialCapacity, int capacityIncrement) {
	ensureCapacity(initialCapacity);
	this.capacityIncrement=capacityIncrement;
    } 
}
