package com.ixvalio.stamp4j.ipc;

/**
 * Interface implemented by custom listeners of the IPC transport.
 */
public interface IPCTransportListener {

    /**
     * Triggered once per successful write operation in message queue.
     */
    void onMessageSent(int payloadInBytes, int readOverheadInBytes, int writeOverheadInBytes);

    /**
     * Triggered once per successful read operation in message queue.
     */
    void onMessageReceived(int payloadInBytes, int readOverheadInBytes, int writeOverheadInBytes);
}
