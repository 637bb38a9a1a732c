/*
 * Creates the SessionOutput that sends control and business messages for one session.
 */
package com.ixvalio.stamp4j;

public interface SessionOutputFactory
{
    public SessionOutput newSessionOutput(Session session);
}
