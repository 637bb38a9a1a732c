package com.ixvalio.stamp4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.ipc.impl.Helpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CoreTcpTest {

	@Test
	void clientLogsOnAndMessagesFlowBothWaysInOrder() {
		try (TcpPair pair = new TcpPair().start()) {
			pair.awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A1"));
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", "A2"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B1"));
			pair.serverSession().sendBusiness(TcpPair.business(pair.serverSession(), "Trade", "11", "B2"));
			TcpPair.await(() -> pair.serverReceived.size() == 2 && pair.clientReceived.size() == 2, "2 messages each way");

			for (int i = 0; i < 2; i++) {
				Msg toServer = pair.serverReceived.get(i);
				Msg toClient = pair.clientReceived.get(i);
				assertEquals("A" + (i + 1), TcpPair.value(toServer, "11"));
				assertEquals("Order", TcpPair.value(toServer, "6"));
				assertEquals(String.valueOf(i + 1), toServer.getHeader().getField("50").getValue());
				assertEquals("B" + (i + 1), TcpPair.value(toClient, "11"));
				assertEquals(String.valueOf(i + 1), toClient.getHeader().getField("50").getValue());
			}
		}
	}

	@Test
	void businessMessageWithoutBusinessClassIsRefused() {
		try (TcpPair pair = new TcpPair().start()) {
			pair.awaitRunning();
			assertThrows(SessionException.class,
					() -> pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), null, "11", "A1")));
		}
	}

	@Test
	void stopSignsOffAndLeavesNoThreadRunning() {
		Set<Thread> before = nonDaemonThreads();
		TcpPair pair = new TcpPair().start();
		pair.awaitRunning();

		pair.client.stop();
		assertEquals(SessionState.TERMINATED, pair.clientSession().getCurrentState());
		TcpPair.await(() -> pair.serverSession().getCurrentState() == SessionState.STANDBY, "server session STANDBY");
		pair.server.stop();

		TcpPair.await(() -> before.containsAll(nonDaemonThreads()), "no new non-daemon thread");
	}

	@Test
	void helpersPrintTheirRoundTrips() throws Exception {
		String printed = captureOut(() -> Helpers.main());
		assertEquals(4, printed.lines().count());
		assertTrue(printed.contains("encode: -2147483648 / decoded: -2147483648 / decodedBB: -2147483648"), printed);
	}

	interface Body {
		void run() throws Exception;
	}

	private static String captureOut(Body body) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(buffer, true));
		try {
			body.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	private static Set<Thread> nonDaemonThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> !t.isDaemon() && t.isAlive())
				.collect(Collectors.toSet());
	}
}
