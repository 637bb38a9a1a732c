// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.jmx;

import com.ixvalio.sl.MultiHostTcpConfigurationImpl;

/**
 * Standard MBean registered for a multi-host configuration.
 */
public class TcpSocketTransportAdmin implements TcpSocketTransportAdminMBean {

	public TcpSocketTransportAdmin(MultiHostTcpConfigurationImpl configuration) {
	}
}
