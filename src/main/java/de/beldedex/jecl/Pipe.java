package de.beldedex.jecl;

/**
 * A Pipe class which allows you to place an object into it and take the first object out again.
 * Unlimited size.
 * So principally you can use a pipe instead a shared and syncronized Stack to communicate
 * and synchronize between Threads.
 * You put an Object into a Pipe via put, take it out via getAlways or get
 **/

public class Pipe
{
    /**
     * The array buffer into which the components of the pipe are
     * stored. The capacity of the pipe is the length of this array buffer.
     */
    protected Object elementData[];
    /**
     * Array length at the start of the current cycle. Slots from size up to last3 form the
     * overflow run.
     */
    private volatile int size;

    /**
     * Elements live in up to three runs, read in this order: [next,last), then [next2,last2) at
     * the array front, then [size,last3).
     */
    private volatile int next;
    private volatile int last;
    private volatile int next2;
    private volatile int last2;
    private volatile int last3;

    private volatile int count;
    private SyncObject cleanSem;

    private boolean eof;


    /**
     * The amount by which the capacity of the pipe is automatically
     * incremented when its size becomes greater than its capacity.  If
     * the capacity increment is less than or equal to zero, the capacity
     * of the pipe is doubled each time it needs to grow.
     */
    protected int capacityIncrement;

    public Pipe() {
	this(10);
    }
    public Pipe(int initialCapacity) {
	this(initialCapacity, 0);
    }
    public Pipe(int initialCapacity, int capacityIncrement) {
	super();
	this.count = 0;
	this.cleanSem = new SyncObject();
	this.eof = false;

	this.next=0;
	this.last=0;
	this.next2=0;
	this.last2=0;


	this.elementData = new Object[initialCapacity];
	this.capacityIncrement = capacityIncrement;

	this.size=initialCapacity;
	this.last3=size;

    }

    /**
     * Wakes every waiter. From now on get returns null and put drops objects, though stored
     * elements are not cleared.
     */
    public final synchronized void close()
    {
	eof=true;
	count=0;
	this.notifyAll();
    }

    /**
     * Adds the specified component to the end of this pipe
     *
     * @param   o   the component to be added.
     */

    public final synchronized void put(Object o)
    {
	// A null put makes flush() stop waiting; the null itself is still queued and counted.
	if (null == o) cleanSem.close();
	if (eof) return;
	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVerboseDebugLog(this+" put S : size: "+size+"\tnext: "+next+"\tcount: "+count+"\tlast: "+last+"\tlast2: "+last2+"\tlast3: "+last3);
	}
	// Fills the first run up to size, then free slots in front of next, and only then grows past
	// size. This keeps the runs in put order.
	if (size==capacity() && last<size) {
	    ensureCapacity(last+1);
	    setElementAt(o,last++);
	} else
	    if (size==capacity() && last2<next) {
		ensureCapacity(last2+1);
		setElementAt(o,last2++);
	    } else {
		ensureCapacity(last3+1);
		setElementAt(o,last3++);
	    }
	count++;
	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVerboseDebugLog(this+" put E : size: "+size+"\tnext: "+next+"\tcount: "+count+"\tlast: "+last+"\tlast2: "+last2+"\tlast3: "+last3);
	}
	// Wakes one reader blocked in getAlways or get(timeout).
	notify();
    }

    /**
     * get the first object on the pipe always, but wait if the pipe is
     * empty until an object is in the pipe
     */

    public final synchronized Object getAlways()
    {
	if (eof) return null;
	Object o=get();
	if (o!=null) return o;
	try { 
	    if (CommunicationService.getDebug()) {
		CommunicationService.writeVerboseDebugLog("Pipe getAlways - wait: "+this);
	    }
	    wait();
	    if (CommunicationService.getDebug()) {
		CommunicationService.writeVerboseDebugLog("Pipe getAlways - endw: "+this);
	    }
	    // Checks again after each wake, since another reader may have taken the element. An
	    // interrupt returns null.
	    return getAlways();
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	return null;
    }


    /**
     * Waits at most once. Returns null on timeout, close, or when another reader won the element;
     * a timeout of 0 waits without limit.
     */
    public final synchronized Object get(long timeout)
    {
	if (eof) return null;
	Object o=get();
	if (o!=null) return o;
	try { 
	    if (CommunicationService.getDebug()) {
		CommunicationService.writeVeryVerboseDebugLog("Pipe getAlways - wait: "+this);
	    }
	    wait(timeout); // InterruptedException possible
	    if (eof) return null;
	    if (CommunicationService.getDebug()) {
		CommunicationService.writeVeryVerboseDebugLog("Pipe getAlways - endw: "+this);
	    }
	    return get();
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	return null;
    }


    private final Object get() {
	if(eof) return null;
	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVeryVerboseDebugLog(this+" get S : size: "+size+"\tnext: "+next+"\tcount: "+count+"\tlast: "+last+"\tlast2: "+last2+"\tlast3: "+last3+"\tnext2: "+next2);
	}
	Object rv=null;
	if (next<last) {
	    Object o=elementAt(next);
	    setElementAt(null,next++);
	    // With the first run drained: reset to 0 when nothing else is queued, else promote the
	    // front run or the overflow run. size then takes the current capacity.
	    if (next==last)
		if (next2 == last2)
		    if (size==last3) {
			next=0; last=0; next2=0; last2=0; size=capacity(); last3=size;
		    } else {
			next=size; last=last3; next2=0; last2=0; size=capacity(); last3=size;
		    }
		else {
		    next=next2; last=last2; next2=0; last2=0;
		}
	    --count;
	    // When count reaches zero, one flush() waiter is woken.
	    if (0==count) cleanSem.doNotify();
	    rv= o;
	} else {
	    // Reached when the first run is empty but the front run still holds elements.
	    if (next2 < last2) {
		Object o=elementAt(next2);
		setElementAt(null,next2++);
		--count;
		if (0==count) cleanSem.doNotify();
		rv= o;
	    } else {
		// Only the overflow run is left. It becomes the first run, and the next overflow starts
		// past the current array end.
		if (size<last3) {
		    next=size; last=last3; next2=0; last2=0; size=capacity(); last3=size;
		    Object o=elementAt(next);
		    setElementAt(null,next++);
		    --count;
		    if (0==count) cleanSem.doNotify();
		    rv=o;
		} else {
		    return null;
		}
	    }
	}
	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVeryVerboseDebugLog(this+" get E : size: "+size+"\tnext: "+next+"\tcount: "+count+"\tlast: "+last+"\tlast2: "+last2+"\tlast3: "+last3+"\tnext2: "+next2);
	}
	return rv;
    }


    /**
     * @return true if the pipe is empty, false otherwise
     */
    public final boolean isClean() {
	// Reads count without the pipe lock.
	return count == 0;
    }

    /**
     * Blocks until the pipe is empty (all objects have been taken out of the pipe)
     */
    public final void flush()
    {
	cleanSem.doWait(this);
    }

    /*
     * Does NOT lock the pipe, hence the information may be inconsistent
     * return the number of objects in the pipe
     */

    public final int length() {
	return count;
    }

    private class SyncObject {
	boolean up = true;
	synchronized void doNotify() { notify(); }
	void close() {up = false; }
	/**
	 * Returns at once after a null put or when the pipe is empty. Otherwise it waits for the next
	 * time count reaches zero, and an interrupt just ends the wait.
	 */
	synchronized void doWait(Pipe p) {
	    if (up && p.length() > 0)
		try {
		    wait();
		} catch (InterruptedException ex) { };
	}
    }

    /**
     * Returns "Pipe" followed by the hash code of this pipe
     */

    public String toString()
    {
	return "Pipe"+hashCode();
    }



    /**
     * Ensures that the pipe can hold at least the number of components
     * specified by the minimum capacity argument.
     *
     * <p>If the current capacity of this pipe is less than
     * <tt>minCapacity</tt>, then its capacity is increased by replacing its
     * internal data array with a new one.  The new data array will have the
     * old capacity plus the <em>capacity increment</em>, unless the
     * <em>capacity increment</em> is non-positive, in which case the new
     * capacity will be twice the old capacity; but if this new size is still
     * smaller than <tt>minCapacity</tt>, then the new capacity will be
     * <tt>minCapacity</tt>.
     *
     * @param minCapacity the desired minimum capacity
     */
  
    private final void ensureCapacity(int minCapacity) {
	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVerboseDebugLog("pipe ensure "+minCapacity);
	}
	int oldCapacity = elementData.length;
	if (minCapacity > oldCapacity) {
	    Object oldData[] = elementData;
	    // Example: capacity 10, increment 0, minCapacity 11 gives 20.
	    int newCapacity = (capacityIncrement > 0) ? 
		(oldCapacity + capacityIncrement) : (oldCapacity * 2);
	    if (newCapacity < minCapacity) {
		newCapacity = minCapacity;
	    }
	    elementData = new Object[newCapacity];
	    System.arraycopy(oldData, 0, elementData, 0, oldCapacity);
	}
    }

    /**
     * Returns the current capacity of this pipe.
     *
     * @return  the current capacity of this pipe.
     */
    public final int capacity() {
	return elementData.length;
    }


    private final Object elementAt(int index) {
	try {
	    return elementData[index];
	} catch (ArrayIndexOutOfBoundsException e) {
	    throw new ArrayIndexOutOfBoundsException(index + " < 0");
	}
    }

    private final void setElementAt(Object obj, int index) {
	elementData[index] = obj;
    }

}
