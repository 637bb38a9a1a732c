/*
 * Tests that two sessions, built by TcpPair with transports from ProxyTcpTransportFactory, reach
 * running, exchange business messages, report the client session ID to the acceptor as a config
 * change, and stop on heartbeat failure or an application disconnect. ProxyPair swaps in the proxy
 * transports and records each config change and the connection it arrived on. Relay sits between
 * the client and server sockets, recording both directions and, when muted, silencing the server
 * side. Bytes stores that traffic for searching. Each test closes its pair, and relay, through
 * try-with-resources.
 */
package com.ixvalio.stamp4j.tunneling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.stamp4j.STAMPSessionIDCodec;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.SessionID;
import com.ixvalio.stamp4j.TcpPair;
import com.ixvalio.stamp4j.TransportFactory;
import com.ixvalio.stamp4j.TransportSessionBinderDefaultImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class ProxyTunnelingTest {

	/**
	 * Searched for as exact byte runs in the relay's recorded streams, whatever read chunks they
	 * arrived in.
	 */
	private static final byte[] HEARTBEAT_REQUEST = { 0, 0, 0, 1, 0 };
	private static final byte[] HEARTBEAT = { 0, 0, 0, 1, 1 };

	@Test
	void sessionsLogOnAndExchangeMessagesOverTheProxyTransport() {
		try (ProxyPair pair = new ProxyPair()) {
			pair.start().awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1 && pair.clientReceived.size() == 1, "1 message each way");
			assertEquals("A1", TcpPair.value(pair.serverReceived.get(0), "11"));
			assertEquals("B1", TcpPair.value(pair.clientReceived.get(0), "11"));
		}
	}

	@Test
	void acceptorReceivesTheClientSessionIdAsConfigChange() {
		try (ProxyPair pair = new ProxyPair()) {
			pair.start().awaitRunning();
			assertEquals(Collections.singletonList(pair.clientSession().getSessionID()), pair.configChanges);
		}
	}

	@Test
	void heartbeatRequestsAreAnsweredAndAnUnansweredLinkIsStopped() throws IOException {
		try (ProxyPair pair = new ProxyPair(); Relay relay = new Relay(pair.port)) {
			// Points the client's first socket configuration at the relay so all client traffic
			// passes through it; this is done before start().
			pair.clientTcp.getTcpSocketConfigurations().set(0, new TcpSocketConfiguration("127.0.0.1", relay.port()));
			pair.start().awaitRunning();
			// From now on the client hears nothing from the server; after one idle period it asks,
			// the server answers (lost on the way), and one period later the client gives up.
			relay.muted = true;
			TcpPair.await(() -> relay.toServer.contains(HEARTBEAT_REQUEST) && relay.toClient.contains(HEARTBEAT), "heartbeat request answered");
			TcpPair.await(() -> pair.serverStops.size() == 1 && pair.clientStops.size() == 1, "both connections stopped");
			assertEquals(SessionState.STANDBY, pair.clientSession().getCurrentState());
			assertEquals(SessionState.STANDBY, pair.serverSession().getCurrentState());
			assertEquals("com.ixvalio.stamp4j.HeartBeatException: HeartBeat failure.", String.valueOf(pair.clientStops.get(0)));
			assertNull(pair.serverStops.get(0));
		}
	}

	@Test
	void applicationDisconnectStopsTheInitiatorConnection() {
		try (ProxyPair pair = new ProxyPair()) {
			pair.start().awaitRunning();
			// The disconnect goes through the connection saved by the config-change listener; only
			// the client side is expected to stop, with the server recording no stop.
			pair.configConnection.notifyApplicationDisconnect();
			TcpPair.await(() -> !pair.clientStops.isEmpty(), "connection stopped");
			assertEquals(SessionState.STANDBY, pair.clientSession().getCurrentState());
			assertEquals("com.ixvalio.stamp4j.HeartBeatException: proxy detect client lost", String.valueOf(pair.clientStops.get(0)));
			assertTrue(pair.serverStops.isEmpty());
		}
	}

	/** A TcpPair over ProxyTcpTransportFactory; keeps the config changes received. */
	static class ProxyPair extends TcpPair {
		final List<SessionID> configChanges = Collections.synchronizedList(new ArrayList<SessionID>());
		/**
		 * Volatile because the listener callback sets it and the test thread reads it.
		 */
		volatile ProxyConnection configConnection;

		ProxyPair() {
			serverTransport = proxyFactory(serverTcp);
			clientTransport = proxyFactory(clientTcp);
		}

		private TransportFactory proxyFactory(TcpConfiguration tcp) {
			ProxyTcpTransportFactory factory = new ProxyTcpTransportFactory();
			factory.setTcpConfiguration(tcp);
			factory.setTransportSessionBinder(new TransportSessionBinderDefaultImpl());
			factory.setSessionIDCodec(new STAMPSessionIDCodec());
			factory.setConfigChangeMessageListener((connection, message) -> {
				message.get(); // the byte before the encoded session ID
				configChanges.add(new STAMPSessionIDCodec().decode(message));
				configConnection = connection;
			});
			return factory;
		}
	}

	/** Relays one connection to the server port and records the bytes of each way; muted, it drops those to the client. */
	static class Relay implements AutoCloseable {
		/**
		 * Port 0 lets the system pick a free port on loopback, which port() reports; the backlog
		 * of 1 matches the single relayed connection.
		 */
		final ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final Bytes toServer = new Bytes();
		final Bytes toClient = new Bytes();
		volatile boolean muted;
		private volatile Socket client;
		private volatile Socket server;

		Relay(int serverPort) throws IOException {
			// The accept thread takes one client, opens the server socket, starts a second pump
			// for client-to-server bytes and then pumps server-to-client bytes itself.
			daemon(() -> {
				client = listener.accept();
				server = new Socket("127.0.0.1", serverPort);
				daemon(() -> pump(client.getInputStream(), server.getOutputStream(), toServer));
				pump(server.getInputStream(), client.getOutputStream(), toClient);
			});
		}

		int port() {
			return listener.getLocalPort();
		}

		private void pump(InputStream in, OutputStream out, Bytes seen) throws IOException {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				seen.add(buffer, n);
				// Bytes to the server are always forwarded; bytes to the client are still recorded
				// when muted, so the test can see a server answer that the client never gets.
				if (seen == toServer || !muted) {
					out.write(buffer, 0, n);
				}
			}
			// End of stream in either direction closes everything, which makes the other pump's
			// blocked read fail; daemon swallows that IOException.
			close();
		}

		@Override
		public void close() throws IOException {
			listener.close();
			// Either socket is null if close runs before accept or connect has finished.
			for (Socket socket : new Socket[] { client, server }) {
				if (socket != null) {
					socket.close();
				}
			}
		}

		interface IORunnable {
			void run() throws IOException;
		}

		private static void daemon(IORunnable body) {
			Thread thread = new Thread(() -> {
				try {
					body.run();
				} catch (IOException e) {
					// closed
				}
			});
			// A daemon thread, so a pump blocked in read cannot keep the JVM alive after the
			// tests.
			thread.setDaemon(true);
			thread.start();
		}
	}

	static class Bytes {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		synchronized void add(byte[] buffer, int n) {
			bytes.write(buffer, 0, n);
		}

		synchronized boolean contains(byte[] frame) {
			byte[] all = bytes.toByteArray();
			// Checks every start offset; with 10 recorded bytes and a 5-byte frame, i runs from 0
			// to 5, so a frame split across two reads is still found.
			for (int i = 0; i + frame.length <= all.length; i++) {
				if (Arrays.equals(all, i, i + frame.length, frame, 0, frame.length)) {
					return true;
				}
			}
			return false;
		}
	}
}
