package com.ixvalio.stamp4j.ipc.impl;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.mq.MessageQueueFactory;
import com.ixvalio.mq.MessageQueueJNI;

public class MessageQueueFactoryNative implements MessageQueueFactory {

    public MessageQueueFactoryNative() {}

    @Override
    public MessageQueue create(String name, int maxMsg, int maxMsgSize) {

        // Two queues per name: this side reads name+"S" and writes name+"C"; open swaps them, so
        // each side's write queue is the other's read queue.
        int rmq = MessageQueueJNI.create(name + "S", maxMsg, maxMsgSize);
        int wmq = MessageQueueJNI.create(name + "C", maxMsg, maxMsgSize);

        MessageQueueNative queue = new MessageQueueNative(this, rmq, wmq);

        return queue;
    }

    @Override
    public MessageQueue open(String name, int maxMsg, int maxMsgSize) {

        int rmq = MessageQueueJNI.open(name + "C");
        int wmq = MessageQueueJNI.open(name + "S");

        MessageQueueNative queue = new MessageQueueNative(this, rmq, wmq);

        return queue;
    }

    public void close(MessageQueueNative mq) {

        MessageQueueNative realMq = mq;

        // getSMQ returns the write queue, so both native queues are closed.
        MessageQueueJNI.close(realMq.getRMQ());
        MessageQueueJNI.close(realMq.getSMQ());
    }

}
