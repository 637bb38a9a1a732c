/*
 * Runs one STAMP server that hosts the recovery, order query and order entry sessions, all
 * assembled onto this single connector by the BundledConfiguration given through setConfiguration.
 * init must be called after setConfiguration and before start. It has the configuration install
 * the session configurations, installs a retransmitter strategy, runs the base init, and then
 * looks up the three sessions by their configured names. It then maps each session's destination
 * address to that session for retransmissions and attaches loggers, with this object as each
 * session's state listener. start and stop share one atomic flag, so only a real transition
 * reaches the base class.
 */
package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.BusinessFlowLogger;
import com.ixvalio.stamp4j.STAMPServer;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.SessionStateListener;
import com.ixvalio.stamp4j.bundle.configuration.BundledConfiguration;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Models a server role in a STAMP bundle.
 * <p/>
 * This variant runs the recovery, order query and order entry sessions on a shared transport.
 */
public class BundledSTAMPServerSharedTransport extends STAMPServer implements SessionStateListener, BundledSTAMPServer {
    /**
     * Defaults to the simple class name until setBeanName replaces it.
     */
    private String beanName = getClass().getSimpleName();

    private BundledConfiguration bundledConfiguration;
    Session recoverySession;
    Session orderQuerySession;
    Session orderEntrySession;

    /**
     * True between a successful start and the next stop; compareAndSet makes each transition
     * happen once even when several threads call start or stop.
     */
    private final AtomicBoolean alreadyStarted = new AtomicBoolean(false);

    public void setConfiguration(BundledConfiguration bundledConfiguration) {
        this.bundledConfiguration = bundledConfiguration;
    }

    @Override
    public Session getOrderEntrySession() {
        return orderEntrySession;
    }

    @Override
    public Session getOrderQuerySession() {
        return orderQuerySession;
    }

    @Override
    public Session getRecoverySession() {
        return recoverySession;
    }

    public void init() {
        // Uses the single-connector form, passing this server as the connector. It throws
        // NullPointerException if setConfiguration was never called, and
        // UnsupportedOperationException when the configuration is a
        // BundledConfigurationOneTransportPerSession.
        bundledConfiguration.assembleComponents(this);

        // *** Retransmissions are routed to the session matching the destination address
        BundledSTAMPServerRetransmitterStrategy retransmitterStrategy = new BundledSTAMPServerRetransmitterStrategy();

        // The strategy is installed before super.init() but its address map is filled only after
        // the sessions have been looked up below, because the map needs the Session objects.
        setRetransmitterStrategy(retransmitterStrategy);

        super.init();

        // Sessions are looked up after super.init(), using the names the configuration assigned
        // during assembleComponents.
        recoverySession = lookupSession(bundledConfiguration.getRecoverySessionConfiguration().getName());
        orderQuerySession = lookupSession(bundledConfiguration.getOrderQuerySessionConfiguration().getName());
        orderEntrySession = lookupSession(bundledConfiguration.getOrderEntrySessionConfiguration().getName());

        retransmitterStrategy.addSessionByDestAddress(bundledConfiguration.getRecoverySessionConfiguration().getDestAddress(), recoverySession);
        retransmitterStrategy.addSessionByDestAddress(bundledConfiguration.getOrderQuerySessionConfiguration().getDestAddress(), orderQuerySession);
        retransmitterStrategy.addSessionByDestAddress(bundledConfiguration.getOrderEntrySessionConfiguration().getDestAddress(), orderEntrySession);

        // Each session gets its own logger instances; the control-flow logger drops heartbeat
        // traffic.
        recoverySession.addBusinessFlowListener(new BusinessFlowLogger());
        recoverySession.addControlFlowListener(new CustomControlFlowLogger());
        recoverySession.addSessionStateListener(this);

        orderQuerySession.addBusinessFlowListener(new BusinessFlowLogger());
        orderQuerySession.addControlFlowListener(new CustomControlFlowLogger());
        orderQuerySession.addSessionStateListener(this);

        orderEntrySession.addBusinessFlowListener(new BusinessFlowLogger());
        orderEntrySession.addControlFlowListener(new CustomControlFlowLogger());
        orderEntrySession.addSessionStateListener(this);
    }

    public void start() {
        // Only the false-to-true transition starts the base server, so a second start before a
        // stop does nothing.
        if (alreadyStarted.compareAndSet(false, true)) {
            super.start();
        }
    }

    public void stop() {
        // A stop without a prior start does nothing; after a stop, start works again.
        if (alreadyStarted.compareAndSet(true, false)) {
            super.stop();
        }
    }

    /**
     * Registered on the recovery, order query and order entry sessions in init().
     */
    public void onStateChange(Session connectingSession, Session.SessionState oldState, Session.SessionState newState, String triggeringReason) {
        // Logs one line for every state transition of any of the three sessions.
        log.info("[" + connectingSession.toString() + "] State changed from " + oldState + " to " + newState + " triggered by [" + triggeringReason + "]");
    }

    public String toString() {
        return String.format("%s: recoverySession=%s | orderQuerySession=%s | orderEntrySession=%s", this.getClass().getSimpleName(), recoverySession, orderQuerySession, orderEntrySession);
    }

    public void setBeanName(String name) {
        this.beanName = name;
    }

    public String getBeanName() {
        return beanName;
    }
}
