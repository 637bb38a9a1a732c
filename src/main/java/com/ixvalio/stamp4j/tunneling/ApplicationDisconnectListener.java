/*
 * Callback fired when a proxy connection receives an application disconnect message.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.util.ByteBuffer;

public interface ApplicationDisconnectListener {

    void onApplicationDisconnection(ProxyConnection proxyConnection, ByteBuffer message);
}
