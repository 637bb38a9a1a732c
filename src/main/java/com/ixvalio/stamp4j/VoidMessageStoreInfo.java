package com.ixvalio.stamp4j;

/**
 * Empty marker interface.
 */
public interface VoidMessageStoreInfo {

}
