// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.jmx;

import com.ixvalio.sl.MultiHostTcpConfigurationImpl;

/**
 * Standard MBean showing the address a multi-host configuration uses now; it can move it to the next one and
 * enable or disable it.
 */
public class TcpSocketTransportAdmin implements TcpSocketTransportAdminMBean {
	private final MultiHostTcpConfigurationImpl configuration;

	public TcpSocketTransportAdmin(MultiHostTcpConfigurationImpl configuration) {
		this.configuration = configuration;
	}

	@Override
	public String getHost() {
		return configuration.getHost();
	}

	@Override
	public int getPort() {
		return configuration.getPort();
	}

	@Override
	public boolean isEnabled() {
		return configuration.isEnabled();
	}

	@Override
	public void setEnabled(boolean enabled) {
		configuration.setEnabled(enabled);
	}

	@Override
	public boolean switchToNextHost() {
		return configuration.switchToNextHost();
	}
}
