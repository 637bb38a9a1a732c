// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.jmx;

import com.ixvalio.sl.Connection;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Standard MBean showing a connection's addresses and whether it is still up.
 */
public class ConnectionAdmin implements ConnectionAdminMBean {
	private final Connection connection;

	public ConnectionAdmin(Connection connection) {
		this.connection = connection;
	}

	/**
	 * @return the parent's name plus ",connectionInstance=" and the peer address (':' becomes '-'); the same
	 *         for the same connection every time
	 */
	public static ObjectName getObjectName(Connection connection, ObjectName parent) throws MalformedObjectNameException {
		return ObjectName.getInstance(parent + ",connectionInstance=" + connection.getAddress().toString().replaceAll(":", "-"));
	}

	@Override
	public String getRemoteAddress() {
		return String.valueOf(connection.getAddress());
	}

	@Override
	public String getLocalAddress() {
		return String.valueOf(connection.getLocalAddress());
	}

	@Override
	public boolean isConnected() {
		return !connection.isStopped();
	}
}
