// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.jmx;

/**
 * JMX view of a multi-host socket configuration.
 */
public interface TcpSocketTransportAdminMBean {
}
