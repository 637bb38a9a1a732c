/*
 * Stand-in for IBM's LLM RUM Java API: com.ibm.llm.rum.exception.RumException.
 * Written from this project's callers (com.ixvalio.stamp4j.llm); only the members they use.
 */
package com.ibm.llm.rum.exception;

public class RumException extends Exception {

	private static final long serialVersionUID = 1L;

	public RumException(String message) {
		super(message);
	}

	public RumException(String message, Throwable cause) {
		super(message, cause);
	}
}
