/*
 * Abstract TCP transport that connects socket-layer connection callbacks to the inherited fire*
 * events and owns the life of a SocketManager. doStart builds the SocketManager from the
 * configuration if none exists, registers the transport with JMX when the connector enables it,
 * then calls the subclass's startConnection. doStop runs stopConnection, disposes the manager and
 * clears it, so a later doStart builds a new one. Each connection start or stop fires its event
 * first and then registers or unregisters the connection with JMX when a connector is set. Sends
 * write the encoded bytes to the connection context and then fire an emission event.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.ConnectionIO;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpConnectionAware;
import com.ixvalio.stamp4j.CodecException;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.stamp4j.jmx.JmxExporter;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.net.SocketAddress;

import javax.net.ssl.SSLEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TcpTransport extends Transport implements TcpConnectionAware {

    private static final Logger log = LoggerFactory.getLogger(TcpTransport.class);
    
    /**
     * Passed to every SocketManager built in doStart, returned by getTcpConfiguration and read by
     * toString on each call.
     */
    private final TcpConfiguration tcpConfiguration;
    /**
     * Null before the first doStart and again after each doStop that completes.
     */
    protected SocketManager socketManager;

    public TcpTransport(TcpConfiguration tcpConfiguration) {
        this.tcpConfiguration = tcpConfiguration;
    }

    /**
     * Turns a {@link SocketAddress} into a {@link SSLEngine}
     *
     * @param address
     * @return an SSLEngine corresponding to the given address
     * @throws IOException
     */
    protected abstract SSLEngine createSSLEngine(SocketAddress address)
            throws IOException;

    @Override
    public void doStop() throws TransportException {
        try {
            // The subclass connection is stopped before its SocketManager is disposed; if
            // stopConnection throws, dispose is skipped and the field keeps its value.
            stopConnection();
            if (null != socketManager) {
                socketManager.dispose();
            }
            // Clearing the field makes the next doStart create a new SocketManager instead of
            // reusing a disposed one.
            socketManager = null;
        } catch (IOException e) {
            throw new TransportException("Stopping transport failed", e);
        }
    }

    @Override
    public void onConnectionRead(Connection connection, ByteBuffer buffer) {
        fireOnReceive(connection, buffer);
    }

    @Override
    public void onConnectionStarted(Connection connection) {
        // The started event fires before JMX registration, so listeners see the connection even
        // when registration fails.
        fireOnStarted(connection);
        registerConnection(connection);
    }

    protected void registerConnection(Connection connection) {
        try {
            if (connector != null) {
                JmxExporter.getInstance().register(connection, connector);
            }
        } catch (Throwable th) {
            log.error("Error occured when exposing jmx :", th);
        }
    }

    protected void unregisterConnection(Connection connection) {
        try {
            // Gated on a connector being present, matching registerConnection, and not on
            // isEnableJMX as in doStart.
            if (connector != null) {
                
                JmxExporter.getInstance().unregister(connection);
            }
        } catch (Throwable th) {
            log.error("Error occured when unregistering jmx :", th);
        }
    }

    @Override
    public void onConnectionStopped(Connection connection, Exception exception) {
        TransportException te = null;
        // A null exception means a normal stop and reaches listeners as a null TransportException.
        if (exception != null) {
            if (exception instanceof TransportException) {
                te = (TransportException) exception;
            } else {
                // Other exceptions are wrapped with their toString in the message, and their stack
                // trace is copied so the trace shows where the failure arose.
                te = new TransportException("Connection stopped: " + exception);
                te.setStackTrace(exception.getStackTrace());
            }
        }
        fireOnStopped(connection, te);
        unregisterConnection(connection);
    }

    @Override
    public void doSend(Object connectionCtx, Msg msg,
            ByteBuffer encodedStampMessage) throws TransportException, CodecException {
        // The context must be a ConnectionIO, otherwise a ClassCastException is thrown; the
        // emission event fires only after write returns normally.
        ConnectionIO tcpConnection = (ConnectionIO) connectionCtx;
        tcpConnection.write(encodedStampMessage);
        fireOnEmission(connectionCtx, encodedStampMessage);
    }

    @Override
    public void doStart() throws TransportException {
        try {
            if (socketManager == null) {
                socketManager = new SocketManager(tcpConfiguration);
            }
            
            // The transport itself is exposed only when JMX is enabled; individual connections are
            // registered whenever a connector exists.
            if (connector != null && connector.isEnableJMX()) {
                try {
                    JmxExporter.getInstance().register(this, connector);
                } catch (Throwable e) {
                    log.error("Error occured when exposing jmx :", e);
                }
            }
            startConnection();

        } catch (IOException e) {
            throw new TransportException("Failed starting: " + this, e);
        }
    }

    public abstract void startConnection() throws IOException;

    public abstract void stopConnection() throws IOException;

    @Override
    public void closeConnection(Object connectionCtx, Exception e) {
        log.info("Closing " + connectionCtx 
        + (e != null ? ", reason: " + e : ""));
        // The context must be a Connection; the reason is passed on to stop and may be null.
        Connection connection = (Connection) connectionCtx;
        connection.stop(e);
        log.info(connectionCtx + " closed.");
    }

    @Override
    public String toString() {
        // Yields, for example, "MyTransport-TcpConfiguration (using SSL)", or "MyTransport-null"
        // when no configuration was given.
        return getClass().getName() + "-" + (tcpConfiguration == null ? tcpConfiguration
                : (tcpConfiguration.getClass().getSimpleName() + (tcpConfiguration.useSSL() ? " (using SSL)" : "")));
    }

    public abstract SocketManager.ConnectionFactory newConnectionFactory();

    /**
     * @return the tcpConfiguration
     */
    public TcpConfiguration getTcpConfiguration() {
        return tcpConfiguration;
    }
}
