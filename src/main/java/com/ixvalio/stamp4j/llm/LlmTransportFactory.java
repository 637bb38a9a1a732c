/*
 * Creates LlmInitiator and LlmAcceptor transports that all share the single LlmConfiguration given
 * to setConfiguration. It must be set before transports are created, since a null configuration
 * fails with a NullPointerException in the transport's doStart.
 */
package com.ixvalio.stamp4j.llm;

import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportFactory;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.TransportSessionBinderDefaultImpl;

/**
* Factory for {@link LlmInitiator} and {@link LlmAcceptor}.
*
*/
public class LlmTransportFactory implements TransportFactory {
    private LlmConfiguration configuration;
    private TransportSessionBinder transportSessionBinder = new TransportSessionBinderDefaultImpl();

    @Override
    public Transport newTransportInitiator(String name) {
        return new LlmInitiator(configuration, name);
    }

    @Override
    public Transport newTransportAcceptor(String name) {
        return new LlmAcceptor(configuration, name);
    }

    public void setConfiguration(LlmConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public TransportSessionBinder newTransportBinder() {
        // Returns the same binder on every call. It is TransportSessionBinderDefaultImpl unless
        // replaced through setTransportSessionBinder.
        return transportSessionBinder;
    }

    public void setTransportSessionBinder(TransportSessionBinder transportSessionBinder) {
        this.transportSessionBinder = transportSessionBinder;
    }

}
