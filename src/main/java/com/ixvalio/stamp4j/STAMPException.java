/*
 * Abstract unchecked base, so throwing it needs no throws clause and only subclasses can be
 * created.
 */
package com.ixvalio.stamp4j;

public abstract class STAMPException extends RuntimeException {
	public STAMPException(String message) {
		super(message);
	}

	public STAMPException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public STAMPException(Throwable t){
		super(t);
	}
}
