package com.ixvalio.stamp4j;

/**
 * Factory used to create transports and transport session binders
 */
public interface TransportFactory {
	/** transport accepting connections */
	public Transport newTransportAcceptor(String transportBindId);

	/** transport initiating connections */
	public Transport newTransportInitiator(String addressList);

	/** bind session with transport handler */
	public TransportSessionBinder newTransportBinder();
}
