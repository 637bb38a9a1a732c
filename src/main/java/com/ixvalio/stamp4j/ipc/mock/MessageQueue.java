/*
 * Keeps messages in memory between two linked ends. Each end's send appends a byte-array copy to
 * its own list, and its receive takes the oldest message from the peer's list, blocking until one
 * arrives. The factory links the two ends with setPeer.
 */
package com.ixvalio.stamp4j.ipc.mock;

import com.ixvalio.mq.MessageQueueListener;
import com.ixvalio.util.ByteBuffer;

import java.util.ArrayList;
import java.util.List;

public class MessageQueue implements com.ixvalio.mq.MessageQueue {

	private final MessageQueueFactory factory;

	private MessageQueue peer;

	private final List<byte[]> messages = new ArrayList<byte[]>();

	/**
	 * Waits for at most one notify. If the list is still empty after waking, or the thread is
	 * interrupted, it returns null, and receive turns that into a RuntimeException.
	 */
	private byte[] waitForMessage() {
		synchronized (messages) {
			if (messages.isEmpty()) {
				try {
					messages.wait();

					if (messages.isEmpty()) {
						return null;
					}
				} catch (InterruptedException e) {
					return null;
				}
			}

			return messages.remove(0);
		}
	}

	private void pushMessage(byte[] message) {
		synchronized (messages) {
			// Appending at size() and removing index zero keep messages in FIFO order; notify
			// wakes one thread blocked in the peer's receive.
			messages.add(messages.size(), message);

			messages.notify();
		}
	}

	public MessageQueue(MessageQueueFactory factory) {
		this.factory = factory;
	}

	/**
	 * The listener is dropped, so no send or receive events are reported.
	 */
	@Override
	public void setListener(MessageQueueListener listener) {
	}
	
	@Override
	public void send(ByteBuffer buffer) {
		byte[] message = new byte[buffer.limit()];
		buffer.get(message);
		pushMessage(message);
	}

	@Override
	public int receive(ByteBuffer buffer) {
		// Reads from the peer's list because the peer's send pushes onto its own list, so setPeer
		// must have run first.
		byte[] message = getPeer().waitForMessage();
		if (message == null) {
			throw new RuntimeException("read failure");
		}
		
		buffer.put(message, 0, message.length);
		// flip sets the buffer up for reading the copied bytes and leaves its limit at the end of
		// the message.
		buffer.flip();

		return message.length;
	}

	@Override
	public void close() {
		this.factory.close(this);
	}

	public void setPeer(MessageQueue second) {
		this.peer = second;
	}

	public MessageQueue getPeer() {
		return this.peer;
	}
}
