package com.ixvalio.stamp4j.llm;

import static com.ixvalio.stamp4j.TcpPair.await;
import static com.ixvalio.stamp4j.TcpPair.business;
import static com.ixvalio.stamp4j.TcpPair.freePort;
import static com.ixvalio.stamp4j.TcpPair.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.TcpPair;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.STAMPClient;
import com.ixvalio.stamp4j.STAMPServer;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.stamp4j.TransportListener;
import com.ixvalio.util.ByteBuffer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** STAMP sessions over LlmTransportFactory and the RUM stand-in on 127.0.0.1. */
class LlmSessionTest {

	final int port = freePort();
	final STAMPServer server = new STAMPServer();
	final STAMPClient client = new STAMPClient();
	final List<Msg> serverReceived = Collections.synchronizedList(new ArrayList<Msg>());
	final List<Msg> clientReceived = Collections.synchronizedList(new ArrayList<Msg>());
	final Stops serverStops = new Stops();
	final Stops clientStops = new Stops();

	@AfterEach
	void stop() {
		client.stop();
		server.stop();
	}

	@Test
	void sessionsLogOnAndExchangeBusinessBothWays() {
		start();
		Session c1 = client.lookupSession("C1");
		Session s1 = server.lookupSession("S1");
		c1.sendBusiness(business(c1, "Order", "11", "A1"));
		c1.sendBusiness(business(c1, "Order", "11", "A2"));
		s1.sendBusiness(business(s1, "Trade", "11", "B1"));
		await(() -> serverReceived.size() == 2 && clientReceived.size() == 1, "messages both ways");
		assertEquals("A1", value(serverReceived.get(0), "11"));
		assertEquals("A2", value(serverReceived.get(1), "11"));
		assertEquals("B1", value(clientReceived.get(0), "11"));
	}

	@Test
	void clientStopClosesTheConnectionAndServerStopFreesThePort() throws Exception {
		start();
		client.stop();
		await(() -> serverStops.size() == 1 && server.getAllConnectedSessions().isEmpty(), "server told of the close");
		assertNull(serverStops.get(0), "closed (64), not broken (63)");
		assertEquals(SessionState.STANDBY, server.lookupSession("S1").getCurrentState());
		server.stop();
		new ServerSocket(port).close();
	}

	@Test
	void clientWithNoServerGetsTheEstablishFailure() {
		setUp(client, "client", clientRum(), "C1", clientReceived, clientStops);
		client.start();
		await(() -> clientStops.size() == 1, "connection stopped");
		assertEquals("CONNECTION_ESTABLISH_FAILURE", clientStops.get(0).getMessage());
		assertEquals(SessionState.STANDBY, client.lookupSession("C1").getCurrentState());
	}

	/** Starts both connectors, each with its own factory and configuration, and waits for RUNNING. */
	void start() {
		LlmConfiguration serverRum = new LlmConfiguration();
		serverRum.setServerSocketPort(port);
		setUp(server, "server", serverRum, "S1", serverReceived, serverStops);
		setUp(client, "client", clientRum(), "C1", clientReceived, clientStops);
		server.start();
		client.start();
		await(() -> running(server, "S1") && running(client, "C1"), "both sessions RUNNING");
	}

	LlmConfiguration clientRum() {
		LlmConfiguration clientRum = new LlmConfiguration();
		clientRum.setServerSocketPort(freePort());
		clientRum.setAddress("127.0.0.1");
		clientRum.setPort(port);
		return clientRum;
	}

	/** The exceptions of the connection stops a connector's transport reports. */
	static class Stops extends CopyOnWriteArrayList<TransportException> implements TransportListener {
		public void onConnectionStopped(Transport transport, Object ctx, TransportException exception) {
			add(exception);
		}

		public void onReception(Transport transport, Object ctx, ByteBuffer encodedMessage) {
		}

		public void onEmission(Transport transport, Object ctx, ByteBuffer encodedMessage) {
		}

		public void onConnectionStarted(Transport transport, Object ctx) {
		}
	}

	static boolean running(Connector connector, String session) {
		return connector.lookupSession(session).getCurrentState() == SessionState.RUNNING;
	}

	static void setUp(Connector connector, String name, LlmConfiguration rum, String session, List<Msg> received, Stops stops) {
		LlmTransportFactory factory = new LlmTransportFactory();
		factory.setConfiguration(rum);
		connector.setBeanName(name);
		TcpPair.setUp(connector, factory, TcpPair.conf(session));
		connector.init();
		connector.lookupSession(session).setBusinessMessageReceptor((s, msg) -> received.add(msg.clone()));
		connector.addTransportListener(stops);
	}
}
