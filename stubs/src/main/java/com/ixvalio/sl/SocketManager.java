// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for and opens TCP connections with blocking channels: one daemon thread accepts per listener, and each
 * connection is set up and then read by a daemon thread of its own (named thread prefix + index). Socket options
 * come from the {@link TcpConfiguration}.
 */
public class SocketManager {
	private static final Logger log = LoggerFactory.getLogger(SocketManager.class);
	private static final int CONNECT_TIMEOUT_MILLIS = 10000;

	private final TcpConfiguration configuration;
	private final Set<Connection> connections = ConcurrentHashMap.newKeySet();
	private final Set<Listener> listeners = ConcurrentHashMap.newKeySet();
	private final AtomicInteger threadIndex = new AtomicInteger();
	private volatile boolean disposed;

	/** Makes a {@link Connection} for a connected channel (accepted or opened). */
	public interface ConnectionFactory {
		Connection createConnection(SocketChannel channel) throws IOException;
	}

	public SocketManager(TcpConfiguration configuration) {
		this.configuration = configuration;
	}

	public Listener listen(InetAddress host, int port, TcpSocketConfiguration conf, ConnectionFactory factory) throws IOException {
		ServerSocketChannel server = ServerSocketChannel.open();
		try {
			server.setOption(StandardSocketOptions.SO_REUSEADDR, configuration.isReuseAddress());
			server.bind(new InetSocketAddress(host, port));
		} catch (IOException e) {
			server.close();
			throw e;
		}
		Listener listener = new Listener(server, conf, factory);
		listeners.add(listener);
		newThread(listener).start();
		return listener;
	}

	/**
	 * Connects from localAddress (SO_REUSEADDR if its port is fixed) within 10 s. The future fails with the
	 * connect's own exception (e.g. ConnectException) or completes once the connection's onStarted has returned;
	 * the callback, if any, is then told too.
	 */
	public Future<Connection> connect(InetAddress host, int port, InetSocketAddress localAddress, TcpSocketConfiguration conf,
			ConnectionFactory factory, BiConsumer<Connection, Throwable> callback) throws IOException {
		CompletableFuture<Connection> future = new CompletableFuture<Connection>();
		if (callback != null) {
			future.whenComplete(callback);
		}
		SocketChannel channel = SocketChannel.open();
		newThread(() -> {
			try {
				if (localAddress.getPort() != 0) {
					channel.setOption(StandardSocketOptions.SO_REUSEADDR, true);
				}
				channel.bind(localAddress);
				channel.socket().connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
			} catch (IOException e) {
				close(channel);
				future.completeExceptionally(e);
				return;
			}
			start(channel, conf, factory, future);
		}).start();
		return future;
	}

	/**
	 * Stops the listeners, then every connection (with its callbacks); returns once each has reported its stop, also
	 * one that was already stopping on its own thread.
	 */
	public void dispose() {
		disposed = true;
		for (Listener listener : listeners) {
			listener.stop();
		}
		for (Connection connection : connections) {
			connection.stop(null);
			Listener.await(connection.stopReported);
		}
	}

	void remove(Connection connection) {
		connections.remove(connection);
	}

	/** Runs on the new connection's thread, which then goes on reading it. */
	private void start(SocketChannel channel, TcpSocketConfiguration conf, ConnectionFactory factory, CompletableFuture<Connection> future) {
		Connection connection;
		try {
			channel.setOption(StandardSocketOptions.TCP_NODELAY, configuration.isTcpNoDelay());
			channel.setOption(StandardSocketOptions.SO_KEEPALIVE, configuration.isKeepAlive());
			if (configuration.getSendBufferSize() > 0) {
				channel.setOption(StandardSocketOptions.SO_SNDBUF, configuration.getSendBufferSize());
			}
			if (configuration.getReceiveBufferSize() > 0) {
				channel.setOption(StandardSocketOptions.SO_RCVBUF, configuration.getReceiveBufferSize());
			}
			connection = factory.createConnection(channel);
		} catch (Exception e) {
			log.error("Could not set up a connection on " + channel + ": " + e);
			close(channel);
			if (future != null) {
				future.completeExceptionally(e);
			}
			return;
		}
		connection.tcpSocketConfiguration = conf;
		connections.add(connection);
		if (disposed) {
			connection.stop(null);
		}
		connection.run(future);
	}

	private Thread newThread(Runnable runnable) {
		String prefix = configuration.getThreadPrefixName() == null ? "SocketManager-" : configuration.getThreadPrefixName();
		Thread thread = new Thread(runnable, prefix + threadIndex.incrementAndGet());
		thread.setDaemon(true);
		return thread;
	}

	private static void close(java.io.Closeable closeable) {
		try {
			closeable.close();
		} catch (IOException e) {
			log.debug("Closing " + closeable, e);
		}
	}

	/** A bound server socket whose thread accepts connections until {@link #stop()}. */
	public class Listener implements Runnable {
		private final ServerSocketChannel server;
		private final TcpSocketConfiguration conf;
		private final ConnectionFactory factory;
		private final CountDownLatch ready = new CountDownLatch(1);
		private final CountDownLatch done = new CountDownLatch(1);

		Listener(ServerSocketChannel server, TcpSocketConfiguration conf, ConnectionFactory factory) {
			this.server = server;
			this.conf = conf;
			this.factory = factory;
		}

		@Override
		public void run() {
			ready.countDown();
			while (server.isOpen()) {
				try {
					SocketChannel channel = server.accept();
					newThread(() -> start(channel, conf, factory, null)).start();
				} catch (IOException e) {
					if (server.isOpen()) {
						log.error("Accept failed on " + server + ": " + e);
					}
				}
			}
			done.countDown();
		}

		/** Returns once the accepting thread runs (the socket is bound already). */
		public void waitUntilReady() {
			await(ready);
		}

		/** Returns once the accepting thread has left accept: until then the port stays bound. */
		public void stop() {
			listeners.remove(this);
			close(server);
			await(done);
		}

		private static void await(CountDownLatch latch) {
			boolean interrupted = false;
			while (latch.getCount() > 0) {
				try {
					latch.await();
				} catch (InterruptedException e) {
					interrupted = true;
				}
			}
			if (interrupted) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
