/*
 * Binds one RUM connection to its pair of queues and to the owning LlmTransport. Messages arriving
 * on the receive queue come in through onMessage and are passed on as buffers via fireOnReceive,
 * while outgoing buffers go out through writeByteBuffer on the transmit queue. The transport
 * creates it, sets both queues with setRxQueue and setTxQueue, and later calls stop to close the
 * queues and the connection.
 */
package com.ixvalio.stamp4j.llm;

import com.ibm.llm.rum.RumRxQueue;
import com.ibm.llm.rum.RumTxQueue;
import com.ibm.llm.rum.common.RumConnection;
import com.ibm.llm.rum.common.RumMessageListener;
import com.ibm.llm.rum.common.RumRxMessage;
import com.ibm.llm.rum.exception.RumException;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.util.ByteBuffer;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* Context object for incoming and outgoing connections.
*
*/
public class LlmConnection implements RumMessageListener {
    private static final Logger log = LoggerFactory.getLogger(LlmConnection.class);

    private RumRxQueue rxQueue;
    private RumTxQueue txQueue;
    private final RumConnection connection;
    private final LlmTransport transport;

    public LlmConnection(RumConnection connection, LlmTransport transport) {
        this.connection = connection;
        this.transport = transport;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [" + connection.remoteAddr + ":" +
                connection.remoteConnectionPort +
                "]";
    }

    @Override
    public void onMessage(RumRxMessage rumMsg) {
        // Copies exactly msgLen bytes, so any bytes in msgBuf beyond the message are not passed
        // on. flip then sets position 0 and limit msgLen before the buffer is handed on.
        ByteBuffer buffer = ByteBuffer.allocateAuto();
        buffer.put(rumMsg.msgBuf, 0, rumMsg.msgLen);
        buffer.flip();
        transport.fireOnReceive(this, buffer);
    }

    public void writeByteBuffer(ByteBuffer buffer) {
        // Reads limit() bytes starting at the current position, so the caller must pass a flipped
        // buffer whose position is 0, as LlmTransport.doSend does. For example, a 20-byte message
        // gives a 20-byte array that is submitted whole.
        byte[] dst = new byte[buffer.limit()];
        buffer.get(dst, 0, buffer.limit());
        try {
            txQueue.submitMessage(dst, 0, dst.length);
        } catch (RumException e) {
            log.error("Error while sending message: ", e);
            // A failed send reports the connection as stopped through the transport; the queues
            // are not closed in this method.
            transport.fireOnStopped(this, new TransportException("Error while sending message", e));
        }
    }

    public void stop() {
        // Each step is guarded separately, so a failure to close one queue is logged and the rest
        // of the shutdown still runs. A queue is null if it was never set, for example after a
        // failed createRxQueue.
        if (rxQueue != null) {
            try {
                rxQueue.closeQueue();
            } catch (Throwable e) {
                log.warn("Cannot close rxQueue.", e);
            }
        }
        if (txQueue != null) {
            try {
                txQueue.closeQueue(0);
            } catch (Throwable e) {
                log.warn("Cannot close txQueue.", e);
            }
        }
        try {
            transport.rumInstance.closeConnection(connection);
        } catch (RumException e) {
            log.warn("Cannot close connection {}", Arrays.asList(connection), e);
        }
    }

    public void setRxQueue(RumRxQueue rxQueue) {
        this.rxQueue = rxQueue;
    }

    public void setTxQueue(RumTxQueue txQueue) {
        this.txQueue = txQueue;
    }

    public RumConnection getRumConnection() {
        return connection;
    }

}
