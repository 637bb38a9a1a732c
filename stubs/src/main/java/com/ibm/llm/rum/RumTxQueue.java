// Stand-in written from this project's callers (com.ixvalio.stamp4j.llm), for IBM's LLM RUM Java API:
// com.ibm.llm.rum.RumTxQueue. Only the members they use.
package com.ibm.llm.rum;

import com.ibm.llm.rum.common.RumConnection;
import com.ibm.llm.rum.exception.RumException;

/** Sends messages on one connection to the peer's Rx queue of the same name. */
public class RumTxQueue {
	private final RumInstance instance;
	private final String name;
	private final RumConnection connection;
	private volatile boolean closed;

	RumTxQueue(RumInstance instance, String name, RumConnection connection) {
		this.instance = instance;
		this.name = name;
		this.connection = connection;
	}

	/** Delivers buf[offset..offset+len) as one message. */
	public void submitMessage(byte[] buf, int offset, int len) throws RumException {
		if (closed) {
			throw new RumException("Tx queue " + name + " is closed");
		}
		instance.send(connection, name, buf, offset, len);
	}

	public void closeQueue(int lingerMillis) {
		closed = true;
	}
}
