// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.mq;

import com.ixvalio.util.ByteBuffer;

/**
 * One end of a two-way message queue: send goes to the peer, receive blocks for the peer's next message.
 */
public interface MessageQueue {

	void setListener(MessageQueueListener listener);

	/** Sends the bytes [0, limit()) of a buffer ready for reading as one message. */
	void send(ByteBuffer buffer) throws Exception;

	/** Blocks for the next message, puts it into the buffer and returns its size. */
	int receive(ByteBuffer buffer) throws Exception;

	void close();
}
