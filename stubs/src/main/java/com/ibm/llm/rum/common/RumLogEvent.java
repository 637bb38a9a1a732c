// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.common.RumLogEvent. Only the members they use.
package com.ibm.llm.rum.common;

public class RumLogEvent {
	private final String message;

	public RumLogEvent(String message) {
		this.message = message;
	}

	public String getFormatedLogMessage() {
		return message;
	}
}
