/*
 * Settings for SctpChannelManager; of these, the manager reads only the thread count, the thread
 * name prefix and the port, which it uses for thread names.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.sl.DiffServ;

public interface SctpChannelManagerConfig
{
    
    int getPort();
    String getHost();
    boolean isTcpNoDelay();
    int getSendBufferSize();
    int getReceiveBufferSize();
    int getThreadCount();
    int getReconnectInterval();
    String getThreadPrefixName();
    DiffServ getDiffServ();
}
