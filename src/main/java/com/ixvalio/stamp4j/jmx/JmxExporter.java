/*
 * Registers session, connection, socket-configuration and TCP transport MBeans on the platform
 * MBean server through one lazily created instance. The name stored when a session is registered
 * is the base for the names of that session's connections, while connections registered under a
 * connector get their own names and are tracked in objectNameByConnection. A multi-host TCP
 * configuration gets a second bean whose name extends the connection's name, and unregistering
 * rebuilds that same extended name. Name collisions in registerMBean are handled according to the
 * chosen registration behaviour.
 */
package com.ixvalio.stamp4j.jmx;

import com.ixvalio.jmx.ConnectionAdmin;
import com.ixvalio.jmx.TcpSocketTransportAdmin;
import com.ixvalio.sl.Connection;
import com.ixvalio.sl.MultiHostTcpConfigurationImpl;
import com.ixvalio.sl.TcpSocketConfiguration;
import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.jmx.mbean.session.SessionAdmin;
import com.ixvalio.stamp4j.tcp.TcpTransport;
import com.ixvalio.stamp4j.tcp.TcpTransportAdmin;

import java.lang.management.ManagementFactory;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class used to register and unregister JMX MBeans related to session creation and disposal. <br/>
 * JMX Beans registered are Session level as well as Connection level.
 * 
 */
public class JmxExporter {

    private static JmxExporter instance;
    
    /**
     * Suffix counter shared by all connector-level connection names, starting at 0, so two
     * connections with the same address still get distinct names.
     */
    private static final AtomicInteger increment = new AtomicInteger(0);
    
    /**
     * If an MBean with the same object name already exists, an {@link InstanceAlreadyExistsException} will be thrown.
     */
    public static final int REGISTRATION_FAIL_ON_EXISTING = 0;
    
    /**
     * If an MBean with the same object name already exists, ignore the error.
     */
    public static final int REGISTRATION_IGNORE_EXISTING  = 1;
    
    /**
     * If an MBean with the same object name already exists, it is replaced/overridden.
     */
    public static final int REGISTRATION_REPLACE_EXISTING = 2;
    
    /**
     * Read on every collision in registerMBean; values other than the three constants reach the
     * final rethrow and so behave like REGISTRATION_FAIL_ON_EXISTING.
     */
    private int registrationBehaviour;

    private final Logger log = LoggerFactory.getLogger(getClass());
    
    private final MBeanServer mbeanServer;

    /**
     * Filled by register(String, Session) and read whenever a connection name is built from its
     * session's name.
     */
    private final ConcurrentMap<Session, ObjectName> objectNameBySession = new ConcurrentHashMap<Session, ObjectName>();
    
    /**
     * Filled only by register(Connection, ObjectName), directly or through the connector overload,
     * and emptied by unregister(Connection).
     */
    private final ConcurrentMap<Connection, ObjectName> objectNameByConnection = new ConcurrentHashMap<Connection, ObjectName>();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static JmxExporter getInstance() {
        if (instance == null) {
            synchronized (JmxExporter.class) {
                if (instance == null) {
                    instance = new JmxExporter();
                }
            }
        }
        return instance;
    }

    private JmxExporter() {
        this.mbeanServer = ManagementFactory.getPlatformMBeanServer();
        registrationBehaviour = REGISTRATION_REPLACE_EXISTING; // By default, replaces an existing MBean with the same name.
    }
    
    /**
     * Specify what operation needs to be performed if an MBean already exists with the same object name.
     * If not specified, <b>REGISTRATION_REPLACE_EXISTING</b> will be used.
     * 
     * @param registrationBehaviour One of REGISTRATION_FAIL_ON_EXISTING, REGISTRATION_IGNORE_EXISTING, REGISTRATION_REPLACE_EXISTING
     */
    public void setRegistrationBehavior(int registrationBehaviour) {
        this.registrationBehaviour = registrationBehaviour;
    }
    
    public MBeanServer getMBeanServer() {
        return this.mbeanServer;
    }

    /**
     * On InstanceAlreadyExistsException the behaviour decides: ignore keeps the existing bean,
     * replace unregisters it and registers again, anything else rethrows. If the old bean is gone
     * by the time of the unregister, the InstanceNotFoundException is logged and the original
     * collision is rethrown.
     */
    public void registerMBean(Object mbean, ObjectName objectName) throws JMException {
        try {
            mbeanServer.registerMBean(mbean, objectName);
        } catch (InstanceAlreadyExistsException ex) {
            if (registrationBehaviour == REGISTRATION_IGNORE_EXISTING) {
                if (log.isDebugEnabled()) {
                    log.debug("Ignoring existing MBean at [" + objectName + "]");
                }
            } else if (registrationBehaviour == REGISTRATION_REPLACE_EXISTING) {
                try {
                    if (log.isDebugEnabled()) {
                        log.debug("Replacing existing MBean at [" + objectName + "]");
                    }
                    mbeanServer.unregisterMBean(objectName);
                    mbeanServer.registerMBean(mbean, objectName);
                } catch (InstanceNotFoundException ex2) {
                    log.error("Unable to replace existing MBean at [" + objectName + "]", ex2);
                    throw ex;
                }
            } else {
                throw ex;
            }
        }
    }

    /**
     * The name is stored only after registration succeeds, so a failed registration leaves nothing
     * recorded for the session.
     */
    public void register(String beanName, Session session) throws JMException {
        SessionAdmin admin = new SessionAdmin(session);
        ObjectName objectName = SessionAdmin.getObjectName(beanName, session);
        registerMBean(admin, objectName);
        objectNameBySession.put(session, objectName);
    }

    /**
     * Removing the stored name lets the same session be registered again later.
     */
    public void unRegister(Session session) throws JMException {
        ObjectName objectName = objectNameBySession.remove(session);
        mbeanServer.unregisterMBean(objectName);
    }

    /**
     * This path does not record the connection in objectNameByConnection; unRegister(Connection,
     * Session) rebuilds the name from the session's stored name instead.
     */
    public void register(Connection connection, Session session) throws JMException {
        ConnectionAdmin admin = new ConnectionAdmin(connection);
        ObjectName sessionObjectName = objectNameBySession.get(session);
        ObjectName objectName = ConnectionAdmin.getObjectName(connection, sessionObjectName);
        registerMBean(admin, objectName);
        registerConnectionSocketConfiguration(connection, objectName);
    }

    /**
     * Both names are recomputed, so the session must still be in objectNameBySession; the
     * connection bean is removed before the configuration bean whose name extends it.
     */
    public void unRegister(Connection connection, Session session) throws JMException {
        ObjectName sessionObjectName = objectNameBySession.get(session);
        ObjectName objectName = ConnectionAdmin.getObjectName(connection, sessionObjectName);
        mbeanServer.unregisterMBean(objectName);
        unregisterConnectionSocketConfiguration(connection, objectName);
    }
    
    /**
     * Logs and returns when the connection was never registered through a connector or an
     * ObjectName, or was already removed.
     */
    public void unregister(Connection connection) throws JMException {
        ObjectName objectName = objectNameByConnection.remove(connection);
        if (objectName == null) {
            log.error("Connection not registered " + connection);
            return;
        }
        mbeanServer.unregisterMBean(objectName);
        unregisterConnectionSocketConfiguration(connection, objectName);
    }


    /**
     * Registers a connection under a name built from the connector and the connection's address.
     * @param connection the connection to register
     * @param connector the connector owning the connection
     * @throws JMException
     */
    public void register(Connection connection, Connector connector) throws JMException {

        // Colons become dashes because an unquoted ObjectName value may not contain ':'; e.g. bean
        // name srv:1, connector class TcpConnector and an address printing as host:9000 give
        // stamp:ServerName=srv-1,connectorName=TcpConnector,level=Connection,connectionInstance=host-9000@0,
        // and the next call uses @1.
        ObjectName objectName = ObjectName.getInstance("stamp:ServerName=" + connector.getBeanName().replaceAll(":", "-") + ","
                    + "connectorName=" + connector.getClass().getSimpleName() + ","
                    + "level=Connection,connectionInstance=" + connection.getAddress().toString().replaceAll(":", "-")
                    + "@" + increment.getAndIncrement());
        register(connection, objectName);
        registerConnectionSocketConfiguration(connection, objectName);
    }

    
    /**
     * Records the name before registering and calls the MBean server directly, so the registration
     * behaviour does not apply here and an existing name makes this throw.
     */
    public void register(Connection connection, ObjectName objectName) throws JMException {
        objectNameByConnection.put(connection, objectName);
        mbeanServer.registerMBean(new ConnectionAdmin(connection), objectName);
    }

    /**
     * Only a MultiHostTcpConfigurationImpl gets a bean, named as the connection name plus a
     * tcpSocketConfigurationType key holding its simple class name, which
     * JmxObjectNameDictionary.getTcpSocketConfigurationObjectName matches with a pattern.
     */
    private void registerConnectionSocketConfiguration(Connection connection, ObjectName objectName) throws NullPointerException, JMException {
        TcpSocketConfiguration tcpConf = connection.getTcpSocketConfiguration();
        if (tcpConf != null && tcpConf instanceof MultiHostTcpConfigurationImpl) {
            ObjectName configurationObjectName = ObjectName.getInstance(objectName.toString() + ",tcpSocketConfigurationType="
                                    + tcpConf.getClass().getSimpleName());
            JmxExporter.getInstance().registerMBean(new TcpSocketTransportAdmin((MultiHostTcpConfigurationImpl) tcpConf), configurationObjectName);
        }
    }
    
    /**
     * Builds the same name as registerConnectionSocketConfiguration, so it finds the bean only if
     * the connection still holds a configuration of the same class.
     */
    private void unregisterConnectionSocketConfiguration(Connection connection, ObjectName objectName) throws NullPointerException, JMException {
        TcpSocketConfiguration tcpConf = connection.getTcpSocketConfiguration();
        if (tcpConf != null && tcpConf instanceof MultiHostTcpConfigurationImpl) {
            ObjectName configurationObjectName = ObjectName.getInstance(objectName.toString() + ",tcpSocketConfigurationType="
                                    + tcpConf.getClass().getSimpleName());
            mbeanServer.unregisterMBean(configurationObjectName);
        }
    }

    public void register(TcpTransport tcpTransport, Connector connector) throws JMException {
        
        // The key is the transport's simple class name and the value its toString text, used
        // without replacing colons, so that text must itself be a legal unquoted value;
        // JmxObjectNameDictionary.getTransportObjectName matches these names with a pattern.
        ObjectName objectName = ObjectName.getInstance("stamp:ServerName=" + connector.getBeanName().replaceAll(":", "-") + ","
                                        + "connectorName=" + connector.getClass().getSimpleName() + ","
                                        + "level=Transport,"
                                        + tcpTransport.getClass().getSimpleName() + "=" + tcpTransport.toString());
        JmxExporter.getInstance().registerMBean(new TcpTransportAdmin(tcpTransport), objectName);
    }

}
