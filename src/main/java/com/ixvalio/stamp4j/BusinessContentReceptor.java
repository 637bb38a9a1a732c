package com.ixvalio.stamp4j;

/**
 * A BusinessContentReceptor receives messages through callbacks.
 */
public interface BusinessContentReceptor {

    /**
     * Gets each message together with the session it arrived on.
     */
    public void onReception(Session session, Msg msg);
}
