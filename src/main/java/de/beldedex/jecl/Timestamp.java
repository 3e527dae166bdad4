package de.beldedex.jecl;

import java.util.Stack;

/**
 * The instances represent the state of one incoming or outgoing single message.
 * They are used for sorting out equal messages. The id is written in a fixed
 * big endian byte order, so it is the same on all machines.
 */
class Timestamp {
	/**
	 * Shared pool of free Timestamp objects.
	 */
	private static TSPool pool = new TSPool();

	/**
	 * time value of this timestamp.
	 */
	private long time;

	/**
	 * basicly equal retransmitted datagrams have the same ID.
	 */
	private int id;

	/**
	 * number of retransmissions done so far.
	 */
	private int retries;

	/**
	 * size of the timestamp.
	 */
	final static int SIZE = 4;

	/**
	 * Constructor.
	 */
	private Timestamp() {
	}

	/**
	 * Static factory method for Pool.
	 */
	public static Timestamp create() {
		return (Timestamp) pool.getInstance();
	}

	/**
	 * Static factory method for Pool.
	 */
	public static Timestamp create(long time, int id) {
		Timestamp ts = create();
		ts.time = time;
		ts.id = id;
		ts.retries = 0;
		return ts;
	}

	/**
	 * Frees this object back into the pool.
	 */
	public void release() {
		pool.releaseInstance(this);
	}

	/**
	 * returns 32 bit hashcode for uniqueness.
	 */
	public int hashCode() {
		return id;
	}

	/**
	 * same means same id, despite of time and retries.
	 */
	public boolean equals(Object other) {
		Timestamp t = (Timestamp) other;
		if (t.id == id)
			return true;
		return false;
	}

	/**
	 * Getter method.
	 */
	public long getTime() {
		return time;
	}

	/**
	 * value not unique. only usable to identify retransmitted datagrams.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Gibt die Anzahl der bisher ausgeführten Retransmissionen zurück.
	 */
	public int getRetries() {
		return retries;
	}

	/**
	 * Sets the new time and adds one to the internal state variable retry.
	 */
	void incrementRetries(long newtime) {
		time = newtime;
		retries++;
	}

	/**
	 * puts this timestamp into the buffer at the offset.
	 */
	public int insert(byte[] buffer, int offset) {
		buffer[offset++] = (byte) (id >>> 24 & 0xff);
		buffer[offset++] = (byte) (id >>> 16 & 0xff);
		buffer[offset++] = (byte) (id >>> 8 & 0xff);
		buffer[offset++] = (byte) (id & 0xff);
		return offset;
	}

	/**
	 * fetches an the timestamp at the offset from the buffer.
	 */
	public int convert(byte[] buffer, int offset) {
		int ch1 = buffer[offset++];
		int ch2 = buffer[offset++];
		int ch3 = buffer[offset++];
		int ch4 = buffer[offset++];
		id = ((ch1 << 24) + (ch2 << 16 & 0x00ff0000) + (ch3 << 8 & 0x0000ff00) + (ch4 & 0x000000ff));
		return offset;
	}

	/**
	 * Pool für Zeitstempel. Geborgte Zeitstempel können wieder benutzt werden.
	 */
	private static class TSPool extends Pool {

		/**
		 * Constructor.
		 */
		private TSPool() {
			super(new Stack());
		}

		/**
		 * Damit liefert der Pool Objekte vom Typ Timestamp.
		 */
		public Object newInstance() {
			return new Timestamp();
		}
	};

	/**
	 * long string representation of this object.
	 */
	public String toString() {
		return (new StringBuffer()).append("Timestamp ").append(getId()).toString();
	}
}
