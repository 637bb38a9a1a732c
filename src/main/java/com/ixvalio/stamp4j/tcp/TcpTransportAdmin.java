/*
 * JMX management view over a TcpTransport, holding nothing but the transport reference. start and
 * stop forward to the transport, and every attribute getter or setter reads or writes the
 * transport's TcpConfiguration, fetched through getTcpConfiguration on each call. Because doStart
 * hands that same configuration object to a new SocketManager only when none exists, when a
 * changed setting takes effect depends on when that code reads it.
 */
package com.ixvalio.stamp4j.tcp;

import java.io.IOException;

public class TcpTransportAdmin implements TcpTransportAdminMBean {

    /**
     * Final and set once in the constructor; each operation goes through it, so a null transport
     * fails on the first call.
     */
    private final TcpTransport tcpTransport;
    
    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#start()
     */
    public void start() throws IOException {
        // Delegates to the transport's start, which it inherits from Transport.
        tcpTransport.start();
    }
    
    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#stop()
     */
    public void stop() throws IOException {
        // Delegates to the transport's stop, which it inherits from Transport.
        tcpTransport.stop();
    }
    
    public TcpTransportAdmin(TcpTransport tcpTransport) {
        this.tcpTransport = tcpTransport;
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setReuseAddress(boolean)
     */
    public void setReuseAddress(boolean reuseAddress) {
        // Writes straight into the shared configuration object with no validation here.
        tcpTransport.getTcpConfiguration().setReuseAddress(reuseAddress);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#isReuseAddress()
     */
    public boolean isReuseAddress() {
        return tcpTransport.getTcpConfiguration().isReuseAddress();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setTcpNoDelay(boolean)
     */
    public void setTcpNoDelay(boolean tcpNoDelay) {
        tcpTransport.getTcpConfiguration().setTcpNoDelay(tcpNoDelay);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#isTcpNoDelay()
     */
    public boolean isTcpNoDelay() {
        return tcpTransport.getTcpConfiguration().isTcpNoDelay();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setSendBufferSize(int)
     */
    public void setSendBufferSize(int sendBufferSize) {
        // The value, in bytes per the MBean, is forwarded unchanged, so zero or negative numbers
        // reach the configuration as given.
        tcpTransport.getTcpConfiguration().setSendBufferSize(sendBufferSize);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getSendBufferSize()
     */
    public int getSendBufferSize() {
        return tcpTransport.getTcpConfiguration().getSendBufferSize();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setReceiveBufferSize(int)
     */
    public void setReceiveBufferSize(int receiveBufferSize) {
        // Forwarded unchanged, in bytes, like the send buffer size.
        tcpTransport.getTcpConfiguration().setReceiveBufferSize(receiveBufferSize);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getReceiveBufferSize()
     */
    public int getReceiveBufferSize() {
        return tcpTransport.getTcpConfiguration().getReceiveBufferSize();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setKeepAlive(boolean)
     */
    public void setKeepAlive(boolean keepAlive) {
        tcpTransport.getTcpConfiguration().setKeepAlive(keepAlive);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#isKeepAlive()
     */
    public boolean isKeepAlive() {
        return tcpTransport.getTcpConfiguration().isKeepAlive();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setReconnectInterval(int)
     */
    public void setReconnectInterval(int reconnectInterval) {
        // No unit conversion happens here; the integer reaches the configuration as given.
        tcpTransport.getTcpConfiguration().setReconnectInterval(reconnectInterval);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getReconnectInterval()
     */
    public int getReconnectInterval() {
        return tcpTransport.getTcpConfiguration().getReconnectInterval();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setStaleConnectionThreshold(long)
     */
    public void setStaleConnectionThreshold(long staleConnectionThreshold) {
        // Passed on as a long without conversion or range checks.
        tcpTransport.getTcpConfiguration().setStaleConnectionThreshold(staleConnectionThreshold);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getStaleConnectionThreshold()
     */
    public long getStaleConnectionThreshold() {
        return tcpTransport.getTcpConfiguration().getStaleConnectionThreshold();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setThreadCount(int)
     */
    public void setThreadCount(int threadCount) {
        // Forwarded unchanged; whether a running pool resizes depends on when the configuration is
        // read.
        tcpTransport.getTcpConfiguration().setThreadCount(threadCount);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getThreadCount()
     */
    public int getThreadCount() {
        return tcpTransport.getTcpConfiguration().getThreadCount();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setThreadPrefixName(java.lang.String)
     */
    public void setThreadPrefixName(String threadPrefixName) {
        // Stored as given, including null or empty strings.
        tcpTransport.getTcpConfiguration().setThreadPrefixName(threadPrefixName);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getThreadPrefixName()
     */
    public String getThreadPrefixName() {
        return tcpTransport.getTcpConfiguration().getThreadPrefixName();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#useSSL()
     */
    public boolean useSSL() {
        // Returns the same flag as isUseSSL; both names exist in the MBean interface.
        return tcpTransport.getTcpConfiguration().useSSL();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#isUseSSL()
     */
    public boolean isUseSSL() {
        // Reads useSSL, so both getters always agree.
        return tcpTransport.getTcpConfiguration().useSSL();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setUseSSL(boolean)
     */
    public void setUseSSL(boolean useSSL) {
        // toString on the transport reads this flag on every call, so its " (using SSL)" suffix
        // follows this setter at once.
        tcpTransport.getTcpConfiguration().setUseSSL(useSSL);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#setSSLNeedClientAuth(boolean)
     */
    public void setSSLNeedClientAuth(boolean needClientAuth) {
        tcpTransport.getTcpConfiguration().setSSLNeedClientAuth(needClientAuth);
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#isSSLNeedClientAuth()
     */
    public boolean isSSLNeedClientAuth() {
        return tcpTransport.getTcpConfiguration().isSSLNeedClientAuth();
    }

    /* (non-Javadoc)
     * @see com.ixvalio.stamp4j.tcp.TcpTransportAdminMBean#getTcpConfigurationClass()
     */
    public Class<?> getTcpConfigurationClass() {
        // Returns the runtime class of the configuration, which may be a subclass; toString shows
        // the simple name of this same class.
        return tcpTransport.getTcpConfiguration().getClass();
    }
}
