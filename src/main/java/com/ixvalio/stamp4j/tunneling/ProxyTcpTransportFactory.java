/*
 * Builds tunnel transports from collaborators injected through setters. newTransportAcceptor
 * yields a ProxyTcpAcceptor and newTransportInitiator a ProxyTcpInitiator; both use the same
 * TcpConfiguration and config-change listener, and the initiator also gets the binder, listeners
 * and session ID codec. The setters must run before the create methods, and both methods log and
 * return null when no TcpConfiguration is set.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.sl.TcpConfiguration;
import com.ixvalio.stamp4j.SessionID;
import com.ixvalio.stamp4j.SessionIDCodec;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportFactory;
import com.ixvalio.stamp4j.TransportListener;
import com.ixvalio.stamp4j.TransportSessionBinder;
import com.ixvalio.stamp4j.tcp.STAMPTcpTransportFactory;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyTcpTransportFactory implements TransportFactory {
    private static Logger log = LoggerFactory.getLogger(STAMPTcpTransportFactory.class);

    private TcpConfiguration tcpConfiguration;
    private TransportSessionBinder transportSessionBinder;
    private ConfigChangeMessageListener _configChangeMessageListener;
    private SessionIDCodec<SessionID> _sessionIDCodec;
    private List<TransportListener> _transportListeners;

    public void setTcpConfiguration(TcpConfiguration tcpConfiguration) {
        this.tcpConfiguration = tcpConfiguration;
    }

    @Override
    public Transport newTransportAcceptor(String logicalName) {
        if (this.tcpConfiguration == null) {
            log.error("Can not create TcpAcceptor: property TcpConfiguration must be set");
            return null;
        }
        // A zero thread count defaults to the larger of 4 and the processor count, so 2 processors
        // give 4 and 8 give 8. The default is written into the shared configuration, so an
        // initiator built later from it keeps this value instead of its own default.
        if (tcpConfiguration.getThreadCount() == 0) {
            tcpConfiguration.setThreadCount(Math.max(4, Runtime.getRuntime().availableProcessors()));
        }
        // The prefix is only set when absent, so the first transport created names the threads for
        // both kinds.
        if (tcpConfiguration.getThreadPrefixName() == null) {
            tcpConfiguration.setThreadPrefixName(logicalName + "-tcpAcceptor-");
        }
        return new ProxyTcpAcceptor(tcpConfiguration, _configChangeMessageListener);
    }

    @Override
    public Transport newTransportInitiator(String logicalName) {
        if (this.tcpConfiguration == null) {
            log.error("Can not create TcpInitiator: property TcpConfiguration must be set");
            return null;
        }

        if (tcpConfiguration.getThreadCount() == 0) {
            // Here the default is the smaller of the processor count and the number of socket
            // configurations, so 8 processors and 3 sockets give 3 threads.
            tcpConfiguration.setThreadCount(Math.min(Runtime.getRuntime().availableProcessors(),
                    tcpConfiguration.getTcpSocketConfigurations().size()));
        }

        if (tcpConfiguration.getThreadPrefixName() == null) {
            tcpConfiguration.setThreadPrefixName(logicalName + "-tcpInitiator-");
        }

        return new ProxyTcpInitiator(logicalName, tcpConfiguration,
                transportSessionBinder, _transportListeners, _configChangeMessageListener, _sessionIDCodec);
    }

    @Override
    public TransportSessionBinder newTransportBinder() {
        // Returns the injected binder itself, or null if none was set.
        return transportSessionBinder;
    }

    public void setTransportSessionBinder(TransportSessionBinder transportSessionBinder) {
        this.transportSessionBinder = transportSessionBinder;
    }

    public void setTransportListeners(List<TransportListener> transportListeners) {
        _transportListeners = transportListeners;
    }

    public void setConfigChangeMessageListener(
            final ConfigChangeMessageListener configChangeMessageListener) {
        _configChangeMessageListener = configChangeMessageListener;
    }

    @SuppressWarnings("unchecked")
    public void setSessionIDCodec(final SessionIDCodec<? extends SessionID> sessionIDCodec) {
        // The unchecked cast lets a codec for any SessionID subtype be stored and used through the
        // base type.
        _sessionIDCodec = (SessionIDCodec<SessionID>) sessionIDCodec;
    }
}
