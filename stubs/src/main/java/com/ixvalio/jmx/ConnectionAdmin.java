// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.jmx;

import com.ixvalio.sl.Connection;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Standard MBean registered for each connection of a session.
 */
public class ConnectionAdmin implements ConnectionAdminMBean {

	public ConnectionAdmin(Connection connection) {
	}

	/**
	 * @return the parent's name plus ",connectionInstance=" and the peer address (':' becomes '-'); the same
	 *         for the same connection every time
	 */
	public static ObjectName getObjectName(Connection connection, ObjectName parent) throws MalformedObjectNameException {
		return ObjectName.getInstance(parent + ",connectionInstance=" + connection.getAddress().toString().replaceAll(":", "-"));
	}
}
