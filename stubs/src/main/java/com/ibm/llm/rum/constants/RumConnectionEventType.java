// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// the type of a connection event. Only the members they use.
package com.ibm.llm.rum.constants;

/** The connection event types the stand-in delivers, with RUM's numbers. */
public enum RumConnectionEventType {
	CONNECTION_ESTABLISH_SUCCESS(50), CONNECTION_ESTABLISH_FAILURE(51), CONNECTION_ESTABLISH_TIMEOUT(52),
	NEW_CONNECTION(60), CONNECTION_READY(61), CONNECTION_BROKE(63), CONNECTION_CLOSED(64);

	private final int value;

	RumConnectionEventType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
