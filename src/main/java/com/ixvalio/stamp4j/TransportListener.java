package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

/**
 * TransportListener provides enhanced methods for transport scope.
 */
public interface TransportListener
{
	/**
	 * Fired when data has been received
	 * 
	 * @param transport
	 *            received from
	 * @param connectionCtx
	 *            connection the data was received on
	 * @param encodedMessage
	 *            received data
	 */
	public void onReception(Transport transport, Object connectionCtx, ByteBuffer encodedMessage);

	/**
	 * Fired when data has been sent
	 * 
	 * @param transport
	 *            sent to
	 * @param connectionCtx
	 *            connection the data was sent on
	 * @param encodedMessage
	 *            sent data
	 */
	public void onEmission(Transport transport, Object connectionCtx, ByteBuffer encodedMessage);

	/**
	 * Acceptor accepted a connection, Initiator connected to a New connection
	 */
	public void onConnectionStarted(Transport transport, Object connectionCtx);

	/**
	 * Fired when a connection stopped, with the exception on what happened
	 */
	public void onConnectionStopped(Transport transport, Object connectionCtx, TransportException exception);

}
