/*
 * Moves encoded messages over a MessageQueue held by the transport. A subclass puts the queue in
 * place with setIPC, doStart hooks the configured listener to it and starts a reader thread,
 * doSend writes to it, and doStop or closeConnection close it. The reader thread passes each
 * received buffer to fireOnReceive and reports a stop itself on a read failure it was not told to
 * expect. doStop clears the thread reference first, so that stop is reported only once. The queue
 * must be set before doStart, because the reader takes it when the thread is created.
 */
package com.ixvalio.stamp4j.ipc;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.mq.MessageQueueListener;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.util.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class IPCTransport extends Transport {

    private static final Logger log = LoggerFactory.getLogger(IPCTransport.class);

    private final IPCConfiguration config;
    /**
     * Null until a subclass start sets it, and null again after doStop or closeConnection.
     */
    private MessageQueue ipc;
    /**
     * The running reader thread, or null once stopListening has run; the thread compares itself
     * with this field to learn whether it was stopped.
     */
    private volatile InputListener inputListener;

    protected IPCConfiguration getConfiguration() {
        return config;
    }

    protected MessageQueue getIPC() {
        return ipc;
    }

    protected void setIPC(MessageQueue ipc) {
        this.ipc = ipc;
    }

    /**
     * Returns current IPC transport listener.
     *
     * @return current IPC transport listener.
     */
    protected IPCTransportListener getListener() {
        return config.getIpcTransportListener();
    }

    protected void startListening() {

        // A new thread per call. It runs until receive or fireOnReceive throws, or stopListening
        // ends it.
        inputListener = new InputListener();
        inputListener.start();
    }

    protected void stopListening() {
        // The dropped reference tells the thread it was stopped, so it reports no stop of its own;
        // the interrupt ends a receive that the queue's close does not wake.
        InputListener stopped = inputListener;
        inputListener = null;
        stopped.interrupt();
    }

    public IPCTransport(IPCConfiguration config) {
        this.config = config;
    }

    @Override
    public void doSend(Object connectionCtx, Msg msg, ByteBuffer encodedStampMessage) throws TransportException {

        // Flip sets the limit to the current position and the position to zero, so send reads
        // exactly the encoded bytes.
        encodedStampMessage.flip();

        try {
            getIPC().send(encodedStampMessage);
        } catch (Exception e) {
            throw new TransportException(e.toString());
        }

        try {
            // The emission is reported only after send has succeeded; a send failure leaves above
            // without it.
            fireOnEmission(getIPC(), encodedStampMessage);

        } catch (Exception e) {

            log.error("Oops ! Exception raised by fireOnStopped(). Shoudn't. [" + e + "]");
            throw new TransportException(e.toString());
        }
    }

    @Override
    public void doStart() throws TransportException {

        log.info("Starting");

        MessageQueueListener listener = new MessageQueueListener() {

            private final IPCTransportListener transportListener;

            {
                // The transport listener is read once, when doStart runs, so a listener set later
                // is not seen by this queue until the next start.
                transportListener = getConfiguration().getIpcTransportListener();
            }

            @Override
            public void onMessageSent(int payloadInBytes, int readOverheadPerWriteOp, int writeOverheadPerWriteOp) {

                if (transportListener != null) {
                    transportListener.onMessageSent(payloadInBytes, readOverheadPerWriteOp, writeOverheadPerWriteOp);
                }

            }

            @Override
            public void onMessageReceived(int payloadInBytes, int readOverheadPerReadOp, int writeOverheadPerReadOp) {

                if (transportListener != null) {
                    transportListener.onMessageReceived(payloadInBytes, readOverheadPerReadOp, writeOverheadPerReadOp);
                }

            }
        };

        // The queue must already be set here; the reader thread started next captures it, and
        // started is fired only after reading has begun.
        ipc.setListener(listener);

        startListening();

        fireOnStarted(getIPC());

        log.info("Started");

    }

    @Override
    public void doStop() throws TransportException {

        log.info("Stopping");

        try {

            if (getIPC() != null) {

                TransportException te = null;
                MessageQueue theIpc = getIPC();

                try {

                    // Stopping the reader before close makes its failed receive end without a
                    // report, so the stop below is the only one reported.
                    stopListening();

                    setIPC(null);

                    theIpc.close();

                } catch (Exception e) {

                    log.error("Error when stopping transport [" + e + "]");
                    te = new TransportException("Failed to close IPC [" + e + "]");
                }

                // Fired whether or not closing failed; te is null on success and carries the close
                // error otherwise.
                fireOnStopped(theIpc, te);
            }

        } finally {
            log.info("Stopped");
        }
    }

    @Override
    public void closeConnection(Object connectionCtx, Exception ex) {

        log.info("Connection [" + connectionCtx + "] - Closing");

        if (getIPC() == null) {

            log.error("Connection [" + connectionCtx + "] - Trying to close already closed IPC");
            return;
        }

        // A different connection object is only logged; the held queue is closed anyway.
        if ((MessageQueue) connectionCtx != getIPC()) {

            log.warn("Connection [" + connectionCtx
                    + "] - Connection passed as parameter is not the same as currently held IPC object");

        }

        try {

            // Unlike doStop, this leaves the reader thread and its reference in place, so a read
            // failure that follows is reported by the thread as a read error.
            getIPC().close();
            setIPC(null);

        } catch (Exception e) {

            log.error("Connection [" + connectionCtx + "] - Failed to close IPC [" + e + "]");
            throw new TransportException("Failed to close IPC");
        }

        log.info("Connection [" + connectionCtx + "] - Closed");
    }

    /**
     * Reads until the first exception, then reports the stop of its queue with a read error, unless
     * doStop stopped it.
     */
    private class InputListener extends Thread {

        /**
         * Taken when startListening creates the thread, so the stop is reported against the queue
         * that was being read even after ipc is cleared.
         */
        private final MessageQueue queue = getIPC();

        @Override
        public void run() {

            try {

                log.info("Listener started");

                for (;;) {

                    // A fresh buffer for each message, since each filled one is handed to
                    // fireOnReceive.
                    ByteBuffer buffer = ByteBuffer.allocateAuto();

                    getIPC().receive(buffer);

                    try {
                        fireOnReceive(getIPC(), buffer);
                    } catch (Exception oops) {

                        log.error("Oops ! Exception raised by fireOnReceive(). Shoudn't. [" + oops + "]");
                        throw oops;
                    }
                }

            } catch (Exception e) {

                log.error("Listener caught an exception [" + e + "]");

                if (inputListener != this) {
                    return; // stopped by doStop, which reports the stop
                }

                try {

                    fireOnStopped(queue, new TransportException("Read error [" + e + "] "));

                } catch (Exception oops) {

                    log.error("Oops ! Exception raised by fireOnStopped(). Shoudn't. [" + oops + "]");
                }
            } finally {
                log.info("Listener finished");
            }
        }
    }

}
