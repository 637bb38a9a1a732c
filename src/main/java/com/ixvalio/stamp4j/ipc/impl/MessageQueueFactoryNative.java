/*
 * Builds queues over native message queues as a pair. The creating side reads name plus S and
 * writes name plus C, while the opening side reads C and writes S, so each side reads what the
 * other writes.
 */
package com.ixvalio.stamp4j.ipc.impl;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.mq.MessageQueueFactory;
import com.ixvalio.mq.MessageQueueJNI;

public class MessageQueueFactoryNative implements MessageQueueFactory {

    public MessageQueueFactoryNative() {}

    @Override
    public MessageQueue create(String name, int maxMsg, int maxMsgSize) {

        int rmq = MessageQueueJNI.create(name + "S", maxMsg, maxMsgSize);
        int wmq = MessageQueueJNI.create(name + "C", maxMsg, maxMsgSize);

        return new MessageQueueNative(this, rmq, wmq);
    }

    @Override
    public MessageQueue open(String name, int maxMsg, int maxMsgSize) {

        // Open takes no size, so the count and size given by the creating side apply.
        int rmq = MessageQueueJNI.open(name + "C");
        int wmq = MessageQueueJNI.open(name + "S");

        return new MessageQueueNative(this, rmq, wmq);
    }

    public void close(MessageQueueNative mq) {

        MessageQueueJNI.close(mq.getRMQ());
        MessageQueueJNI.close(mq.getSMQ());
    }

}
