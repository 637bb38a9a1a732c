/*
 * Declares retransmitting a session's range from lowSeqNum up to an optional highSeqNumber.
 */
package com.ixvalio.stamp4j;

public interface RetransmitterStrategy {

	public void retransMessages(Session session, String resendSource, String retransID, long lowSeqNum, Long highSeqNumber);
}
