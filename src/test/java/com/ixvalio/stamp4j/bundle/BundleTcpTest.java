/*
 * Integration tests for bundled servers and clients, each running a recovery session, an
 * order-query session and an order-entry session over loopback TCP, with file stores in a
 * temporary directory. Servers come in two layouts: one transport shared by the three sessions on
 * one port, or one transport per session on three ports. Clients use one transport per session,
 * except in one test that gives the client a shared transport. exchange() checks the client's
 * sign-on order and one business message each way on query and entry. Two tests send two trades
 * before the client starts, then check how they reach the client. Every test stops the client and
 * then the server in a finally block.
 */
package com.ixvalio.stamp4j.bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.STAMPBusinessContentFactory;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.StampFileMessageStoreFactory;
import com.ixvalio.stamp4j.TcpPair;
import com.ixvalio.stamp4j.bundle.configuration.BundledConfiguration;
import com.ixvalio.stamp4j.bundle.configuration.BundledConfigurationOneTransportPerSession;
import com.ixvalio.stamp4j.bundle.configuration.BundledConfigurationSharedTransport;
import com.ixvalio.stamp4j.tcp.STAMPTcpTransportFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BundleTcpTest {

	/**
	 * JUnit gives each test a fresh directory, so stores never carry sequence numbers from one
	 * test into the next.
	 */
	@TempDir
	File dir;

	@Test
	void sharedTransportServerAndClientExchangeOnQueryAndOrderEntry() {
		int port = TcpPair.freePort();
		// The shared server listens on one port, so all three client transports are pointed at it.
		exchange(sharedServer(port), newClient(port, port, port));
	}

	@Test
	void oneTransportPerSessionServerAndClientExchangeOnQueryAndOrderEntry() {
		// The same array is given to server and client, so each session pair meets on its own
		// port: recovery on ports[0], query on ports[1], entry on ports[2].
		int[] ports = { TcpPair.freePort(), TcpPair.freePort(), TcpPair.freePort() };
		BundledSTAMPServerOneTransportPerSession server = new BundledSTAMPServerOneTransportPerSession();
		server.setConfiguration(perSession(configure(new BundledConfigurationOneTransportPerSession(), "server"), ports));
		server.init();
		exchange(server, newClient(ports));
	}

	@Test
	void clientWithOneSharedTransportFactoryLogsOnItsThreeSessions() {
		int port = TcpPair.freePort();
		BundledSTAMPServerSharedTransport server = sharedServer(port);
		BundledConfigurationSharedTransport conf = configure(new BundledConfigurationSharedTransport(), "client");
		// A single factory serves all three client sessions.
		conf.setTransportFactory(tcp(port));
		BundledSTAMPClient client = new BundledSTAMPClient();
		client.setConfiguration(conf);
		client.init();
		server.start();
		client.start();
		try {
			Session[] all = { client.getRecoverySession(), client.getOrderQuerySession(), client.getOrderEntrySession() };
			TcpPair.await(() -> Arrays.stream(all).allMatch(s -> s.getCurrentState() == SessionState.RUNNING), "three client sessions RUNNING");
		} finally {
			client.stop();
			server.stop();
		}
	}

	@Test
	void orderEntryGapIsRecoveredThroughTheRecoverySession() {
		int port = TcpPair.freePort();
		BundledSTAMPServerSharedTransport server = sharedServer(port);
		BundledSTAMPClient client = newClient(port, port, port);
		List<String> received = Collections.synchronizedList(new ArrayList<String>());
		// Records header field 50, field 11 and the retransmitted flag for each order-entry
		// message; the first trade becomes "1 T1 true".
		client.getOrderEntrySession().setBusinessMessageReceptor((session, msg) -> received.add(
				msg.getHeader().getField("50").getValue() + " " + TcpPair.value(msg, "11") + " " + msg.isRetransmitted()));
		startWithTwoTradesMissed(server, client);
		try {
			Session[] all = { client.getRecoverySession(), client.getOrderQuerySession(), client.getOrderEntrySession() };
			TcpPair.await(() -> received.size() == 2 && Arrays.stream(all).allMatch(s -> s.getCurrentState() == SessionState.RUNNING),
					"two order-entry messages recovered, client sessions RUNNING");
			// Both missed trades arrive in order and are flagged as retransmitted.
			assertEquals(List.of("1 T1 true", "2 T2 true"), received);
			// The recovered trades count on the order-entry store (last received 2), while the
			// recovery session's own store stays at 0.
			assertEquals(2, client.getOrderEntrySession().getMessageStore().getLastSequenceReceived());
			assertEquals(0, client.getRecoverySession().getMessageStore().getLastSequenceReceived());
			assertEquals(SessionState.RUNNING, server.getRecoverySession().getCurrentState());
		} finally {
			client.stop();
			server.stop();
		}
	}

	@Test
	void failingRecoveryReceptorIsCaughtAndTheConnectionStays() {
		int port = TcpPair.freePort();
		BundledSTAMPServerSharedTransport server = sharedServer(port);
		BundledSTAMPClient client = newClient(port, port, port);
		AtomicInteger calls = new AtomicInteger();
		// Counts each call and then throws, to check that a failing receptor does not drop the
		// connection.
		client.getRecoverySession().setBusinessMessageReceptor((session, msg) -> {
			calls.incrementAndGet();
			throw new IllegalStateException("refused");
		});
		startWithTwoTradesMissed(server, client);
		try {
			// Waiting for two calls shows the second recovered message is still offered after the
			// first call threw.
			TcpPair.await(() -> calls.get() == 2, "both recovered messages offered to the recovery receptor");
			// After both refusals the recovery session stays SYNCHRONIZING instead of reaching
			// RUNNING.
			assertEquals(SessionState.SYNCHRONIZING, client.getRecoverySession().getCurrentState());
		} finally {
			client.stop();
			server.stop();
		}
	}

	/** T1 and T2 are sent while the client is away: stored on the server's order-entry session only. */
	private static void startWithTwoTradesMissed(BundledSTAMPServer server, BundledSTAMPClient client) {
		// The server starts and sends before the client starts, so the trades can only be stored
		// on the server's side.
		server.start();
		Session serverOrders = server.getOrderEntrySession();
		serverOrders.sendBusiness(TcpPair.business(serverOrders, "Trade", "11", "T1"));
		serverOrders.sendBusiness(TcpPair.business(serverOrders, "Trade", "11", "T2"));
		client.start();
	}

	/**
	 * Returned initialized but not started; each caller starts it at the point its scenario needs.
	 */
	private BundledSTAMPServerSharedTransport sharedServer(int port) {
		BundledConfigurationSharedTransport serverConf = configure(new BundledConfigurationSharedTransport(), "server");
		serverConf.setTransportFactory(tcp(port));
		BundledSTAMPServerSharedTransport server = new BundledSTAMPServerSharedTransport();
		server.setConfiguration(serverConf);
		server.init();
		return server;
	}

	private void exchange(BundledSTAMPServer server, BundledSTAMPClient client) {
		// Both sessions feed one list, and the recovery sessions get no receptor here; messages
		// are told apart later by header field 17.
		List<Msg> toServer = receiving(server.getOrderQuerySession(), server.getOrderEntrySession());
		List<Msg> toClient = receiving(client.getOrderQuerySession(), client.getOrderEntrySession());
		// Each client session starts signing on only once the previous ones, in the bundle's order, are RUNNING.
		List<String> signOns = Collections.synchronizedList(new ArrayList<String>());
		Session[] clientSessions = { client.getRecoverySession(), client.getOrderQuerySession(), client.getOrderEntrySession() };
		for (Session s : clientSessions) {
			s.addSessionStateListener((session, from, to, why) -> {
				if (to == SessionState.SIGNING_ON) {
					// Records the session name plus the number of client sessions already RUNNING
					// at the moment it enters SIGNING_ON; "QRY1" means query signed on while one
					// session ran.
					signOns.add(session.getName() + Arrays.stream(clientSessions).filter(c -> c.getCurrentState() == SessionState.RUNNING).count());
				}
			});
		}
		server.start();
		client.start();
		try {
			Session[] all = { server.getRecoverySession(), server.getOrderQuerySession(), server.getOrderEntrySession(),
					client.getRecoverySession(), client.getOrderQuerySession(), client.getOrderEntrySession() };
			// Sending waits until all six sessions run, so no message is sent on a session that is
			// not yet RUNNING.
			TcpPair.await(() -> Arrays.stream(all).allMatch(s -> s.getCurrentState() == SessionState.RUNNING), "six sessions RUNNING");
			assertEquals(List.of("REC0", "QRY1", "ORD2"), signOns);

			client.getOrderEntrySession().sendBusiness(TcpPair.business(client.getOrderEntrySession(), "Order", "11", "O1"));
			client.getOrderQuerySession().sendBusiness(TcpPair.business(client.getOrderQuerySession(), "Query", "11", "Q1"));
			server.getOrderEntrySession().sendBusiness(TcpPair.business(server.getOrderEntrySession(), "Trade", "11", "O2"));
			server.getOrderQuerySession().sendBusiness(TcpPair.business(server.getOrderQuerySession(), "Answer", "11", "Q2"));
			// Two messages each way: one per session and direction.
			TcpPair.await(() -> toServer.size() == 2 && toClient.size() == 2, "one message each way on each session");
			// Sorting removes any dependence on which session's message arrived first.
			assertEquals(List.of("ORD O1", "QRY Q1"), sorted(toServer));
			assertEquals(List.of("ORD O2", "QRY Q2"), sorted(toClient));
		} finally {
			client.stop();
			server.stop();
		}
	}

	private static List<String> sorted(List<Msg> msgs) {
		List<String> res = new ArrayList<>();
		// Iterating a synchronized list needs its lock held, since the receptors may still add.
		synchronized (msgs) {
			for (Msg m : msgs) {
				res.add(m.getHeader().getField("17").getValue() + " " + TcpPair.value(m, "11"));
			}
		}
		Collections.sort(res);
		return res;
	}

	private static List<Msg> receiving(Session... sessions) {
		List<Msg> received = Collections.synchronizedList(new ArrayList<Msg>());
		for (Session s : sessions) {
			s.setBusinessMessageReceptor((session, msg) -> received.add(msg.clone()));
		}
		return received;
	}

	/**
	 * Needs at least three ports, read as recovery, query and entry; passing one port three times
	 * targets a shared-transport server.
	 */
	private BundledSTAMPClient newClient(int... ports) {
		BundledSTAMPClient client = new BundledSTAMPClient();
		client.setConfiguration(perSession(configure(new BundledConfigurationOneTransportPerSession(), "client"), ports));
		client.init();
		return client;
	}

	private static BundledConfiguration perSession(BundledConfigurationOneTransportPerSession conf, int... ports) {
		conf.setRecoveryTransportFactory(tcp(ports[0]));
		conf.setOrderQueryTransportFactory(tcp(ports[1]));
		conf.setOrderEntryTransportFactory(tcp(ports[2]));
		return conf;
	}

	/** The int settings (maxAuthenticationTime, maxSignOffTime, heartBeatPeriod) are left unset: the sessions' defaults apply. */
	private <C extends BundledConfiguration> C configure(C conf, String side) {
		// Server and client each keep their stores in a subdirectory named after their side.
		StampFileMessageStoreFactory stores = new StampFileMessageStoreFactory();
		stores.setPath(new File(dir, side).getPath());
		conf.setMessageStoreFactory(stores);
		conf.setBusinessContentFactory(new STAMPBusinessContentFactory());
		conf.setRecoverySessionName("REC");
		// Server and client get identical names and addresses here, since both sides are built by
		// this one method.
		conf.setRecoverySourceAddress("CLI");
		conf.setRecoveryDestAddress("REC");
		conf.setOrderQuerySessionName("QRY");
		conf.setOrderQuerySourceAddress("CLI");
		conf.setOrderQueryDestAddress("QRY");
		conf.setOrderEntrySessionName("ORD");
		conf.setOrderEntrySourceAddress("CLI");
		conf.setOrderEntryDestAddress("ORD");
		return conf;
	}

	/**
	 * Builds a new factory on each call, so no two sessions share a factory instance unless a test
	 * passes the same one.
	 */
	private static STAMPTcpTransportFactory tcp(int port) {
		TcpConfiguration tcp = new TcpConfiguration();
		tcp.getTcpSocketConfigurations().add(new TcpSocketConfiguration("127.0.0.1", port));
		STAMPTcpTransportFactory factory = new STAMPTcpTransportFactory();
		factory.setTcpConfiguration(tcp);
		return factory;
	}
}
