/*
 * Frames a TCP connection for the tunnel. Each frame is a 4-byte length that does not count
 * itself, then a one-byte type, then a payload. onRead sends inbound frames by type to heartbeat
 * handling, to the config-change or disconnect listener, or to the TcpConnectionAware for
 * applicative data. write wraps outbound application data as type 3. All traffic in both
 * directions is reported to a CommunicationSanityChecker, which is started and stopped with the
 * connection.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConnectionAware;
import com.ixvalio.stamp4j.tcp.AbstractTcpConnection;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.nio.channels.SocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyConnection extends AbstractTcpConnection {
	private static final Logger log = LoggerFactory
			.getLogger(ProxyConnection.class);

	private ConfigChangeMessageListener _configChangeMessageListener;
	private ApplicationDisconnectListener _applicationDisconnectListener;

	/**
	 * Fixed 5-byte frames, built once by prepareBuffers and then replayed: the request has type 0,
	 * the reply type 1, and both have length 1.
	 */
	private final ByteBuffer _heartBeatRequestBuffer = ByteBuffer
			.wrap(java.nio.ByteBuffer.allocateDirect(0x05));
	private final ByteBuffer _heartBeatBuffer = ByteBuffer
			.wrap(java.nio.ByteBuffer.allocateDirect(0x05));

	private final CommunicationSanityChecker _communicationSanityChecker;
	private final int _heartBeatPeriod = 10;

	public ProxyConnection(final SocketManager socketManager,
			final SocketChannel channel, final TcpConnectionAware aware)
			throws IOException {
		super(socketManager, channel, aware);
		_communicationSanityChecker = new CommunicationSanityChecker(this);
		prepareBuffers();
	}

	// Pre-built frames: 4-byte length followed by a single type byte
	private void prepareBuffers() {
		_heartBeatRequestBuffer.putInt(0x01);
		_heartBeatRequestBuffer.put((byte) 0x00);
		// Flip fixes the limit at 5, so later sends only need to rewind the position.
		_heartBeatRequestBuffer.flip();

		_heartBeatBuffer.putInt(0x01);
		_heartBeatBuffer.put((byte) 0x01);
		_heartBeatBuffer.flip();
	}

	@Override
	protected void onStarted() {
		log.info("Connection started " + this);
		_communicationSanityChecker.start();
		aware.onConnectionStarted(this);
	}

	@Override
	protected void onStopped(final Exception exception) {
		log.info("Connection stopped " + this);
		_communicationSanityChecker.stop();
		aware.onConnectionStopped(this, exception);
	}

	@Override
	protected void onRead(final ByteBuffer buffer) {
		// Every inbound frame of any type is reported before dispatch, so heartbeats and data both
		// count as traffic.
		_communicationSanityChecker.onMessageReceived();
		// The buffer must be positioned at the type byte, and each handler receives it just past
		// that byte.
		final byte type = buffer.get();
		switch (type) {
		case 0:
			onHeartBeatRequest(buffer);
			break;
		case 1:
			onHeartBeat(buffer);
			break;
		case 2:
			onConfigChangeMessage(buffer);
			break;
		case 3:
			onApplicativeMessage(buffer);
			break;
		case 4:
			onApplicationDisconnect(buffer);
			break;
		default:
			throw new IllegalArgumentException("Unknown Message type: " + type);
		}
	}

	private void onApplicationDisconnect(ByteBuffer buffer) {
		if (log.isDebugEnabled())
			log.debug("onApplicationDisconnect: " + buffer);
		if (_applicationDisconnectListener != null)
			_applicationDisconnectListener.onApplicationDisconnection(this,
					buffer);

	}

	private void onHeartBeat(ByteBuffer buffer) {
		if (log.isDebugEnabled())
			log.debug("onHeartBeat: " + buffer);
	}

	private void onHeartBeatRequest(ByteBuffer buffer) {
		if (log.isDebugEnabled())
			log.debug("onHeartBeatRequest: " + buffer);
		// A heartbeat request is answered at once with a heartbeat.
		sendHeartBeat();
	}

	private void onConfigChangeMessage(ByteBuffer buffer) {
		if (log.isDebugEnabled())
			log.debug("onConfigChangeMessage: " + buffer);
		if (_configChangeMessageListener != null) {
			_configChangeMessageListener.onConfigChangeMessage(this, buffer);
		} else {
			log.error("Not normal!!!!!!!!!");
		}
	}

	private void onApplicativeMessage(ByteBuffer buffer) {
		if (log.isDebugEnabled())
			log.debug("onApplicativeMessage: " + buffer);
		final int limit = buffer.limit();
		final int position = buffer.position();
		buffer.compact();
		// The limit becomes the count of bytes that followed the type byte: with limit 10 and
		// position 1 after reading the type, the limit is set to 9.
		buffer.limit(limit - position);
		aware.onConnectionRead(this, buffer);
	}

	public void sendHeartBeat() {
		// Rewinding only the position replays the same frame and relies on the limit of 5 set in
		// prepareBuffers.
		_heartBeatBuffer.position(0);
		writeByteBuffer(_heartBeatBuffer);
	}

	public void sendHeartBeatRequest() {
		_heartBeatRequestBuffer.position(0);
		writeByteBuffer(_heartBeatRequestBuffer);
	}

	public int getHeartBeatPeriod() {
		return _heartBeatPeriod;
	}

	public void setConfigChangeMessageListener(
			final ConfigChangeMessageListener configChangeMessageListener) {
		_configChangeMessageListener = configChangeMessageListener;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + _channel.toString() + "]";
	}

	@Override
	public void write(ByteBuffer buffer) {
		final ByteBuffer txBuffer = getWriteBuffer();
		// Reserves the length slot, which is filled once the payload size is known. The caller's
		// buffer is flipped here, so it must arrive in write mode, with its position at the end of
		// its data.
		txBuffer.skip(0x04);
		txBuffer.put((byte) 0x03);
		txBuffer.put(buffer.flip());
		// The length excludes its own 4 bytes: a 6-byte payload leaves position 11, so 7 is
		// written at index 0.
		txBuffer.putInt(0x00, txBuffer.position() - 0x04);
		txBuffer.flip();
		writeByteBuffer(txBuffer);

	}

	@Override
	public void writeByteBuffer(ByteBuffer buffer) {
		// Every outgoing frame passes through here, including heartbeats and disconnect notices,
		// so each one is marked as sent before the superclass writes it.
		_communicationSanityChecker.onMessageSent();
		super.writeByteBuffer(buffer);
	}

	public void notifyApplicationDisconnect() {
		ByteBuffer txBuffer = getWriteBuffer();
		// A length of 1 covers only the type byte 4, so the frame has no payload.
		txBuffer.putInt(1);
		txBuffer.put((byte)4);
		txBuffer.flip();
		writeByteBuffer(txBuffer);
	}

	public void setApplicationDisconnectListener(ApplicationDisconnectListener l) {
		_applicationDisconnectListener = l;
	}
}
