/*
 * Writes one info-level log line per session life cycle event, naming the session through its
 * toString.
 */
package com.ixvalio.stamp4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs session life cycle events (creation, start, destruction, disconnection) at "info" level.
 */
public class DynamicSessionLifeCycleLogger implements SessionLifeCycleListener {
	private final Logger log = LoggerFactory.getLogger(DynamicSessionLifeCycleLogger.class);

	@Override
	public void onSessionCreated(Connector stampConnector, Session session) {
		// The isInfoEnabled check skips building the message string when info logging is off; the
		// other handlers repeat it.
		if (log.isInfoEnabled())
			log.info("Session [" + session + "] has been created");
	}

	@Override
	public void onSessionStarted(Connector connector, Session session) {
		if (log.isInfoEnabled())
			log.info("Session [" + session + "] has been started");
	}

	@Override
	public void onSessionDestroyed(Connector stampConnector, Session session, TransportException e) {
		// The TransportException argument is not logged, here or on disconnection, so the cause
		// never appears in this output.
		if (log.isInfoEnabled())
			log.info("Session [" + session + "] has been destroyed");
	}

	@Override
	public void onSessionDisconnected(Connector stampConnector, Session session, TransportException e) {
		if (log.isInfoEnabled())
			log.info("Session [" + session + "] has been disconnected");
	}
}
