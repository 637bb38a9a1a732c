/*
 * Builds and runs a group of protocol sessions over one transport, for a subclass that supplies
 * how sessions and the connection handler are made. Setters gathered before init() are frozen by
 * the initialized flag; init() builds the transport, handler and binder, then plugs one session
 * per configuration. start() schedules every session and starts the handler and transport. stop()
 * signs sessions off and waits for them to terminate, while stopImmediate() only closes
 * connections. Sessions are registered in the connection handler, which answers every lookup, send
 * and close this class delegates. Two locks coordinate the lifecycle: scheduleLock guards
 * startCalled with scheduling, and stopLock guards stopping against starts and connection closes.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.stamp4j.jmx.JmxExporter;
import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.ThreadDumper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.BeanNameAware;

/**
 * Connector: encapsulates a set of sessions.
 * It is expected to be created by Spring.
 */
public abstract class Connector implements BeanNameAware {
    private static final String ALREADY_INITIALIZED = "Connector already initialized. Cannot change the configuration.";
    private static final String NOT_INITIALIZED_CANNOT_START = "Connector not initialized - cannot start";

    /**
     * Shared by every Connector subclass, so each new instance of any subclass takes the next
     * number for its default bean name.
     */
    private static final AtomicInteger counter = new AtomicInteger();
    /**
     * Default name such as "SubClass-0"; kept unless setBeanName is given a non-null name before
     * init.
     */
    private String beanName = this.getClass().getSimpleName() + "-" + counter.getAndIncrement();
    protected Logger log = LoggerFactory.getLogger(this.getClass());
    private boolean enableJMX = true;

    /**
     * Set once by init(); each configuration setter checks it and throws ConfigurationException
     * afterwards.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    protected boolean acceptor;
    protected Transport transport;
    protected TransportFactory transportFactory;
    protected SessionIDFactory sessionIDFactory;
    protected ConnectionHandler connectionHandler;
    protected List<? extends SessionConfiguration> sessionConfigurations;
    protected RecoverySessionResolver recoverySessionResolver;
    /**
     * These two strategy instances are shared: plugSession hands the same objects to every
     * session.
     */
    private RetransmissionRequestStrategy retransmissionRequestStrategy = new DefaultRetransmissionRequestStrategy();
    private RetransmitterStrategy retransmitterStrategy = new DefaultRetransmitterStrategy();
    
    private final List<SessionLifeCycleListener> sessionLifeCycleListeners = new ArrayList<SessionLifeCycleListener>();

    /**
     * Must be called by the Framework to initialize the connector.
     */
    public void init() {
        // compareAndSet makes only the first call build anything; later calls do nothing.
        // transportFactory and sessionConfigurations must be set first, and an empty configuration
        // list yields a connector with no sessions.
        if (initialized.compareAndSet(false, true)) {
            createComponents();

            for (SessionConfiguration sessionConfig : sessionConfigurations) {
                addSession(sessionConfig);
            }
        }
    }
    
    /**
     * Builds the session through the subclass, rejects it if its ID or name is already registered,
     * tells listeners, then registers and possibly schedules it.
     */
    public void addSession(SessionConfiguration sessionConfiguration) {
        Session session = createSession(sessionConfiguration);
        session.setLoadedFrom(sessionConfiguration.getLoadedFrom());
        
        // make sure the IDs and session names are not duplicated
        if (connectionHandler.getSessionBySessionID(session.getSessionID()) != null) {
            throw new SessionException("Fail to create session, duplicate session #" + session.getSessionID());
        }
        if (connectionHandler.getSessionByName(session.getName()) != null) {
            throw new SessionException("Fail to create session, duplicate session #" + session.getName());
        }
        // Listeners are told of the new session before it is registered, scheduled or exposed over
        // JMX.
        fireOnSessionCreated(session);
        plugSession(session);
    }

    /**
     * Requires the session to be found both by name and by its ID; if either lookup fails it
     * throws before anything is closed.
     */
    public void removeSession(String sessionName) {
        Session session = connectionHandler.getSessionByName(sessionName);
        if (session == null) {
            throw new SessionException("Fail to remove session, unknown session with name #" + sessionName);
        }

        // make sure the session is also registered under its ID
        if (connectionHandler.getSessionBySessionID(session.getSessionID()) == null) {
            throw new SessionException("Fail to remove session, duplicate session with id #" + session.getSessionID());
        }

        // disconnect this session
        session.invalidate();
        session.closeConnection(new UmountException("Remove Session called."));
        unplugSession(session);
    }

    /**
     * Registers the session first, so that start() can find it, then schedules it only when
     * start() has already run.
     */
    protected Session plugSession(Session session) {
        connectionHandler.addSession(session);
        session.setRetransmissionRequestStrategy(retransmissionRequestStrategy);
        session.setRetransmitterStrategy(retransmitterStrategy);
        // Taking scheduleLock keeps the session from being missed: either start() has not yet set
        // startCalled and its loop will see the registered session, or the flag is already set and
        // it is scheduled here.
        scheduleLock.lock();
        try {
            if (startCalled) {
                session.schedule();
            }
        } finally {
            scheduleLock.unlock();
        }

        // JMX
        try {
            if (isEnableJMX()) {
                JmxExporter.getInstance().register(beanName, session);
            }
        } catch (Throwable e) {
            log.warn("Cannot expose session #" + session.getSessionID(), e);
        }
        return session;
    }

    /**
     * Reverse of plugSession: unschedules only if start() scheduled it, then unregisters it and
     * withdraws it from JMX.
     */
    protected void unplugSession(Session session) {
        scheduleLock.lock();
        try {
            if (startCalled) {
                session.unschedule();
            }
        } finally {
            scheduleLock.unlock();
        }
        connectionHandler.removeSession(session);

        // JMX
        try {
            if (isEnableJMX()) {
                JmxExporter.getInstance().unRegister(session);
            }
        } catch (Throwable jme) {
            log.warn("Cannot un-expose session #" + session.getSessionID(), jme);
        }
    }

    public void startSession(Session session) {
        connectionHandler.startSession(session);
    }

    public void stopSession(Session session) {
        connectionHandler.stopSession(session);
    }

    /**
     * A transport or connection handler already assigned by a subclass is reused; only a handler
     * built here is added as a transport listener, so the transport must exist first.
     */
    private void createComponents() {
        if (transport == null) {
            transport = createTransport();
        }

        if (connectionHandler == null) {
            connectionHandler = newConnectionHandler();
            transport.addTransportListener(connectionHandler);
        }

        connectionHandler.setConnector(this);

        // Each init builds a new binder from the factory and wires it to both this connector and
        // the handler.
        TransportSessionBinder transportSessionBinder = transportFactory.newTransportBinder();
        transportSessionBinder.setConnector(this);
        connectionHandler.setTransportSessionBinder(transportSessionBinder);
        connectionHandler.setSessionIDFactory(sessionIDFactory);

        transport.setConnector(this);
    }

    public void setRetransmissionRequestStrategy(RetransmissionRequestStrategy retransStrategy) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.retransmissionRequestStrategy = retransStrategy;
    }

    public void setRetransmitterStrategy(RetransmitterStrategy retransmitterStrategy) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.retransmitterStrategy = retransmitterStrategy;
    }

    public void setRecoverySessionResolver(RecoverySessionResolver aRecoverySessionResolver) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.recoverySessionResolver = aRecoverySessionResolver;
    }

    public void setSessionConfigurations(List<? extends SessionConfiguration> sessionConfigurations) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.sessionConfigurations = sessionConfigurations;
    }

    /**
     * Starts listening for incomming messages.
     *
     * @throws ConfigurationException if not properly configured
     */
    public void start() {
        if (!initialized.get()) {
            throw new ConfigurationException(NOT_INITIALIZED_CANNOT_START);
        }
        scheduleLock.lock();
        try {
            // Sessions are scheduled and startCalled set under scheduleLock, so sessions plugged
            // later are scheduled by plugSession instead.
            for (Session s : getAllSessions()) {
                s.schedule();
            }
            startCalled = true;
        } finally {
            scheduleLock.unlock();
        }

        // Holding stopLock keeps a concurrent stop from interleaving; stopped is cleared only
        // after handler and transport have both started.
        stopLock.lock();
        try {
            connectionHandler.start();
            transport.start();
            stopped.set(false);
        } finally {
            stopLock.unlock();
        }
    }
    
    /**
     * Counts the sessions in the snapshot that are null or TERMINATED; stop() polls it until it
     * equals the list size.
     */
    private int getNumberOfSessionsTerminated(List<Session> sessions) {
        int res = 0;
        for(Session s : sessions) {
            // A null entry, skipped by stop(), has nothing to wait for.
            if (s == null || s.getCurrentState() == Session.SessionState.TERMINATED) {
                res++;
            }
        }
        return res;
    }

    /**
     * Guarded by scheduleLock; true from the first start() on, it tells plugSession and
     * unplugSession whether to schedule or unschedule.
     */
    boolean startCalled = false;
    /**
     * Reset to false by start(); set true at the end of stop() or stopImmediate(), after which
     * stop() returns at once and closeConnectionForSession does nothing.
     */
    AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Held by start, stop and stopImmediate; closeConnectionForSession only tries it and gives up
     * if another thread holds it.
     */
    ReentrantLock stopLock = new ReentrantLock();
    ReentrantLock scheduleLock = new ReentrantLock();

    /**
     * Unschedules each session and signs off the connected ones, waits for them to terminate, then
     * stops the transport and handler. Before init the handler is null, so only the transport
     * check runs.
     */
    public void stop() {
        if (stopped.get()) {
            return;
        }
        stopLock.lock();
        try {
            // Logout all sessions cleanly.
            if (connectionHandler != null) {
                // This one snapshot is used both for signing off and for counting terminated
                // sessions.
                final List<Session> sessions = connectionHandler.getAllSessions();
                for (Session s : sessions) {
                    if (s != null) {
                        s.unschedule();
                        if (connectionHandler.isConnected(s)) {
                            // inform the other party that we are stopping
                            s.signOff("Connector stopping");
                        }
                    } else {
                        log.warn("Null session in connectionHandler");
                    }
                }
                
                // now, wait for all sessions to actually go down, after sending the signoff message.
                int waitCount = 0;
                int nbTerminated  = getNumberOfSessionsTerminated(sessions);
                while(nbTerminated != sessions.size() && waitCount < 80) {
                    nbTerminated = getNumberOfSessionsTerminated(sessions);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // stop waiting, keep the interruption for the caller, and go on stopping
                        Thread.currentThread().interrupt();
                        break;
                    }
                    waitCount++;
                }
                
                // Reached only when all 80 rounds ran; an interrupt leaves waitCount below 80, so
                // no dump is logged then.
                if (waitCount >= 80) {
                    log.warn("TimeOut!!!! NbTerminated=" + nbTerminated + ", Sessions.size=" + sessions.size());
                    log.error(ThreadDumper.dump());
                }
            }

            if (transport != null) {
                transport.stop();
            }
            if (connectionHandler != null) {
                connectionHandler.stop();
            }
        } finally {
            // Set in finally, so even a failing stop marks the connector stopped and later stop()
            // calls return at once.
            stopped.set(true);
            stopLock.unlock();
        }
    }

    /**
     * Unlike stop(), sends no sign-off and does not wait: it stops the transport, then closes each
     * session's connection with a null exception.
     */
    public void stopImmediate() {
        log.warn("Stop immediate");
        stopLock.lock();
        try {
            log.warn("Stop immediate - stop transport");
            if (transport != null) {
                transport.stop();
            }
            
            log.warn("Stop immediate - transport stopped, checking sessions size=" + connectionHandler.getAllSessions().size());
            for(Session s : connectionHandler.getAllSessions()) {
                log.warn("Stop immediate - close connection session=" + s);
                s.closeConnection(null);
            }
                        
        } finally {
            stopped.set(true);
            stopLock.unlock();
        }
    }

    /**
     * Looks up a session with the given SessionID.
     *
     * @param sessionID the sessionID of the session
     * @return the session instance
     */
    public Session lookupSession(SessionID sessionID) {
        return connectionHandler.lookupSession(sessionID);
    }

    /**
     * Looks up a session with the given name.
     *
     * @param name the name of the session
     * @return the session instance
     */
    public Session lookupSession(String name) {
        return connectionHandler.lookupSession(name);
    }

    /**
     * Both listener methods use the transport, which exists only after init() unless a subclass
     * assigned it.
     */
    public void removeTransportListener(TransportListener listener) {
        transport.removeTransportListener(listener);
    }

    public void addTransportListener(TransportListener listener) {
        transport.addTransportListener(listener);
    }

    /**
     * @return the beanName
     */
    public String getBeanName() {
        return beanName;
    }

    /**
     * @param pBeanName the beanName to set
     */
    public void setBeanName(String pBeanName) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }

        if (pBeanName == null) {
            return;
        }
        this.beanName = pBeanName;
        log = LoggerFactory.getLogger(this.getClass() + "-" + pBeanName);
    }

    protected abstract Session createSession(SessionConfiguration sessionConfig);

    /**
     * Uses the acceptor flag and the bean name, so both must be set before init() for them to
     * shape the transport.
     */
    protected final Transport createTransport() {
        if (acceptor) {
            return transportFactory.newTransportAcceptor(this.getBeanName());
        } else {
            return transportFactory.newTransportInitiator(this.getBeanName());
        }
    }
    
    public RecoverySessionResolver getRecoverySessionResolver() {
        return recoverySessionResolver;
    }

    public Transport getTransport() {
        return transport;
    }

    /**
     * Listeners are kept in registration order and each fire method calls them in that order.
     */
    public void addSessionLifeCycleListener(SessionLifeCycleListener listener) {
        sessionLifeCycleListeners.add(listener);
    }

    public void removeSessionLifeCycleListener(SessionLifeCycleListener listener) {
        sessionLifeCycleListeners.remove(listener);
    }

    protected void fireOnSessionCreated(Session session) {
        for (SessionLifeCycleListener l : sessionLifeCycleListeners) {
            l.onSessionCreated(this, session);
        }
    }

    protected void fireOnSessionStarted(Session session) {
        for (SessionLifeCycleListener l : sessionLifeCycleListeners) {
            l.onSessionStarted(this, session);
        }
    }

    protected void fireOnSessionDestroyed(Session session, TransportException exception) {
        for (SessionLifeCycleListener l : sessionLifeCycleListeners) {
            l.onSessionDestroyed(this, session, exception);
        }
    }

    /**
     * Logs before and after the listeners, so a listener that throws leaves only the first line.
     */
    protected void fireOnSessionDisconnected(Session session, TransportException exception) {
        log.info("Starting Disconnecting Session #" + session.sessionID + ".");
        for (SessionLifeCycleListener l : sessionLifeCycleListeners) {
            l.onSessionDisconnected(this, session, exception);
        }
        log.info("Session #" + session.sessionID + " disconnected.");
    }
    
    protected abstract ConnectionHandler newConnectionHandler();

    public void closeTransportConnection(Object connectionCtx, Exception ex) {
        transport.closeConnection(connectionCtx, ex);
    }

    /**
     * Send a message directly to the transport.
     */
    public void sendToTransport(Object connectionCtx, Msg msg, ByteBuffer encodedMessage) throws TransportException {
        transport.send(connectionCtx, msg, encodedMessage);
    }

    /**
     * If another thread holds stopLock (stop or stopImmediate running) the close is skipped rather
     * than waited for. The lock is reentrant, so a call made by the thread already inside stop()
     * still gets it, and closes while stopped is false.
     */
    public void closeConnectionForSession(Session session, Exception ex) {
        if (stopLock.tryLock()) {
            try {
                if (stopped.get() == false) {
                    connectionHandler.closeConnection(session, ex);
                }
            } finally {
                stopLock.unlock();
            }
        }
    }

    /**
     * Send a message for the given session.
     */
    public void sendToSession(Session session, Msg msg, ByteBuffer encodedMessage) {
        connectionHandler.send(session, msg, encodedMessage);
    }

    public List<Session> getAllSessions() {
        return connectionHandler.getAllSessions();
    }
    
    public List<Session> getAllConnectedSessions() {
        return connectionHandler.getAllConnectedSessions();
    }

    /**
     * @return the enableJMX
     */
    public boolean isEnableJMX() {
        return enableJMX;
    }

    /**
     * @param enableJMX the enableJMX to set
     */
    public void setEnableJMX(boolean enableJMX) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.enableJMX = enableJMX;
    }

    public void setTransportFactory(TransportFactory pTransportFactory) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.transportFactory = pTransportFactory;
    }

    public void setSessionIDFactory(SessionIDFactory pSessionFactory) {
        if (initialized.get()) {
            throw new ConfigurationException(ALREADY_INITIALIZED);
        }
        this.sessionIDFactory = pSessionFactory;
    }

    public SessionIDFactory getSessionIDFactory() {
        return sessionIDFactory;
    }

    /**
     * Reads the handler's connection map directly: true while the session has a connection context
     * entry.
     */
    public boolean hasConnectionCtx(Session session) {
        return connectionHandler.connectionsCtxBySession.containsKey(session);
    }

    /**
     * Read only when init() builds the transport, choosing an acceptor or an initiator.
     */
    public void setAcceptor(boolean isAcceptor) {
        acceptor = isAcceptor;
    }

    public void fireSessionStarted(Session session) {
        connectionHandler.fireSessionStarted(session);
    }
}
