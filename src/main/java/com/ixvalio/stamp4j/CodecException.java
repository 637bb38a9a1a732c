package com.ixvalio.stamp4j;

/**
 * Unchecked: a message that cannot be encoded or decoded.
 */
@SuppressWarnings("serial")
public class CodecException extends STAMPException {

	public CodecException(String message) {
		super(message);
	}

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
