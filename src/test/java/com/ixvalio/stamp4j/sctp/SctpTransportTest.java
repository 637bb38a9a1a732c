package com.ixvalio.stamp4j.sctp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.ixvalio.stamp4j.TcpPair;
import com.sun.nio.sctp.SctpServerChannel;

import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class SctpTransportTest {

	@Test
	void sessionsLogOnAndExchangeMessagesOverSctp() {
		// assumeTrue marks the test skipped, not failed, when SCTP is missing.
		assumeTrue(sctpSupported(), "this OS has no SCTP");
		TcpPair pair = new TcpPair();
		pair.serverTransport = sctp(pair.port);
		pair.clientTransport = sctp(pair.port);
		// start() returns the pair itself, so try-with-resources closes the started pair.
		try (TcpPair p = pair.start()) {
			p.awaitRunning();
			p.clientSession().sendBusiness(TcpPair.business(p.clientSession(), "Order", "11", "A1"));
			p.serverSession().sendBusiness(TcpPair.business(p.serverSession(), "Trade", "11", "B1"));
			TcpPair.await(() -> p.serverReceived.size() == 1 && p.clientReceived.size() == 1, "a message each way");
			assertEquals("A1", TcpPair.value(p.serverReceived.get(0), "11"));
			assertEquals("B1", TcpPair.value(p.clientReceived.get(0), "11"));
		}
	}

	/**
	 * Without SCTP in the OS, or with no server listening, start() fails with the initiator's message;
	 * started again after stop(), the same.
	 */
	@Test
	@Timeout(20)
	void clientStartFailsWithAClearErrorAgainAfterStop() {
		TcpPair pair = new TcpPair();
		// Only the client transport is SCTP and the server is never started, so the connect must
		// fail whether or not the OS has SCTP.
		pair.clientTransport = sctp(pair.port);
		pair.init();
		RuntimeException e = assertThrows(RuntimeException.class, pair.client::start);
		// The message holds the sctp address of host and port, then a colon and the cause; the
		// full exception is shown if the prefix differs.
		assertTrue(e.getMessage().startsWith("Failed connecting to server sctp://127.0.0.1:" + pair.port + ": "), e.toString());
		pair.client.stop();
		// A second start after stop() must fail with an identical message.
		assertEquals(e.getMessage(), assertThrows(RuntimeException.class, pair.client::start).getMessage());
		pair.client.stop();
	}

	private static STAMPSctpTransportFactory sctp(int port) {
		SctpConfiguration conf = new SctpConfiguration();
		conf.setHost("127.0.0.1");
		conf.setPort(port);
		STAMPSctpTransportFactory factory = new STAMPSctpTransportFactory();
		factory.setSctpConfiguration(conf);
		return factory;
	}

	private static boolean sctpSupported() {
		// Opening a server channel is the probe. Where SCTP is missing it throws
		// UnsupportedOperationException or IOException, and the channel is closed at once.
		try (SctpServerChannel channel = SctpServerChannel.open()) {
			return true;
		} catch (UnsupportedOperationException | IOException e) {
			return false;
		}
	}
}
