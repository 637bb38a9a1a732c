package com.ixvalio.stamp4j;

/**
 * Each session gets its own store from newMessageStore.
 */
public interface MessageStoreFactory {

    /**
     * Creates a new MessageStore for a session
     */
    public MessageStore newMessageStore(Session session);
}
