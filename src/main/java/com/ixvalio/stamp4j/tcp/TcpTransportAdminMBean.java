package com.ixvalio.stamp4j.tcp;

import java.io.IOException;

/**
 * Standard MBean interface: its name is the implementing class name plus "MBean". get, is and set
 * pairs become attributes; start, stop and useSSL become operations.
 */
public abstract interface TcpTransportAdminMBean {

    /**
     * Enable/disable the SO_REUSEADDR socket option.
     *
     * @param reuseAddress
     */
    public abstract void setReuseAddress(boolean reuseAddress);

    /**
     * Disable/Enable Nagle algorithm.
     *
     * @param tcpNoDelay
     */
    public abstract void setTcpNoDelay(boolean tcpNoDelay);

    /**
     * Set the send buffer size of the underlying associated socket
     *
     * @param sendBufferSize
     * in bytes.
     */
    public abstract void setSendBufferSize(int sendBufferSize);

    /**
     * Set the receive buffer size of the underlying associated socket
     *
     * @param receiveBufferSize
     * in bytes.
     */
    public abstract void setReceiveBufferSize(int receiveBufferSize);

    /**
     * Set the TCP keep-alive
     *
     * @param keepAlive
     */
    public abstract void setKeepAlive(boolean keepAlive);

    /**
     * Sets the reconnect interval.
     *
     * @param reconnectInterval
     */
    public abstract void setReconnectInterval(int reconnectInterval);

    /**
     * Sets the threshold after which a connection is considered stale.
     *
     * @param staleConnectionThreshold
     */
    public abstract void setStaleConnectionThreshold(long staleConnectionThreshold);

    /**
     * Set the size of the thread pool used for IO events.
     *
     * @param threadCount
     */
    public abstract void setThreadCount(int threadCount);

    /**
     * Set the prefix internal IO thread name.
     *
     * @param threadPrefixName the threadPrefixName to set
     */
    public abstract void setThreadPrefixName(String threadPrefixName);

    /**
     * Sets whether SSL is used
     *
     * @param useSSL true if this connection should use SSL, false otherwise
     */
    public abstract void setUseSSL(boolean useSSL);

    /**
     * Sets whether client authentication (in the SSL sense) is required
     *
     * @param needClientAuth true if client authentication should be used, false otherwise
     */
    public abstract void setSSLNeedClientAuth(boolean needClientAuth);

    /**
     * @return the sSLNeedClientAuth
     */
    public abstract boolean isSSLNeedClientAuth();

    /**
     * Return whether SO_REUSEADDR is enabled.
     */
    public abstract boolean isReuseAddress();

    /**
     * True means Nagle's algorithm is disabled.
     */
    public abstract boolean isTcpNoDelay();

    /**
     * @return the sendBufferSize
     */
    public abstract int getSendBufferSize();

    /**
     * @return the receiveBufferSize
     */
    public abstract int getReceiveBufferSize();

    /**
     * Whether the TCP keep-alive option is on.
     */
    public abstract boolean isKeepAlive();

    /**
     * @return the reconnectInterval
     */
    public abstract int getReconnectInterval();

    /**
     * @return the staleConnectionThreshold
     */
    public abstract long getStaleConnectionThreshold();

    /**
     * @return the threadCount
     */
    public abstract int getThreadCount();

    /**
     * @return the threadPrefixName
     */
    public abstract String getThreadPrefixName();

    /**
     * Whether this transport uses SSL
     *
     * @return true if it does, false otherwise
     */
    public abstract boolean isUseSSL();

    /**
     * @return the tcpConfigurationClass
     */
    public abstract Class<?> getTcpConfigurationClass();

    /**
     * Stop and start let an operator restart the transport so configuration changes take effect.
     */
    public abstract void stop() throws IOException;

    public abstract void start() throws IOException;

    /**
     * Whether this transport uses SSL
     *
     * @return true if it does, false otherwise
     */
    public abstract boolean useSSL();

}
