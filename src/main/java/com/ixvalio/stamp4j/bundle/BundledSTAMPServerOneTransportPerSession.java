/*
 * Runs three STAMP server sessions (recovery, order query and order entry), each on its own
 * STAMPServer, sharing one BundledSTAMPServerRetransmitterStrategy. init assembles the servers
 * from the configuration, gives them the shared strategy before their own init, looks each session
 * up by its configured name and registers it with the strategy under its dest address. It then
 * attaches flow loggers and this object as state listener to all three. start launches all three
 * servers together, and state changes are only logged. init must run before start and before the
 * getters are used, since they rely on the sessions it sets.
 */
package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.BusinessFlowLogger;
import com.ixvalio.stamp4j.STAMPServer;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.SessionStateListener;
import com.ixvalio.stamp4j.bundle.configuration.BundledConfiguration;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Bundled STAMP server. It runs a recovery, an order query and an order entry
 * session, each one realized by its own STAMPServer instance.
 * <p>
 * Retransmissions are served from the message store of the session matching
 * the requested destination address.
 */
public class BundledSTAMPServerOneTransportPerSession implements SessionStateListener, BundledSTAMPServer {

    private static final Logger log = LoggerFactory.getLogger(BundledSTAMPServerOneTransportPerSession.class);

    private String beanName = getClass().getSimpleName();

    private BundledConfiguration bundledConfiguration;

    private Session recoverySession;
    private final STAMPServer recoveryServer = new STAMPServer();

    private Session orderQuerySession;
    private final STAMPServer orderQueryServer = new STAMPServer();

    private Session orderEntrySession;
    private final STAMPServer orderEntryServer = new STAMPServer();

    /**
     * compareAndSet lets only the first start run until stop flips the flag back, and stop does
     * nothing if the servers were never started.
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

    @Override
    public void init() {
        // Configures the three servers before they are given the strategy and initialized.
        bundledConfiguration.assembleComponents(recoveryServer,orderQueryServer,orderEntryServer);
        // Set our custom retransmitter strategy on all STAMPServers
        BundledSTAMPServerRetransmitterStrategy retransmitterStrategy = new BundledSTAMPServerRetransmitterStrategy();
        // One strategy object serves all three servers, so a retransmission request received on
        // any of them is served from the session registered under the requested address.
        recoveryServer.setRetransmitterStrategy(retransmitterStrategy);
        orderQueryServer.setRetransmitterStrategy(retransmitterStrategy);
        orderEntryServer.setRetransmitterStrategy(retransmitterStrategy);
        // ...and let the servers and their sessions be initialized
        recoveryServer.init();
        orderQueryServer.init();
        orderEntryServer.init();
        // A null lookup result would be registered with the strategy and then fail with
        // NullPointerException when listeners are added below.
        recoverySession = recoveryServer.lookupSession(bundledConfiguration.getRecoverySessionConfiguration()
                                                               .getName());
        orderQuerySession = orderQueryServer.lookupSession(bundledConfiguration
                                                                   .getOrderQuerySessionConfiguration().getName());
        orderEntrySession = orderEntryServer.lookupSession(bundledConfiguration
                                                                   .getOrderEntrySessionConfiguration().getName());
        // register each session for retransmissions by its dest address
        retransmitterStrategy.addSessionByDestAddress(
                                                      bundledConfiguration.getRecoverySessionConfiguration()
                                                              .getDestAddress(),
                                                      recoverySession);
        // Sessions are keyed by dest address, and if two configurations share one, the later put
        // wins; for example order entry would replace query.
        retransmitterStrategy.addSessionByDestAddress(
                                                      bundledConfiguration.getOrderQuerySessionConfiguration()
                                                              .getDestAddress(),
                                                      orderQuerySession);
        retransmitterStrategy.addSessionByDestAddress(
                                                      bundledConfiguration.getOrderEntrySessionConfiguration()
                                                              .getDestAddress(),
                                                      orderEntrySession);
        // Set up loggers and state listener for sessions
        recoverySession.addBusinessFlowListener(new BusinessFlowLogger());
        // Each of the three sessions gets its own pair of loggers, unlike the client bundle, where
        // only recovery logs.
        recoverySession.addControlFlowListener(new CustomControlFlowLogger());
        recoverySession.addSessionStateListener(this);
        // order query session follows
        orderQuerySession.addBusinessFlowListener(new BusinessFlowLogger());
        orderQuerySession.addControlFlowListener(new CustomControlFlowLogger());
        orderQuerySession.addSessionStateListener(this);
        // then the order entry session
        orderEntrySession.addBusinessFlowListener(new BusinessFlowLogger());
        orderEntrySession.addControlFlowListener(new CustomControlFlowLogger());
        orderEntrySession.addSessionStateListener(this);
    }

    @Override
    public void onStateChange(Session session, Session.SessionState oldState, Session.SessionState newState,
            String triggeringReason) {
        // This only logs; no start is chained here, because start launches every server directly.
        log.info("Session [" + session.getSessionID() + "], State changed from " + oldState + " to " + newState
                + " triggered by [" + triggeringReason + "]");
    }

    @Override
    public void start() {
        if (alreadyStarted.compareAndSet(false, true)) {
            // All three are started one after another without waiting for any session to reach
            // RUNNING.
            recoveryServer.start();
            orderQueryServer.start();
            orderEntryServer.start();
        }
    }

    @Override
    public void stop() {
        if (alreadyStarted.compareAndSet(true, false)) {
            // The servers are stopped in the same order they were started.
            recoveryServer.stop();
            orderQueryServer.stop();
            orderEntryServer.stop();
        }
    }

    @Override
    public void setBeanName(String name) {
        this.beanName = name;
    }

    @Override
    public String getBeanName() {
        return this.beanName;
    }
}
