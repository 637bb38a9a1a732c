/*
 * Treats every session of the connector as bound to any connection: getBoundSessions ignores the
 * context, so setConnector must run first.
 */
package com.ixvalio.stamp4j;

import java.util.Collection;

/**
 * Default transport session binder implementation
 * Simply return all sessions
 */
public class TransportSessionBinderDefaultImpl implements TransportSessionBinder
{
    private Connector connector;

    @Override
    public void onConnectionUnbound(Object connectionCtx, Session session)
    {
    }

    @Override
    public Collection<Session> getBoundSessions(Object connectionContext)
    {
        return this.connector.getAllSessions();
    }

	@Override
	public void setConnector(Connector connector)
	{
		this.connector=connector;
	}
}
