/*
 * Runs three STAMP client sessions (recovery, order query and order entry), each on its own
 * CustomSTAMPClient, and chains their start-up so that each client starts only after the previous
 * session reaches RUNNING. init wires the configuration into all three clients, routes the two
 * normal clients' retransmission requests through the recovery session, looks the sessions up by
 * name and indexes them by source and dest address for forwarding. start refreshes sequence
 * numbers and starts only the recovery client; onStateChange then starts the order query client
 * and, after that, the order entry client. The alreadyStarted flags keep this chain from firing
 * twice until stop clears them.
 */
package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.BusinessFlowLogger;
import com.ixvalio.stamp4j.DefaultMessageForwarder;
import com.ixvalio.stamp4j.STAMPClient;
import com.ixvalio.stamp4j.STAMPConstants;
import com.ixvalio.stamp4j.STAMPSession;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.SessionMessageForwarder;
import com.ixvalio.stamp4j.SessionStateListener;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.bundle.configuration.BundledConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanNameAware;

/**
 * Bundled STAMP client. It runs a recovery, an order query and an order entry
 * session, each one realized by its own STAMPClient instance.
 * <p>
 * The recovery session is started first, then the order query session and
 * finally the order entry session.
 * <p>
 * The order query and order entry sessions request their retransmissions
 * through the recovery session.
 */
public class BundledSTAMPClient implements SessionStateListener, SessionMessageForwarder, BeanNameAware {

    private static final Logger log = LoggerFactory.getLogger(BundledSTAMPClient.class);

    private BundledConfiguration bundledConfiguration;

    /**
     * Each client carries its own alreadyStarted flag, which onStateChange sets and stop clears.
     */
    private final CustomSTAMPClient recoveryClient = new CustomSTAMPClient();
    private STAMPSession recoverySession;

    private final CustomSTAMPClient orderQueryClient = new CustomSTAMPClient();
    private STAMPSession orderQuerySession;

    private final CustomSTAMPClient orderEntryClient = new CustomSTAMPClient();
    private STAMPSession orderEntrySession;

    /**
     * Filled in init with one entry per session under a "source-dest" key from buildMapKey; it is
     * null until init runs, so getSession(source, dest) needs init first.
     */
    private Map<String, Session> sessionBySourceAndDestAdress;

    /**
     * Guards start and stop so that repeated calls do nothing until the opposite call flips the
     * flag.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    // - Spring specific
    private String beanName = getClass().getSimpleName();

    public void setConfiguration(BundledConfiguration bundledConfiguration) {
        this.bundledConfiguration = bundledConfiguration;
    }

    public Session getOrderEntrySession() {
        return orderEntrySession;
    }

    public Session getOrderQuerySession() {
        return orderQuerySession;
    }

    public Session getRecoverySession() {
        return recoverySession;
    }

    /**
     * Must run before start, onConnectionStarted or either getSession method, since those read the
     * session fields and the address map that are set here.
     */
    public void init() {
        bundledConfiguration.assembleComponents(recoveryClient, orderQueryClient, orderEntryClient);
        // The recovery client resolves its recovery session by the configured name
        BundledRecoverySessionResolver sessionResolver = new BundledRecoverySessionResolver();
        sessionResolver.setRecoveryClient(recoveryClient);
        sessionResolver.setRecoverySessionConf(bundledConfiguration.getRecoverySessionConfiguration());
        // Only the recovery client gets this resolver; the two normal clients get the
        // retransmission strategy instead.
        recoveryClient.setRecoverySessionResolver(sessionResolver);
        // For the normal sessions we instruct them where to find the Recovery Session
        BundleRetransmissionRequestStrategy retransStrategy = new BundleRetransmissionRequestStrategy();
        retransStrategy.setRecoveryClient(recoveryClient);
        retransStrategy.setRecoverySessionConf(bundledConfiguration.getRecoverySessionConfiguration());
        // The one strategy instance is shared by both normal clients, so they resolve and cache
        // the same recovery session.
        orderEntryClient.setRetransmissionRequestStrategy(retransStrategy);
        orderQueryClient.setRetransmissionRequestStrategy(retransStrategy);
        // The resolver and strategy are set before each client's init is called.
        recoveryClient.init();
        orderQueryClient.init();
        orderEntryClient.init();
        // If a lookup returns null, the setSessionType calls below throw NullPointerException; a
        // Session that is not a STAMPSession fails the cast with ClassCastException.
        recoverySession = (STAMPSession)recoveryClient.lookupSession(bundledConfiguration
                                                                             .getRecoverySessionConfiguration().getName());
        orderQuerySession = (STAMPSession)orderQueryClient.lookupSession(bundledConfiguration
                                                                         .getOrderQuerySessionConfiguration().getName());
        orderEntrySession = (STAMPSession)orderEntryClient.lookupSession(bundledConfiguration
                                                                         .getOrderEntrySessionConfiguration().getName());
        recoverySession.setSessionType(STAMPConstants.STAMPSessionType.Recovery);
        orderQuerySession.setSessionType(STAMPConstants.STAMPSessionType.Query);
        orderEntrySession.setSessionType(STAMPConstants.STAMPSessionType.OrderEntry);
        // If two configurations share the same source and dest addresses, the later put replaces
        // the earlier one, so order entry would win over query, and query over recovery.
        sessionBySourceAndDestAdress = new HashMap<String, Session>();
        sessionBySourceAndDestAdress.put(
                                         buildMapKey(
                                                     bundledConfiguration.getRecoverySessionConfiguration()
                                                             .getSourceAddress(),
                                                     bundledConfiguration.getRecoverySessionConfiguration()
                                                             .getDestAddress()),
                                         recoverySession);
        sessionBySourceAndDestAdress.put(
                                         buildMapKey(
                                                     bundledConfiguration.getOrderQuerySessionConfiguration()
                                                             .getSourceAddress(),
                                                     bundledConfiguration.getOrderQuerySessionConfiguration()
                                                             .getDestAddress()),
                                         orderQuerySession);
        sessionBySourceAndDestAdress.put(buildMapKey(bundledConfiguration.getOrderEntrySessionConfiguration()
                                                             .getSourceAddress(),
                                                     bundledConfiguration.getOrderEntrySessionConfiguration()
                                                             .getDestAddress()),
                                         orderEntrySession);
        // Set up message forwarder for recovery session
        DefaultMessageForwarder recoveryMessageForwarder = new DefaultMessageForwarder(this);
        // Only the recovery session gets this forwarder, which is built around this object and its
        // getSession lookups by address and by retrans ID.
        recoverySession.setBusinessMessageReceptor(recoveryMessageForwarder);
        // we let one Session instance to handle the output to the user
        recoverySession.addBusinessFlowListener(new BusinessFlowLogger());
        // Only the recovery session gets the business and control flow loggers in this class.
        recoverySession.addControlFlowListener(new CustomControlFlowLogger());
        // Set ourselves as session State Listener
        recoverySession.addSessionStateListener(this);
        // Order entry is not registered as a listener here, so only recovery and query state
        // changes drive the start chain.
        orderQuerySession.addSessionStateListener(this);

    }

    @Override
    public Session getSession(String sourceAddress, String destAddress) {
        // Key order matters: ("A", "B") builds "A-B" while ("B", "A") builds "B-A", so a swapped
        // pair does not match.
        return sessionBySourceAndDestAdress.get(buildMapKey(sourceAddress, destAddress));
    }

    @Override
    public Session getSession(String retransId) {
        // Prefixes are tested in a fixed order, recovery first; an ID matching none of the three
        // type values gives null, and a null retransId throws NullPointerException.
        if (retransId.startsWith(STAMPConstants.STAMPSessionType.Recovery.getValue())) {
            return recoverySession;
        } else if (retransId.startsWith(STAMPConstants.STAMPSessionType.Query.getValue())) {
            return orderQuerySession;
        } else if (retransId.startsWith(STAMPConstants.STAMPSessionType.OrderEntry.getValue())) {
            return orderEntrySession;
        }
        return null;
    }

    private String buildMapKey(String sourceAddress, String destAddress) {
        // String.valueOf and append both turn null into "null", so null addresses still give a key
        // such as "null-B".
        return new StringBuilder(String.valueOf(sourceAddress)).append("-").append(destAddress).toString();
    }

    public void onConnectionStarted(Transport aTransport, Object connectionCtx) {
        // Start Recovery Session as first
        startSession(recoverySession);
    }

    @Override
    public void onStateChange(Session session, Session.SessionState oldState, Session.SessionState newState,
            String triggeringReason) {
        log.info("Session [" + session.getSessionID() + "], State changed from " + oldState + " to " + newState
                + " triggered by [" + triggeringReason + "]");
        // The first time recovery reaches RUNNING, the query client is started; setting the flag
        // first keeps a second RUNNING transition from starting it again.
        if (session == recoverySession && newState == Session.SessionState.RUNNING
                && !recoveryClient.alreadyStarted.get()) {
            recoveryClient.alreadyStarted.set(true);
            orderQueryClient.start();
        } else if (session == orderQuerySession && newState == Session.SessionState.RUNNING
                && !orderQueryClient.alreadyStarted.get()) {
            // When query reaches RUNNING, order entry is started, and its own flag is also set
            // here because its state changes are not listened to.
            orderQueryClient.alreadyStarted.set(true);
            orderEntryClient.start();
            orderEntryClient.alreadyStarted.set(true);
        }
    }

    void startSession(Session aSession) {
        // A session in any state other than STANDBY is left alone, so a repeated connection start
        // does not sign on twice.
        if (aSession.getCurrentState() == Session.SessionState.STANDBY) {
            aSession.changeState(Session.SessionState.SIGNING_ON, true,
                    "Transport connection started for client session");
        }
    }

    /**
     * Called from start before any client is started, so all three stores are refreshed first.
     */
    private void refreshSequenceNumbersFromStores() {
        log.info("Refreshing message stores for all sessions");
        recoverySession.refreshSequenceNumbersFromStore();
        orderQuerySession.refreshSequenceNumbersFromStore();
        orderEntrySession.refreshSequenceNumbersFromStore();
    }

    public void start() {
        // Only the first start after construction or after a stop runs the body.
        if (started.compareAndSet(false, true)) {
            refreshSequenceNumbersFromStores();
            recoveryClient.start();
        }
    }

    public void stop() {
        if (started.compareAndSet(true, false)) {
            // Each flag is cleared after its client stops, so after the next start the RUNNING
            // transitions chain the clients again.
            recoveryClient.stop();
            recoveryClient.alreadyStarted.set(false);
            orderQueryClient.stop();
            orderQueryClient.alreadyStarted.set(false);
            orderEntryClient.stop();
            orderEntryClient.alreadyStarted.set(false);
        }
    }

    @Override
    public void setBeanName(String name) {
        this.beanName = name;
    }

    public String getBeanName() {
        return this.beanName;
    }

    // -------
    // client keeping track of whether its session has already been started
    class CustomSTAMPClient extends STAMPClient {

        /**
         * Set to true in onStateChange and reset only in stop within this class.
         */
        AtomicBoolean alreadyStarted = new AtomicBoolean(false);

    }
}
