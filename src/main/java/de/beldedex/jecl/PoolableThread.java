/*
 * Keeps a static stack of idle worker threads that are reused to run Threadable jobs. init must be
 * called before getThread or ensureSize; shutdown closes the pooled threads and drops the stack.
 * getThread pops an idle thread, or starts a new one, and runSlave hands it a job. After the job
 * ends, the thread clears it and pushes itself back onto the pool, unless shutdown has happened in
 * the meantime.
 */
package de.beldedex.jecl;

import java.util.Stack;

/*
 * A thread that can be pooled and reused. It can encapsulate
 * any Threadable implementation to be then run
 *
 * @see Threadable
 */

public class PoolableThread extends Thread
{

    /**
     * Starts true, so init must come first, and a second init without a shutdown in between
     * throws.
     */
    private static boolean shutdown=true;
    private boolean up=true;

    /**
     * Guarded by the class lock, which the static synchronized methods and the push at the end of
     * run both take.
     */
    private static volatile Stack pool;
    private Threadable slave;


    public synchronized static int getPoolSize()
    {
	return pool.size();
    }



    public synchronized static void init()
    {
	if (!shutdown) throw new IllegalStateException();
	pool=new Stack();
	shutdown=false;
    }


    public synchronized static void shutdown()
    {
	if (shutdown) throw new IllegalStateException();
	shutdown=true;
	while (null != pool && !pool.empty()) ((PoolableThread)pool.pop()).close();
	pool=null;
    }

    /**
     * Create a new pooled Thread; instances are only made by this class.
     */
    private PoolableThread() { }

    public void close()
    {
	up=false;
    }

    public final void runSlave(Threadable slave)
    {
	if (CommunicationService.getDebug())
	    CommunicationService.writeVerboseDebugLog(this+": ENTER runSlave");
	this.slave=slave;
	startIt();
	if (CommunicationService.getDebug())
	    CommunicationService.writeVerboseDebugLog(this+": LEAVE runSlave (started)");
    }

    private synchronized void startIt()
    {
	notify();
    }

    public boolean isActive()
    {
	return (slave != null);
    }

    /**
     * This method describes the thread's main behavior:
     * it waits for a slave, runs it and then returns itself to the pool.
     */
    public final void run() {

	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVeryVerboseDebugLog(this+" run()");
	    CommunicationService.writeVerboseDebugLog("OPEN   "+this);
	}

	while (up) {
	    try
	    {
		if (CommunicationService.getDebug())
		    CommunicationService.writeVeryVerboseDebugLog(this+" wait ?");
		if (null == slave) 
		    synchronized(this) {
			// The timeout makes the loop recheck slave and up at least once a second, so a slave
			// set while the thread was not waiting is still picked up.
			wait(1000);
		    }
		else {
		    if (CommunicationService.getDebug()) CommunicationService.writeVerboseDebugLog(this+" awaken...run "+slave);
		    slave.run();
		    if (CommunicationService.getDebug()) CommunicationService.writeVerboseDebugLog(this+" stopped "+slave);
		    slave.clearThread();
		    slave=null;
		    synchronized (PoolableThread.class) {
			// Runs under the class lock, so it cannot race shutdown.
			if (shutdown) close(); else pool.push(this);
		    }
		}
	    } catch (InterruptedException e) {
		// An interrupt ends the loop and the thread.
		close();
	    }
	}

	if (CommunicationService.getDebug()) {
	    CommunicationService.writeVeryVerboseDebugLog("CLOSE   "+this);
	}
    }

    public synchronized static void ensureSize(int n)
    {
	int s=pool.size();
	// Starts only the shortfall; for example, a pool of 3 with n=5 gets 2 new threads.
	for (int i=s;i<n;i++) {
	    PoolableThread t=new PoolableThread();
	    t.start();
	    pool.push(t);
	}
    }


    public synchronized static PoolableThread getThread()
    {
	if (null==pool) throw new IllegalStateException("ThreadPool not started via init or shutdown");
	PoolableThread t;
	if (!pool.empty()) {
	    t=(PoolableThread)pool.pop();
	} else {
	    t=new PoolableThread();
	    t.start();
	}
	return t;
    }

}
