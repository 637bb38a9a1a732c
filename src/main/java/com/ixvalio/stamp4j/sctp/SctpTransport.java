/*
 * Base for SCTP transports: it holds the configuration and an SctpChannelManager, bridges the
 * manager's connection callbacks to the Transport's fire methods, and sends encoded messages on a
 * connection. Subclasses supply startConnection, stopConnection and newConnectionFactory, and
 * doStart and doStop call the first two around the channel manager's lifecycle. doStop disposes
 * and nulls the manager, and doStart recreates it through setSctpConfiguration, so the transport
 * can be stopped and started again.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.stamp4j.CodecException;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SctpTransport extends Transport implements SctpConnectionAware {

    private final static Logger log = LoggerFactory.getLogger(SctpTransport.class);

    protected SctpConfiguration sctpConfiguration;
    protected SctpChannelManager socketManager;

    public SctpConfiguration getSctpConfiguration() {
        return sctpConfiguration;
    }

    /**
     * A channel manager is created only when none exists, so a later call with a different
     * configuration keeps the existing manager.
     */
    public void setSctpConfiguration(SctpConfiguration sctpConfiguration) {
        this.sctpConfiguration = sctpConfiguration;
        if (socketManager == null) {
            socketManager = new SctpChannelManager(sctpConfiguration);
        }
    }

    @Override
    public void doStop() throws TransportException {
        try {
            stopConnection();
            if (socketManager != null) {
                socketManager.dispose();
            }
            // Nulled so that the next doStart builds a fresh manager.
            socketManager = null;
        } catch (IOException ex) {
            throw new TransportException("Stopping transport failed", ex);
        }
    }

    @Override
    public void onConnectionRead(SctpChannelManager.Connection connection, ByteBuffer buffer) {
        fireOnReceive(connection, buffer);
    }

    @Override
    public void onConnectionStarted(SctpChannelManager.Connection connection) {
        fireOnStarted(connection);
    }

    @Override
    public void onConnectionStopped(SctpChannelManager.Connection connection, Exception reason) {
        // A null reason is passed on as null; any other reason is reused if it is already a
        // TransportException and wrapped in one otherwise.
        TransportException te = null;
        if (reason != null) {
            if (reason instanceof TransportException) {
                te = (TransportException) reason;
            } else {
                te = new TransportException("Connection stopped: ", reason);
            }
        }
        fireOnStopped(connection, te);
    }

    @Override
    public void doSend(Object connectionCtx, Msg msg, ByteBuffer encodedStampMessage) throws TransportException, CodecException {
        SctpChannelManager.Connection connection = (SctpChannelManager.Connection) connectionCtx;
        // The message must arrive in write mode, with its position at the end of the data; flip
        // makes that span readable for writing. fireOnEmission then reports the same buffer.
        encodedStampMessage.flip();
        connection.writeByteBuffer(encodedStampMessage);
        fireOnEmission(connectionCtx, encodedStampMessage);
    }

    @Override
    public void doStart() throws TransportException {
        try {
            setSctpConfiguration(sctpConfiguration); // a new channel manager after doStop disposed the last
            startConnection();
        } catch (IOException ex) {
            throw new TransportException("Failed starting acceptor: ", ex);
        }
    }

    public abstract void startConnection() throws IOException;

    public abstract void stopConnection() throws IOException;

    public abstract SctpChannelManager.ConnectionFactory newConnectionFactory();

    @Override
    public void closeConnection(Object connectionCtx, Exception reason) {
        // The context is cast to SctpChannelManager.Connection, so a context of any other type
        // fails with ClassCastException.
        log.info(new StringBuilder("Closing ").append(connectionCtx).append(reason != null ? new StringBuilder(", reason: ").append(reason).toString() : "").toString());
        ((SctpChannelManager.Connection) connectionCtx).stop(reason);
        log.info(connectionCtx + " closed.");
    }

    @Override
    public String toString() {
        return this.getClass().getName();
    }
}
