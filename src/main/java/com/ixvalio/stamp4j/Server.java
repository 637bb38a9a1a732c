/*
 * A Connector set up as an acceptor that can also create sessions on demand. Setting a non-null
 * dynamic session configuration turns that support on. createDynamicSession asks the subclass for
 * a per-session configuration, builds the session, attaches the shared dynamic receptor, plugs the
 * session in and notifies listeners. destroyDynamicSession notifies listeners before it unplugs
 * the session.
 */
package com.ixvalio.stamp4j;

public abstract class Server extends Connector {
    
    protected SessionConfiguration dynamicSessionConfiguration;
    protected BusinessContentReceptor dynamicBusinessContentReceptor;
    
    public Server() {
        this.acceptor = true;
    }
    
    public BusinessContentReceptor getDynamicBusinessContentReceptor() {
        return dynamicBusinessContentReceptor;
    }

    public void setDynamicBusinessContentReceptor(BusinessContentReceptor dynamicBusinessContentReceptor) {
        this.dynamicBusinessContentReceptor = dynamicBusinessContentReceptor;
    }

    public void setDynamicSessionConfiguration(SessionConfiguration dynamicSessionConfiguration) {
        this.dynamicSessionConfiguration = dynamicSessionConfiguration;
    }

    public SessionConfiguration getDynamicSessionConfiguration() {
        return dynamicSessionConfiguration;
    }

    public boolean isDynamicSessionSupportEnabled() {
        if (dynamicSessionConfiguration != null) {
            return true;
        }
        return false;
    }
    
    
    @Override
    public void start() {
        log.info("Starting Server");
        super.start();
        log.info("Server started");
    }

    @Override
    public void stop() {
        log.info("Stopping Server");
        super.stop();
        log.info("Server stopped");
    }
    
    protected abstract SessionConfiguration createDynamicSessionConfiguration(SessionID sessionID);
    
    /**
     * The receptor is read when each session is created, so changing it later affects only
     * sessions created afterwards.
     */
    public Session createDynamicSession(SessionID sessionID) {
        SessionConfiguration newSessionConf = createDynamicSessionConfiguration(sessionID);
        Session session = createSession(newSessionConf);
        session.setBusinessMessageReceptor(dynamicBusinessContentReceptor);
        plugSession(session);
        fireOnSessionCreated(session);
        return session;
    }
    
    /**
     * Listeners are notified while the session is still plugged in, and unplugging happens only
     * after they return.
     */
    public void destroyDynamicSession(Session session, TransportException e) {
        log.info(new StringBuilder("Starting Destroying Dynamic Session #").append(session.sessionID).append(".").toString());
        fireOnSessionDestroyed(session, e);
        unplugSession(session);
        log.info(new StringBuilder("Dynamic Session #").append(session.sessionID).append(" destroyed.").toString());
    }

}
