// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.net.SocketAddress;
import java.nio.channels.SocketChannel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One TCP connection of a {@link SocketManager}, over a blocking channel read by its own thread. That thread calls
 * {@link #onStarted()}, then {@link #actualRead()} again and again until the connection stops. Writes may come from
 * any thread. The default framing is a 4-byte big-endian length followed by that many bytes.
 */
public abstract class Connection {
	private static final Logger log = LoggerFactory.getLogger(Connection.class);

	protected final SocketChannel _channel;
	/** Read buffer of subclasses that frame on their own; it starts empty (limit 0). */
	protected java.nio.ByteBuffer _in = java.nio.ByteBuffer.allocate(4096).limit(0);
	private final SocketManager socketManager;
	private final SocketAddress remoteAddress;
	private final SocketAddress localAddress;
	private final java.nio.ByteBuffer lengthBuffer = java.nio.ByteBuffer.allocate(4);
	private final Object lock = new Object();
	private volatile boolean started;
	private volatile boolean stopped;
	final CountDownLatch stopReported = new CountDownLatch(1);
	TcpSocketConfiguration tcpSocketConfiguration;

	public Connection(SocketManager socketManager, SocketChannel channel) throws IOException {
		this.socketManager = socketManager;
		this._channel = channel;
		this.remoteAddress = channel.getRemoteAddress();
		this.localAddress = channel.getLocalAddress();
	}

	protected abstract void onStarted();

	protected abstract void onStopped(Exception reason);

	protected abstract void onRead(ByteBuffer buffer);

	/** Reads one frame and hands it to {@link #onRead}, positioned after its length. */
	protected void actualRead() throws IOException {
		lengthBuffer.clear();
		if (!readFully(lengthBuffer)) {
			return;
		}
		int length = lengthBuffer.getInt(0);
		if (length < 1) {
			throw new IOException("Invalid frame length " + length);
		}
		java.nio.ByteBuffer frame = java.nio.ByteBuffer.allocate(length);
		if (readFully(frame)) {
			onRead(ByteBuffer.wrap(frame.flip()));
		}
	}

	private boolean readFully(java.nio.ByteBuffer buffer) throws IOException {
		while (buffer.hasRemaining()) {
			if (_channel.read(buffer) < 0) {
				stop(null);
				return false;
			}
		}
		return true;
	}

	/** The reading thread calls {@link #actualRead()} again as soon as it returns, so there is nothing to arm. */
	protected final void continueRead() {
	}

	protected void onIOException(IOException e) {
		if (!stopped) {
			log.info(this + " failed: " + e);
		}
		stop(e);
	}

	/** Runs on the connection's own thread; completes the future once onStarted has returned. */
	void run(CompletableFuture<Connection> future) {
		synchronized (lock) {
			started = !stopped;
		}
		if (started) {
			try {
				onStarted();
			} catch (Throwable t) {
				log.error("Error while starting " + this, t);
			}
		}
		if (future != null) {
			future.complete(this);
		}
		while (!stopped) {
			try {
				actualRead();
			} catch (IOException e) {
				onIOException(e);
			} catch (Throwable t) {
				log.error("Error while reading " + this, t);
			}
		}
	}

	/**
	 * Closes the channel; the first call tells {@link #onStopped} (if the connection had started), then leaves the
	 * SocketManager.
	 */
	public void stop(Exception reason) {
		synchronized (lock) {
			if (stopped) {
				return;
			}
			stopped = true;
		}
		try {
			_channel.close();
		} catch (IOException e) {
			log.debug("Closing " + this, e);
		}
		if (started) {
			try {
				onStopped(reason);
			} catch (Throwable t) {
				log.error("Error while stopping " + this, t);
			}
		}
		socketManager.remove(this);
		stopReported.countDown();
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Writes the bytes between position and limit before returning; an I/O error stops the connection. */
	public void writeByteBuffer(ByteBuffer buffer) {
		java.nio.ByteBuffer bytes = buffer.nioBuffer();
		try {
			synchronized (_channel) {
				while (bytes.hasRemaining()) {
					_channel.write(bytes);
				}
			}
		} catch (IOException e) {
			onIOException(e);
		}
	}

	public TcpSocketConfiguration getTcpSocketConfiguration() {
		return tcpSocketConfiguration;
	}

	/** @return the peer's address */
	public SocketAddress getAddress() {
		return remoteAddress;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + localAddress + " -> " + remoteAddress + "]";
	}
}
