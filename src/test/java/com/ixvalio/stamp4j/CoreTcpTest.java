package com.ixvalio.stamp4j;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.ipc.impl.Helpers;
import com.ixvalio.util.ByteBuffer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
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
	void longFieldValuesGoThroughSignOnAndBusinessMessages() {
		String text = "x".repeat(150);
		try (TcpPair pair = new TcpPair()) {
			pair.clientConf.getExtraParameters().put("900", text);
			pair.start().awaitRunning();
			pair.clientSession().sendBusiness(TcpPair.business(pair.clientSession(), "Order", "11", text));
			TcpPair.await(() -> pair.serverReceived.size() == 1, "1 message");
			assertEquals(text, TcpPair.value(pair.serverReceived.get(0), "11"));
		}
	}

	// Codec and message parts

	@Test
	void fieldSetToNullReadsNull() {
		Field field = new Field("11");
		field.setValue("A1");
		field.setValue(null);
		assertNull(field.getValue());
	}

	@Test
	void clonedBusinessContentIsACopy() {
		STAMPBusinessContent content = new STAMPBusinessContent();
		content.addField(new Field("11"));
		content.getField("11").setValue("A1");
		STAMPBusinessContent copy = content.clone();
		copy.getField("11").setValue("B1");
		copy.addField(new Field("12"));
		assertEquals("11=A1|", content.toString());
		assertEquals("11=B1|12=null|", copy.toString());
	}

	@Test
	void trailerlessMessageGetsItsMessageAuthentication() {
		STAMPControlCodec codec = new STAMPControlCodec();
		codec.setParams("US-ASCII", true, "secret");
		STAMPMsg msg = new STAMPMsg();
		STAMPUtil.getOrCreateField(msg.getHeader(), "3").setValue("HeartBeat");
		msg.setTrailer(null);
		ByteBuffer buffer = ByteBuffer.allocateAuto();
		codec.encodeHeader(msg, buffer);
		codec.encodeTrailer(msg, buffer);
		buffer.flip();

		STAMPMsg decoded = new STAMPMsg();
		codec.decodeHeader(decoded, buffer);
		codec.decodeTrailer(decoded, buffer);
		assertNotNull(decoded.getTrailer().getField("29"));
	}

	@Test
	void headerFieldWithoutEqualsSignIsACodecError() {
		byte[] bytes = "\u0001\u001e3=HeartBeat\u001e50\u001d".getBytes(StandardCharsets.US_ASCII);
		ByteBuffer buffer = ByteBuffer.allocateAuto();
		buffer.put(bytes);
		buffer.flip();
		assertThrows(CodecException.class, () -> new STAMPControlCodec().decodeHeader(new STAMPMsg(), buffer));
	}

	@Test
	void timestampsCarryHundredthsOfASecond() throws Exception {
		Date date = DateUtil.parseTimeStamp("2024010203040545");
		assertEquals(450, date.getTime() % 1000);
		assertEquals("2024010203040545", DateUtil.getTimestampAsString(new Date(date.getTime() + 6)));
		assertEquals("2024010203040504", DateUtil.getTimestampAsString(new Date(date.getTime() - 405)));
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
