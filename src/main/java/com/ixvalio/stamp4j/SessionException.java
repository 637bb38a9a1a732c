package com.ixvalio.stamp4j;

/**
 * Unchecked: a session that is misconfigured or used in the wrong state.
 */
@SuppressWarnings("serial")
public class SessionException extends STAMPException {

	public SessionException(String message) {
		super(message);
	}
}
