package com.ixvalio.stamp4j;

/**
 * Control and business sends are separate calls; clear drops all references to the session.
 */
public interface SessionOutput
{
    /**
     * Sends a control message for the given session.
     */
    public void sendControl(Session session, Msg msg) throws SessionException;

    /**
     * Sends a business message for the given session.
     */
    public void sendBusiness(Session session, Msg msg) throws SessionException;

    /**
     * Clear all possible object reference to the attached session
     */
    public void clear(Session session);
}
