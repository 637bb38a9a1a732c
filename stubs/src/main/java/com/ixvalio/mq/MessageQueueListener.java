// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.mq;

/**
 * Told of each message a queue sent or received, with the payload size and the overhead bytes read and written for it.
 */
public interface MessageQueueListener {

	void onMessageSent(int payloadInBytes, int readOverheadInBytes, int writeOverheadInBytes);

	void onMessageReceived(int payloadInBytes, int readOverheadInBytes, int writeOverheadInBytes);
}
