package com.ixvalio.stamp4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Session.SessionState;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Issue D: message stores and recovery, between a STAMPServer and a STAMPClient over TCP. */
class MessageStoresTest {

	@TempDir
	Path dir;

	/** A TcpPair on file stores (one folder per side); the client's receptor notes "value/retransmitted". */
	private TcpPair filePair(List<String> clientGot, long maxFileSize) {
		TcpPair pair = new TcpPair();
		pair.serverConf.setMessageStoreFactory(fileStores("server", maxFileSize));
		pair.clientConf.setMessageStoreFactory(fileStores("client", maxFileSize));
		pair.init();
		pair.clientSession().setBusinessMessageReceptor(
				(session, msg) -> clientGot.add(TcpPair.value(msg, "11") + "/" + msg.isRetransmitted()));
		return pair;
	}

	private StampFileMessageStoreFactory fileStores(String side, long maxFileSize) {
		StampFileMessageStoreFactory factory = new StampFileMessageStoreFactory();
		factory.setPath(dir.resolve(side).toString());
		factory.setMaxFileSize(maxFileSize);
		return factory;
	}

	private static void send(TcpPair pair, String... values) {
		for (String value : values) {
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", value));
		}
	}

	@Test
	void messagesSentWhileClientIsDownAreResentOnGap() {
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		try (TcpPair pair = filePair(got, 100000)) {
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			send(pair, "A1");
			TcpPair.await(() -> got.size() == 1, "A1");
			pair.client.stop();
			TcpPair.await(() -> pair.serverSession().getCurrentState() == SessionState.STANDBY, "server STANDBY");
			send(pair, "A2", "A3", "A4");
			assertEquals(5, pair.serverSession().getMessageStore().getNextSequenceNumber());
		}
		List<SessionState> clientStates = Collections.synchronizedList(new ArrayList<SessionState>());
		try (TcpPair pair = filePair(got, 100000)) {
			pair.clientSession().addSessionStateListener((s, from, to, reason) -> clientStates.add(to));
			pair.server.start();
			pair.client.start();
			TcpPair.await(() -> got.size() == 4, "A2..A4 resent");
			pair.awaitRunning();
			send(pair, "A5");
			TcpPair.await(() -> got.size() == 5, "A5");
			assertEquals(List.of("A1/false", "A2/true", "A3/true", "A4/true", "A5/false"), got);
			assertEquals(List.of(SessionState.STANDBY, SessionState.SIGNING_ON, SessionState.SYNCHRONIZING,
					SessionState.RUNNING), clientStates);
		}
	}

	@Test
	void restartContinuesNumbersAndFindsMessagesAcrossFileRolls() {
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		try (TcpPair pair = filePair(got, 150)) {
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			send(pair, "A1", "A2", "A3", "A4");
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "B1"));
			TcpPair.await(() -> got.size() == 4 && pair.serverReceived.size() == 1, "4 + 1 messages");
			assertStored(pair.serverSession().getMessageStore(), "A1", "A2", "A3", "A4");
		}
		assertTrue(dir.resolve("server").toFile().list().length >= 3, "store files rolled");
		try (TcpPair pair = filePair(got, 150)) {
			MessageStore server = pair.serverSession().getMessageStore();
			MessageStore client = pair.clientSession().getMessageStore();
			assertEquals(List.of(5L, 1L), List.of(server.getNextSequenceNumber(), server.getLastSequenceReceived()));
			assertEquals(List.of(2L, 4L), List.of(client.getNextSequenceNumber(), client.getLastSequenceReceived()));
			assertStored(server, "A1", "A2", "A3", "A4");
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			send(pair, "A5");
			TcpPair.await(() -> got.size() == 5, "A5");
			assertEquals("A5/false", got.get(4));
			assertStored(server, "A1", "A2", "A3", "A4", "A5");
		}
	}

	private static void assertStored(MessageStore store, String... values) {
		for (int n = 1; n <= values.length; n++) {
			assertEquals(values[n - 1], TcpPair.value(store.getMessage(n), "11"), "message " + n);
		}
	}
}
