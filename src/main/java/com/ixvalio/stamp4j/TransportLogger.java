/*
 * Logs at info level each connection start and stop and the raw bytes of every message sent or
 * received, each line prefixed with the connection context.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransportLogger implements TransportListener
{
	private final Logger log = LoggerFactory.getLogger(TransportLogger.class);

	protected void logInfo(final Object connectionCtx, final String message)
	{
		// Skips the concatenation when info is off; connectionCtx must be non-null because its
		// toString is called.
		if (log.isInfoEnabled())
			log.info("[" + connectionCtx.toString() + "] " + message);
	}

	@Override
	public void onReception(Transport transport, Object connectionCtx, ByteBuffer encodedMessage)
	{
		logInfo(connectionCtx, "Received Data : " + stringFromByteBuffer(encodedMessage));
	}

	@Override
	public void onConnectionStarted(Transport transport, Object connectionCtx)
	{
		logInfo(connectionCtx, "Connection started");
	}

	@Override
	public void onConnectionStopped(Transport transport, Object connectionCtx, TransportException exception)
	{
		logInfo(connectionCtx, "Connection stopped");
	}

	private String stringFromByteBuffer(ByteBuffer buffer)
	{
		// Copies bytes 0 to limit, so limit 12 gives a 12-byte array, then rewinds so the buffer
		// reads from the start again; bytes decode with the platform default charset.
		final int size = buffer.limit() + 1;
		final byte[] res = new byte[size - 1];
		buffer.rewind().get(res, 0, size - 1).rewind();
		return new String(res);
	}

	@Override
	public void onEmission(Transport transport, Object connectionCtx, ByteBuffer encodedMessage)
	{
		logInfo(connectionCtx, "Sent Data : " + stringFromByteBuffer(encodedMessage));
	}
}
