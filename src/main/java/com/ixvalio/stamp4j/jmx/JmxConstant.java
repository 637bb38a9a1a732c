package com.ixvalio.stamp4j.jmx;

/**
 * Constant used for registering JMX MBeans with the specified names
 */
public class JmxConstant {
    
    /**
     * The ServerName property used in the JMX session MBean's name
     */
    public static final String STAMPSESSION_PROPERTY_SERVERNAME = "ServerName";
    
    /**
     * The sessionName property used in the JMX session MBean's name
     */
    public static final String STAMPSESSION_PROPERTY_SESSIONNAME = "sessionName";
    
    /**
     * The sessionType property used in the JMX session MBean's name
     */
    public static final String STAMPSESSION_PROPERTY_SESSIONTYPE = "sessionType";

    /**
     * Attribute name used for representing the session connection "remote address"
     */
    public static final String STAMPSESSION_CONNECTION_ATTRIBUTE_REMOTEADDRESS = "RemoteAddress";
    
    /**
     * Attribute name used for representing the session connection "local address"
     */
    public static final String STAMPSESSION_CONNECTION_ATTRIBUTE_LOCALADDRESS  = "LocalAddress";

    /**
     * Attribute name used for representing the session connection "connected status"
     */
    public static final String STAMPSESSION_CONNECTION_ATTRIBUTE_CONNECTED = "Connected";
    
}
