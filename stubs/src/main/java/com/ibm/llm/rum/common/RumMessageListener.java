// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.common.RumMessageListener. Only the members they use.
package com.ibm.llm.rum.common;

public interface RumMessageListener {
	void onMessage(RumRxMessage message);
}
