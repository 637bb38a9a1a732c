/*
 * Hands out linked pairs of in-memory queues by name from one lazily built shared instance. create
 * builds a pair whose ends are each other's peer, caches it, and returns the first end. open
 * returns the second end of an existing pair. The count and size arguments are not used.
 */
package com.ixvalio.stamp4j.ipc.mock;

import java.util.HashMap;
import java.util.Map;

public class MessageQueueFactory implements com.ixvalio.mq.MessageQueueFactory {

	static MessageQueueFactory _instance;

	/**
	 * synchronized so that concurrent first calls all get the same factory.
	 */
	public static synchronized MessageQueueFactory instance() {
		if (_instance == null) {
			_instance = new MessageQueueFactory();
		}

		return _instance;
	}

	private class Pair<T> {
		public final T first;
		public final T second;

		public Pair(T first, T second) {
			this.first = first;
			this.second = second;
		}
	}

	private final Map<String, Pair<MessageQueue>> contextByNameMap = new HashMap<String, Pair<MessageQueue>>();

	@Override
	public com.ixvalio.mq.MessageQueue create(String name, int maxMsg, int maxMsgSize) {
		// A repeated create with the same name returns the cached first end instead of building a
		// new pair.
		Pair<MessageQueue> context = contextByNameMap.get(name);
		if (context == null) {
			MessageQueue first = new MessageQueue(this);
			MessageQueue second = new MessageQueue(this);
			
			first.setPeer(second);
			second.setPeer(first);
			
			context = new Pair<MessageQueue>(first, second);
			
			contextByNameMap.put(name, context);
		}
		
		return context.first;
	}

	@Override
	public com.ixvalio.mq.MessageQueue open(String name, int maxMsg, int maxMsgSize) {
		Pair<MessageQueue> context = contextByNameMap.get(name);
		
		// Calling open before create for that name yields null.
		if (context == null) {
			return null;
		}
		
		return context.second;
	}

	/**
	 * Closing does nothing, so the pair stays in the map.
	 */
	public void close(com.ixvalio.mq.MessageQueue mq) {
	}
}
