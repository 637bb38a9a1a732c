/*
 * Specializes the server for STAMP by supplying its session ID factory, connection handler and
 * server sessions. For sessions created on demand, it copies the dynamic configuration template
 * and fills in the source and destination addresses and a name derived from the session ID.
 */
package com.ixvalio.stamp4j;

public class STAMPServer extends Server {

    public STAMPServer() {
        this.sessionIDFactory = new DefaultSTAMPSessionIDFactory();
    }

    @Override
    protected ConnectionHandler newConnectionHandler() {
        return new STAMPConnectionHandler();
    }

    @Override
    protected Session createSession(SessionConfiguration sessionConfiguration) {
        Session res = new STAMPServerSession(this, sessionConfiguration);
        // Every session receives the server's dynamicBusinessContentReceptor as its business
        // message receptor.
        res.setBusinessMessageReceptor(dynamicBusinessContentReceptor);
        return res;
    }

    @Override
    protected SessionConfiguration createDynamicSessionConfiguration(SessionID sessionID) {

        // The setters below act on the copy, so the shared template stays unchanged; the casts
        // require STAMP configuration and session ID types.
        STAMPSessionConfiguration res = (STAMPSessionConfiguration) dynamicSessionConfiguration.clone();

        String sourceAddress = ((STAMPSessionID) sessionID).getSourceAddress();
        String destAddress = ((STAMPSessionID) sessionID).getDestAddress();
        String sessionName = STAMPUtil.createDynamicSessionName(sourceAddress, destAddress);

        res.setName(sessionName);
        res.setSourceAddress(sourceAddress);
        res.setDestAddress(destAddress);
        res.setDynamic(true);

        return res;
    }
}
