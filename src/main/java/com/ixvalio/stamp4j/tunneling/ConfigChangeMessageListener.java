/*
 * Callback fired when a proxy connection receives a configuration change message.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.util.ByteBuffer;

public interface ConfigChangeMessageListener {

    void onConfigChangeMessage(ProxyConnection proxyConnection, ByteBuffer message);
}
