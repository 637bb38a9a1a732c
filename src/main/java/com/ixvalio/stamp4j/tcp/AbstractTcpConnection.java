/*
 * Base for TCP connections that forwards start, stop and read events to the TcpConnectionAware
 * given at construction. It also lends subclasses a per-thread buffer for building outgoing
 * frames.
 */
package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.Connection;
import com.ixvalio.sl.ConnectionIO;
import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConnectionAware;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.nio.channels.SocketChannel;

public abstract class AbstractTcpConnection extends Connection implements ConnectionIO {

    protected final TcpConnectionAware aware;

    public AbstractTcpConnection(SocketManager socketManager, SocketChannel channel, TcpConnectionAware aware) throws IOException {
        super(socketManager, channel);
        this.aware = aware;
    }

    protected void onStarted() {
        aware.onConnectionStarted(this);
    }

    protected void onStopped(Exception reason) {
        aware.onConnectionStopped(this, reason);
    }

    protected void onRead(ByteBuffer buffer) {
        aware.onConnectionRead(this, buffer);
    }

    /**
     * One buffer per thread, created on that thread's first use and reused for every later write
     * on it.
     */
    private static final ThreadLocal<ByteBuffer> cache = new ThreadLocal<ByteBuffer>() {

        @Override
        protected ByteBuffer initialValue() {
            return ByteBuffer.allocateAuto();
        }
    };

    protected ByteBuffer getWriteBuffer() {
        ByteBuffer buffer = cache.get();
        // Clearing discards the previous frame, so a caller must finish with the returned buffer
        // before the same thread asks for it again.
        buffer.clear();
        return buffer;
    }
}
