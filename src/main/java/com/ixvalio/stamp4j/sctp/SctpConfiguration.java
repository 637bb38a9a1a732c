/*
 * Mutable settings object whose fields start at defaults, with a setter for each getter.
 * SctpChannelManager reads the thread count, prefix and port only in its constructor, so changing
 * them later does not affect threads that already exist.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.sl.DiffServ;

public class SctpConfiguration implements SctpChannelManagerConfig
{

    private int port = 3456;
    /**
     * The IPv4 wildcard address.
     */
    private String host = "0.0.0.0";
    private boolean tcpNoDelay = true;
    private int sendBufferSize = 32 * 1024;
    private int receiveBufferSize = 32 * 1024;
    /**
     * One worker thread per available processor, e.g. eight on an eight-processor machine.
     */
    private int threadCount = Runtime.getRuntime().availableProcessors();
    private int reconnectInterval = -1;
    /**
     * Null by default, so thread names use "SocketManager-" plus the port.
     */
    private String threadPrefixName;
    private DiffServ diffServ;

    @Override
    public int getPort()
    {
        return port;
    }

    @Override
    public String getHost()
    {
        return host;
    }

    @Override
    public boolean isTcpNoDelay()
    {
        return tcpNoDelay;
    }

    @Override
    public int getSendBufferSize()
    {
        return sendBufferSize;
    }

    @Override
    public int getReceiveBufferSize()
    {
        return receiveBufferSize;
    }

    @Override
    public int getThreadCount()
    {
        return threadCount;
    }

    @Override
    public int getReconnectInterval()
    {
        return reconnectInterval;
    }

    @Override
    public String getThreadPrefixName()
    {
        return threadPrefixName;
    }

    @Override
    public DiffServ getDiffServ()
    {
        return diffServ;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setTcpNoDelay(boolean tcpNoDelay)
    {
        this.tcpNoDelay = tcpNoDelay;
    }

    public void setSendBufferSize(int sendBufferSize)
    {
        this.sendBufferSize = sendBufferSize;
    }

    public void setReceiveBufferSize(int receiveBufferSize)
    {
        this.receiveBufferSize = receiveBufferSize;
    }

    public void setThreadCount(int threadCount)
    {
        this.threadCount = threadCount;
    }

    public void setReconnectInterval(int reconnectInterval)
    {
        this.reconnectInterval = reconnectInterval;
    }

    public void setThreadPrefixName(String threadPrefixName)
    {
        this.threadPrefixName = threadPrefixName;
    }

    public void setDiffServ(DiffServ diffServ) {
        this.diffServ = diffServ;
    }
}
