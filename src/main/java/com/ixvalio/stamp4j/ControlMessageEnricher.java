package com.ixvalio.stamp4j;

/**
 * Implementations change msg in place. The message must stay valid afterwards.
 */
public interface ControlMessageEnricher {

    /**
     * Enrich the control message. For example, one could add a REUSE flag. Do
     * anything really, as long as the message is valid.
     * 
     * @param session
     *            {@link Session}
     * @param msg
     *            Msg to modify
     */
    void enrich(Session session, Msg msg);

}
