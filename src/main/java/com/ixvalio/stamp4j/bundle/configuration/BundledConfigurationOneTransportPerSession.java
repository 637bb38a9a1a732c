/*
 * Assembles the bundle with each session on its own connector, and each connector gets its own
 * transport factory. Only the three-connector form is supported; the single-connector form throws.
 * Each connector receives a one-element list holding its session configuration. The order query
 * session is the only one built with ForceResyncOptions.ALL.
 */
package com.ixvalio.stamp4j.bundle.configuration;

import com.ixvalio.stamp4j.Connector;
import com.ixvalio.stamp4j.ForceResyncOptions;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;
import com.ixvalio.stamp4j.TransportFactory;

import java.util.ArrayList;
import java.util.List;

public class BundledConfigurationOneTransportPerSession extends BundledConfiguration {
    /**
     * Each factory is null unless its setter was called and is handed to its connector as it is.
     */
    private TransportFactory recoveryTransportFactory;
    private TransportFactory orderQueryTransportFactory;
    private TransportFactory orderEntryTransportFactory;

    @Override
    public void assembleComponents(Connector connector) {
        // Any caller of the single-connector form, such as the shared-transport server's init,
        // fails here with this configuration.
        throw new UnsupportedOperationException();
    }

    @Override
    public void assembleComponents(Connector recoveryConnector,
                                   Connector queryConnector,
                                   Connector orderConnector) {
        // *** Define transport policy
        recoveryConnector.setTransportFactory(recoveryTransportFactory);

        // *** Set up session for Recovery
        recoverySessionConfiguration = buildSessionConfiguration(getRecoverySessionName(),
                getRecoverySTAMPVersionNumber(),
                getRecoverySourceAddress(),
                getRecoveryDestAddress(),
                ForceResyncOptions.NONE);
        // Each connector gets its own new list, so the three sessions never share a configuration
        // list.
        final List<STAMPSessionConfiguration> recoverySessionConfs = new ArrayList<>();
        recoverySessionConfs.add(recoverySessionConfiguration);
        recoveryConnector.setSessionConfigurations(recoverySessionConfs);

        // *** Define transport policy
        queryConnector.setTransportFactory(orderQueryTransportFactory);

        // *** Set up session for Order Query
        orderQuerySessionConfiguration = buildSessionConfiguration(getOrderQuerySessionName(),
                getOrderQuerySTAMPVersionNumber(),
                getOrderQuerySourceAddress(),
                getOrderQueryDestAddress(),
                ForceResyncOptions.ALL);
        // The query connector's list holds only the order query configuration, which forces a full
        // resync.
        final List<STAMPSessionConfiguration> querySessionConfs = new ArrayList<>();
        querySessionConfs.add(orderQuerySessionConfiguration);
        queryConnector.setSessionConfigurations(querySessionConfs);

        // *** Define transport policy
        orderConnector.setTransportFactory(orderEntryTransportFactory);

        // *** Set up session for Order Entry
        orderEntrySessionConfiguration = buildSessionConfiguration(getOrderEntrySessionName(),
                getOrderEntrySTAMPVersionNumber(),
                getOrderEntrySourceAddress(),
                getOrderEntryDestAddress(),
                ForceResyncOptions.NONE);
        // The order entry connector is the last one assembled, so by this point all three
        // protected configuration fields are set.
        final List<STAMPSessionConfiguration> orderSessionConfs = new ArrayList<>();
        orderSessionConfs.add(orderEntrySessionConfiguration);
        orderConnector.setSessionConfigurations(orderSessionConfs);
    }

    public void setRecoveryTransportFactory(TransportFactory recoveryTransportFactory) {
        this.recoveryTransportFactory = recoveryTransportFactory;
    }

    public void setOrderQueryTransportFactory(TransportFactory orderQueryTransportFactory) {
        this.orderQueryTransportFactory = orderQueryTransportFactory;
    }

    public void setOrderEntryTransportFactory(TransportFactory orderEntryTransportFactory) {
        this.orderEntryTransportFactory = orderEntryTransportFactory;
    }
}
