package com.ixvalio.stamp4j;

/**
 * SessionID factory used to generate SessionID from a session configuration or a control
 * message.
 */
public interface SessionIDFactory {
    /**
     * Builds the id for a session from its configuration.
     */
    public SessionID newSessionID(SessionConfiguration sessionCfg);

    /**
     * Builds the id from a received control message.
     */
    public SessionID newSessionID(Msg controlMsg);
}
