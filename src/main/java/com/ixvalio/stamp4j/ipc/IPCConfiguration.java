/*
 * Holds the settings that both ends of an IPC transport read: the name that the queue objects are
 * derived from, the queue depth and message size passed to the factory, the factory itself and an
 * optional listener.
 */
package com.ixvalio.stamp4j.ipc;

import com.ixvalio.mq.MessageQueueFactory;

public class IPCConfiguration {

    public static final int DEFAULT_MAXMESSAGECOUNT = 100;
    public static final int DEFAULT_MESSAGEMAXSIZE = 4096;

    private String name;
    /**
     * Both ends must use the same name, count and size, because opening the shared-memory queue
     * computes its block size from the count and size again.
     */
    private int maxMessageCount = DEFAULT_MAXMESSAGECOUNT;
    private int messageMaxSize = DEFAULT_MESSAGEMAXSIZE;
    private MessageQueueFactory ipcFactory;
    /**
     * May be null; each transport start reads it once.
     */
    private IPCTransportListener ipcTransportListener;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxMessageCount() {
        return maxMessageCount;
    }

    public void setMaxMessageCount(int maxMessageCount) {
        this.maxMessageCount = maxMessageCount;
    }

    public int getMessageMaxSize() {
        return messageMaxSize;
    }

    public void setMessageMaxSize(int messageMaxSize) {
        this.messageMaxSize = messageMaxSize;
    }

    public MessageQueueFactory getIPCFactory() {
        return ipcFactory;
    }

    public void setIPCFactory(MessageQueueFactory ipcFactory) {
        this.ipcFactory = ipcFactory;
    }

    public IPCTransportListener getIpcTransportListener() {
        return ipcTransportListener;
    }

    public void setIpcTransportListener(IPCTransportListener ipcTransportListener) {
        this.ipcTransportListener = ipcTransportListener;
    }

}
