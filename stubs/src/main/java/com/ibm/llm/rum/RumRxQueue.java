// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.RumRxQueue. Only the members they use.
package com.ibm.llm.rum;

import com.ibm.llm.rum.common.RumMessageListener;

/** Receives, in order, the messages that peers submit on Tx queues of the same name. */
public class RumRxQueue {
	final String name;
	final RumMessageListener listener;
	private final RumInstance instance;

	RumRxQueue(RumInstance instance, String name, RumMessageListener listener) {
		this.instance = instance;
		this.name = name;
		this.listener = listener;
	}

	public void closeQueue() {
		instance.rxQueues.remove(name, this);
	}
}
