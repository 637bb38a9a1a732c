/*
 * Builds a server connector and a client connector, each with a single session ("S1" and "C1"),
 * that meet over loopback TCP on one free port. Field initializers create the configurations and
 * transport factories up front, so a test can change them until init(). init() gives each
 * connector its factory and configuration and initializes it. It then attaches receptors that
 * store clones of incoming business messages in the received lists, and listeners that collect
 * connection-stop exceptions. Static helpers build messages, configurations and factories, and
 * poll a condition for up to 15 seconds.
 */
package com.ixvalio.stamp4j;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.tcp.STAMPTcpTransportFactory;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Test helper: a STAMPServer (session S1) and a STAMPClient (session C1) over TCP (or the transports
 * set before init()) on 127.0.0.1, configured as a user would; the configurations can be changed
 * before start(). Receptors keep clones of what each side received.
 */
public class TcpPair implements AutoCloseable {

	/**
	 * Chosen once per pair; both TCP configurations below point at this same port, so the client
	 * connects where the server listens.
	 */
	public final int port = freePort();
	public final STAMPServer server = new STAMPServer();
	public final STAMPClient client = new STAMPClient();
	/**
	 * Two separate TcpConfiguration objects with the same address, so one side's socket settings
	 * can be tuned without touching the other.
	 */
	public final TcpConfiguration serverTcp = tcp(port);
	public final TcpConfiguration clientTcp = tcp(port);
	/** The transports, over serverTcp and clientTcp; a test may set others before init(). */
	public TransportFactory serverTransport = tcpFactory(serverTcp);
	/**
	 * Not final, unlike the fields around it, so a test can swap in another transport before
	 * init() reads these fields.
	 */
	public TransportFactory clientTransport = tcpFactory(clientTcp);
	/**
	 * These names must match the ones serverSession() and clientSession() look up.
	 */
	public final STAMPSessionConfiguration serverConf = conf("S1");
	public final STAMPSessionConfiguration clientConf = conf("C1");
	/**
	 * Synchronized because the receptors add from the connectors' threads while the test thread
	 * reads.
	 */
	public final List<Msg> serverReceived = Collections.synchronizedList(new ArrayList<Msg>());
	public final List<Msg> clientReceived = Collections.synchronizedList(new ArrayList<Msg>());
	public final Stops serverStops = new Stops();
	public final Stops clientStops = new Stops();

	public TcpPair() {
		server.setBeanName("server");
		client.setBeanName("client");
	}

	/**
	 * Runs init() and then starts the server before the client; returns this so a pair can be
	 * built and started in one expression.
	 */
	public TcpPair start() {
		init();
		server.start();
		client.start();
		return this;
	}

	public TcpPair init() {
		// Each connector gets its transport and configuration before its own init().
		setUp(server, serverTransport, serverConf);
		setUp(client, clientTransport, clientConf);
		server.init();
		client.init();
		// Registered after init(), on the session looked up from the initialized connector.
		serverSession().setBusinessMessageReceptor((session, msg) -> serverReceived.add(msg.clone()));
		clientSession().setBusinessMessageReceptor((session, msg) -> clientReceived.add(msg.clone()));
		server.addTransportListener(serverStops);
		client.addTransportListener(clientStops);
		return this;
	}

	/** MD5MessageAuth on both sides, with one shared password. */
	public TcpPair md5MessageAuth() {
		// Both sides get the same password; md5MessageAuth() must be called before init() for it
		// to reach the connectors.
		for (STAMPSessionConfiguration conf : List.of(serverConf, clientConf)) {
			conf.setMD5MessageAuth(true);
			conf.setSharedPwd("secret");
		}
		return this;
	}

	public Session serverSession() {
		return server.lookupSession("S1");
	}

	public Session clientSession() {
		return client.lookupSession("C1");
	}

	/**
	 * Fails through await() if either session is not RUNNING within 15 seconds.
	 */
	public void awaitRunning() {
		await(() -> serverSession().getCurrentState() == SessionState.RUNNING
				&& clientSession().getCurrentState() == SessionState.RUNNING, "both sessions RUNNING");
	}

	@Override
	public void close() {
		// The client is stopped first, then the server.
		client.stop();
		server.stop();
	}

	/**
	 * The condition is checked before the deadline, so a condition that is already true returns at
	 * once. Otherwise it is polled every 20 ms, and the assertion fails once 15 000 ms have
	 * passed.
	 */
	public static void await(BooleanSupplier condition, String what) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait with an unchecked exception instead of being
				// swallowed.
				throw new IllegalStateException(e);
			}
		}
	}

	/** A business message with business class field 6 and the given id/value pairs. */
	public static Msg business(Session session, String businessClass, String... idsAndValues) {
		STAMPBusinessContent content = new STAMPBusinessContent();
		// A null business class leaves out field 6.
		if (businessClass != null) {
			content.addField(field("6", businessClass));
		}
		// Arguments are read in id/value pairs; ("11", "T1") adds one field with id 11 and value
		// T1. An odd count overruns the array on the last id.
		for (int i = 0; i < idsAndValues.length; i += 2) {
			content.addField(field(idsAndValues[i], idsAndValues[i + 1]));
		}
		// The message comes from the session, so it must be sent on that same session.
		Msg msg = session.createMsg();
		msg.setBusinessContent(content);
		return msg;
	}

	/**
	 * Returns null when the field is absent; the cast requires STAMPBusinessContent as the content
	 * type.
	 */
	public static String value(Msg msg, String id) {
		Field field = ((STAMPBusinessContent) msg.getBusinessContent()).getField(id);
		return field == null ? null : field.getValue();
	}

	/**
	 * Binding port 0 lets the OS pick an unused port; the socket is closed before the number is
	 * returned, so the port is free for the server.
	 */
	public static int freePort() {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Field field(String id, String value) {
		Field field = new Field(id);
		field.setValue(value);
		return field;
	}

	public static TcpConfiguration tcp(int port) {
		TcpConfiguration tcp = new TcpConfiguration();
		tcp.getTcpSocketConfigurations().add(new TcpSocketConfiguration("127.0.0.1", port));
		return tcp;
	}

	/**
	 * Both sides get the same addresses AAA/BBB, both MD5 checks off, and in-memory stores.
	 */
	public static STAMPSessionConfiguration conf(String name) {
		STAMPSessionConfiguration conf = new STAMPSessionConfiguration();
		conf.setName(name);
		conf.setSourceAddress("AAA");
		conf.setDestAddress("BBB");
		conf.setMD5MessageAuth(false);
		conf.setMD5SessionAuth(false);
		conf.setMessageStoreFactory(new MemoryMessageStoreFactory());
		conf.setBusinessContentFactory(new STAMPBusinessContentFactory());
		return conf;
	}

	public static STAMPTcpTransportFactory tcpFactory(TcpConfiguration tcp) {
		STAMPTcpTransportFactory factory = new STAMPTcpTransportFactory();
		factory.setTcpConfiguration(tcp);
		return factory;
	}

	public static void setUp(Connector connector, TransportFactory factory, SessionConfiguration conf) {
		connector.setTransportFactory(factory);
		// A singleton list: each connector runs exactly one session.
		connector.setSessionConfigurations(Collections.singletonList(conf));
	}

	/** The exceptions of the connection stops a connector's transport reports. */
	public static class Stops extends CopyOnWriteArrayList<TransportException> implements TransportListener {
		public void onConnectionStopped(Transport transport, Object ctx, TransportException exception) {
			// Appends the exception each time the transport reports a stopped connection.
			add(exception);
		}

		/**
		 * Receptions, emissions and connection starts are ignored; only stops are recorded.
		 */
		public void onReception(Transport transport, Object ctx, ByteBuffer encodedMessage) {
		}

		public void onEmission(Transport transport, Object ctx, ByteBuffer encodedMessage) {
		}

		public void onConnectionStarted(Transport transport, Object ctx) {
		}
	}
}
