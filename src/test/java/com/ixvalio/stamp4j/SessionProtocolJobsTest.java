/*
 * Drives session protocol features between a TcpPair's server and client over real TCP, and judges
 * them by what listeners record. controls, states and lifecycle attach recorders to a session or
 * connector and return thread-safe lists that later awaits poll. They are attached after init,
 * once the sessions exist, and before start, so the first events are caught. Some tests call
 * STAMPSession handler methods directly to stage inputs that a normal peer would not send.
 */
package com.ixvalio.stamp4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.tcp.STAMPTcpTransportFactory;
import com.ixvalio.stamp4j.utils.BadFieldException;
import com.ixvalio.stamp4j.utils.STAMPUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Session protocol jobs between a STAMPServer and a STAMPClient over TCP. */
class SessionProtocolJobsTest {

	/** Records "in Class[:ErrorNumber]" / "out Class" for every control message of a session. */
	static List<String> controls(Session session) {
		// Copy-on-write because events are added from session threads while the test thread reads
		// and searches the list.
		List<String> seen = new CopyOnWriteArrayList<>();
		session.addControlFlowListener(new ControlFlowListener() {
			public void onControlSending(Session s, ControlClassEnum c, Msg m) {
				seen.add("out " + c);
			}

			public void onControlReceiving(Session s, ControlClassEnum c, Msg m) {
				// ErrorNumber is looked up on every received control message; when it is absent,
				// only the class is recorded.
				Field error = m.getHeader().getField(STAMPControlDictionary.ErrorNumber.getIdentifier());
				seen.add("in " + c + (error == null ? "" : ":" + error.getValue()));
			}
		});
		return seen;
	}

	/** Records every state a session goes through. */
	static List<SessionState> states(Session session) {
		List<SessionState> seen = new CopyOnWriteArrayList<>();
		session.addSessionStateListener((s, from, to, reason) -> seen.add(to));
		return seen;
	}

	/** Records "created|started|destroyed|disconnected name [reason class]" for a connector. */
	static List<String> lifecycle(Connector connector) {
		List<String> seen = new CopyOnWriteArrayList<>();
		connector.addSessionLifeCycleListener(new SessionLifeCycleListener() {
			public void onSessionCreated(Connector c, Session s) {
				seen.add("created " + s.getName());
			}

			public void onSessionStarted(Connector c, Session s) {
				seen.add("started " + s.getName());
			}

			public void onSessionDestroyed(Connector c, Session s, TransportException e) {
				seen.add("destroyed " + s.getName());
			}

			public void onSessionDisconnected(Connector c, Session s, TransportException e) {
				// The exception's simple class name is appended, so a test can tell a heartbeat
				// failure from a plain close.
				seen.add("disconnected " + s.getName() + (e == null ? "" : " " + e.getClass().getSimpleName()));
			}
		});
		return seen;
	}

	static void start(TcpPair pair) {
		pair.server.start();
		pair.client.start();
	}

	@Test
	void md5SessionAuthentication() {
		try (TcpPair pair = new TcpPair()) {
			for (STAMPSessionConfiguration conf : List.of(pair.serverConf, pair.clientConf)) {
				conf.setMD5SessionAuth(true);
				conf.setSharedPwd("secret");
			}
			// Matching passwords on both sides must let both sessions reach RUNNING.
			pair.start().awaitRunning();
		}
		try (TcpPair pair = new TcpPair()) {
			pair.serverConf.setMD5SessionAuth(true);
			pair.serverConf.setSharedPwd("secret");
			pair.clientConf.setMD5SessionAuth(true);
			// A different password on the client makes the digest check fail.
			pair.clientConf.setSharedPwd("other");
			pair.init();
			List<String> client = controls(pair.clientSession());
			List<String> server = lifecycle(pair.server);
			List<SessionState> serverStates = states(pair.serverSession());
			List<SessionState> clientStates = states(pair.clientSession());
			start(pair);
			// The client receives ErrorReport 8, the server's connection closes, and neither side
			// is ever RUNNING.
			TcpPair.await(() -> client.contains("in ErrorReport:8"), "ErrorReport 8");
			TcpPair.await(() -> server.contains("disconnected S1"), "connection closed");
			assertFalse(serverStates.contains(SessionState.RUNNING), serverStates.toString());
			assertFalse(clientStates.contains(SessionState.RUNNING), clientStates.toString());
		}
	}

	/** A ClientChallenge that comes before the client's response is not answered: no digest, no synchronization. */
	@Test
	void clientChallengeBeforeTheClientResponseIsNotAnswered() {
		CountDownLatch hold = new CountDownLatch(1);
		try (TcpPair pair = new TcpPair()) {
			for (STAMPSessionConfiguration conf : List.of(pair.serverConf, pair.clientConf)) {
				conf.setMD5SessionAuth(true);
				conf.setSharedPwd("secret");
			}
			// The client's enricher blocks on the latch while it handles its ClientResp, so that
			// response stays late until the test releases it.
			pair.clientConf.setControlMessageEnricherFactory(() -> (session, msg) -> {
				if ("ClientResp".equals(msg.getHeader().getField(STAMPControlDictionary.ControlClass.getIdentifier()).getValue())) {
					await(hold); // the client's response is late
				}
			});
			pair.init();
			List<String> server = controls(pair.serverSession());
			List<SessionState> serverStates = states(pair.serverSession());
			start(pair);
			try {
				// The server has sent its challenge and is waiting for the client's response.
				TcpPair.await(() -> server.contains("out ServerChallenge"), "the server's challenge");
				Msg challenge = new STAMPMsg();
				com.ixvalio.stamp4j.STAMPUtil.getOrCreateField(challenge.getHeader(), STAMPControlDictionary.ControlClass.getIdentifier())
						.setValue("ClientChallenge");
				com.ixvalio.stamp4j.STAMPUtil.getOrCreateField(challenge.getHeader(), STAMPControlDictionary.ClientChallenge.getIdentifier())
						.setValue(TypeConversionUtil.toBase64String("12345678".getBytes()));
				((STAMPSession) pair.serverSession()).onHandShakeMessage(STAMPControlClassEnum.ClientChallenge, challenge);
				// Arriving out of order, the challenge must neither be answered with a ServerResp
				// nor move the server to RUNNING.
				assertFalse(server.contains("out ServerResp"), server.toString());
				assertFalse(serverStates.contains(SessionState.RUNNING), serverStates.toString());
			} finally {
				// Releasing the latch in finally frees the blocked client thread even when an
				// assertion fails, so the pair can close.
				hold.countDown();
			}
		}
	}

	private static void await(CountDownLatch latch) {
		try {
			latch.await();
		} catch (InterruptedException e) {
			// The interrupt flag is restored so the calling thread still sees it.
			Thread.currentThread().interrupt();
		}
	}

	@Test
	void md5MessageAuthentication() {
		try (TcpPair pair = new TcpPair()) {
			// With MD5 message authentication on, the delivered message carries field 29 in its
			// trailer.
			pair.md5MessageAuth().start().awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1, "business delivered");
			assertNotNull(pair.serverReceived.get(0).getTrailer().getField("29")); // MD5MessageAuth
		}
		try (TcpPair pair = new TcpPair()) {
			pair.serverConf.setMD5MessageAuth(true);
			pair.serverConf.setSharedPwd("secret");
			pair.clientConf.setMD5MessageAuth(true);
			pair.clientConf.setSharedPwd("other");
			pair.init();
			List<String> server = lifecycle(pair.server);
			List<SessionState> serverStates = states(pair.serverSession());
			List<SessionState> clientStates = states(pair.clientSession());
			start(pair);
			// Different passwords make the message check fail: the server's connection drops, no
			// session reaches RUNNING, and no business message is delivered.
			TcpPair.await(() -> server.contains("disconnected S1"), "connection closed");
			assertFalse(serverStates.contains(SessionState.RUNNING), serverStates.toString());
			assertFalse(clientStates.contains(SessionState.RUNNING), clientStates.toString());
			assertTrue(pair.serverReceived.isEmpty());
		}
	}

	@Test
	void heartBeats() throws Exception {
		try (TcpPair pair = new TcpPair()) {
			// A heartbeat period of 1 on both sides makes HeartBeats flow quickly; either side may
			// send first, so both lists are searched.
			pair.serverConf.setHeartBeatPeriod(1);
			pair.clientConf.setHeartBeatPeriod(1);
			pair.init();
			List<String> server = controls(pair.serverSession());
			List<String> client = controls(pair.clientSession());
			start(pair);
			pair.awaitRunning();
			TcpPair.await(() -> server.contains("out HeartBeat") || client.contains("out HeartBeat"), "a HeartBeat");
			TcpPair.await(() -> server.contains("in HeartBeatResp") || client.contains("in HeartBeatResp"), "a HeartBeatResp");
			// Two seconds of answered heartbeats must leave both sessions RUNNING.
			Thread.sleep(2000);
			assertEquals(SessionState.RUNNING, pair.serverSession().getCurrentState());
			assertEquals(SessionState.RUNNING, pair.clientSession().getCurrentState());
		}
		CountDownLatch hang = new CountDownLatch(1);
		try (TcpPair pair = new TcpPair()) {
			pair.serverConf.setHeartBeatPeriod(1);
			pair.init();
			pair.clientSession().setBusinessMessageReceptor((session, msg) -> {
				try {
					hang.await(); // the client stops reading: it goes silent
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			});
			List<String> server = lifecycle(pair.server);
			start(pair);
			pair.awaitRunning();
			// B1 is what blocks the client's receptor; from then on, the server's heartbeats go
			// unanswered.
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			// The server gives up on the silent peer with a HeartBeatException, and its session
			// falls back to STANDBY.
			TcpPair.await(() -> server.contains("disconnected S1 HeartBeatException"), "heartbeat failure");
			assertEquals(SessionState.STANDBY, pair.serverSession().getCurrentState());
			// Once released, the client's reader goes on and finds the connection closed.
			hang.countDown();
			TcpPair.await(() -> pair.clientSession().getCurrentState() == SessionState.STANDBY, "client sees the close");
		}
	}

	@Test
	void dynamicSessions() {
		try (TcpPair pair = new TcpPair()) {
			pair.init(); // the pair's server stays unstarted: a server with no static session listens instead
			STAMPServer server = new STAMPServer();
			STAMPTcpTransportFactory factory = new STAMPTcpTransportFactory();
			factory.setTcpConfiguration(pair.serverTcp);
			server.setTransportFactory(factory);
			// An empty list leaves this server with no static session.
			server.setSessionConfigurations(List.of());
			// The pair's server configuration is the template for sessions created as clients
			// connect.
			server.setDynamicSessionConfiguration(pair.serverConf);
			List<Msg> received = new CopyOnWriteArrayList<>();
			server.setDynamicBusinessContentReceptor((session, msg) -> received.add(msg.clone()));
			List<String> events = lifecycle(server);
			server.init();
			server.start();
			try {
				pair.client.start();
				// The dynamic session is looked up by the name DYN:AAA-BBB, which gives null until
				// the client has connected.
				TcpPair.await(() -> pair.clientSession().getCurrentState() == SessionState.RUNNING && server.lookupSession("DYN:AAA-BBB") != null
						&& server.lookupSession("DYN:AAA-BBB").getCurrentState() == SessionState.RUNNING, "both sessions RUNNING");
				Session dynamic = server.lookupSession("DYN:AAA-BBB");
				assertEquals("created DYN:AAA-BBB", events.get(0));
				pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
				TcpPair.await(() -> received.size() == 1, "business delivered to the dynamic receptor");
				assertEquals("A1", TcpPair.value(received.get(0), "11"));

				pair.client.stop();
				// Stopping the client destroys the dynamic session and removes it from lookup by
				// both name and ID.
				TcpPair.await(() -> events.contains("destroyed DYN:AAA-BBB"), "dynamic session destroyed");
				TcpPair.await(() -> server.lookupSession("DYN:AAA-BBB") == null
						&& server.lookupSession(dynamic.getSessionID()) == null, "dynamic session unregistered");
			} finally {
				// This server is not part of the pair, so it is stopped here, in finally.
				server.stop();
			}
		}
	}

	@Test
	void sessionControlAtRunTime() {
		try (TcpPair pair = new TcpPair().start()) {
			pair.awaitRunning();
			// The copy differs only in name and source address, so it forms a new session with its
			// own ID.
			STAMPSessionConfiguration conf = (STAMPSessionConfiguration) pair.serverConf.clone();
			conf.setName("S2");
			conf.setSourceAddress("CCC");
			pair.server.addSession(conf);
			Session added = pair.server.lookupSession("S2");
			assertSame(added, pair.server.lookupSession(added.getSessionID()));
			// Added while the server runs, the new session starts out in STANDBY with no peer
			// connected.
			assertEquals(SessionState.STANDBY, added.getCurrentState());
			assertThrows(SessionException.class, () -> pair.server.addSession(conf)); // same name
			conf.setName("S3");
			// Only the name changed, so the ID is still that of S2; the add is refused again and
			// nothing is registered.
			assertThrows(SessionException.class, () -> pair.server.addSession(conf)); // same ID
			assertNull(pair.server.lookupSession("S3"));
			pair.server.removeSession("S2");
			assertNull(pair.server.lookupSession("S2"));
			assertNull(pair.server.lookupSession(added.getSessionID()));

			pair.client.stopSession(pair.clientSession());
			// stopSession takes just this session to TERMINATED; startSession brings it back, and
			// it signs on again up to RUNNING.
			assertEquals(SessionState.TERMINATED, pair.clientSession().getCurrentState());
			pair.client.startSession(pair.clientSession());
			pair.awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1, "business delivered after restart");
		}
	}

	@Test
	void sequenceResetAndResync() {
		try (TcpPair pair = new TcpPair()) {
			pair.serverConf.setForceResync(ForceResyncOptions.ALL);
			pair.init();
			// The numbers are forced before start so that the two sides disagree at sign-on; with
			// ForceResync ALL, the server adopts the client's numbers.
			pair.clientSession().forceNextSequenceNumber(5); // the server expects 1
			pair.serverSession().forceNextSequenceNumber(9); // the client expects 1
			start(pair);
			pair.awaitRunning();
			MessageStore server = pair.serverSession().getMessageStore();
			assertEquals(4, server.getLastSequenceReceived()); // from the client's NextSequenceNumber
			assertEquals(1, server.getNextSequenceNumber()); // from the client's LastSequenceReceived
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1 && pair.clientReceived.size() == 1, "one message each way");
			// The client's first message carries 5, its forced next number, and the server's
			// carries 1, the number the client expected.
			assertEquals("5", pair.serverReceived.get(0).getHeader().getField("50").getValue());
			assertEquals("1", pair.clientReceived.get(0).getHeader().getField("50").getValue());

			pair.clientSession().resetSequenceNumbers();
			assertEquals(1, pair.clientSession().getMessageStore().getNextSequenceNumber());
			assertEquals(0, pair.clientSession().getMessageStore().getLastSequenceReceived());
		}
	}

	@Test
	void orderedAsynchronousOutput(@TempDir Path dir) {
		try (TcpPair pair = new TcpPair()) {
			StampFileMessageStoreFactory store = new StampFileMessageStoreFactory();
			store.setPath(dir.toString());
			pair.clientConf.setMessageStoreFactory(store);
			// Twenty quick sends through the ordered asynchronous output, with a file store behind
			// it, must arrive in sending order.
			pair.clientConf.setSessionOutputFactory(new STAMPOrderedAsynchronousSessionOutputFactory());
			pair.start().awaitRunning();
			for (int i = 1; i <= 20; i++) {
				pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A" + i));
			}
			TcpPair.await(() -> pair.serverReceived.size() == 20, "20 messages delivered");
			for (int i = 1; i <= 20; i++) {
				assertEquals("A" + i, TcpPair.value(pair.serverReceived.get(i - 1), "11"));
			}
		}
	}

	@Test
	void loggersAndListeners() {
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// The loggers write to System.err, which is captured here and restored in finally even
		// when the test fails.
		System.setErr(new PrintStream(log, true));
		List<String> changes = new CopyOnWriteArrayList<>();
		try (TcpPair pair = new TcpPair()) {
			// The lifecycle logger is added before init so it sees the session being created.
			pair.server.addSessionLifeCycleListener(new DynamicSessionLifeCycleLogger());
			pair.init();
			pair.server.addTransportListener(new TransportLogger());
			pair.serverSession().addBusinessFlowListener(new BusinessFlowLogger());
			pair.serverSession().addControlFlowListener(new ControlFlowLogger("srv"));
			pair.clientSession().addBusinessFlowListener(new BusinessFlowLogger());
			pair.clientSession().addSessionStateListener((s, from, to, reason) -> changes.add(from + ">" + to));
			start(pair);
			pair.awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1, "business delivered");
			// Waiting for the started line keeps the log from being read before the logger has
			// written it.
			TcpPair.await(() -> log.toString().contains("has been started"), "session started line");
		} finally {
			System.setErr(err);
		}
		// The log is read after the try, so the close and its sign-off lines are included.
		String lines = log.toString();
		for (String expected : List.of("Session [AAA-BBB] has been created", "Session [AAA-BBB] has been started",
				"] Connection started", "] Received Data : ", "] Sent Data : ", "[srv][AAA-BBB][in][SignonInit]",
				"[srv][AAA-BBB][out][ServerChallenge]", "[AAA-BBB] Sending Business [Order]",
				"[AAA-BBB] Receiving Business [null]")) {
			assertTrue(lines.contains(expected), expected + " missing");
		}
		// The state listener is added after init, so its first change is TERMINATED to STANDBY at
		// start, and the close adds the sign-off steps.
		assertEquals(List.of("TERMINATED>STANDBY", "STANDBY>SIGNING_ON", "SIGNING_ON>RUNNING", "RUNNING>SIGNING_OFF",
				"SIGNING_OFF>TERMINATED"), changes);
	}

	@Test
	void printingWithDictionaries() {
		try (TcpPair pair = new TcpPair()) {
			((STAMPBusinessContentFactory) pair.serverConf.getBusinessContentFactory())
					.setBusinessDictionary(new com.ixvalio.stamp4j.dictionary.stamp40.STAMPBusinessContentDictionary());
			((STAMPBusinessContentFactory) pair.clientConf.getBusinessContentFactory())
					.setBusinessDictionary(new com.ixvalio.stamp4j.dictionary.stamp50.STAMPBusinessContentDictionary());
			pair.clientConf.setStampVersionNumber("Version 5.0");
			pair.serverConf.setStampVersionNumber("Version 5.0");
			pair.start().awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			TcpPair.await(() -> pair.serverReceived.size() == 1 && pair.clientReceived.size() == 1, "one message each way");
			Msg atServer = pair.serverReceived.get(0);
			// readableMessage prints through the session's dictionary, so field 11 appears under
			// its name.
			assertTrue(pair.serverSession().readableMessage(atServer).contains("BC=[BusinessClass=Order, CFOdOrderNumber=A1, ]"));
			assertTrue(pair.clientSession().readableMessage(pair.clientReceived.get(0))
					.contains("BC=[BusinessClass=Trade, CFOdOrderNumber=B1, ]"));
			// The printer of every version renders the business content the same way.
			for (STAMPConstants.STAMPVersionNumber version : STAMPConstants.STAMPVersionNumber.values()) {
				String printed = CustomSTAMPMessagePrinter.getInstance(version).readableMessage(atServer);
				assertTrue(printed.contains("BC=[BusinessClass=Order, CFOdOrderNumber=A1, ]"), printed);
			}

			STAMPBusinessContent content = (STAMPBusinessContent) atServer.getBusinessContent();
			Dictionary dictionary = STAMPUtil.getSTAMPDictionary(STAMPConstants.STAMPVersionNumber.V_5_0);
			Dictionary.FieldDesc orderNumber = dictionary.getFieldDesc("11");
			assertEquals("A1", STAMPUtil.getField(content, orderNumber, true).getValue());
			STAMPBusinessContent copy = new STAMPBusinessContent();
			// copyField puts the value of field 11 into a field 1 at index 2 of the copy.
			STAMPUtil.copyField(content, orderNumber, copy, dictionary.getFieldDesc("1"), 2, true);
			assertEquals("A1", copy.getField("1", 2).getValue());
			// With the last argument true, a missing field throws BadFieldException; with false,
			// it gives null.
			assertThrows(BadFieldException.class, () -> STAMPUtil.getField(content, dictionary.getFieldDesc("1"), true));
			assertNull(STAMPUtil.getField(content, dictionary.getFieldDesc("1"), false));
		}
	}

	/** The clock skew is measured in time: a RetransRequest stamped 2 s from the sign-on stamp, in the minute before, is served. */
	@Test
	void retransRequestAcrossAMinuteBoundaryWithinTheClockSkewIsServed() {
		try (TcpPair pair = new TcpPair().init()) {
			List<String> client = controls(pair.clientSession());
			start(pair);
			pair.awaitRunning();
			STAMPSession server = (STAMPSession) pair.serverSession();
			// Forcing the next number to 3 puts number 1 in range, though nothing is stored under
			// it.
			server.forceNextSequenceNumber(3);
			// The first stamp sets the server's offset to the client's clock; the second is two
			// seconds earlier and falls in the previous minute.
			server.calculateTimeOffset(retransRequest(pair, "2026121712000100"));
			server.onRetransRequest(retransRequest(pair, "2026121711595900"));
			TcpPair.await(() -> client.stream().anyMatch(c -> c.startsWith("in ErrorReport")), "an answer to the request");
			// ErrorReport 5 shows that the request got past the time check to the store, and
			// ErrorReport 3 must not appear.
			assertTrue(client.contains("in ErrorReport:5") && !client.contains("in ErrorReport:3"), client.toString());
		}
	}

	/** A retransmitted message for which no session is found closes the connection it came on. */
	@Test
	void retransmissionForNoSessionClosesTheConnection(@TempDir Path dir) {
		try (TcpPair pair = new TcpPair()) {
			StampFileMessageStoreFactory store = new StampFileMessageStoreFactory();
			store.setPath(dir.toString());
			pair.serverConf.setMessageStoreFactory(store);
			// The client's resolver finds no session for any retransmitted message.
			pair.client.setRecoverySessionResolver(msg -> null);
			pair.start().awaitRunning();
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			TcpPair.await(() -> pair.clientReceived.size() == 1, "business delivered");
			((STAMPSession) pair.serverSession()).onRetransRequest(retransRequest(pair, DateUtil.nowAsSTAMP(pair.clientConf.getTimeZone())));
			TcpPair.await(() -> !pair.clientStops.isEmpty(), "connection closed");
			assertNull(pair.clientStops.get(0), "closed by the handler, not on an escaped exception");
		}
	}

	/** A plain business message on a session whose receptor is a DefaultMessageForwarder is taken. */
	@Test
	void forwarderTakesAMessageWithoutRetransId() {
		try (TcpPair pair = new TcpPair().init()) {
			// Both lookups return null, so the forwarder has no session to forward to.
			pair.serverSession().setBusinessMessageReceptor(new DefaultMessageForwarder(new SessionMessageForwarder() {
				public Session getSession(String targetCompId, String senderCompId) {
					return null;
				}

				public Session getSession(String targetCompId) {
					return null;
				}
			}));
			start(pair);
			pair.awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			// The server's last received reaching 1 shows the message was taken, even with nowhere
			// to forward it.
			TcpPair.await(() -> pair.serverSession().getMessageStore().getLastSequenceReceived() == 1, "message taken");
		}
	}

	/** Two sessions' retransmissions run side by side: one that takes long does not hold the other back. */
	@Test
	void retransmissionsOfTwoSessionsRunSideBySide(@TempDir Path dir) {
		// Skipped on a single processor, where the two retransmissions could not run side by side.
		assumeTrue(Runtime.getRuntime().availableProcessors() > 1, "one thread per processor");
		CountDownLatch hold = new CountDownLatch(1);
		List<String> resent = new CopyOnWriteArrayList<>();
		try (TcpPair pair = new TcpPair()) {
			for (STAMPSessionConfiguration conf : List.of(pair.serverConf, pair.clientConf)) {
				StampFileMessageStoreFactory store = new StampFileMessageStoreFactory();
				// Each side has its own store folder, named after its session.
				store.setPath(dir.resolve(conf.getName()).toString());
				conf.setMessageStoreFactory(store);
			}
			// The server's filter holds its retransmission on the latch until the test releases
			// it.
			pair.serverConf.setBusinessMessageRetransmitterFilter(msg -> {
				await(hold); // a long retransmission
				return false;
			});
			pair.clientConf.setBusinessMessageRetransmitterFilter(msg -> {
				resent.add("client");
				return false;
			});
			pair.init();
			DefaultRetransmitterStrategy strategy = new DefaultRetransmitterStrategy();
			// One strategy instance is shared, so both sessions' retransmissions go through it.
			pair.serverSession().setRetransmitterStrategy(strategy);
			pair.clientSession().setRetransmitterStrategy(strategy);
			start(pair);
			try {
				pair.awaitRunning();
				pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
				pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
				TcpPair.await(() -> pair.serverReceived.size() == 1 && pair.clientReceived.size() == 1, "one message each way");
				String now = DateUtil.nowAsSTAMP(pair.clientConf.getTimeZone());
				((STAMPSession) pair.serverSession()).onRetransRequest(retransRequest(pair, now));
				// The server builds a RetransRequest for 1 to 1, stamped now, which is handed to
				// the client's handler as if it had been received.
				Msg request = ((STAMPSession) pair.serverSession()).createRetransRequest(1, 1);
				com.ixvalio.stamp4j.STAMPUtil.getOrCreateField(request.getHeader(), STAMPControlDictionary.TimeStamp.getIdentifier()).setValue(now);
				((STAMPSession) pair.clientSession()).onRetransRequest(request);
				// The client's filter runs while the server's is still held, which shows that the
				// two retransmissions do not wait on each other.
				TcpPair.await(() -> resent.contains("client"), "the client's retransmission");
			} finally {
				hold.countDown();
			}
		}
	}

	/** The client's RetransRequest for 1..1, with the given TimeStamp. */
	private static Msg retransRequest(TcpPair pair, String timeStamp) {
		Msg msg = ((STAMPSession) pair.clientSession()).createRetransRequest(1, 1);
		com.ixvalio.stamp4j.STAMPUtil.getOrCreateField((ControlHeader) msg.getHeader(),
				STAMPControlDictionary.TimeStamp.getIdentifier()).setValue(timeStamp);
		return msg;
	}

	@Test
	void enricherAndValidatorHooks() {
		try (TcpPair pair = new TcpPair()) {
			// The client's enricher adds field 9001 with OP1 to each control message it sends.
			pair.clientConf.setControlMessageEnricherFactory(() -> (session, msg) -> {
				Field field = new Field("9001");
				field.setValue("OP1");
				msg.getHeader().addField(field);
			});
			List<String> validated = new CopyOnWriteArrayList<>();
			// The server's validator refuses, by throwing, any business message whose field 11 is
			// BAD.
			pair.serverConf.setSessionMessageValidator((session, msg) -> {
				if (msg.getBusinessContent() != null && "BAD".equals(TcpPair.value(msg, "11"))) {
					validated.add("refused");
					throw new IllegalArgumentException("refused by the validator");
				}
			});
			pair.serverConf.setControlMessageEnricherFactory(() -> new VoidControlMessageEnricher());
			pair.clientConf.setSessionMessageValidator(new VoidSessionMessageValidator());
			pair.init();
			List<String> enriched = new CopyOnWriteArrayList<>();
			pair.serverSession().addControlFlowListener(new ControlFlowListener() {
				public void onControlSending(Session s, ControlClassEnum c, Msg m) {
				}

				public void onControlReceiving(Session s, ControlClassEnum c, Msg m) {
					Field field = m.getHeader().getField("9001");
					enriched.add(c + "=" + (field == null ? null : field.getValue()));
				}
			});
			start(pair);
			pair.awaitRunning();
			// Only SignonInit and ClientResp reach the server before RUNNING, and both carry the
			// added field.
			assertEquals(List.of("SignonInit=OP1", "ClientResp=OP1"), enriched);
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			// The client's VoidSessionMessageValidator lets the server's B1 through.
			TcpPair.await(() -> pair.clientReceived.size() == 1, "business through the void validator");
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "BAD"));
			// A1 and BAD are sent in order, so A1 is delivered while BAD is refused and never
			// delivered.
			TcpPair.await(() -> validated.contains("refused"), "validator refusal");
			assertEquals(1, pair.serverReceived.size()); // delivery would follow validate on the same thread
			assertEquals("A1", TcpPair.value(pair.serverReceived.get(0), "11"));
			// the refusal reaches the TCP reader, which drops the connection
			TcpPair.await(() -> pair.clientSession().getCurrentState() == SessionState.STANDBY, "connection dropped");
		}
	}
}
