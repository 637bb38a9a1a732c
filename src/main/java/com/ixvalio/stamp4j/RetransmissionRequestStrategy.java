/*
 * Picks, for a source session, the session that retransmission requests go to.
 */
package com.ixvalio.stamp4j;

public interface RetransmissionRequestStrategy {
    public Session getRetransmissionRequestSession(Session sourceSession);

}
