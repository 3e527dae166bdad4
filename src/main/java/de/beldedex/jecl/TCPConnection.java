package de.beldedex.jecl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Connection class for TCP/IP connections. tcp://hostname:tcpport/ URL. Each
 * message is framed by a short length (opcode included) followed by the opcode
 * byte and the message body. All data streams end with a 0x0000 short to
 * indicate shutdown.
 * 
 * @see UDPConnection
 */
public class TCPConnection extends Connection implements IPConnection {

	private static final int MIN_CMD_SIZE = 3;
	private static final int MAX_CMD_SIZE = 256;

	private Socket socket;
	private DataOutputStream os;
	private DataInputStream is;
	private boolean no_explicitFlushing;

	private Output output;
	private Input input;

	/**
	 * Client side constructor only.
	 */
	TCPConnection(InetAddress addr, int port) {
		super(false);
		try {
			socket = new Socket(addr, port);
			os = new DataOutputStream(socket.getOutputStream());
			is = new DataInputStream(socket.getInputStream());
			no_explicitFlushing = true;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	/**
	 * Server side constructor only.
	 */
	TCPConnection(Socket sock, boolean explicitFlushing) {
		super(explicitFlushing);
		try {
			socket = sock;
			os = new DataOutputStream(new BufferedOutputStream(socket
					.getOutputStream()));
			is = new DataInputStream(new BufferedInputStream(socket
					.getInputStream()));
			no_explicitFlushing = !explicitFlushing;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
	}

	// For Javadoc information see jecl.IPConnection.
	public final InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	// For Javadoc information see jecl.IPConnection.
	public final int getPort() {
		return socket.getPort();
	}

	/**
	 * Take down the client.
	 */
	public final void shutdown() {
		if (CommunicationService.getDebug())
			CommunicationService.writeVerboseDebugLog(this + "TCP ... shutdown ...");
		if (isUp()) {
			super.shutdown();
		}
		try {
			socket.close();
		} catch (Exception fe) {
		};
	}

	protected void close() {
		if (CommunicationService.getDebug())
			CommunicationService.writeVerboseDebugLog(this + "TCP ... closing ...");
		super.close();
		if (socket != null) {
			if (os != null) {
				try {
					os.close();
				} catch (Exception fc) {
				};
				os = null;
			}
			if (is != null) {
				try {
					is.close();
				} catch (Exception fc) {
				};
				is = null;
			}
			try {
				socket.close();
			} catch (Exception fe) {
			};
			socket = null;
			output = null;
			input = null;
		}
	}

	public final void run() {
		Input inThread = new Input(this);
		inThread.start();
		Output outThread = new Output(this);
		if (no_explicitFlushing) {
			outThread.start();
		} else {
			output = outThread;
		}
		input = inThread;
		while (inThread.isAlive() || outThread.isAlive()) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
		}
		shutdown();
		close();
	}

	/**
	 * Explicit flush(). For Javadoc information see jecl.IPConnection.
	 */
	public final void explicitFlush() {
		output.run();
	}

	/**
	 * Reliable wrapper for the underlying TCP socket class. It detects the end
	 * of a stream or the end of all messages for the client application
	 * developer. Expands the capabilities of a socket class. <br>
	 * Stream syncronized reading.
	 */
	class Input extends Threadable {
		Connection connection;

		Input(Connection connection) {
			this.connection = connection;
		}

		public final void run() {
			int len = 0;
			int opcode = -1;
			Message message = null;
			byte[] buffer = null;

			while (client_up) {
				// Wait for the next message.
				try {
					len = is.readShort();
					if (CommunicationService.getDebug())
						CommunicationService.writeVerboseDebugLog(this +"new Message has " + len + " bytes.");
					if (len == 0) {
						shutdown();
						return;
					}
					if (client_up) {
						opcode = is.readByte();
						if (CommunicationService.getDebug())
							CommunicationService.writeVerboseDebugLog(this + " Opcode is " + opcode);
						len--;
						ProtocolHandler ph = getProtocolHandler();
						Protocol pr = ph.getProtocol();
						message = pr.createMessage(opcode);
						if (message == null) {
							// unknown opcode: the frame is skipped, the connection stays up
							is.readFully(new byte[len]);
							continue;
						}
						message.ensureBufferSize(len);
						buffer = message.getBuffer();
						is.readFully(buffer, 0, len);
						// rfc: handle massage content errors
						// only a message decoded without error is handed on
						try {
							message.fromBytes(buffer, 0);
							inpipe.put(message);
						} catch (Exception e) {
							ph.handleException(e, message);
						}
					}
					if (CommunicationService.getDebug())
						CommunicationService.writeVerboseDebugLog(this + ": New Message in buffer: " + message);
				} catch (InterruptedIOException e) {
				} catch (SocketException e) { // input event: connection close
					shutdown();
					// an intentional input event, so don't throw exception
				} catch (EOFException e) {
					shutdown(); // this seems to be intentional behaviour, so
					// don't inform Handler
				} catch (Exception e) {
					CommunicationService.writeErrorLog(	this, e);
					if (CommunicationService.getDebug()) {
						CommunicationService.writeDebugLog("TCPConnection: client_up=" + client_up);
						CommunicationService.writeDebugLog("TCPConnection: len=" + len);
						CommunicationService.writeDebugLog("TCPConnection: buffer=" + buffer);
						if (buffer != null)
							CommunicationService.writeDebugLog("TCPConnection: buffer.length="
									+ buffer.length);
						CommunicationService.writeDebugLog("TCPConnection: opcode=" + opcode);
						CommunicationService.writeDebugLog("TCPConnection: message=" + message);
						CommunicationService.writeDebugLog("TCPConnection: getProtocolHandler()="
								+ getProtocolHandler());
						if (getProtocolHandler() != null)
							CommunicationService.writeDebugLog("TCPConnection: getProtocol()="
									+ getProtocolHandler().getProtocol());
						CommunicationService.writeDebugLog("TCPConnection: is=" + is);
						CommunicationService.writeDebugLog("TCPConnection: inpipe=" + inpipe);
					}
					shutdown();
				}
			}
		}
	}

	/**
	 * Reliable wrapper for the underlying TCP socket class. It detects the end
	 * of a stream or the end of all messages for the client application
	 * developer. Expands the capabilities of a socket class. <br>
	 * Stream syncronized writing.
	 */
	class Output extends Threadable {
		Connection connection;

		Output(Connection connection) {
			this.connection = connection;
		}

		public final void run() {
			int len = 0;
			while (client_up
					&& (no_explicitFlushing || !outpipe.isClean())) {
				Message message = null;
				try {
					message = (Message) outpipe.getAlways();
					if (CommunicationService.getDebug())
						CommunicationService.writeVerboseDebugLog(this + ": new outgoing Message: " + message);
					if (message != null) {
						byte[] buffer = message.getBuffer();
						message.toBytes(buffer, 0);
						len = message.getOffset() ;
						os.writeShort(len + 1);
						int opcode = message.getId();
						os.writeByte(opcode);
						os.write(buffer, 0, len);
						os.flush();
						message.free();
						if (CommunicationService.getDebug())
							CommunicationService.writeVerboseDebugLog(this + ": Message code "
									+ opcode + " had " + (len + 1)
									+ " bytes.");
					} else {
						// end of stream marker, then stop writing
						os.writeShort(0);
						os.flush();
						break;
					}
				} catch (InterruptedIOException e) {
				} catch (EOFException e) {
					shutdown();
				} catch (SocketException e) {
					shutdown();
				} catch (IOException e) { // only nonintentional input event
					shutdown();
				} catch (Exception e) {
					CommunicationService.writeErrorLog(this, e);
					shutdown();
				}
			}
		}
	}

	public final String toString() {
		if (socket == null)
			return "TCPClient[invalid]";
		else
			return "TCPClient[" + socket.getInetAddress().getHostAddress()
					+ ":" + socket.getPort() + "]";
	}

} // end of TCPConnection
