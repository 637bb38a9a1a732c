// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.mq;

/**
 * Told of each message a queue sent or received, with the payload size and two per-operation figures.
 */
public interface MessageQueueListener {

	void onMessageSent(int payloadInBytes, int a, int b);

	void onMessageReceived(int payloadInBytes, int a, int b);
}
