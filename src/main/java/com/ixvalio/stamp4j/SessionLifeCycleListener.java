package com.ixvalio.stamp4j;

/**
 * Callbacks for a connector's sessions: created, started for business use, destroyed and
 * disconnected. Destroy and disconnect carry the TransportException reason, which callers may use
 * to tell a logout from a dropped connection.
 */
public interface SessionLifeCycleListener
{
    /**
     * Called whenever a new session has been created.
     * 
     * @param connector
     *            Connector holding this session
     * @param session
     *            The newly created session
     */
    public void onSessionCreated(Connector connector, Session session);

    /**
     * Called whenever a session has become started for business use
     * 
     * @param connector
     *            Connector holding this session
     * @param session
     *            The newly started session
     */
    public void onSessionStarted(Connector connector, Session session);

    /**
     * Called when a session is destroyed.
     * 
     * @param connector Connector holding this session
     * @param session Session being destroyed
     * @param reason Reason for logout
     */
    public void onSessionDestroyed(Connector connector, Session session, TransportException reason);

    /**
     * Called when a session is disconnected.
     * 
     * @param connector Connector holding this session
     * @param session Session being disconnected
     * @param reason Reason for disconnection
     */
    public void onSessionDisconnected(Connector connector, Session session, TransportException reason);
}
