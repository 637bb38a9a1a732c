/*
 * Server-side STAMP transport over TCP. For each accepted channel it logs the remote and local
 * addresses and wraps the channel in a STAMP connection, which uses the acceptor's socket manager
 * and has the acceptor itself as its event listener. newConnectionFactory picks the connection
 * type from the configuration's SSL flag: STAMPSSLConnection when the flag is set, plain
 * STAMPTcpConnection otherwise.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;

import java.io.IOException;
import java.nio.channels.SocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STAMPTcpAcceptor extends TcpAcceptor {

    protected static final Logger log = LoggerFactory.getLogger(STAMPTcpAcceptor.class);

    public STAMPTcpAcceptor(TcpConfiguration tcpConfiguration) {
        super(tcpConfiguration);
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
            log.info(new StringBuilder("Accepted connection from ").append(channel.socket().getRemoteSocketAddress()).append(" to ").append(channel.socket().getLocalSocketAddress()).toString());
            return new STAMPTcpConnection(STAMPTcpAcceptor.this.socketManager, channel, STAMPTcpAcceptor.this);
        }
    }

    private class InternalSSLConnectionFactory implements SocketManager.ConnectionFactory {

        @Override
        public Connection createConnection(SocketChannel channel) throws IOException {
            log.info(new StringBuilder("Accepted connection from ").append(channel.socket().getRemoteSocketAddress()).append(" to ").append(channel.socket().getLocalSocketAddress()).toString());
            // The SSL engine is built from the local address of the accepted socket.
            return new STAMPSSLConnection(STAMPTcpAcceptor.this.socketManager, channel, STAMPTcpAcceptor.this, createSSLEngine(channel.socket().getLocalSocketAddress()));
        }
    }
}
