/*
 * Starts the connecting side of an IPC transport. It opens the queue under the configured name
 * through the configured factory rather than creating it, so the accepting side must have created
 * it first, and then it runs the shared IPCTransport start.
 */
package com.ixvalio.stamp4j.ipc;

import com.ixvalio.mq.MessageQueue;
import com.ixvalio.stamp4j.TransportException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IPCTransport that connects to IPC created by IPCAcceptor.
 */
public class IPCInitiator extends IPCTransport {

    private final Logger log = LoggerFactory.getLogger(IPCInitiator.class);

    public IPCInitiator(IPCConfiguration configuration) {
        super(configuration);
    }

    @Override
    public void doStart() throws TransportException {

        log.info("Starting");

        try {

            MessageQueue ipc = getConfiguration().getIPCFactory().open(getConfiguration().getName(),
                    getConfiguration().getMaxMessageCount(), getConfiguration().getMessageMaxSize());

            setIPC(ipc);

            // Now start.

            try {
                super.doStart();
            } catch (Exception e) {

                // On a failed shared start the opened queue is closed and cleared before the error
                // is rewrapped below.
                ipc.close();
                setIPC(null);

                throw e;
            }

        } catch (Exception e) {

            log.error("Failed to create IPC [" + e + "]");

            throw new TransportException("Failed to create IPC [" + e + "]");
        }

        log.info("Started");
    }

}
