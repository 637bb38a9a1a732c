/*
 * Client-side STAMP transport over TCP. Its connection factory wraps each newly connected channel
 * in a STAMP connection, logs both ends, and passes the initiator as the event listener. The
 * configuration's SSL flag chooses STAMPSSLConnection over plain STAMPTcpConnection.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;

import java.io.IOException;
import java.nio.channels.SocketChannel;

public class STAMPTcpInitiator extends TcpInitiator {

    public STAMPTcpInitiator(String id, TcpConfiguration tcpConfiguration) {
        super(id, tcpConfiguration);
    }

    @Override
    public SocketManager.ConnectionFactory newConnectionFactory() {
        if (getTcpConfiguration().useSSL()) {
            return new InternalSSLConnectionFactory();
        }
        return new InternalTcpConnectionFactory();
    }

    private class InternalTcpConnectionFactory implements SocketManager.ConnectionFactory {

        @Override
        public Connection createConnection(SocketChannel channel) throws IOException {
            log.info(new StringBuilder("Connected to ").append(channel.socket().getRemoteSocketAddress()).append(" from ").append(channel.socket().getLocalSocketAddress()).toString());
            return new STAMPTcpConnection(STAMPTcpInitiator.this.socketManager, channel, STAMPTcpInitiator.this);
        }
    }

    private class InternalSSLConnectionFactory implements SocketManager.ConnectionFactory {

        @Override
        public Connection createConnection(SocketChannel channel) throws IOException {
            log.info(new StringBuilder("Connected (SSL) to ").append(channel.socket().getRemoteSocketAddress()).append(" from ").append(channel.socket().getLocalSocketAddress()).toString());
            // Here the SSL engine is built from the remote address, the peer this side connected
            // to, while the acceptor passes its local address.
            return new STAMPSSLConnection(STAMPTcpInitiator.this.socketManager, channel, STAMPTcpInitiator.this, createSSLEngine(channel.socket().getRemoteSocketAddress()));
        }
    }
}
