package com.ixvalio.stamp4j;

/**
 * Unchecked: a message whose authentication field does not match; not a {@link CodecException}.
 */
@SuppressWarnings("serial")
public class MessageAuthenticationException extends STAMPException {

	public MessageAuthenticationException(String message) {
		super(message);
	}
}
