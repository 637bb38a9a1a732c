/*
 * Creates the queue for the accepting side through the configured factory's create, using the
 * configured name, message count and message size, stores it with setIPC, then runs the shared
 * IPCTransport start.
 */
package com.ixvalio.stamp4j.ipc;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.stamp4j.TransportException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IPCTransport that creates IPC.
 */
public class IPCAcceptor extends IPCTransport {

    private final Logger log = LoggerFactory.getLogger(IPCAcceptor.class);

    public IPCAcceptor(IPCConfiguration configuration) {
        super(configuration);
    }

    /**
     * Creates the IPC and delegates the rest to the superclass.
     */
    @Override
    public void doStart() throws TransportException {

        log.info("Starting");

        try {

            MessageQueue ipc = getConfiguration().getIPCFactory().create(getConfiguration().getName(),
                    getConfiguration().getMaxMessageCount(), getConfiguration().getMessageMaxSize());

            setIPC(ipc);

            try {
                super.doStart();
            } catch (Exception e) {

                // A failed shared start closes the new queue and clears it, so a later doStop
                // finds no queue and does nothing.
                ipc.close();
                setIPC(null);

                throw e;
            }

        } catch (Exception e) {

            log.error("Failed to create IPC [" + e + "]");

            // Every failure lands here and is rewrapped with the cause's text, including a
            // TransportException from the shared start.
            throw new TransportException("Failed to create a IPC [" + e + "]");
        }

        log.info("Started");
    }

}
