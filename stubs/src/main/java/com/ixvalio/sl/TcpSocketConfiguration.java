// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sl;

/**
 * One address to listen on or connect to (a null host is the loopback address; local port 0 is ephemeral).
 * It is used as a map key and a lock while its address may change, so equality is identity.
 */
public class TcpSocketConfiguration {
	protected volatile String host;
	protected volatile int port;
	private final int localPort;
	private final boolean enabled = true;

	public TcpSocketConfiguration(String host, int port) {
		this(host, port, 0);
	}

	public TcpSocketConfiguration(String host, int port, int localPort) {
		this.host = host;
		this.port = port;
		this.localPort = localPort;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public int getLocalPort() {
		return localPort;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isAutomaticSwitchToNextHost() {
		return false;
	}

	/**
	 * @return true if the host or port changed
	 */
	public boolean switchToNextHost() {
		return false;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + host + ":" + port + (enabled ? "" : ", disabled") + "]";
	}
}
