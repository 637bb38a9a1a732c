/*
 * Checks the TCP transport beyond a plain logon: TLS sessions and a rejected untrusted server,
 * malformed or cut frames on TLS and plain sockets, a message over two kilobytes, reconnect after
 * a server restart, multi-host failover, session-to-connection binders, and the JMX beans of
 * sessions, transport and connections. One TLS context is built once in selfSignedContext from a
 * keytool-generated store and shared by the tests through a static field. Most tests build a
 * TcpPair and close it through try-with-resources.
 */
package com.ixvalio.stamp4j.tcp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.ixvalio.sl.MultiHostTcpConfigurationImpl;
import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.sl.ssl.SSLContextFactory;
import com.ixvalio.stamp4j.STAMPServer;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.TcpPair;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.jmx.JmxObjectNameDictionary;
import com.ixvalio.util.ByteBuffer;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.Socket;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import javax.management.Attribute;
import javax.management.AttributeChangeNotification;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TcpSslFailoverJmxTest {

	/**
	 * Set once by selfSignedContext before any test runs; useSSL wraps it for each side that needs
	 * TLS.
	 */
	private static SSLContext context;

	/** A key pair for CN=localhost made by keytool; the store serves as key and trust store on both sides. */
	@BeforeAll
	static void selfSignedContext(@TempDir Path dir) throws Exception {
		Path store = dir.resolve("server.p12");
		// keytool is taken from the running JDK's java.home, so no tool on the PATH is needed;
		// inheritIO sends its output to the test log.
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.toString(), "-storepass", "changeit",
				"-keypass", "changeit").inheritIO().start();
		// A nonzero exit fails the setup before the store is read.
		assertEquals(0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance(store.toFile(), "changeit".toCharArray());
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, "changeit".toCharArray());
		TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// The same store also serves as the trust store, so the self-signed certificate is trusted
		// by both sides.
		trust.init(keyStore);
		context = SSLContext.getInstance("TLS");
		// A null random source makes the context use the default SecureRandom.
		context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
	}

	private static void useSSL(TcpConfiguration tcp, SSLContext sslContext) {
		tcp.setUseSSL(true);
		tcp.setSslContextFactory(new SSLContextFactory(sslContext));
	}

	@Test
	void sessionsLogOnAndExchangeOverTlsButNotWithAnUntrustedServer() throws Exception {
		try (TcpPair pair = new TcpPair()) {
			useSSL(pair.serverTcp, context);
			useSSL(pair.clientTcp, context);
			pair.start().awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1 && pair.clientReceived.size() == 1, "one message each way");
			assertEquals("A1", TcpPair.value(pair.serverReceived.get(0), "11"));
			assertEquals("B1", TcpPair.value(pair.clientReceived.get(0), "11"));
		}

		// In the second pair the client uses the JVM's default context, which does not hold this
		// self-signed certificate, so the handshake must fail.
		try (TcpPair pair = new TcpPair()) {
			useSSL(pair.serverTcp, context);
			useSSL(pair.clientTcp, SSLContext.getDefault());
			pair.start();
			TcpInitiator initiator = (TcpInitiator) pair.client.getTransport();
			TcpSocketConfiguration conf = pair.clientTcp.getTcpSocketConfigurations().get(0);
			// The connection of the client's first socket configuration must end closed, and the
			// session stays STANDBY instead of logging on.
			TcpPair.await(() -> !initiator.isConnected(conf), "the failed handshake to close the connection");
			assertEquals(SessionState.STANDBY, pair.clientSession().getCurrentState());
		}
	}

	@Test
	void malformedFrameInsideTlsClosesTheConnection() throws Exception {
		try (TcpPair pair = new TcpPair()) {
			useSSL(pair.serverTcp, context);
			pair.init();
			pair.server.start();
			// A raw TLS client built from the shared context, bypassing the session layer.
			try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket("127.0.0.1", pair.port)) {
				// A ten-second read timeout makes a server that never closes fail the test instead
				// of hanging it.
				socket.setSoTimeout(10000);
				OutputStream out = socket.getOutputStream();
				// Raw bytes that the server does not accept as a frame; reading -1 shows that it
				// closed the connection in response.
				out.write(new byte[] { 2, 'x', '1', 'A', 3 });
				out.flush();
				InputStream in = socket.getInputStream();
				assertEquals(-1, in.read());
			}
		}
	}

	@Test
	void aFrameInsideTlsCutWithinItsHeaderWaitsForMoreData() throws Exception {
		try (SocketChannel channel = SocketChannel.open()) {
			// Only tryToRead is called, on an unconnected channel and with nulls for the other
			// arguments.
			STAMPSSLConnection connection = new STAMPSSLConnection(null, channel, null, context.createSSLEngine());
			// These bytes end inside the frame header, per the test name; false means the
			// connection waits for more data instead of failing.
			assertFalse(connection.tryToRead(ByteBuffer.wrap(java.nio.ByteBuffer.wrap(new byte[] { 2, '3', '1' }))));
		}
	}

	@Test
	void aFrameWithABadTrailerClosesTheConnectionAndIsNotDelivered() throws Exception {
		// A copy-on-write list, since onReception would run on a reader thread while the test
		// reads the list.
		List<Object> received = new CopyOnWriteArrayList<Object>();
		try (TcpPair pair = new TcpPair()) {
			pair.init();
			// The listener is added between init() and start().
			pair.server.addTransportListener(new TcpPair.Stops() {
				@Override
				public void onReception(Transport transport, Object ctx, ByteBuffer encodedMessage) {
					received.add(ctx);
				}
			});
			pair.server.start();
			try (Socket socket = new Socket("127.0.0.1", pair.port)) {
				socket.setSoTimeout(10000);
				// A plain socket, no TLS; the last byte is a bad trailer, per the test name, and
				// the server must close the connection.
				socket.getOutputStream().write(new byte[] { 2, '1', '1', 'A', 9 });
				assertEquals(-1, socket.getInputStream().read());
				Thread.sleep(1000); // a delivery would come after the stop, on the reader thread
			}
			// Nothing reached onReception, even after the wait above.
			assertEquals(List.of(), received);
		}
	}

	@Test
	void aBusinessMessageLargerThanTwoKilobytesGoesOverTcp() {
		try (TcpPair pair = new TcpPair()) {
			pair.start().awaitRunning();
			String[] fields = new String[60]; // 30 fields of 90 characters
			for (int i = 0; i < 30; i++) {
				// Tags 100 to 129 alternate with their values. The thirty 90-character values
				// alone come to 2700 characters, over two kilobytes.
				fields[2 * i] = String.valueOf(100 + i);
				fields[2 * i + 1] = "A".repeat(90);
			}
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", fields));
			TcpPair.await(() -> pair.serverReceived.size() == 1, "the large message");
			// Tag 129, the last one, arrives whole.
			assertEquals("A".repeat(90), TcpPair.value(pair.serverReceived.get(0), "129"));
		}
	}

	@Test
	void clientReconnectsAndLogsOnAgainAfterTheServerRestarts() {
		try (TcpPair pair = new TcpPair()) {
			// A short reconnect interval lets the client retry soon after the restart.
			pair.clientTcp.setReconnectInterval(1);
			pair.init();
			// The client starts before the server, so its first attempt may find no listener and
			// it must retry.
			pair.client.start();
			pair.server.start();
			pair.awaitRunning();

			pair.server.stop();
			TcpPair.await(() -> pair.clientSession().getCurrentState() == SessionState.STANDBY, "client session STANDBY");
			pair.server.start();
			pair.awaitRunning();
		}
	}

	@Test
	void clientSwitchesToTheNextHostWhenTheFirstHasNoListener() throws Exception {
		try (TcpPair pair = new TcpPair()) {
			MultiHostTcpConfigurationImpl multiHost = new MultiHostTcpConfigurationImpl(
					"127.0.0.1:" + TcpPair.freePort() + ",127.0.0.1:" + pair.port);
			pair.clientTcp.getTcpSocketConfigurations().set(0, multiHost);
			pair.clientTcp.setReconnectInterval(1);
			pair.start().awaitRunning();
			assertEquals(pair.port, multiHost.getPort());

			// the session's connection shows its multi-host configuration under the connection's own name
			MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
			// The connection instance key ends with the remote address and the pair's port.
			ObjectName connection = new ObjectName("stamp:ServerName=client,sessionName=C1,sessionType=STAMPClientSession,connectionInstance=/127.0.0.1-" + pair.port);
			assertEquals(1, mbeans.queryNames(JmxObjectNameDictionary.getTcpSocketConfigurationObjectName(connection), null).size());
		}
	}

	@Test
	void bindersLogEachSessionOnOverItsOwnConnection() throws Exception {
		// Run twice, once per binder implementation, each binding C1 to the pair's server and C2
		// to server 2.
		bindersLogEachSessionOn((conf1, conf2) -> {
			TcpSocketTransportSessionBinderImpl binder = new TcpSocketTransportSessionBinderImpl();
			binder.addBinding("C1", conf1);
			binder.addBinding("C2", conf2);
			return binder;
		});
		bindersLogEachSessionOn((conf1, conf2) -> {
			TcpTransportSessionBinderImpl binder = new TcpTransportSessionBinderImpl();
			try {
				// The address-map binder is given host:port strings built from the two
				// configurations' ports.
				binder.setAddressBySessionName(Map.of("C1", "127.0.0.1:" + conf1.getPort(), "C2", "127.0.0.1:" + conf2.getPort()));
			} catch (Exception e) {
				// Wrapped so that the checked exception can leave the BiFunction.
				throw new IllegalStateException(e);
			}
			return binder;
		});
	}

	@Test
	void aSessionBoundAgainLogsOnOnlyOverItsNewConnection() {
		bindersLogEachSessionOn((conf1, conf2) -> {
			TcpSocketTransportSessionBinderImpl binder = new TcpSocketTransportSessionBinderImpl();
			// C1 is bound to server 2's socket and then to the pair's. The shared check then
			// expects every session to log on, C1 through its later binding.
			binder.addBinding("C1", conf2);
			binder.addBinding("C1", conf1);
			binder.addBinding("C2", conf2);
			return binder;
		});
	}

	/** Server 1 knows only session S1 (AAA-BBB), server 2 only S2 (CCC-DDD); the client has both, C1 and C2. */
	private void bindersLogEachSessionOn(BiFunction<TcpSocketConfiguration, TcpSocketConfiguration, TransportSessionBinder> binder) {
		// server2 lives outside the pair, so the finally stops it even if the pair fails.
		STAMPServer server2 = new STAMPServer();
		int port2 = TcpPair.freePort();
		try (TcpPair pair = new TcpPair()) {
			STAMPSessionConfiguration conf2 = TcpPair.conf("S2");
			// These addresses differ from the pair's, so C2 matches S2.
			conf2.setSourceAddress("CCC");
			conf2.setDestAddress("DDD");
			server2.setBeanName("server2");
			TcpPair.setUp(server2, TcpPair.tcpFactory(TcpPair.tcp(port2)), conf2);
			server2.init();
			server2.start();

			TcpSocketConfiguration socket2 = new TcpSocketConfiguration("127.0.0.1", port2);
			// Index 0 stays the pair's server socket and socket2 is added second; the binder
			// receives both.
			pair.clientTcp.getTcpSocketConfigurations().add(socket2);
			((STAMPTcpTransportFactory) pair.clientTransport).setTransportSessionBinder(binder.apply(pair.clientTcp.getTcpSocketConfigurations().get(0), socket2));
			pair.init();
			STAMPSessionConfiguration clientConf2 = TcpPair.conf("C2");
			clientConf2.setSourceAddress("CCC");
			clientConf2.setDestAddress("DDD");
			// C2 is added after init() and before the client starts.
			pair.client.addSession(clientConf2);
			pair.server.start();
			pair.client.start();

			// awaitRunning waits only for the pair's C1 and S1; C2 and S2 are awaited separately.
			pair.awaitRunning();
			Session c2 = pair.client.lookupSession("C2");
			TcpPair.await(() -> c2.getCurrentState() == SessionState.RUNNING
					&& server2.lookupSession("S2").getCurrentState() == SessionState.RUNNING, "C2 and S2 RUNNING");
		} finally {
			server2.stop();
		}
	}

	@Test
	void jmxShowsAndDrivesSessionsTransportAndConnections() throws Exception {
		MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
		try (TcpPair pair = new TcpPair()) {
			// The bean names become the ServerName key in the ObjectNames queried below.
			pair.server.setBeanName("jmxServer");
			pair.client.setBeanName("jmxClient");
			pair.clientTcp.setReconnectInterval(1);
			pair.start().awaitRunning();

			ObjectName client = new ObjectName("stamp:ServerName=jmxClient,sessionName=C1,sessionType=STAMPClientSession");
			List<String> states = Collections.synchronizedList(new ArrayList<String>());
			// Records each new state carried by the session bean's attribute change notifications.
			mbeans.addNotificationListener(client, (n, h) -> states.add((String) ((AttributeChangeNotification) n).getNewValue()), null, null);
			assertEquals("RUNNING", mbeans.getAttribute(client, "State"));
			assertEquals(pair.clientSession().getMessageStore().getNextSequenceNumber(), mbeans.getAttribute(client, "NextSequenceNumber"));

			// Logging out through JMX ends the session, and TERMINATED arrives as a notification.
			// resetSequenceNumbers then sets the next number to 1, and logon brings the pair back
			// to RUNNING.
			mbeans.invoke(client, "logout", null, null);
			TcpPair.await(() -> states.contains("TERMINATED"), "a notification of the client session's TERMINATED state");
			mbeans.invoke(client, "resetSequenceNumbers", null, null);
			assertEquals(1L, mbeans.getAttribute(client, "NextSequenceNumber"));
			mbeans.invoke(client, "logon", null, null);
			pair.awaitRunning();

			// A wildcard query on the server's connection beans: one bean while the client is
			// connected, none after the transport stops.
			ObjectName serverConnections = new ObjectName("stamp:ServerName=jmxServer,level=Connection,*");
			assertEquals(1, mbeans.queryNames(serverConnections, null).size());

			Set<ObjectName> transports = mbeans.queryNames(new ObjectName("stamp:ServerName=jmxServer,level=Transport,*"), null);
			assertEquals(1, transports.size());
			ObjectName transport = transports.iterator().next();
			assertEquals(pair.serverTcp.getThreadCount(), mbeans.getAttribute(transport, "ThreadCount"));
			// Setting the attribute through JMX must change the server's TCP configuration itself.
			mbeans.setAttribute(transport, new Attribute("TcpNoDelay", false));
			assertEquals(false, pair.serverTcp.isTcpNoDelay());
			// Stopping the transport through JMX drops the client to STANDBY; starting it again,
			// with the short reconnect interval, lets the pair log on again.
			mbeans.invoke(transport, "stop", null, null);
			TcpPair.await(() -> pair.clientSession().getCurrentState() == SessionState.STANDBY, "client session STANDBY");
			assertEquals(Set.of(), mbeans.queryNames(serverConnections, null));
			mbeans.invoke(transport, "start", null, null);
			pair.awaitRunning();
		}

		try (TcpPair pair = new TcpPair()) {
			pair.server.setBeanName("noJmxServer");
			// With JMX disabled, the only bean left under this server name is at Connection level.
			pair.server.setEnableJMX(false);
			pair.start().awaitRunning();
			Set<ObjectName> names = mbeans.queryNames(new ObjectName("stamp:ServerName=noJmxServer,*"), null);
			assertEquals(1, names.size());
			assertEquals("Connection", names.iterator().next().getKeyProperty("level"));
		}
	}
}
