/*
 * Sends a server time as a long plus two integers, timeOut and timeOutType, under command ID 94.
 * toBytes writes them in that order after super.toBytes, and fromBytes reads them back in the same
 * order. toString lists all three values.
 */
package de.cyvevel.skatonline.net.message;

import de.beldedex.jecl.Message;

public final class TimeData extends Message {

    public static final int ID = 94;
    public long serverTime;
    public int timeOut;
    public int timeOutType;

    /**
     * Protected Constructor
     */
    protected TimeData() {
        super(16);
        COMMAND_ID = ID;
    }

    /**
     * Factory Method
     */
    public static final TimeData createInstance(final long serverTime, final int timeOut, final int type) {
        final TimeData o = createInstance();
        o.serverTime = serverTime;
        o.timeOut = timeOut;
        // The factory parameter named type is stored in timeOutType.
        o.timeOutType = type;
        return o;
    }

    /**
     * Factory Method
     */
    public static final TimeData createInstance() {
        // A null from the base lookup for 94 leads to a fresh object from the protected
        // constructor.
        TimeData o = (TimeData) createInstance(94);
        if (o == null) {
            o = new TimeData();
        }
        return o;
    }

    /**
     * Serialize Data into byteBuf
     */
    @Override
    public final byte[] toBytes(byte[] buffer, final int offset) {
        final byte[] oldbuffer = super.toBytes(buffer, offset);

        // The long goes first; reading it as an int in fromBytes would misalign the two integers
        // after it.
        insertLong(serverTime);

        insertInteger(timeOut);

        insertInteger(timeOutType);

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    /**
     * Deserialize Data into Object
     */
    @Override
    public final byte[] fromBytes(byte[] buffer, final int offset) {
        final byte[] oldbuffer = super.fromBytes(buffer, offset);

        serverTime = convertLong();

        timeOut = convertInteger();

        timeOutType = convertInteger();

        setBuffer(oldbuffer);
        return oldbuffer;
    }

    @Override
    public String toString() {
        return "TimeData [serverTime=" + serverTime + ", timeOut=" + timeOut + ", timeOutType=" + timeOutType + "]";
    }
}
