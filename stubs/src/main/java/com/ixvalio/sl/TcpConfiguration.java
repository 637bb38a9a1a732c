// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

import com.ixvalio.sl.ssl.SSLContextFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Settings of a {@link SocketManager} and the sockets it listens on or connects to. A thread count of 0 and a
 * null thread prefix mean "not set"; buffer sizes of 0 keep the system's. The reconnect interval is in seconds
 * (0 = no reconnection). The thread count and the stale connection threshold are kept for the callers; the
 * socket layer uses one thread per socket and does not drop idle connections.
 */
public class TcpConfiguration {
	private final List<TcpSocketConfiguration> tcpSocketConfigurations = new CopyOnWriteArrayList<TcpSocketConfiguration>();
	private int threadCount;
	private String threadPrefixName;
	private boolean useSSL;
	private SSLContextFactory sslContextFactory;
	private boolean sslNeedClientAuth;
	private int reconnectInterval;
	private boolean reuseAddress = true;
	private boolean tcpNoDelay = true;
	private int sendBufferSize;
	private int receiveBufferSize;
	private boolean keepAlive;
	private long staleConnectionThreshold;

	public List<TcpSocketConfiguration> getTcpSocketConfigurations() {
		return tcpSocketConfigurations;
	}

	public int getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public String getThreadPrefixName() {
		return threadPrefixName;
	}

	public void setThreadPrefixName(String threadPrefixName) {
		this.threadPrefixName = threadPrefixName;
	}

	public boolean useSSL() {
		return useSSL;
	}

	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}

	public SSLContextFactory getSslContextFactory() {
		return sslContextFactory;
	}

	public void setSslContextFactory(SSLContextFactory sslContextFactory) {
		this.sslContextFactory = sslContextFactory;
	}

	public boolean isSSLNeedClientAuth() {
		return sslNeedClientAuth;
	}

	public void setSSLNeedClientAuth(boolean sslNeedClientAuth) {
		this.sslNeedClientAuth = sslNeedClientAuth;
	}

	public int getReconnectInterval() {
		return reconnectInterval;
	}

	public void setReconnectInterval(int reconnectInterval) {
		this.reconnectInterval = reconnectInterval;
	}

	public boolean isReuseAddress() {
		return reuseAddress;
	}

	public void setReuseAddress(boolean reuseAddress) {
		this.reuseAddress = reuseAddress;
	}

	public boolean isTcpNoDelay() {
		return tcpNoDelay;
	}

	public void setTcpNoDelay(boolean tcpNoDelay) {
		this.tcpNoDelay = tcpNoDelay;
	}

	public int getSendBufferSize() {
		return sendBufferSize;
	}

	public void setSendBufferSize(int sendBufferSize) {
		this.sendBufferSize = sendBufferSize;
	}

	public int getReceiveBufferSize() {
		return receiveBufferSize;
	}

	public void setReceiveBufferSize(int receiveBufferSize) {
		this.receiveBufferSize = receiveBufferSize;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	public long getStaleConnectionThreshold() {
		return staleConnectionThreshold;
	}

	public void setStaleConnectionThreshold(long staleConnectionThreshold) {
		this.staleConnectionThreshold = staleConnectionThreshold;
	}
}
