package com.ixvalio.stamp4j.jmx;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * A dictionary of JMX ObjectName used when registering new beans inside the MBeanServer
 * 
 */
public class JmxObjectNameDictionary {


    /**
     * Get the MBean ObjectName of a connection having these parameters
     * @param serverName the server name
     * @param connectorName the connector name
     * @param connectionInstance the connection instance identifier
     * @return the connection's object name
     * @throws MalformedObjectNameException
     */
    public static ObjectName getConnectionObjectName(String serverName, String connectorName, String connectionInstance) throws MalformedObjectNameException {
        // Same shape as the names built in JmxExporter, which end with "@" and a counter. An exact
        // match needs that suffix, and values are not escaped, so ':' must already be replaced.
        return new ObjectName("stamp:ServerName=" + serverName + ","
                                        + "connectorName=" + connectorName + ","
                                        + "level=Connection,connectionInstance=" + connectionInstance);
    }

    /**
     * Get the MBean ObjectName of a TCP Transport having these parameters
     * @param serverName the server name
     * @param connectorName the connector name
     * @return the object name pattern of the transport
     * @throws MalformedObjectNameException
     */
    public static ObjectName getTransportObjectName(String serverName, String connectorName) throws MalformedObjectNameException {
        // The trailing "*" makes this a pattern for querying every transport of the connector. A
        // pattern cannot be used to register a bean.
        return new ObjectName("stamp:ServerName=" + serverName + ","
                                        + "connectorName=" + connectorName + ","
                                        + "level=Transport,*");
    }


    /**
     * Get the object name pattern of a socket configuration
     * @param connexionObjectName the connection's parent object name
     * @return the object name pattern of a socket configuration
     * @throws MalformedObjectNameException
     */
    public static ObjectName getTcpSocketConfigurationObjectName(ObjectName connexionObjectName) throws MalformedObjectNameException {
        // Matches the socket configuration bean that JmxExporter registers under a connection's
        // name, whatever its configuration type.
        return new ObjectName(connexionObjectName + ",tcpSocketConfigurationType=*");
    }
}
