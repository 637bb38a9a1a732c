package com.ixvalio.stamp4j;

import java.util.Collection;

/**
 * TransportSessionBinder, bind connection context with a session if necessary
 */
public interface TransportSessionBinder
{
    /**
     * The callback when transport indicate a connection unbound from a session
     */
    public void onConnectionUnbound(Object connectionCtx, Session session);
    
    /**
     * Retrieves the sessions bound to a connection context
     */
    public Collection<Session> getBoundSessions(Object connectionCtx);

    /**
     * Gives the binder the connector whose sessions it resolves.
     */
    public void setConnector(Connector connector);
}
