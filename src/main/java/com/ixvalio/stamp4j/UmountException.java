/*
 * TransportException subtype marking an unmount, built with a reason and an optional cause.
 */
package com.ixvalio.stamp4j;

/**
 * Transport exception signalling an unmount.
 */
@SuppressWarnings("serial")
public class UmountException extends TransportException{

	public UmountException(String reason, Throwable cause) {
		super(reason, cause);
	}

	public UmountException(String reason) {
		super(reason);
	}

}
