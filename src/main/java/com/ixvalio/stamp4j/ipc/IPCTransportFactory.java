/*
 * Builds IPC transports from one configuration: initiators open the queue and acceptors create it.
 * The identifier argument is not used.
 */
package com.ixvalio.stamp4j.ipc;

import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportFactory;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.TransportSessionBinderDefaultImpl;

public class IPCTransportFactory implements TransportFactory {

    /**
     * Shared by every transport built afterwards; null until setConfiguration is called.
     */
    private IPCConfiguration configuration;
    private TransportSessionBinder transportSessionBinder = new TransportSessionBinderDefaultImpl();

    public IPCTransportFactory() {}

    public void setConfiguration(IPCConfiguration configuation) {
        this.configuration = configuation;
    }

    @Override
    public Transport newTransportInitiator(String identifier) {

        return new IPCInitiator(configuration);
    }

    @Override
    public Transport newTransportAcceptor(String identifier) {

        return new IPCAcceptor(configuration);
    }

    @Override
    public TransportSessionBinder newTransportBinder() {
        // Returns the same binder instance on every call, the default one unless the setter
        // replaced it.
        return transportSessionBinder;
    }

    public void setTransportSessionBinder(TransportSessionBinder transportSessionBinder) {
        this.transportSessionBinder = transportSessionBinder;
    }

}
