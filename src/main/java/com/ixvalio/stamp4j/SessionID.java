package com.ixvalio.stamp4j;

/**
 * SessionId used to identify a session between two peers.
 */
public abstract class SessionID
{
    /**
     * @return hashcode for this session id
     */
    protected abstract int generateHashCode();

    /**
     * Set relevant information to the message, sender and target, CompId etc.
     */
    public abstract void setSessionInfoToOutgoingMessage(Msg msg);

    /**
     * @return the session id as seen from the counterparty
     */
    public abstract SessionID getReverseSessionID();
}
