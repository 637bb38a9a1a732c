// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.RumInstance. Only the members they use.
package com.ibm.llm.rum;

import com.ibm.llm.rum.common.RumConnection;
import com.ibm.llm.rum.common.RumConnectionEvent;
import com.ibm.llm.rum.common.RumConnectionListener;
import com.ibm.llm.rum.common.RumLogEvent;
import com.ibm.llm.rum.common.RumLogEventListener;
import com.ibm.llm.rum.common.RumRxMessage;
import com.ibm.llm.rum.config.RumConfig;
import com.ibm.llm.rum.config.RumEstablishConnectionParams;
import com.ibm.llm.rum.config.RumRxQueueParameters;
import com.ibm.llm.rum.config.RumTxQueueParameters;
import com.ibm.llm.rum.constants.RumConnectionEventType;
import com.ibm.llm.rum.exception.RumException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.ibm.llm.rum.constants.RumConnectionEventType.*;

/**
 * A RUM instance over loopback TCP. It listens on 127.0.0.1:serverSocketPort; each connection is
 * one socket that carries frames: CONNECT(connectMsg) from the establishing side, ACCEPT back,
 * DATA(queue name, bytes) both ways, CLOSE on an orderly close.
 * <p>
 * Events, each on the connection's own thread, in this order: the accepting side's listeners
 * get 60 until one returns 1, then that listener gets 61 (both with connectMsg); only then is
 * ACCEPT sent, and the establishing side's connectionListener gets 50 (or 51/52 if it cannot
 * connect, is refused or times out). Later the peer of a side that closes gets 64 (63 if the
 * socket broke); the side that closes gets no event. Received DATA goes to the instance's Rx
 * queue of that name, on the same thread, in order.
 */
public class RumInstance {
	private static final byte CONNECT = 1, ACCEPT = 2, DATA = 3, CLOSE = 4;

	private final String name;
	private final RumLogEventListener logListener;
	private final ServerSocket serverSocket;
	private final Thread acceptThread;
	private final List<RumConnectionListener> listeners = new CopyOnWriteArrayList<>();
	private final Map<RumConnection, Link> links = new ConcurrentHashMap<>();
	final Map<String, RumRxQueue> rxQueues = new ConcurrentHashMap<>();
	private volatile boolean stopped;

	RumInstance(RumConfig config) throws RumException {
		name = config.instanceName;
		logListener = config.onLogEvent;
		try {
			serverSocket = new ServerSocket(config.serverSocketPort, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			throw new RumException("Cannot listen on port " + config.serverSocketPort, e);
		}
		log("listening on " + serverSocket.getLocalSocketAddress());
		acceptThread = start("accept", this::acceptLoop);
	}

	public void addConnectionListener(RumConnectionListener listener) {
		listeners.add(listener);
	}

	/** Connects in the background; only params.connectionListener hears about this connection. */
	public void establishConnection(RumEstablishConnectionParams params) throws RumException {
		if (stopped) {
			throw new RumException("Instance " + name + " is stopped");
		}
		RumConnectionListener listener = params.connectionListener;
		byte[] connectMsg = params.connectMsg;
		RumConnection connection = new RumConnection(params.address, params.port);
		int timeout = params.establishTimeoutMilli;
		start("connect", () -> establish(connection, listener, connectMsg, timeout));
	}

	public RumRxQueue createRxQueue(RumRxQueueParameters params) throws RumException {
		RumRxQueue queue = new RumRxQueue(this, params.queueName, params.onMessage);
		if (rxQueues.putIfAbsent(params.queueName, queue) != null) {
			throw new RumException("Rx queue " + params.queueName + " already exists");
		}
		return queue;
	}

	public RumTxQueue createTxQueue(RumTxQueueParameters params) throws RumException {
		if (!links.containsKey(params.rumConnection)) {
			throw new RumException("No open connection for Tx queue " + params.queueName);
		}
		return new RumTxQueue(this, params.queueName, params.rumConnection);
	}

	/** Closes the connection; its peer gets event 64. */
	public void closeConnection(RumConnection connection) throws RumException {
		Link link = links.remove(connection);
		if (link != null) {
			link.close();
		}
	}

	/** Closes every connection (their peers get 64) and frees the port. */
	public void stopInstance(int lingerMillis) throws RumException {
		stopped = true;
		try {
			serverSocket.close();
			acceptThread.join(); // the JDK releases the port when the blocked accept returns
		} catch (IOException e) {
			throw new RumException("Cannot close server socket", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		for (RumConnection connection : links.keySet()) {
			closeConnection(connection);
		}
		rxQueues.clear();
		log("stopped");
	}

	void send(RumConnection connection, String queueName, byte[] buf, int offset, int len) throws RumException {
		Link link = links.get(connection);
		if (link == null) {
			throw new RumException("Connection to " + connection.remoteAddr + ":" + connection.remoteConnectionPort + " is closed");
		}
		try {
			synchronized (link.out) {
				link.out.writeByte(DATA);
				link.out.writeUTF(queueName);
				link.out.writeInt(len);
				link.out.write(buf, offset, len);
				link.out.flush();
			}
		} catch (IOException e) {
			throw new RumException("Cannot send on queue " + queueName, e);
		}
	}

	private void acceptLoop() {
		while (true) {
			Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (IOException e) {
				return;
			}
			start("rx", () -> accepted(socket));
		}
	}

	private void accepted(Socket socket) {
		RumConnection connection = new RumConnection(socket.getInetAddress().getHostAddress(), socket.getPort());
		Link link;
		byte[] connectMsg;
		try {
			link = new Link(connection, socket);
			if (link.in.readByte() != CONNECT) {
				throw new IOException("no CONNECT frame");
			}
			connectMsg = new byte[link.in.readInt()];
			link.in.readFully(connectMsg);
			for (RumConnectionListener listener : listeners) {
				if (fire(listener, NEW_CONNECTION, connection, connectMsg) == 1) {
					link.listener = listener;
					break;
				}
			}
			if (link.listener == null) {
				throw new IOException("no listener accepted the connection");
			}
			log("accepted connection from " + socket.getRemoteSocketAddress());
			links.put(connection, link);
		} catch (IOException e) {
			log("connection from " + socket.getRemoteSocketAddress() + " not accepted: " + e);
			closeQuietly(socket);
			return;
		}
		fire(link.listener, CONNECTION_READY, connection, connectMsg);
		try {
			synchronized (link.out) {
				link.out.writeByte(ACCEPT);
				link.out.flush();
			}
		} catch (IOException e) {
			// the reader sees the socket break
		}
		link.read();
	}

	private void establish(RumConnection connection, RumConnectionListener listener, byte[] connectMsg, int timeout) {
		Socket socket = new Socket();
		Link link;
		try {
			socket.connect(new InetSocketAddress(connection.remoteAddr, connection.remoteConnectionPort), timeout);
			socket.setSoTimeout(timeout);
			link = new Link(connection, socket);
			link.listener = listener;
			link.out.writeByte(CONNECT);
			link.out.writeInt(connectMsg == null ? 0 : connectMsg.length);
			link.out.write(connectMsg == null ? new byte[0] : connectMsg);
			link.out.flush();
			if (link.in.readByte() != ACCEPT) {
				throw new IOException("no ACCEPT frame");
			}
			socket.setSoTimeout(0);
		} catch (IOException | IllegalArgumentException e) {
			log("cannot connect to " + connection.remoteAddr + ":" + connection.remoteConnectionPort + ": " + e);
			closeQuietly(socket);
			fire(listener, e instanceof SocketTimeoutException ? CONNECTION_ESTABLISH_TIMEOUT : CONNECTION_ESTABLISH_FAILURE, connection, null);
			return;
		}
		log("connected to " + socket.getRemoteSocketAddress());
		links.put(connection, link);
		fire(listener, CONNECTION_ESTABLISH_SUCCESS, connection, null);
		link.read();
	}

	private int fire(RumConnectionListener listener, RumConnectionEventType type, RumConnection connection, byte[] connectMsg) {
		try {
			return listener.onConnectionEvent(new RumConnectionEvent(type, connection, connectMsg));
		} catch (RuntimeException e) {
			log("connection listener failed on " + type + ": " + e);
			return 0;
		}
	}

	private void log(String message) {
		if (logListener != null) {
			logListener.onLogEvent(new RumLogEvent("RUM " + name + ": " + message));
		}
	}

	private Thread start(String what, Runnable task) {
		Thread thread = new Thread(task, "RUM-" + name + "-" + what);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static void closeQuietly(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
	}

	/** The socket of one connection and the listener that hears about it. */
	private class Link {
		final RumConnection connection;
		final Socket socket;
		final DataInputStream in;
		final DataOutputStream out;
		RumConnectionListener listener;

		Link(RumConnection connection, Socket socket) throws IOException {
			this.connection = connection;
			this.socket = socket;
			socket.setTcpNoDelay(true);
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		/** Hands DATA frames to the Rx queues until the connection ends, then tells the listener. */
		void read() {
			boolean closedByPeer = false;
			try {
				for (byte type = in.readByte(); type == DATA; type = in.readByte()) {
					String queueName = in.readUTF();
					byte[] msg = new byte[in.readInt()];
					in.readFully(msg);
					RumRxQueue queue = rxQueues.get(queueName);
					if (queue == null) {
						log("no Rx queue " + queueName + ", message dropped");
					} else {
						try {
							queue.listener.onMessage(new RumRxMessage(msg, msg.length));
						} catch (RuntimeException e) {
							log("Rx queue " + queueName + " listener failed: " + e);
						}
					}
				}
				closedByPeer = true;
			} catch (IOException e) {
				// broken, or closed on this side
			}
			closeQuietly(socket);
			if (links.remove(connection) != null) {
				log("connection to " + connection.remoteAddr + ":" + connection.remoteConnectionPort + (closedByPeer ? " closed" : " broke"));
				fire(listener, closedByPeer ? CONNECTION_CLOSED : CONNECTION_BROKE, connection, null);
			}
		}

		/** Sends CLOSE and closes the socket; the reader then ends without an event on this side. */
		void close() {
			try {
				synchronized (out) {
					out.writeByte(CLOSE);
					out.flush();
				}
			} catch (IOException e) {
				// the peer sees the socket break instead
			}
			closeQuietly(socket);
		}
	}
}
