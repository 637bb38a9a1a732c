/*
 * Assembles the bundle so that every connector uses the same transport factory. The
 * single-connector form builds all three session configurations and registers them together on one
 * connector. The three-connector form gives each connector one session but passes each of them
 * this same factory. In both forms, only the order query session is built with
 * ForceResyncOptions.ALL.
 */
package com.ixvalio.stamp4j.bundle.configuration;

import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.ForceResyncOptions;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;
import com.ixvalio.stamp4j.TransportFactory;

import java.util.ArrayList;
import java.util.List;

public class BundledConfigurationSharedTransport extends BundledConfiguration {
    /**
     * The one factory shared by every connector this class assembles; it is null unless set.
     */
    private TransportFactory transportFactory;

    public TransportFactory getTransportFactory() {
        return transportFactory;
    }

    public void setTransportFactory(TransportFactory transportFactory) {
        this.transportFactory = transportFactory;
    }

    /**
     * Single-connector form, used by BundledSTAMPServerSharedTransport.init with the server itself
     * as the connector. The transport factory is set before the session configurations are
     * registered.
     */
    public void assembleComponents(Connector connector) {
        // *** Define transport policy
        connector.setTransportFactory(getTransportFactory());

        // *** Set up session for Recovery
        recoverySessionConfiguration = buildSessionConfiguration(getRecoverySessionName(),
                getRecoverySTAMPVersionNumber(),
                getRecoverySourceAddress(),
                getRecoveryDestAddress(),
                ForceResyncOptions.NONE);

        // *** Set up session for Order Query
        orderQuerySessionConfiguration = buildSessionConfiguration(getOrderQuerySessionName(),
                getOrderQuerySTAMPVersionNumber(),
                getOrderQuerySourceAddress(),
                getOrderQueryDestAddress(),
                ForceResyncOptions.ALL);

        // *** Set up session for Order Entry
        orderEntrySessionConfiguration = buildSessionConfiguration(getOrderEntrySessionName(),
                getOrderEntrySTAMPVersionNumber(),
                getOrderEntrySourceAddress(),
                getOrderEntryDestAddress(),
                ForceResyncOptions.NONE);

        // The list holds three entries in the order recovery, order query, order entry, all
        // registered on the one connector.
        final List<STAMPSessionConfiguration> sessionConfs = new ArrayList<>();
        sessionConfs.add(recoverySessionConfiguration);
        sessionConfs.add(orderQuerySessionConfiguration);
        sessionConfs.add(orderEntrySessionConfiguration);
        connector.setSessionConfigurations(sessionConfs);
    }

    /**
     * Three-connector form. Each connector receives the same factory object, so the result differs
     * from the per-session configuration only in where the factories come from.
     */
    public void assembleComponents(Connector recoveryConnector,
                                   Connector queryConnector,
                                   Connector orderConnector) {
        // *** Define transport policy
        recoveryConnector.setTransportFactory(getTransportFactory());

        // *** Set up session for Recovery
        recoverySessionConfiguration = buildSessionConfiguration(getRecoverySessionName(),
                getRecoverySTAMPVersionNumber(),
                getRecoverySourceAddress(),
                getRecoveryDestAddress(),
                ForceResyncOptions.NONE);
        // Recovery is registered on its own connector as a one-element list.
        final List<STAMPSessionConfiguration> recoverySessionConfs = new ArrayList<>();
        recoverySessionConfs.add(recoverySessionConfiguration);
        recoveryConnector.setSessionConfigurations(recoverySessionConfs);

        // *** Define transport policy
        queryConnector.setTransportFactory(getTransportFactory());

        // *** Set up session for Order Query
        orderQuerySessionConfiguration = buildSessionConfiguration(getOrderQuerySessionName(),
                getOrderQuerySTAMPVersionNumber(),
                getOrderQuerySourceAddress(),
                getOrderQueryDestAddress(),
                ForceResyncOptions.ALL);
        // The query connector's list holds only the order query configuration, built with a forced
        // full resync.
        final List<STAMPSessionConfiguration> querySessionConfs = new ArrayList<>();
        querySessionConfs.add(orderQuerySessionConfiguration);
        queryConnector.setSessionConfigurations(querySessionConfs);

        // *** Define transport policy
        orderConnector.setTransportFactory(getTransportFactory());

        // *** Set up session for Order Entry
        orderEntrySessionConfiguration = buildSessionConfiguration(getOrderEntrySessionName(),
                getOrderEntrySTAMPVersionNumber(),
                getOrderEntrySourceAddress(),
                getOrderEntryDestAddress(),
                ForceResyncOptions.NONE);
        // Once this list is registered, all three protected configuration fields are set for later
        // reads through the getters.
        final List<STAMPSessionConfiguration> orderSessionConfs = new ArrayList<>();
        orderSessionConfs.add(orderEntrySessionConfiguration);
        orderConnector.setSessionConfigurations(orderSessionConfs);
    }
}
