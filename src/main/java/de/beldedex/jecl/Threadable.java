package de.beldedex.jecl;

/**
 * Abstract Threadable class, that allows to run background jobs on pooled
 * threads. A Threadable class might be implemented by overwriting the run()
 * method exactly as the run() method of java.lang.Runnable.
 * 
 * @see java.lang.Runnable#run() The Runnable interface.
 */
public abstract class Threadable {

	/**
	 * The thread of this Threadable.
	 */
	private PoolableThread t = null;

	/**
	 * Getter method. You should rather not use it.
	 */
	final PoolableThread getThread() {
		return t;
	}

	/**
	 * Setter method. You should rather not use it.
	 */
	final void clearThread() {
		t = null;
	}

	/**
	 * Interrupts the thread of this Threadable.
	 */
	public final void interrupt() {
		if (t != null)
			t.interrupt();
	}

	/**
	 * Returns the state of this Threadable.
	 * 
	 * @return the state of this Threadable.
	 */
	public final boolean isAlive() {
		if (t == null)
			return false;
		return t.isAlive();
	}

	/**
	 * The job of this Threadable; override to implement it.
	 */
	public void run() {
	};

	/**
	 * Runs this Threadable on a thread taken from the pool.
	 */
	public void start() {
		if (CommunicationService.getDebug())
			CommunicationService.writeVeryVerboseDebugLog(this + ".start()");
		PoolableThread pt = PoolableThread.getThread();
		pt.runSlave(this);
		t = pt;
	}
}
