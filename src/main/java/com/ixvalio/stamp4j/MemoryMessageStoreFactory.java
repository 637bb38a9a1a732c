/*
 * Gives each session its own in-memory store, which holds counters but no messages.
 */
package com.ixvalio.stamp4j;

public class MemoryMessageStoreFactory implements ReplicationMessageStoreFactory {

	@Override
	public ReplicationMessageStore newMessageStore(Session session) {
		return new MemoryMessageStore(session);
	}
}
