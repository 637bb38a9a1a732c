// Stand-in written from this project's callers: not the original library class. The original binds a native
// queue library; this one keeps the same static methods in plain Java, for queues within one JVM.
package com.ixvalio.mq;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Named queues holding at most maxMsg messages of at most maxMsgSize bytes each. Handles are ints; send blocks while
 * the queue is full and receive while it is empty. Closing a handle wakes the threads blocked on it with an exception.
 */
public class MessageQueueJNI {

	private static final class Queue {
		final int maxMsg;
		final int maxMsgSize;
		final ArrayDeque<byte[]> messages = new ArrayDeque<>();
		final ReentrantLock lock = new ReentrantLock();
		final Condition changed = lock.newCondition();

		Queue(int maxMsg, int maxMsgSize) {
			this.maxMsg = maxMsg;
			this.maxMsgSize = maxMsgSize;
		}
	}

	private static final class Handle {
		final Queue queue;
		volatile boolean closed;

		Handle(Queue queue) {
			this.queue = queue;
		}
	}

	private static final Map<String, Queue> queues = new ConcurrentHashMap<>();
	private static final Map<Integer, Handle> handles = new ConcurrentHashMap<>();
	private static final AtomicInteger nextHandle = new AtomicInteger(1);

	/** Creates the named queue, empty, replacing any queue of that name, and returns a handle on it. */
	public static int create(String name, int maxMsg, int maxMsgSize) {
		if (maxMsg < 1 || maxMsgSize < 1) {
			throw new IllegalArgumentException("Invalid queue attributes [" + maxMsg + " / " + maxMsgSize + "]");
		}
		Queue queue = new Queue(maxMsg, maxMsgSize);
		queues.put(name, queue);
		return newHandle(queue);
	}

	/** Returns a handle on the existing named queue. */
	public static int open(String name) {
		Queue queue = queues.get(name);
		if (queue == null) {
			throw new IllegalStateException("No such queue [" + name + "]");
		}
		return newHandle(queue);
	}

	public static void close(int handle) {
		Handle h = handles.remove(handle);
		if (h == null) {
			return;
		}
		h.closed = true;
		h.queue.lock.lock();
		try {
			h.queue.changed.signalAll();
		} finally {
			h.queue.lock.unlock();
		}
	}

	/** Sends the bytes [0, limit()) of the buffer, whatever its position. */
	public static void send(int handle, java.nio.ByteBuffer buffer) throws InterruptedException {
		Handle h = handle(handle);
		Queue q = h.queue;
		if (buffer.limit() > q.maxMsgSize) {
			throw new IllegalArgumentException("Message too long [" + buffer.limit() + " > " + q.maxMsgSize + "]");
		}
		byte[] message = new byte[buffer.limit()];
		buffer.get(0, message);
		q.lock.lock();
		try {
			while (q.messages.size() >= q.maxMsg) {
				await(h);
			}
			q.messages.add(message);
			q.changed.signalAll();
		} finally {
			q.lock.unlock();
		}
	}

	/** Puts the next message at index 0 of the buffer, leaves position 0 and limit at its end, and returns its size. */
	public static int receive(int handle, java.nio.ByteBuffer buffer) throws InterruptedException {
		Handle h = handle(handle);
		Queue q = h.queue;
		byte[] message;
		q.lock.lock();
		try {
			while (q.messages.isEmpty()) {
				await(h);
			}
			if (q.messages.peek().length > buffer.capacity()) {
				throw new IllegalArgumentException("Buffer too small [" + buffer.capacity() + "]");
			}
			message = q.messages.poll();
			q.changed.signalAll();
		} finally {
			q.lock.unlock();
		}
		buffer.clear();
		buffer.put(message).flip();
		return message.length;
	}

	private static int newHandle(Queue queue) {
		int handle = nextHandle.getAndIncrement();
		handles.put(handle, new Handle(queue));
		return handle;
	}

	private static Handle handle(int handle) {
		Handle h = handles.get(handle);
		if (h == null) {
			throw new IllegalStateException("Invalid or closed handle [" + handle + "]");
		}
		return h;
	}

	private static void await(Handle h) throws InterruptedException {
		if (h.closed) {
			throw new IllegalStateException("Queue handle closed");
		}
		h.queue.changed.await();
	}
}
