/*
 * Runs one client/server logon, exchange and shutdown over IPC transports with three queue
 * factories: a mock, a pretend and a native one. The shared exchangeThenStopClient builds a
 * TcpPair whose two transports are IPC factories under the same random queue name. The pretend
 * case also gives each side a Counts listener, and the payload sizes it records are compared
 * between sender and receiver afterwards.
 */
package com.ixvalio.stamp4j.ipc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.mq.MessageQueueFactory;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.TcpPair;
import com.ixvalio.stamp4j.ipc.impl.MessageQueueFactoryNative;
import com.ixvalio.stamp4j.ipc.impl.MessageQueueFactoryPretend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * A STAMPServer and a STAMPClient over IPCTransportFactory, with each kind of queue: TcpPair's
 * sessions and receptors, with IPC transports.
 */
class IPCSessionsTest {

	@Test
	void sessionsOverMockQueueWithMD5MessageAuth() {
		// Both listeners are null, so only the exchange and the stops are checked; true turns on
		// MD5 message authentication.
		exchangeThenStopClient(com.ixvalio.stamp4j.ipc.mock.MessageQueueFactory.instance(), null, null, true);
	}

	@Test
	void sessionsOverPretendQueueTellTheListenerOfEachMessage() {
		Counts server = new Counts();
		Counts client = new Counts();
		// false leaves MD5 message authentication off for this run.
		exchangeThenStopClient(new MessageQueueFactoryPretend(), server, client, false);

		// Two threads of one side may send at once, so the order of the sent reports may differ.
		TcpPair.await(() -> sorted(server.sent).equals(sorted(client.received))
				&& sorted(client.sent).equals(sorted(server.received)), "each message told as sent and as received, with its size");
		// SignonInit, ClientResp, Order, Signoff; ServerChallenge, Trade, SignoffResp.
		assertEquals(4, client.sent.size(), client.sent.toString());
		assertEquals(3, server.sent.size(), server.sent.toString());
	}

	@Test
	void sessionsOverNativeQueueWithMD5MessageAuth() {
		exchangeThenStopClient(new MessageQueueFactoryNative(), null, null, true);
	}

	/**
	 * Logs on, sends one business message each way, then client.stop() must bring the server session to STANDBY;
	 * each stop() ends its queue reader and reports one clean stop.
	 */
	private static void exchangeThenStopClient(MessageQueueFactory queues, IPCTransportListener serverListener,
			IPCTransportListener clientListener, boolean md5MessageAuth) {
		// A fresh UUID in the name keeps each run's queues apart from other runs. Both sides use
		// the same name so they meet on the same queues.
		String name = "ipc-" + UUID.randomUUID();
		TcpPair pair = new TcpPair();
		pair.serverTransport = ipc(name, queues, serverListener);
		pair.clientTransport = ipc(name, queues, clientListener);
		if (md5MessageAuth) {
			// Called before init(), like the transport settings above.
			pair.md5MessageAuth();
		}
		pair.init();
		// The server starts outside the try, so the finally only stops what was started. The
		// client starts inside it, so a client failure still stops the server.
		pair.server.start();
		try {
			pair.client.start();
			pair.awaitRunning();

			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			// Waits rather than asserting at once, since each message is delivered on a reader
			// thread.
			TcpPair.await(() -> pair.serverReceived.size() == 1 && pair.clientReceived.size() == 1, "one message each way");
			assertEquals("A1", TcpPair.value(pair.serverReceived.get(0), "11"));
			assertEquals("B1", TcpPair.value(pair.clientReceived.get(0), "11"));

			pair.client.stop();
			// Right after client.stop() returns, the client session is TERMINATED and no session
			// is connected. The server's move to STANDBY happens later and is awaited.
			assertEquals(SessionState.TERMINATED, pair.clientSession().getCurrentState());
			assertTrue(pair.client.getAllConnectedSessions().isEmpty());
			TcpPair.await(() -> pair.serverSession().getCurrentState() == SessionState.STANDBY, "server session STANDBY");
		} finally {
			pair.server.stop();
		}
		// Reader threads are recognised as instances of a class nested in IPCTransport; the wait
		// ends only when none is left alive in the JVM.
		TcpPair.await(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getEnclosingClass() == IPCTransport.class), "the queue readers ended");
		// A single null entry per side means one stop each, with no exception attached.
		assertEquals(Collections.singletonList(null), pair.clientStops);
		assertEquals(Collections.singletonList(null), pair.serverStops);
	}

	/**
	 * Each side gets its own factory and configuration, sharing only the queue name and the queue
	 * factory.
	 */
	private static IPCTransportFactory ipc(String name, MessageQueueFactory queues, IPCTransportListener listener) {
		IPCConfiguration conf = new IPCConfiguration();
		conf.setName(name);
		conf.setIPCFactory(queues);
		conf.setIpcTransportListener(listener);
		IPCTransportFactory factory = new IPCTransportFactory();
		factory.setConfiguration(conf);
		return factory;
	}

	/**
	 * Locks the synchronized list while streaming, since listener threads may still add to it. It
	 * returns a sorted copy, so the comparison ignores send order.
	 */
	private static List<Integer> sorted(List<Integer> sizes) {
		synchronized (sizes) {
			return sizes.stream().sorted().collect(Collectors.toList());
		}
	}

	/** The payload sizes one side's listener was told of. */
	private static class Counts implements IPCTransportListener {
		/**
		 * Synchronized lists, because the transport calls the listener from its own threads while
		 * the test reads them.
		 */
		final List<Integer> sent = Collections.synchronizedList(new ArrayList<Integer>());
		final List<Integer> received = Collections.synchronizedList(new ArrayList<Integer>());

		@Override
		public void onMessageSent(int payloadInBytes, int readOverheadInBytes, int writeOverheadInBytes) {
			sent.add(payloadInBytes);
		}

		@Override
		public void onMessageReceived(int payloadInBytes, int readOverheadInBytes, int writeOverheadInBytes) {
			received.add(payloadInBytes);
		}
	}
}
