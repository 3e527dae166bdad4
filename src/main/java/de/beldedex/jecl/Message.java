/*
 * Base for protocol messages that encode and decode fields in a byte buffer at a moving cursor.
 * Each insert method writes a value at the offset and each convert method reads one there; both
 * advance the offset by the bytes used, with numbers in big-endian order. toBytes and fromBytes
 * point the message at a caller's buffer and offset before such a run of calls. Freed instances
 * are kept in per-id stacks shared by all subclasses, and createInstance hands them out again for
 * reuse.
 */
package de.beldedex.jecl;

import java.util.Stack;

/**
 * Generic Message class.  Provides a mechanism for handling both fixed-size arrays as well as generic arrays
 * of any arbitrary length.  Provides convenience functions that make handling of array offsets transparent
 *
 * @see Connection
 **/

public abstract class Message 
{

    /**
     * free() uses this as the index into the reuse stacks, so a subclass must set it to a value
     * from 0 to 255 before calling free().
     */
    protected int COMMAND_ID;

    /**
     * One stack per id, created on first push; an id outside 0..255 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static volatile Stack[] available_stack=new Stack[256];

    private byte[] msg_buffer=null;
    /**
     * Cursor shared by every insert and convert method; each one advances it.
     */
    private int offset;

    protected Message(int buffersize)
    {
	// Three bytes beyond the requested size are reserved here; ensureBufferSize adds the same
	// three.
	msg_buffer=new byte[buffersize+3];
    }

    public final int getId()
    {
	return COMMAND_ID;
    }

    /**
     * Returns the buffer in use before the switch, so the caller can restore it with setBuffer
     * afterwards.
     */
    protected byte[] toBytes(byte[] buffer,int offset)
    {
	byte[] oldbuffer=getBuffer();
	setOffset(offset);
	setBuffer(buffer);
	return oldbuffer;
    }

    protected byte[] fromBytes(byte[] buffer,int offset)
    {
	byte[] oldbuffer=getBuffer();
	setOffset(offset);
	setBuffer(buffer);
	return oldbuffer;
    }

    public final int getOffset()
    {
	return offset;
    }
    
    private final void setOffset(int o)
    {
	offset=o;
    }


    protected final byte[] getBuffer()
    {
	return msg_buffer;
    }

    protected final void setBuffer(byte[] newbuffer)
    {
	msg_buffer=newbuffer;
    }

    protected final void ensureBufferSize(int size)
    {
	size+=3;
	int n=msg_buffer.length;
	if (size>n) {
	    // Doubles the current length until it covers size+3. For example, length 13 with size 30
	    // needs 33, giving 13→26→52. The new array starts empty.
	    for (;size>n;n+=n);
	    msg_buffer=new byte[n];
	}
    }

    

    public final void free()
    {
	// Returns this instance to the stack for its id, where createInstance may hand it out again.
	push(COMMAND_ID,this);
    }



    protected final static Object createInstance(int id)
    {
	// Returns null when no freed instance of this id is stored, so the caller must then construct
	// one.
	return pop(id);
    }
    
    private synchronized static Object pop(int command)
    {
	Stack stack=available_stack[command];
	if (stack==null || stack.empty()) return null;
	return stack.pop();
    }


    private synchronized static void push(int command, Message m)
    {
	Stack stack=available_stack[command];
	if (stack==null) {
	    // A new stack starts with room for 50 entries and grows by 200.
	    stack=new MessageStack(50,200);
	    available_stack[command]=stack;
	}
	stack.push(m);
    }

    public final static synchronized  int getStackSize(int command)
    {
	Stack stack=available_stack[command];
	if (stack==null) {
	    return 0;
	}
	return stack.size();
    }

    protected final void insertBoolean(boolean src) {
	msg_buffer[offset++]=(src?(byte)1:(byte)0);
    }

    protected final boolean convertBoolean() {
	return (msg_buffer[offset++] !=  0);
    }

    protected final void insertByte(byte src) {
	msg_buffer[offset++]=src;
    }

    // Conversion Functions

    protected final byte convertByte() {
	return msg_buffer[offset++];
    }

    protected final void insertShort(short src) {
	msg_buffer[offset++]=(byte)((src>>>8)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>0)&0xFF);
    }


    protected final short convertShort() {
	byte ch1 = msg_buffer[offset++];
	byte ch2 = msg_buffer[offset++];
	// ch1 is sign-extended, so the top byte carries the sign, and the low byte is masked. For
	// example, 0x12,0x34 gives 0x1234, and 0xFF,0xFE gives -2.
	return (short)((ch1 << 8) + (ch2 & 0xFF));
    }
  
  
    protected final void insertInteger(int src) {
	msg_buffer[offset++]=(byte)((src>>>24)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>16)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>8)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>0)&0xFF);
    }


    protected final int convertInteger() {
	byte ch1 = msg_buffer[offset++];
	byte ch2 = msg_buffer[offset++];
	byte ch3 = msg_buffer[offset++];
	byte ch4 = msg_buffer[offset++];
	// The lower three bytes are masked to stop sign extension. For example, 00 00 01 80 gives 384,
	// not a negative value.
	return (ch1 << 24) + (ch2 << 16 & 0xFF0000) + (ch3 << 8 & 0xFF00) + (ch4 & 0xFF);
    }


    protected final void insertLong(long src) {
	msg_buffer[offset++]=(byte)((src>>>56)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>48)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>40)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>32)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>24)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>16)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>8)&0xFF);
	msg_buffer[offset++]=(byte)((src>>>0)&0xFF);
    }


    protected final long convertLong() {
	// Operands are evaluated left to right, so the high word is read first. The low word is masked
	// to unsigned before adding; for example, 00 00 00 01 FF FF FF FF gives 0x1FFFFFFFF.
	return (((long)convertInteger())<<32L)+(((long)convertInteger())&0x0FFFFFFFFL);
    }

    protected final String convertCString() {
	StringBuffer dst=new StringBuffer();
	// Reads one byte per character up to a zero byte; the offset++ after the loop skips that
	// terminator.
	while (msg_buffer[offset] != (byte)0) {
	    dst.append((char)msg_buffer[offset]);
	    offset++;
	}
	offset++;
	return dst.toString();
    }

  
    protected final void insertCString(String src) {
	for (int i=0; i < src.length(); i++) {
	    // Each char keeps only its low eight bits.
	    msg_buffer[offset++]=(byte) src.charAt(i);
	}
	msg_buffer[offset++]=(byte)0;
    }


    protected final String convertString() {
	StringBuffer dst=new StringBuffer();
	// Each character is two big-endian bytes, and a 00 00 pair ends the string and is then
	// skipped. For example, "A" is stored as 00 41 00 00.
	while ( (msg_buffer[offset]!=(byte)0x00) ||
		(msg_buffer[offset+1]!=(byte)0x00) ) {
	    dst.append((char)(((msg_buffer[offset++]<<8) & 0xFF00) | ((msg_buffer[offset++]) & 0xFF)));
	}
    
	offset += 2;
	return (dst.toString());
    }


    protected final void insertString(String src) {
	int n = src.length();
	for (int i=0; i < n; i++) {
	    char c = src.charAt(i);
	    msg_buffer[offset++]=(byte)(c>>>8);
	    msg_buffer[offset++]=(byte)c;
	}
	msg_buffer[offset++]=(byte)0;
	msg_buffer[offset++]=(byte)0;
    }

    protected final void insertByteArray(byte[] src, int size) {
	System.arraycopy(src, 0, msg_buffer, offset, size);
	offset+=size;
    }


    protected final byte[] convertByteArray(int size) {
	byte[] rc = new byte[size];
	System.arraycopy(msg_buffer, offset, rc, 0, size);
	offset+=size;
	return rc;
    }


    protected final void insertGeneric(GenericArgument x) {
	// The argument writes itself and returns the offset just after its data.
	offset = x.insert(msg_buffer, offset);
    }


    protected final void convertGeneric(GenericArgument x) {
	offset = x.convert(msg_buffer, offset);
    }



    /**
     * Reads a zero-terminated string starting at pos without moving the offset.
     */
    protected final String bytesToString(int pos) {
	int p=pos;
	if (msg_buffer==null) return null;
	StringBuffer dst=new StringBuffer();
	while (msg_buffer[p] != (byte)0) {
	    dst.append((char)msg_buffer[p]);
	    p++;
	}
	return (dst.toString());
    }

    public static void setMessageListener(MessageListener l)
    {
	// Always throws here. getMessageListener returns null, so ProtocolHandler.handleMessage
	// returns false for message types that don't override it.
	throw new RuntimeException("This message type does not handle MessageListeners");
    }

    public MessageListener getMessageListener()
    {
	return null;
    }


    public String hexDump() {
	// Dumps only bytes 0 up to the current offset, that is, what has been written or read so far.
	return hexDump(msg_buffer, getOffset());
    }

  

    public String hexDump(byte buffer[], int length) {
	char hex_char_buffer[]={'0','1','2','3','4','5','6','7',
				'8','9','A','B','C','D','E','F'};
	StringBuffer b=new StringBuffer();
	for (int i=0; i<length; i++) {
	    byte v=buffer[i];
	    int hi = (byte)((v>>>4) & 0x0F);
	    int lo = (v & 0x0F);

	    b.append(hex_char_buffer[hi]);
	    b.append(hex_char_buffer[lo]);

	    b.append(' ');
	    // Each byte prints as two hex digits and a space. An extra space follows every fourth byte
	    // and a newline every sixteenth; for example, 0xAB prints "AB ".
	    if (i%16 == 16-1) {
		b.append('\n');
	    } else if (i%4 == 4-1) {
		b.append(' ');
	    }
	}
    
	b.append('\n');

	return b.toString();
    }

}
