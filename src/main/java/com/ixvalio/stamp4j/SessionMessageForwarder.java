package com.ixvalio.stamp4j;

/**
 * Looks up the sessions messages can be forwarded to.
 */
public interface SessionMessageForwarder
{
    /**
     * Looks up a session by both comp ids.
     */
    public Session getSession(String targetCompId, String senderCompId);

    /**
     * Looks up a session by target comp id only.
     */
    public Session getSession(String targetCompId);
}
