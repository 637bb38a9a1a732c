// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.common.RumConnectionListener. Only the members they use.
package com.ibm.llm.rum.common;

/** Returns 1 to accept a new connection (event 60), 0 or -1 not to. */
public interface RumConnectionListener {
	int onConnectionEvent(RumConnectionEvent event);
}
