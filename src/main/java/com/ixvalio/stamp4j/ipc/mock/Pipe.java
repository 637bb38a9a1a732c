/*
 * Connects two in-memory pipe ends. writeAll and write append a byte-array copy to this end's
 * list. read blocks until the peer end holds a message and then takes the oldest one, so each read
 * returns one whole message.
 */
package com.ixvalio.stamp4j.ipc.mock;

import com.ixvalio.util.ByteBuffer;

import java.util.ArrayList;
import java.util.List;

public class Pipe implements com.ixvalio.pipe.Pipe {

	private Pipe peer;

	private final List<byte[]> messages = new ArrayList<byte[]>();

	/**
	 * Waits for one notify only. An empty list after waking, or an interrupt, returns null, which
	 * read turns into a RuntimeException.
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
			messages.add(messages.size(), message);

			// Wakes one thread blocked in the peer's read.
			messages.notify();
		}
	}

	public int readAll(ByteBuffer buffer, int maxBytes) {
		throw new RuntimeException("not implemented");
	}

	public int read(ByteBuffer buffer, int maxBytes) {
		byte[] message = getPeer().waitForMessage();
		if (message == null) {
			throw new RuntimeException("read failure");
		}
		
		// Puts the message at the buffer's current position and does not flip it afterwards.
		buffer.put(message, 0, message.length);

		return message.length;
	}

	public int writeAll(ByteBuffer buffer, int maxBytes) {
		// The copy is sized by limit() and not by maxBytes; for example, a limit of 10 sends 10
		// bytes.
		byte[] message = new byte[buffer.limit()];
		buffer.get(message);
		pushMessage(message);

		return message.length;
	}

	// pushes only the first half of the buffer
	public int write(ByteBuffer buffer, int maxBytes) {
		// Integer division rounds down: a limit of 10 sends 5 bytes, and a limit of 7 sends 3.
		byte[] message = new byte[buffer.limit() / 2];
		buffer.get(message);
		pushMessage(message);

		return message.length;
	}

	public void setPeer(Pipe second) {
		this.peer = second;
	}

	public Pipe getPeer() {
		return this.peer;
	}
}
