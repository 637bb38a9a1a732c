/*
 * Receives start, stop with its exception, and read events with the received data for a
 * SctpChannelManager.Connection.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.util.ByteBuffer;

public interface SctpConnectionAware {

    void onConnectionStarted(SctpChannelManager.Connection connection);

    void onConnectionStopped(SctpChannelManager.Connection connection,
            Exception exception);

    void onConnectionRead(SctpChannelManager.Connection connection,
            ByteBuffer data);
}
