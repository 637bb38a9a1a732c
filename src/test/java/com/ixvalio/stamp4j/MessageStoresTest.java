/*
 * Checks message stores through a real server and client. File stores under a temporary folder
 * outlive one TcpPair and are reopened by the next pair on the same folders, which stands for a
 * restart. filePair builds and initializes such a pair without starting it, so a test can attach
 * listeners, or send while the transport is down, before calling start. Small maximum file sizes
 * force the stores to roll. The lower-level tests drive BufferedStampFileStore and StampFileStore
 * directly.
 */
package com.ixvalio.stamp4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.util.concurrent.SafeIterator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Message stores and recovery, between a STAMPServer and a STAMPClient over TCP. */
class MessageStoresTest {

	/**
	 * JUnit gives each test a fresh empty folder, so stores never leak between tests, while pairs
	 * within one test share it.
	 */
	@TempDir
	Path dir;

	/** A TcpPair on file stores (one folder per side); the client's receptor notes "value/retransmitted". */
	private TcpPair filePair(List<String> clientGot, long maxFileSize) {
		return filePair(new TcpPair(), clientGot, maxFileSize);
	}

	private TcpPair filePair(TcpPair pair, List<String> clientGot, long maxFileSize) {
		// Server and client get separate subfolders, so their stores never share files.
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
		// The list is shared by both pairs, so A1 from the first run stays at its head; it is
		// synchronized because the receptor adds while the test thread reads.
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		try (TcpPair pair = filePair(got, 100000)) {
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			send(pair, "A1");
			TcpPair.await(() -> got.size() == 1, "A1");
			pair.client.stop();
			TcpPair.await(() -> pair.serverSession().getCurrentState() == SessionState.STANDBY, "server STANDBY");
			// The client is down, so these three are only stored; they take numbers 2 to 4 and
			// leave the next number at 5.
			send(pair, "A2", "A3", "A4");
			assertEquals(5, pair.serverSession().getMessageStore().getNextSequenceNumber());
		}
		List<SessionState> clientStates = Collections.synchronizedList(new ArrayList<SessionState>());
		// Reopening the same folders reloads both stores: the client's last received is 1 while
		// the server's next is 5, so the client finds the gap and asks for 2 to 4.
		try (TcpPair pair = filePair(got, 100000)) {
			pair.clientSession().addSessionStateListener((s, from, to, reason) -> clientStates.add(to));
			pair.server.start();
			pair.client.start();
			// The resends are awaited before RUNNING because they arrive while the client is still
			// SYNCHRONIZING.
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
		// A maximum size of 150 is small enough that the server's store rolls to new files, which
		// the file count after the run checks.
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
			// Read before start: the server sent four and received one, the client sent one and
			// received four, and the reopened stores give exactly these numbers.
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

	@Test
	void sessionWithASlashInItsAddressKeepsItsNextNumberAcrossARestart() {
		TcpPair first = new TcpPair();
		first.serverConf.setSourceAddress("AA/A");
		try (TcpPair pair = filePair(first, new ArrayList<String>(), 100000)) {
			// The pair is never started, yet sending still numbers and stores A1 and A2, leaving
			// the next number at 3 for the second pair to find.
			send(pair, "A1", "A2");
		}
		TcpPair second = new TcpPair();
		second.serverConf.setSourceAddress("AA/A");
		try (TcpPair pair = filePair(second, new ArrayList<String>(), 100000)) {
			assertEquals(3, pair.serverSession().getMessageStore().getNextSequenceNumber());
		}
	}

	@Test
	void storeIteratesResetsAndRefreshes() {
		try (TcpPair pair = filePair(new ArrayList<String>(), 150)) {
			Session session = pair.serverSession();
			ReplicationMessageStore store = (ReplicationMessageStore) session.getMessageStore();
			send(pair, "A1", "A2", "A3");
			assertEquals(List.of("A1", "A2", "A3"), values(store.getMessageIterator()));
			assertEquals(List.of("A3", "A2", "A1"), values(store.getReverseMessageIterator()));

			// Resetting the numbers also empties the store, so iteration gives nothing and the
			// numbers go back to 1 and 0.
			session.resetSequenceNumbers();
			assertEquals(List.of(), values(store.getMessageIterator()));
			assertEquals(List.of(1L, 0L), List.of(store.getNextSequenceNumber(), store.getLastSequenceReceived()));
			send(pair, "B1");
			// The last received number is written straight into the store, with no message
			// received.
			store.storeLastSequenceReceived(7, null);
			assertStored(store, "B1");

			// The forced 50 does not last: the refresh reads the store back and gets 2 after B1,
			// and the 7 stored above.
			session.forceNextSequenceNumber(50);
			session.refreshSequenceNumbersFromStore();
			assertEquals(List.of(2L, 7L), List.of(store.getNextSequenceNumber(), store.getLastSequenceReceived()));
			assertEquals(List.of("B1"), values(store.getMessageIterator()));
		}
	}

	@Test
	void memoryStoreAnswersMessagesUnavailableForTheAskedRange() throws Exception {
		try (TcpPair pair = new TcpPair().init()) {
			List<String> unavailable = unavailableReports(pair.clientSession());
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			send(pair, "A1");
			TcpPair.await(() -> pair.clientReceived.size() == 1, "A1");
			// Skipping to 4 leaves numbers 2 and 3 never sent, so A4 opens a gap at the client.
			pair.serverSession().forceNextSequenceNumber(4);
			send(pair, "A4");
			Session client = pair.clientSession();
			TcpPair.await(() -> client.getMessageStore().getLastSequenceReceived() == 4, "2..4 reported unavailable");
			// The server has none of them to resend: the client gets an ErrorReport 5 for each of
			// 2, 3 and 4, and its last received moves on to 4.
			assertEquals(List.of("2", "3", "4"), unavailable);
			// Without any resend the client stays SYNCHRONIZING until the next in-order message,
			// A5, brings it back to RUNNING.
			assertEquals(SessionState.SYNCHRONIZING, client.getCurrentState());
			send(pair, "A5");
			TcpPair.await(() -> pair.clientReceived.size() == 2, "A5");
			assertEquals(SessionState.RUNNING, client.getCurrentState());

			unavailable.clear();
			client.sendRetransRequest(2, 3);
			TcpPair.await(() -> unavailable.size() >= 2, "2..3 reported unavailable");
			// The pause lets any extra report arrive, so the exact list proves that only 2 and 3
			// are answered.
			Thread.sleep(300);
			assertEquals(List.of("2", "3"), unavailable);
		}
	}

	@Test
	void fileStoreWithNoMessageAnswersMessagesUnavailable() {
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		try (TcpPair pair = filePair(got, 100000)) {
			List<String> unavailable = unavailableReports(pair.clientSession());
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			// The server's file store holds nothing, and the request for 1 to 3 gets a single
			// report whose low number is 3.
			pair.serverSession().forceNextSequenceNumber(4);
			pair.clientSession().sendRetransRequest(1, 3);
			TcpPair.await(() -> unavailable.size() == 1, "1..3 reported unavailable");
			assertEquals(List.of("3"), unavailable);
			send(pair, "A4");
			TcpPair.await(() -> got.size() == 1, "A4");
			pair.awaitRunning();
		}
	}

	@Test
	void voidStoreNeedsForceResyncAndNumbersEveryMessageOne() {
		// A void store alone is refused at init with a SessionException; the same factory is
		// accepted once ForceResync is ALL.
		try (TcpPair refused = new TcpPair()) {
			refused.serverConf.setMessageStoreFactory(new VoidMessageStoreFactory());
			assertThrows(SessionException.class, refused::init);
		}
		try (TcpPair pair = new TcpPair()) {
			pair.serverConf.setMessageStoreFactory(new VoidMessageStoreFactory());
			pair.serverConf.setForceResync(ForceResyncOptions.ALL);
			VoidMessageStoreFactory unchecked = new VoidMessageStoreFactory();
			unchecked.setCheckResyncMode(false);
			pair.clientConf.setMessageStoreFactory(unchecked);
			pair.start();
			pair.awaitRunning();
			send(pair, "A1", "A2");
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "B1"));
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "B2"));
			TcpPair.await(() -> pair.clientReceived.size() == 2 && pair.serverReceived.size() == 2, "2 messages each way");
			// The second message each way still carries number 1, so a void store numbers every
			// message 1.
			for (Msg msg : List.of(pair.clientReceived.get(1), pair.serverReceived.get(1))) {
				assertEquals("1", msg.getHeader().getField(STAMPControlDictionary.SequenceNumber.getIdentifier()).getValue());
			}
			assertEquals(List.of("A2", "B2"), List.of(TcpPair.value(pair.clientReceived.get(1), "11"),
					TcpPair.value(pair.serverReceived.get(1), "11")));
		}
	}

	@Test
	void resendFiltersSkipMessagesOnBothSides() {
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		TcpPair unstarted = new TcpPair();
		// The server's filter holds back A3 when it is resent, and the client gets an ErrorReport
		// 5 for number 3 in its place.
		unstarted.serverConf.setBusinessMessageRetransmitterFilter(msg -> "A3".equals(TcpPair.value(msg, "11")));
		// The client's filter drops a resent A2 by returning null, and passes every other value on
		// in a clone whose field 11 gains an r.
		unstarted.clientConf.setMessageRetransmissionFilter(msg -> {
			String value = TcpPair.value(msg, "11");
			if ("A2".equals(value)) {
				return null;
			}
			Msg replacement = msg.clone();
			// unstarted.clientSession() is called only when the filter runs, after init has built
			// the session.
			replacement.setBusinessContent(TcpPair.business(unstarted.clientSession(), "Trade", "11", value + "r").getBusinessContent());
			return replacement;
		});
		try (TcpPair pair = filePair(unstarted, got, 100000)) {
			List<String> unavailable = unavailableReports(pair.clientSession());
			pair.server.start();
			pair.client.start();
			pair.awaitRunning();
			send(pair, "A1", "A2", "A3", "A4");
			TcpPair.await(() -> got.size() == 4, "A1..A4");
			// Winding the client's last received back to 1 makes A5 show a gap, so the client asks
			// again for the messages after 1.
			pair.clientSession().getMessageStore().storeLastSequenceReceived(1, null);
			send(pair, "A5");
			TcpPair.await(() -> got.size() == 6, "A4, A5 resent");
			pair.awaitRunning();
			// Only A4 and A5 come back as new entries: A2 is dropped by the client and A3 is held
			// back by the server, and both arrivals are marked retransmitted.
			assertEquals(List.of("A4r/true", "A5r/true"), got.subList(4, 6));
			assertEquals(List.of("3"), unavailable);
			assertEquals(5, pair.clientSession().getMessageStore().getLastSequenceReceived());
		}
	}

	@Test
	void guaranteedDeliveryCacheIsToldWhereEachMessageIsStored() throws Exception {
		try (TcpPair pair = filePair(new ArrayList<String>(), 150)) {
			// The cache is called with the store file's ID and the message's position in it;
			// opening that file read-only at that position must give back the same message.
			List<String> told = new ArrayList<String>();
			((StampFileMessageStore) pair.serverSession().getMessageStore()).setGuaranteedDeliveryMessageCache(
					(msg, storeID, position) -> {
						StampFileStore file = new StampFileStore(storeID);
						try {
							file.openReadOnly();
							file.setPosition(position);
							told.add(TcpPair.value(msg, "11") + "@" + TcpPair.value(file.loadNextElements(), "11"));
						} catch (java.io.IOException e) {
							throw new java.io.UncheckedIOException(e);
						} finally {
							file.close();
						}
					});
			send(pair, "A1", "A2", "A3");
			// The list is checked straight after send, so each cache call has happened before
			// sendBusiness returns.
			assertEquals(List.of("A1@A1", "A2@A2", "A3@A3"), told);
		}
	}

	@Test
	void bufferedFileStoreFindsEachMessageAtItsPosition() throws Exception {
		Session session = new TcpPair().init().serverSession();
		BufferedStampFileStore store = new BufferedStampFileStore(dir.resolve("BUF").toString(), 4096, 0, session.getCodec(), true, 256);
		store.open();
		List<StampFileStore.StorageInfo> stored = new ArrayList<StampFileStore.StorageInfo>();
		for (String value : List.of("A1", "A2", "A3")) {
			stored.add(store.store(TcpPair.business(session, "Trade", "11", value)));
		}
		// flush writes the buffered messages out, so the positions read below are present in the
		// file.
		store.flush();
		List<String> read = new ArrayList<String>();
		for (StampFileStore.StorageInfo info : stored) {
			StampFileStore file = new StampFileStore(info.getStampFileStoreID());
			file.openReadOnly();
			file.setPosition(info.getMessagePosition());
			read.add(TcpPair.value(file.loadNextElements(), "11"));
			file.close();
		}
		store.close();
		assertEquals(List.of("A1", "A2", "A3"), read);
	}

	@Test
	void bufferedFileStoreWritesMessagesThatDoNotFitItsBuffer() throws Exception {
		Session session = new TcpPair().init().serverSession();
		BufferedStampFileStore store = new BufferedStampFileStore(dir.resolve("BUF").toString(), 4096, 0, session.getCodec(), true, 100);
		store.open();
		// Short values around two long ones check that messages too large for the buffer are still
		// written in their place in the order.
		List<String> values = List.of("A1", "A2", "B".repeat(50), "C".repeat(90), "A3");
		for (String value : values) {
			store.store(TcpPair.business(session, "Trade", "11", value));
		}
		store.close();
		StampFileStore file = new StampFileStore(store.getStoreID());
		file.openReadOnly();
		List<String> read = new ArrayList<String>();
		while (file.hasNextElement()) {
			read.add(TcpPair.value(file.loadNextElements(), "11"));
		}
		file.close();
		assertEquals(values, read);
	}

	@Test
	void bufferedFileStoreKeepsItsMessagesAfterAFailedDiskWrite() throws Exception {
		Session session = new TcpPair().init().serverSession();
		// Every write to /dev/full fails with "No space left on device".
		BufferedStampFileStore store = new BufferedStampFileStore("/dev/full", 4096, 0, session.getCodec(), false, 256);
		store.open();
		store.store(TcpPair.business(session, "Trade", "11", "A1"));
		assertThrows(java.io.IOException.class, store::flush);
		// The store still takes a message after the failure, and the next flush fails again with
		// an IOException.
		store.store(TcpPair.business(session, "Trade", "11", "A2"));
		assertThrows(java.io.IOException.class, store::flush);
		store.close();
	}

	@Test
	void bufferedFileStoreWithoutDateSuffixWritesItsPrefixFile() throws Exception {
		Session session = new TcpPair().init().serverSession();
		BufferedStampFileStore store = new BufferedStampFileStore(dir.resolve("BUF").toString(), 4096, 0, session.getCodec(), false, 256);
		store.open();
		store.store(TcpPair.business(session, "Trade", "11", "A1"));
		store.close();
		// With false in the fifth argument no date suffix is added, so the folder holds exactly
		// one file named BUF.
		assertEquals(List.of("BUF"), List.of(dir.toFile().list()));
	}

	@Test
	void lazyFileStoreFindsStoredMessagesBeforeItsFirstWrite() {
		try (TcpPair pair = lazyServerStore()) {
			send(pair, "A1", "A2");
		}
		// The second lazy store must find A1 and A2 before it has written anything of its own.
		try (TcpPair pair = lazyServerStore()) {
			assertStored(pair.serverSession().getMessageStore(), "A1", "A2");
		}
	}

	@Test
	void fileStoreKeepsAMessageLargerThanTwoKilobytes() {
		String large = "L".repeat(3000);
		try (TcpPair pair = new TcpPair()) {
			// Only the server uses a file store here; the 3000-character value makes a message
			// larger than two kilobytes.
			pair.serverConf.setMessageStoreFactory(fileStores("server", 100000));
			pair.start().awaitRunning();
			send(pair, large);
			TcpPair.await(() -> pair.clientReceived.size() == 1, "the large message");
			assertStored(pair.serverSession().getMessageStore(), large);
		}
	}

	private TcpPair lazyServerStore() {
		TcpPair pair = new TcpPair();
		StampFileMessageStoreFactory lazy = fileStores("server", 100000);
		lazy.setLazyCreation(true);
		pair.serverConf.setMessageStoreFactory(lazy);
		return pair.init();
	}

	/** The LowSequenceNumber of each ErrorReport "5" (messages unavailable) the session receives. */
	private static List<String> unavailableReports(Session session) {
		List<String> unavailable = Collections.synchronizedList(new ArrayList<String>());
		session.addControlFlowListener(new ControlFlowListener() {
			public void onControlSending(Session session, ControlClassEnum controlClass, Msg msg) {
			}

			public void onControlReceiving(Session session, ControlClassEnum controlClass, Msg msg) {
				if (controlClass == STAMPControlClassEnum.ErrorReport
						&& "5".equals(msg.getHeader().getField(STAMPControlDictionary.ErrorNumber.getIdentifier()).getValue())) {
					unavailable.add(msg.getHeader().getField(STAMPControlDictionary.LowSequenceNumber.getIdentifier()).getValue());
				}
			}
		});
		return unavailable;
	}

	private static List<String> values(SafeIterator<Msg> messages) {
		List<String> values = new ArrayList<String>();
		while (messages.hasNext()) {
			values.add(TcpPair.value(messages.next(), "11"));
		}
		messages.close();
		return values;
	}

	private static void assertStored(MessageStore store, String... values) {
		// Sequence numbers start at 1, so the n-th value must be the message stored under number
		// n.
		for (int n = 1; n <= values.length; n++) {
			assertEquals(values[n - 1], TcpPair.value(store.getMessage(n), "11"), "message " + n);
		}
	}
}
