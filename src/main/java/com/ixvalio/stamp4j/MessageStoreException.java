package com.ixvalio.stamp4j;

/**
 * Unchecked: a message store that cannot read or write.
 */
@SuppressWarnings("serial")
public class MessageStoreException extends STAMPException {

	public MessageStoreException(String message) {
		super(message);
	}

	public MessageStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
