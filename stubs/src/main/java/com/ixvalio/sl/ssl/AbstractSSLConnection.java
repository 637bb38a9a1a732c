// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl.ssl;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.ConnectionIO;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConnectionAware;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLEngineResult.HandshakeStatus;
import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A connection over TLS, driven by a JDK {@link SSLEngine}. The handshake starts with the connection and runs on
 * its reading thread; the aware object learns of the start only once the handshake has finished. Decrypted bytes
 * are gathered from index 0 and offered to {@link #tryToRead} until it finds no complete frame. A frame is
 * STX, one digit n, n length digits, the payload, then ETX.
 */
public abstract class AbstractSSLConnection extends Connection implements ConnectionIO {
	private static final Logger log = LoggerFactory.getLogger(AbstractSSLConnection.class);
	private static final ThreadLocal<ByteBuffer> writeBuffers = ThreadLocal.withInitial(ByteBuffer::allocateAuto);
	private static final java.nio.ByteBuffer EMPTY = java.nio.ByteBuffer.allocate(0);

	protected final TcpConnectionAware aware;
	private final SSLEngine engine;
	private java.nio.ByteBuffer netIn;
	private java.nio.ByteBuffer netOut;
	private java.nio.ByteBuffer appIn;
	private volatile boolean handshakeFinished;
	private volatile boolean notified;

	public AbstractSSLConnection(SocketManager socketManager, SocketChannel channel, TcpConnectionAware aware, SSLEngine engine) throws IOException {
		super(socketManager, channel);
		this.aware = aware;
		this.engine = engine;
		netIn = java.nio.ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
		netOut = java.nio.ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
		appIn = java.nio.ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
	}

	/**
	 * Dispatches the frame that starts at the buffer's position, if it is all there.
	 *
	 * @return true if a frame was dispatched
	 */
	protected abstract boolean tryToRead(ByteBuffer appInBuffer);

	/** @return this thread's cleared buffer, in write mode, growing as needed */
	protected ByteBuffer getWriteBuffer() {
		ByteBuffer buffer = writeBuffers.get();
		buffer.clear();
		return buffer;
	}

	@Override
	protected void onStarted() {
		try {
			engine.beginHandshake();
			synchronized (engine) {
				handshake(engine.getHandshakeStatus());
			}
		} catch (IOException e) {
			onIOException(e);
		}
	}

	@Override
	protected void onStopped(Exception reason) {
		if (notified) {
			aware.onConnectionStopped(this, reason);
		} else {
			log.warn(this + " stopped before the TLS handshake finished" + (reason != null ? ": " + reason : ""));
		}
	}

	@Override
	protected void onRead(ByteBuffer buffer) {
		tryToRead(buffer);
	}

	@Override
	protected void actualRead() throws IOException {
		if (_channel.read(netIn) < 0) {
			stop(null);
			return;
		}
		netIn.flip();
		try {
			while (netIn.hasRemaining() && !isStopped()) {
				SSLEngineResult result;
				synchronized (engine) {
					result = engine.unwrap(netIn, appIn);
					handshake(result.getHandshakeStatus());
				}
				if (result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
					appIn = grow(appIn, engine.getSession().getApplicationBufferSize());
					continue;
				}
				if (result.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
					break;
				}
				if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
					stop(null);
					return;
				}
				if (handshakeFinished && !notified) {
					notified = true;
					aware.onConnectionStarted(this);
				}
				if (result.bytesProduced() > 0) {
					dispatch();
				}
			}
		} finally {
			netIn.compact();
			if (!netIn.hasRemaining()) {
				netIn = grow(netIn, engine.getSession().getPacketBufferSize());
			}
		}
	}

	/** Offers the decrypted bytes to tryToRead, dropping each frame it dispatched. */
	private void dispatch() {
		while (appIn.position() > 0 && !isStopped()) {
			java.nio.ByteBuffer view = appIn.duplicate();
			view.flip();
			try {
				if (!tryToRead(ByteBuffer.wrap(view))) {
					return;
				}
			} catch (BufferUnderflowException e) {
				return;
			}
			int digits = Character.digit(appIn.get(1), 10);
			int length = 0;
			for (int i = 2; i < 2 + digits; i++) {
				length = length * 10 + Character.digit(appIn.get(i), 10);
			}
			appIn.flip();
			appIn.position(2 + digits + length + 1);
			appIn.compact();
		}
	}

	/** Runs the handshake steps that need no peer data; the caller holds the engine's lock. */
	private void handshake(HandshakeStatus status) throws IOException {
		while (true) {
			if (status == HandshakeStatus.FINISHED) {
				handshakeFinished = true;
			}
			if (status == HandshakeStatus.NEED_TASK) {
				Runnable task;
				while ((task = engine.getDelegatedTask()) != null) {
					task.run();
				}
				status = engine.getHandshakeStatus();
			} else if (status == HandshakeStatus.NEED_WRAP) {
				status = wrap(EMPTY);
			} else {
				return;
			}
		}
	}

	/** Encrypts one record from src and writes it; the caller holds the engine's lock. */
	private HandshakeStatus wrap(java.nio.ByteBuffer src) throws IOException {
		netOut.clear();
		SSLEngineResult result = engine.wrap(src, netOut);
		if (result.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
			netOut = java.nio.ByteBuffer.allocate(netOut.capacity() + engine.getSession().getPacketBufferSize());
			return wrap(src);
		}
		if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
			throw new SSLException("SSLEngine closed");
		}
		netOut.flip();
		while (netOut.hasRemaining()) {
			_channel.write(netOut);
		}
		return result.getHandshakeStatus();
	}

	/** Encrypts and writes the bytes between position and limit; an I/O error stops the connection. */
	@Override
	public void writeByteBuffer(ByteBuffer buffer) {
		java.nio.ByteBuffer src = buffer.nioBuffer();
		try {
			synchronized (engine) {
				while (src.hasRemaining()) {
					int remaining = src.remaining();
					handshake(wrap(src));
					if (src.remaining() == remaining) {
						throw new SSLException("TLS handshake not finished on " + this);
					}
				}
			}
		} catch (IOException e) {
			onIOException(e);
		}
	}

	private static java.nio.ByteBuffer grow(java.nio.ByteBuffer buffer, int extra) {
		java.nio.ByteBuffer bigger = java.nio.ByteBuffer.allocate(buffer.capacity() + extra);
		buffer.flip();
		return bigger.put(buffer);
	}
}
