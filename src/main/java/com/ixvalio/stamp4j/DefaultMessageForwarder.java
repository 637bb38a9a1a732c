package com.ixvalio.stamp4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link BusinessContentReceptor} that forward incomming Business message to OutputEntity. This is usually installed on recovery
 * sessions.
 */
public class DefaultMessageForwarder implements BusinessContentReceptor {
	private final Logger log = LoggerFactory.getLogger(getClass());

	private final SessionMessageForwarder messageForwarder;

	public DefaultMessageForwarder(SessionMessageForwarder client) {
		this.messageForwarder = client;
	}

	/**
	 * Check if this message must be sent to the orderentry client. If the message is well filled forward it to the client, else just log
	 * an info message.
	 * <p>
	 * {@inheritDoc}
	 * 
	 * @see com.ixvalio.stamp4j.BusinessContentReceptor#onReception(com.ixvalio.stamp4j.Session, com.ixvalio.stamp4j.Msg)
	 */
	@Override
	public void onReception(Session session, Msg msg) {
		// The RetransId header names the session that the retransmitted message belongs to.
		final Field retransIdField = msg.getHeader().getField(STAMPControlDictionary.RetransId);
		Session oeSession = retransIdField == null ? null : messageForwarder.getSession(retransIdField.getValue());
		// Nothing is forwarded when the message has no RetransId, when no target session exists,
		// or when the target is the session the message arrived on.
		if (oeSession == null || oeSession.getSessionID().equals(session.getSessionID())) {
			log.info("Can not forward message for retranId=" + (retransIdField == null ? null : retransIdField.getValue()) + " value.");
			return;
		}
		final Field retransField = msg.getHeader().getField(STAMPControlDictionary.Retrans);
		// Only messages whose Retrans flag is set to true are forwarded; messages without the flag
		// are dropped silently.
		if (retransField == null || !TypeConversionUtil.fromSTAMPBoolean(retransField.getValue())) {
			return;
		}
		// The target is put into SYNCHRONIZING before the message is handed over, and only when it
		// is not already in that state.
		if (oeSession.getCurrentState() != Session.SessionState.SYNCHRONIZING) {
			oeSession.changeState(Session.SessionState.SYNCHRONIZING, false, "Retransmission message from Recovery Session.");
		}
		oeSession.onRetransMessage(msg);
		// The receiving (recovery) session was only flagged SYNCHRONIZING for the request; it is
		// flagged back once the target has caught up.
		if (oeSession.getCurrentState() == Session.SessionState.RUNNING) {
			session.changeState(Session.SessionState.RUNNING, false, "Retransmission for " + oeSession + " complete.");
		}

	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.ixvalio.stamp4j.BusinessContentReceptor#sendQueryMessage(java.lang.Object)
	 */
	public void sendQueryMessage(Object message) {

	}

}
