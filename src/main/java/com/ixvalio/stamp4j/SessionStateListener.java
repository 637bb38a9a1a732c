package com.ixvalio.stamp4j;

/**
 * SessionStateListener, FSM transition triggers listening
 */
public interface SessionStateListener
{
    /**
     * Gets both the previous and new state, with the reason text.
     */
    public void onStateChange(Session session, Session.SessionState from, Session.SessionState to, String reason);
}
