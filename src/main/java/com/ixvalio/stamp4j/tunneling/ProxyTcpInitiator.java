/*
 * Initiating side of the tunnel transport. Its factory wraps each connected channel in a
 * ProxyConnection that gets the shared config-change listener and has the initiator registered as
 * its disconnect listener. When a connection starts, one config frame is written for each session
 * bound to it before the superclass handling runs. An application-disconnect frame from the peer
 * becomes a stopped event for that connection.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.stamp4j.HeartBeatException;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.SessionID;
import com.ixvalio.stamp4j.SessionIDCodec;
import com.ixvalio.stamp4j.TransportListener;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.tcp.TcpInitiator;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.nio.channels.SocketChannel;
import java.util.Collection;
import java.util.List;

public class ProxyTcpInitiator extends TcpInitiator implements
        ApplicationDisconnectListener {
    private final TransportSessionBinder _transportSessionBinder;
    private final ConfigChangeMessageListener _configChangeMessageListener;
    private final SessionIDCodec<SessionID> _sessionIDCodec;

    public ProxyTcpInitiator(String logicalName, TcpConfiguration configuration, TransportSessionBinder transportSessionBinder, List<TransportListener> transportListeners, ConfigChangeMessageListener configChangeMessageListener, SessionIDCodec<SessionID> sessionIDCodec) {
        super(logicalName, configuration);
        _transportSessionBinder = transportSessionBinder;
        _configChangeMessageListener = configChangeMessageListener;
        _sessionIDCodec = sessionIDCodec;
        // A null listener list is accepted and adds nothing.
        if (transportListeners != null)
            for (final TransportListener transportListener : transportListeners)
                addTransportListener(transportListener);

    }

    @Override
    public void onConnectionStarted(Connection connection) {
        // The cast holds for connections made by InternalTcpConnectionFactory, which only builds
        // ProxyConnection instances.
        ProxyConnection c = (ProxyConnection) connection;

        // push config
        Collection<Session> sessions = _transportSessionBinder.getBoundSessions(connection);
        log.info("Pushing configuration for sessions {} on connection {}", sessions, connection);

        for (Session s : sessions) {
            ByteBuffer buffer = ByteBuffer.allocateAuto();
            // Frame layout is a 4-byte length slot, type 2, a 0 byte, then the encoded session ID.
            // The length excludes its own 4 bytes, so an ID encoded in 10 bytes gives position 16
            // and length 12.
            buffer.skip(4);
            buffer.put((byte) 2);
            buffer.put((byte) 0);
            _sessionIDCodec.encode(s.getSessionID(), buffer);
            buffer.putInt(0, buffer.position() - 4);
            buffer.flip();
            c.writeByteBuffer(buffer);
        }

        // Configuration frames are written before the superclass is told the connection started.
        super.onConnectionStarted(connection);
    }

    @Override
    public SocketManager.ConnectionFactory newConnectionFactory() {
        return new InternalTcpConnectionFactory();
    }


    protected class InternalTcpConnectionFactory implements SocketManager.ConnectionFactory {

        public Connection createConnection(SocketChannel channel)
                throws IOException {
            log.info("Accepted connection from "
                    + channel.socket().getRemoteSocketAddress() + " to "
                    + channel.socket().getLocalSocketAddress());
            ProxyConnection c = new ProxyConnection(socketManager, channel,
                    ProxyTcpInitiator.this);
            c.setConfigChangeMessageListener(_configChangeMessageListener);
            c.setApplicationDisconnectListener(ProxyTcpInitiator.this);
            return c;
        }
    }


    @Override
    public void onApplicationDisconnection(ProxyConnection connection,
                                           ByteBuffer buffer) {
        // The disconnect payload is ignored, and the peer's notice is reported as this connection
        // stopping with a HeartBeatException.
        fireOnStopped(connection, new HeartBeatException("proxy detect client lost"));

    }
}
