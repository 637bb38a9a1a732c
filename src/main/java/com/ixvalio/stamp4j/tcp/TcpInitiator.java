/*
 * Client-side TCP transport that keeps one connection per socket configuration in
 * connectionByTcpSocketConfiguration. When the reconnect interval is positive, startConnection and
 * addTcpSocketConfiguration schedule a Guardian per configuration on a single-thread timer that
 * calls reconnect at once and then every interval seconds; with 0 or less, each configuration is
 * connected once, synchronously, and failures reach the caller. connect and the add/remove methods
 * lock on the configuration object, so their steps for one configuration do not interleave.
 * onConnectionStopped drops the map entry, which lets the next guardian run reconnect;
 * stopConnection shuts the timer down before stopping connections.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.util.STTPThreadFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Initiates a TCP connection to a TCP acceptor.
 * 
 * 
 */
public abstract class TcpInitiator extends TcpTransport {

	protected final Logger log;
	/**
	 * Concurrent because the guardian thread, connection callbacks and callers all update it.
	 */
	protected final Map<TcpSocketConfiguration, Connection> connectionByTcpSocketConfiguration = new ConcurrentHashMap<TcpSocketConfiguration, Connection>();
	/**
	 * Created by startConnection only when the reconnect interval is positive, and set back to
	 * null by stopConnection.
	 */
	private ScheduledThreadPoolExecutor guardianTimer;

	/**
	 * Checked by connectTcpSocketConfiguration so that a configuration already scheduled is not
	 * scheduled again.
	 */
	private final Map<TcpSocketConfiguration, ScheduledFuture<?>> guardianByTcpSocketConfiguration = new ConcurrentHashMap<TcpSocketConfiguration, ScheduledFuture<?>>();
	private final String name;

	public TcpInitiator(String name, TcpConfiguration configuration) {
		super(configuration);
		this.name = name;
		// The logger name is the runtime class name, suffixed with "-" and the name when one is
		// given, e.g. "com.ixvalio.stamp4j.tcp.STAMPTcpInitiator-gw".
		this.log = LoggerFactory.getLogger(name == null ? this.getClass()
				.getName() : new StringBuilder(this.getClass().getName())
				.append("-").append(name).toString());
	}

	@Override
	protected SSLEngine createSSLEngine(SocketAddress socketAdress)
			throws IOException {
		// create client-side ssl engine
		if (getTcpConfiguration().getSslContextFactory() == null) {
			throw new IOException(
					"SSLContextFactory needs to be set in the TcpConfiguration in order to use tcp over SSL");
		}
		// The cast expects an InetSocketAddress; the peer host name and port are handed to the
		// engine factory.
		InetSocketAddress inetSocketAdress = (InetSocketAddress) socketAdress;
		SSLEngine sslEngine = getTcpConfiguration().getSslContextFactory()
				.createSSLEngine(inetSocketAdress.getHostName(),
						inetSocketAdress.getPort());
		sslEngine.setUseClientMode(true);
		return sslEngine;
	}

	public void addTcpSocketConfiguration(
			TcpSocketConfiguration tcpSocketConfiguration) {
		synchronized (tcpSocketConfiguration) {
			getTcpConfiguration().getTcpSocketConfigurations().add(
					tcpSocketConfiguration);

			// With a positive interval the connection is left to the guardian, which first runs at
			// once; this path uses guardianTimer, so startConnection has to have created it.
			// Otherwise connect runs here and its exceptions reach the caller.
			int guardianCheckPeriod = getTcpConfiguration()
					.getReconnectInterval();
			if (guardianCheckPeriod > 0) {
				connectTcpSocketConfiguration(guardianCheckPeriod,
						tcpSocketConfiguration);
			} else {
				connect(tcpSocketConfiguration);
			}
		}
	}

	public void removeTcpSocketConfiguration(
			TcpSocketConfiguration tcpSocketConfiguration) {
		synchronized (tcpSocketConfiguration) {
			getTcpConfiguration().getTcpSocketConfigurations().remove(
					tcpSocketConfiguration);
			ScheduledFuture<?> scheduledFuture = guardianByTcpSocketConfiguration
					.remove(tcpSocketConfiguration);
			// no guardian is scheduled when reconnection is disabled
			if (scheduledFuture != null) {
				// cancel(false) lets a guardian run already in progress finish instead of
				// interrupting it; purge then drops the cancelled task from the timer queue.
				scheduledFuture.cancel(false);
			}
			if (guardianTimer != null) {
				guardianTimer.purge();
			}
			Connection connection = connectionByTcpSocketConfiguration
					.remove(tcpSocketConfiguration);
			if (connection != null) {
				// The map entry is removed first, so the onConnectionStopped callback for this
				// connection finds nothing left to remove.
				connection.stop(null);
			}
		}
	}

	@Override
	public void startConnection() throws IOException {
		List<TcpSocketConfiguration> tcpSocketConfigurations = getTcpConfiguration()
				.getTcpSocketConfigurations();

		int guardianCheckPeriod = getTcpConfiguration()
				.getReconnectInterval();
		if (guardianCheckPeriod > 0) {
			if (guardianTimer == null) {
				// One thread serves every guardian, so reconnect attempts run one after another;
				// the thread factory gets "gw-Guardian" for name "gw", or the simple class name
				// followed by "Guardian" when name is null.
				guardianTimer = new ScheduledThreadPoolExecutor(1,
						new STTPThreadFactory(new StringBuilder(
								name == null ? this.getClass()
										.getSimpleName() : new StringBuilder(
										name).append("-").toString()).append(
								"Guardian").toString()));
			}
			for (TcpSocketConfiguration tcpSocketConfiguration : tcpSocketConfigurations) {
				connectTcpSocketConfiguration(guardianCheckPeriod,
						tcpSocketConfiguration);
			}
		} else {
			log.info("Connection guardian action is disabled.");
			for (TcpSocketConfiguration tcpSocketConfiguration : tcpSocketConfigurations) {
				connect(tcpSocketConfiguration);
			}

		}

	}

	private void connectTcpSocketConfiguration(int guardianCheckPeriod,
			TcpSocketConfiguration tcpSocketConfiguration) {
		ScheduledFuture<?> scheduledFuture = guardianByTcpSocketConfiguration
				.get(tcpSocketConfiguration);
		if (scheduledFuture == null) {
			Guardian guardian = new Guardian(tcpSocketConfiguration);
			// Initial delay 0, so the first attempt happens right away on the timer thread; with
			// interval 5 the runs start at 0, 5, 10 seconds, a run that outlasts the period delays
			// the next one, and runs do not overlap.
			scheduledFuture = guardianTimer.scheduleAtFixedRate(guardian, 0,
					guardianCheckPeriod, TimeUnit.SECONDS);
			guardianByTcpSocketConfiguration.put(tcpSocketConfiguration,
					scheduledFuture);

			log.info(new StringBuilder("Connection guardian to ").append(
					serverTrace(tcpSocketConfiguration)).append(
					" is scheduled each ").append(guardianCheckPeriod).append(
					" sec").toString());
		}
	}

	private String serverTrace(TcpSocketConfiguration tcpSocketConfiguration) {
		return new StringBuilder("server tcp://").append(
				tcpSocketConfiguration.getHost()).append(":").append(
				tcpSocketConfiguration.getPort()).toString();
	}

	protected void connect(TcpSocketConfiguration tcpSocketConfiguration) {
		synchronized (tcpSocketConfiguration) {
			// A live connection makes the call a no-op, which lets the guardian call it every
			// period.
			if (isConnected(tcpSocketConfiguration)) {
				return;
			}

			log.info(new StringBuilder("Connecting to ").append(
					serverTrace(tcpSocketConfiguration)).append(
					getTcpConfiguration().useSSL() ? " (using SSL)" : "")
					.append("...").toString());

			try {
				SocketManager.ConnectionFactory factory = newConnectionFactory();
				// open a connection
				InetAddress host = InetAddress.getByName(tcpSocketConfiguration
						.getHost());
				int port = tcpSocketConfiguration.getPort();
				int localPort = tcpSocketConfiguration.getLocalPort();
				// The local side binds to localPort on any local address; a local port of 0 lets
				// the system choose one.
				Future<Connection> future = socketManager.connect(host, port,
						new InetSocketAddress(localPort),
						tcpSocketConfiguration, factory, null);

				log.info("waiting for connection "
						+ tcpSocketConfiguration.toString());
				// Blocks the calling thread, while it holds the configuration lock, until the
				// connect completes or fails; on the guardian path that is the single timer
				// thread.
				Connection connection = future.get();
				log
						.info("stop waiting for connection "
								+ tcpSocketConfiguration.toString());

				onConnected(tcpSocketConfiguration, connection);
				log.info(new StringBuilder("Connected to ").append(
						serverTrace(tcpSocketConfiguration)).toString());
			} catch (InterruptedException ex) {
				// Restores the interrupt flag; the method then returns without recording a
				// connection.
				Thread.currentThread().interrupt();
			} catch (ExecutionException ex) {
				// A ConnectException cause is rethrown as the unchecked STAMPConnectionException
				// carrying only the message; any other cause keeps the ExecutionException
				// attached.
				if (ex.getCause() instanceof ConnectException) {
					throw new STAMPConnectionException(
							new StringBuilder("Failed connecting to ").append(
									serverTrace(tcpSocketConfiguration))
									.append(": ").append(ex.getMessage())
									.toString());
				} else {
					throw new RuntimeException(new StringBuilder(
							"Failed connecting to ").append(
							serverTrace(tcpSocketConfiguration)).append(": ")
							.append(ex.getMessage()).toString(), ex);
				}
			} catch (Throwable ex) {
				// The original exception is attached as cause only when debug logging is on;
				// otherwise only its message is kept.
				if (log.isDebugEnabled()) {
					throw new RuntimeException(new StringBuilder(
							"Failed connecting to ").append(
							serverTrace(tcpSocketConfiguration)).append(": ")
							.append(ex.getMessage()).toString(), ex);
				} else {
					throw new RuntimeException(new StringBuilder(
							"Failed connecting to ").append(
							serverTrace(tcpSocketConfiguration)).append(": ")
							.append(ex.getMessage()).toString());
				}
			}
		}
	}

	private void onConnected(TcpSocketConfiguration tcpSocketConfiguration,
			Connection connection) {
		// A connection already stopped is not recorded, so isConnected stays false and a guardian
		// retries.
		if (connection.isStopped()) {
			log.info("Connected but then stopped: " + tcpSocketConfiguration);
			return;
		}
		// put returns the connection previously kept for the configuration, which is unregistered
		// so only the newest one stays mapped.
		Connection oldConnection = connectionByTcpSocketConfiguration.put(
				tcpSocketConfiguration, connection);
		if (oldConnection != null) {
			unregisterConnection(oldConnection);
		}
		log.info(new StringBuilder("Connected to ").append(
				serverTrace(tcpSocketConfiguration)).toString());
	}

	public boolean isConnected(TcpSocketConfiguration tcpSocketConfiguration) {
		Connection connection = connectionByTcpSocketConfiguration
				.get(tcpSocketConfiguration);
		// A mapped but stopped connection counts as not connected.
		if (connection == null || connection.isStopped()) {
			return false;
		}
		return true;
	}

	@Override
	public void onConnectionStarted(Connection connection) {
		// A connection already stopped is not passed on to TcpTransport.
		if (connection.isStopped()) {
			return;
		}
		super.onConnectionStarted(connection);
	}

	/**
	 * Called when a connection is stopped; forgets the connection kept for
	 * its socket configuration.
	 * 
	 * @param connection
	 * @param exception
	 *            reason of the stop, or null
	 */
	@Override
	public void onConnectionStopped(Connection connection, Exception exception) {
		super.onConnectionStopped(connection, exception);
		TcpSocketConfiguration tcpSocketConfiguration = connection
				.getTcpSocketConfiguration();
		log.info(new StringBuilder("Connection to ").append(
				serverTrace(tcpSocketConfiguration)).append(
				" has been dropped").append(
				exception != null ? new StringBuilder(", reason: ").append(
						exception).toString() : "").toString());
		// Removing the entry makes isConnected false, so the next guardian run reconnects; a newer
		// connection already recorded for the configuration stays.
		connectionByTcpSocketConfiguration.remove(tcpSocketConfiguration, connection);
	}

	@Override
	public void stopConnection() throws IOException {
		if (guardianTimer != null) {
			// shutdownNow interrupts a guardian that may be blocked in connect, and up to 2
			// seconds are allowed for it to end before connections are stopped.
			guardianTimer.shutdownNow();
			try {
				guardianTimer.awaitTermination(2000, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			guardianTimer = null;
		}

		guardianByTcpSocketConfiguration.clear();

		Iterator<Map.Entry<TcpSocketConfiguration, Connection>> iterator = connectionByTcpSocketConfiguration
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<TcpSocketConfiguration, Connection> entry = iterator.next();
			Connection connection = entry.getValue();
			if (connection != null) {
				connection.stop(null);
			}
			// Removal through the iterator is allowed on the concurrent map even while callbacks
			// remove entries too.
			iterator.remove();
		}
	}

	public void reconnect(TcpSocketConfiguration tcpSocketConfiguration) {
		// An interrupted thread, such as the guardian during shutdownNow, makes no new attempt.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		if (isConnected(tcpSocketConfiguration)) {
			return;
		}
		// A disabled configuration keeps its guardian but is skipped at each run.
		if (!tcpSocketConfiguration.isEnabled()) {
			if (log.isDebugEnabled())
				log.debug("connection to " + tcpSocketConfiguration
						+ " is disabled");
			return;
		}
		connect(tcpSocketConfiguration);
	}

	/**
	 * Timer task for one configuration; it catches every Throwable because an exception escaping a
	 * fixed-rate task would cancel all its later runs.
	 */
	protected class Guardian implements Runnable {

		private final TcpSocketConfiguration tcpSocketConfiguration;

		protected Guardian(TcpSocketConfiguration tcpSocketConfiguration) {
			this.tcpSocketConfiguration = tcpSocketConfiguration;
		}

		@Override
		public void run() {
			try {
				reconnect(tcpSocketConfiguration);
			} catch (Throwable t) {
				log.error(new StringBuilder("Connection error to ").append(
						tcpSocketConfiguration).append(": ").append(
						t.getMessage()).toString());
				// With automatic switching, a failed attempt moves the configuration to its next
				// host so the following run tries that one; the log line appears only when
				// switchToNextHost returns true.
				if (tcpSocketConfiguration.isAutomaticSwitchToNextHost()) {
					if (tcpSocketConfiguration.switchToNextHost()) {
						log
								.info(
										"Switched to {}:{}",
										tcpSocketConfiguration.getHost(),
										tcpSocketConfiguration.getPort());
					}
				}
			}
		}
	}

}
