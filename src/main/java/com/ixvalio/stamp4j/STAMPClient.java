/*
 * Client that creates STAMP sessions and STAMP connection handlers. Its session ID factory is
 * assigned after super() returns, replacing any set by Client's constructor.
 */
package com.ixvalio.stamp4j;

/**
 * STAMPClient extends the Client class for stamp support.
 */
public class STAMPClient extends Client {

    public STAMPClient() {
        super();
        this.sessionIDFactory = new DefaultSTAMPSessionIDFactory();
    }

    @Override
    protected Session createSession(SessionConfiguration sessionConfiguration) {
        return new STAMPClientSession(this, sessionConfiguration);
    }

    @Override
    protected ConnectionHandler newConnectionHandler() {
        return new STAMPConnectionHandler();
    }
}
