/*
 * Checks STAMP sessions over the LLM transport: logon and two-way exchange with MD5
 * authentication, a client stop and its effect on the server, a restart, a second initiator, and a
 * client with no server. Each test gets a TcpPair from llmPair, which wires a server factory
 * listening on the pair's port and a client factory that connects to it. Most tests close the pair
 * through try-with-resources.
 */
package com.ixvalio.stamp4j.llm;

import static com.ixvalio.stamp4j.TcpPair.await;
import static com.ixvalio.stamp4j.TcpPair.business;
import static com.ixvalio.stamp4j.TcpPair.freePort;
import static com.ixvalio.stamp4j.TcpPair.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.TcpPair;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

/** STAMP sessions over LlmTransportFactory and the RUM stand-in on 127.0.0.1. */
class LlmSessionTest {

	@Test
	void sessionsLogOnAndExchangeBusinessBothWaysWithMD5MessageAuth() {
		try (TcpPair pair = llmPair()) {
			pair.md5MessageAuth().start().awaitRunning();
			Session c1 = pair.clientSession();
			Session s1 = pair.serverSession();
			c1.sendBusiness(business(c1, "Order", "11", "A1"));
			c1.sendBusiness(business(c1, "Order", "11", "A2"));
			s1.sendBusiness(business(s1, "Trade", "11", "B1"));
			// Two Order messages go to the server and one Trade comes back; the indexed asserts
			// below also check that the server got A1 before A2.
			await(() -> pair.serverReceived.size() == 2 && pair.clientReceived.size() == 1, "messages both ways");
			assertEquals("A1", value(pair.serverReceived.get(0), "11"));
			assertEquals("A2", value(pair.serverReceived.get(1), "11"));
			assertEquals("B1", value(pair.clientReceived.get(0), "11"));
		}
	}

	@Test
	void clientStopClosesTheConnectionAndServerStopFreesThePort() throws Exception {
		try (TcpPair pair = llmPair()) {
			pair.start().awaitRunning();
			pair.client.stop();
			await(() -> pair.serverStops.size() == 1 && pair.server.getAllConnectedSessions().isEmpty(), "server told of the close");
			// A null stop cause marks the close as clean rather than broken.
			assertNull(pair.serverStops.get(0), "closed (64), not broken (63)");
			assertEquals(SessionState.STANDBY, pair.serverSession().getCurrentState());
			pair.server.stop();
			// Binding a new ServerSocket to the same port throws if the server still holds it, so
			// this line is the check that stop() freed the port.
			new ServerSocket(pair.port).close();
		}
	}

	@Test
	void clientStoppedAndStartedAgainAtOnceLogsOnAgain() {
		try (TcpPair pair = llmPair()) {
			pair.start().awaitRunning();
			pair.client.stop();
			assertTrue(pair.client.getAllConnectedSessions().isEmpty());
			// Started again right after stop() with no wait in between, so the restart must not
			// trip on what the first run left behind.
			pair.client.start();
			pair.awaitRunning();
			pair.clientSession().sendBusiness(business(pair.clientSession(), "Order", "11", "A1"));
			await(() -> pair.serverReceived.size() == 1, "a message after the restart");
		}
	}

	/** A second initiator made from the client's factory leaves the first its listener and queue names. */
	@Test
	void sessionsLogOnWithASecondInitiatorFromTheClientFactory() {
		try (TcpPair pair = llmPair().init()) {
			// The second initiator is only created, never started; the logon that follows shows
			// that the client's first initiator still works.
			pair.clientTransport.newTransportInitiator("second");
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
		}
	}

	@Test
	void clientWithNoServerGetsTheEstablishFailure() {
		// There is no try-with-resources here; the finally stops the client, and no server is ever
		// started.
		TcpPair pair = llmPair().init();
		pair.client.start();
		try {
			await(() -> pair.clientStops.size() == 1, "connection stopped");
			// The failure reaches the client's stop listener as an exception whose message is this
			// code, and the session falls back to STANDBY rather than TERMINATED.
			assertEquals("CONNECTION_ESTABLISH_FAILURE", pair.clientStops.get(0).getMessage());
			assertEquals(SessionState.STANDBY, pair.clientSession().getCurrentState());
		} finally {
			pair.client.stop();
		}
	}

	/** Each side with its own factory: the server listens on the pair's port, the client connects to it. */
	static TcpPair llmPair() {
		TcpPair pair = new TcpPair();
		LlmConfiguration serverRum = new LlmConfiguration();
		serverRum.setServerSocketPort(pair.port);
		LlmConfiguration clientRum = new LlmConfiguration();
		// The client side also needs a server socket port; a free one keeps it from clashing with
		// the pair's port.
		clientRum.setServerSocketPort(freePort());
		clientRum.setAddress("127.0.0.1");
		// The address and port point the client at the server's listening port.
		clientRum.setPort(pair.port);
		pair.serverTransport = factory(serverRum);
		pair.clientTransport = factory(clientRum);
		return pair;
	}

	private static LlmTransportFactory factory(LlmConfiguration rum) {
		LlmTransportFactory factory = new LlmTransportFactory();
		factory.setConfiguration(rum);
		return factory;
	}
}
