package com.ixvalio.stamp4j;

/**
 * Returns the session against which message-loss detection runs for msg.
 */
public interface RecoverySessionResolver {
    /**
     * Given a msg, will compute the Session against which messages loss detection should be done
     */
    public Session resolve(Msg msg);

}
