package com.ixvalio.stamp4j;

/**
 * What a session keeps from its {@link VoidMessageStore}.
 */
public interface VoidMessageStoreInfo {
    void initFromMessageStore(VoidMessageStore messageStore);
}
