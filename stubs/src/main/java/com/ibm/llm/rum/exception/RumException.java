// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.exception.RumException. Only the members they use.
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
