/*
 * Base for transports that carry encoded messages to and from the counterparty. Public send, start
 * and stop check arguments or forward to the abstract do* hooks a subclass implements, while
 * subclasses call the fire* methods to tell every registered TransportListener about received and
 * sent data and about connections starting and stopping. Listeners run in registration order on
 * the calling thread.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Transport interacts with counterparty, receives and sends encoded messages
 */
public abstract class Transport
{
	/**
	 * Plain list iterated directly by the fire methods, so adding or removing a listener from
	 * inside a callback throws ConcurrentModificationException, and a listener that throws stops
	 * the ones after it.
	 */
	private final List<TransportListener> transportListeners = new ArrayList<TransportListener>();
	protected Connector connector;

	public void addTransportListener(TransportListener listener)
	{
		transportListeners.add(listener);
	}

	public void removeTransportListener(final TransportListener listener)
	{
		transportListeners.remove(listener);
	}

	/**
	 * Sends an encoded message over the given connection context
	 */
	public void send(Object connectionCtx, Msg msg, ByteBuffer encodedMessage) throws TransportException
	{
		// A null context is refused here, so doSend implementations never receive one.
		if (connectionCtx == null)
			throw new TransportException("No connection context available");

		doSend(connectionCtx, msg, encodedMessage);
	}

	public void stop() throws TransportException
	{
		doStop();
	}

	public void start() throws TransportException
	{
		doStart();
	}

	/**
	 * fire onReception with connection context attached, for transport logging..
	 */
	public void fireOnReceive(Object connectionCtx, ByteBuffer encodedMessage)
	{
		for (Iterator<TransportListener> iterator = transportListeners.iterator(); iterator.hasNext();)
		{
			final TransportListener listener = iterator.next();
			listener.onReception(this, connectionCtx, encodedMessage);
		}
	}

	/** for transport logging */
	public void fireOnEmission(Object connectionCtx, ByteBuffer encodedMessage)
	{
		for (Iterator<TransportListener> iterator = transportListeners.iterator(); iterator.hasNext();)
		{
			final TransportListener listener = iterator.next();
			listener.onEmission(this, connectionCtx, encodedMessage);
		}
	}

	/**
	 * notifies listeners that a connection has started
	 */
	public void fireOnStarted(Object connectionCtx)
	{
		for (Iterator<TransportListener> iterator = transportListeners.iterator(); iterator.hasNext();)
		{
			final TransportListener listener = iterator.next();
			listener.onConnectionStarted(this, connectionCtx);
		}
	}

	/**
	 * notifies listeners that a connection has stopped
	 */
	public void fireOnStopped(Object connectionCtx, TransportException exception)
	{
		for (Iterator<TransportListener> iterator = transportListeners.iterator(); iterator.hasNext();)
		{
			final TransportListener listener = iterator.next();
			// The same exception object is handed to each listener to explain why the connection
			// stopped.
			listener.onConnectionStopped(this, connectionCtx, exception);
		}
	}

	public abstract void doSend(Object connectionCtx, Msg msg, ByteBuffer encodedMessage) throws TransportException;

	public abstract void doStop() throws TransportException;

	public abstract void doStart() throws TransportException;

	public abstract void closeConnection(Object source, Exception reason);

	/**
	 * Set the connector this transport belongs to
	 */
	public void setConnector(Connector connector)
	{
		this.connector = connector;
	}
}
