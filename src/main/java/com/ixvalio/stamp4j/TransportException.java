package com.ixvalio.stamp4j;

/**
 * Unchecked: a transport or connection failure.
 */
@SuppressWarnings("serial")
public class TransportException extends STAMPException {

	public TransportException(String message) {
		super(message);
	}

	public TransportException(String message, Throwable cause) {
		super(message, cause);
	}
}
