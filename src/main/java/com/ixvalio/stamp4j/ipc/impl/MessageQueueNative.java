/*
 * Wraps a pair of native queue handles, one read and one written, and moves messages through
 * MessageQueueJNI using direct NIO buffers. When the caller's buffer is not direct, the data
 * passes through a temporary direct buffer. Closing hands both handles back to the factory.
 */
package com.ixvalio.stamp4j.ipc.impl;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.mq.MessageQueueJNI;
import com.ixvalio.mq.MessageQueueListener;
import com.ixvalio.util.ByteBuffer;

public class MessageQueueNative implements MessageQueue {

    private final MessageQueueFactoryNative factory;
    private final int rmq;
    private final int wmq;

    public MessageQueueNative(MessageQueueFactoryNative factory, int rmq, int wmq) {

        this.factory = factory;
        this.rmq = rmq;
        this.wmq = wmq;
    }

    @Override
    public void setListener(MessageQueueListener listener) {
    }

    @Override
    public void send(ByteBuffer buffer) throws Exception {

        // At most 4095 bytes per message, fixed here rather than taken from the configuration.
        if (buffer.limit() >= 4096) {
            throw new Exception("Message too big");
        }

        java.nio.ByteBuffer bufferSending;

        if (buffer.isDirect()) {
            bufferSending = buffer.nioBuffer();
        } else {

            // JNI needs a direct buffer, so the content is copied into one.

            bufferSending = java.nio.ByteBuffer.allocateDirect(buffer.limit());
            bufferSending.put(buffer.asByteArray());
        }

        MessageQueueJNI.send(wmq, bufferSending);
    }

    @Override
    public int receive(ByteBuffer buffer) throws Exception {

        // Needs room for 4096 bytes whatever the size of the incoming message.
        if (buffer.capacity() < 4096) {
            throw new Exception("Not enough room");
        }

        java.nio.ByteBuffer bufferReceiving;

        if (buffer.isDirect()) {
            bufferReceiving = buffer.nioBuffer();
        } else {
            bufferReceiving = java.nio.ByteBuffer.allocateDirect(4096);
        }

        int size = MessageQueueJNI.receive(rmq, bufferReceiving);
        if (!buffer.isDirect()) {
            // For a non-direct buffer, the temporary buffer's content is copied in and the buffer
            // is flipped for reading; a direct buffer is filled in place.
            buffer.put(bufferReceiving);
            buffer.flip();
        }

        return size;
    }

    @Override
    public void close() {
        factory.close(this);
    }

    /**
     * The native receive queue.
     */
    public int getRMQ() {
        return rmq;
    }

    /**
     * The native send queue.
     */
    public int getSMQ() {
        return wmq;
    }

}
