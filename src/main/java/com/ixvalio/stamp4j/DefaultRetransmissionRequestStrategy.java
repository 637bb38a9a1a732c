package com.ixvalio.stamp4j;

/**
 * Default implementation, retransmission request is made on the source session. <br>
 * If you want to have retransmission request made on another session, you have to define your own strategy implementing
 * {@link RetransmissionRequestStrategy#getRetransmissionRequestSession(Session)}
 */
public class DefaultRetransmissionRequestStrategy implements RetransmissionRequestStrategy {

	@Override
	public Session getRetransmissionRequestSession(Session sourceSession) {
		// The retransmission request always goes out on the session that asked for it.
		return sourceSession;
	}

}
