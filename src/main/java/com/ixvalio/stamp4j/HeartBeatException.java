package com.ixvalio.stamp4j;

/**
 * Transport exception signalling that the peer stopped answering heartbeats.
 */
@SuppressWarnings("serial")
public class HeartBeatException extends TransportException {

	public HeartBeatException(String message) {
		super(message);
	}
}
