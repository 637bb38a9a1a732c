// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.mq;

/**
 * Makes the two ends of a named queue: one side creates it, the other opens it with the same arguments.
 */
public interface MessageQueueFactory {

	MessageQueue create(String name, int maxMsg, int maxMsgSize);

	MessageQueue open(String name, int maxMsg, int maxMsgSize);
}
