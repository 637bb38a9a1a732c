/*
 * Server-side TCP transport: on start it opens one listener per enabled socket configuration and
 * records each listener under its configuration, so that stop can shut them down. After each
 * listen call it waits for that listener to be ready before moving on to the next configuration.
 * If resolving a host or listening throws, the exception leaves the loop, and listeners opened
 * before it stay recorded. SSL engines it builds are server-mode, with client authentication
 * required or not according to the configuration.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Receives requests for TCP connections from remote initiators and accepts
 * them. A TCP acceptor therefore acts as a server waiting for clients to
 * connect.
 * 
 * 
 */
public abstract class TcpAcceptor extends TcpTransport {

    protected static final Logger log = LoggerFactory.getLogger(TcpAcceptor.class);

    /**
     * Filled by startConnection and read by stopConnection; disabled configurations get no entry.
     * Keys rely on TcpSocketConfiguration's equals and hashCode.
     */
    private final Map<TcpSocketConfiguration, SocketManager.Listener> listenerByTcpSocketConfiguration = new HashMap<TcpSocketConfiguration, SocketManager.Listener>();

    public TcpAcceptor(TcpConfiguration tcpConfiguration) {
        super(tcpConfiguration);
    }

    @Override
    protected SSLEngine createSSLEngine(SocketAddress socketAdress) throws IOException {
        // create server-side ssl engine
        if (getTcpConfiguration().getSslContextFactory() == null) {
            // Using SSL without a context factory fails only when an engine is requested, as an
            // IOException, not at construction.
            throw new IOException("SSLContextFactory needs to be set in the TcpConfiguration in order to use tcp over SSL");
        }
        SSLEngine sslEngine = getTcpConfiguration().getSslContextFactory().createSSLEngine();
        sslEngine.setUseClientMode(false);
        sslEngine.setNeedClientAuth(getTcpConfiguration().isSSLNeedClientAuth());
        return sslEngine;
    }

    @Override
    public void startConnection() throws IOException {
        log.info("Starting Listener " + toString());

        for (TcpSocketConfiguration tcpSocketConfiguration : getTcpConfiguration().getTcpSocketConfigurations()) {
            String hostPortTrace = tcpSocketConfiguration.getHost() + ":" + tcpSocketConfiguration.getPort();
            // Disabled entries are only logged, so they are never listened on and never stopped.
            if (!tcpSocketConfiguration.isEnabled()) {
                log.info("Listening DISABLED on " + hostPortTrace);
                continue;
            }
            // InetAddress.getByName throws UnknownHostException for an unresolvable host, which
            // ends the loop.
            SocketManager.Listener listener = socketManager.listen(InetAddress.getByName(tcpSocketConfiguration.getHost()),
                    tcpSocketConfiguration.getPort(), tcpSocketConfiguration, newConnectionFactory());
            listener.waitUntilReady();
            log.info("Listening on " + hostPortTrace);
            this.listenerByTcpSocketConfiguration.put(tcpSocketConfiguration, listener);
        }
    }

    @Override
    public void stopConnection() throws IOException {
        log.info("Stopping Listener : " + toString());
        // Stops each listener that startConnection recorded, in map iteration order.
        for (SocketManager.Listener listener : this.listenerByTcpSocketConfiguration.values()) {
            if (listener == null) {
                throw new IOException("Can not stop underlying connection as it no longer exists");
            }
            listener.stop();
            listener = null;
        }
        log.info("Listener Stopped : " + toString());
    }
}
