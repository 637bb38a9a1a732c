/*
 * Accepting side of the tunnel transport. Its connection factory wraps each accepted channel in a
 * ProxyConnection whose TcpConnectionAware is the acceptor itself. Each of these connections
 * shares the config-change listener given at construction.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.stamp4j.tcp.TcpAcceptor;

import java.io.IOException;
import java.nio.channels.SocketChannel;

public class ProxyTcpAcceptor extends TcpAcceptor {
	private final ConfigChangeMessageListener _configChangeMessageListener;

	public ProxyTcpAcceptor(TcpConfiguration configuration,
			ConfigChangeMessageListener configChangeMessageListener) {
		super(configuration);
		_configChangeMessageListener = configChangeMessageListener;
	}

	@Override
	public SocketManager.ConnectionFactory newConnectionFactory() {
		return new InternalTcpConnectionFactory();
	}

	protected class InternalTcpConnectionFactory implements SocketManager.ConnectionFactory {

		@Override
		public Connection createConnection(SocketChannel channel)
				throws IOException {
			log.info("Accepted connection from "
					+ channel.socket().getRemoteSocketAddress() + " to "
					+ channel.socket().getLocalSocketAddress());
			ProxyConnection c = new ProxyConnection(socketManager, channel,
					ProxyTcpAcceptor.this);
			// Only the config-change listener is set here, so type 4 frames arriving on accepted
			// connections are only logged.
			c.setConfigChangeMessageListener(_configChangeMessageListener);
			return c;
		}
	}

}
