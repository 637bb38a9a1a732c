/*
 * Builds a VoidMessageStore for a session. While checkResyncMode is true, which is the default, it
 * does so only when the session configuration has force-resync enabled; otherwise it logs an error
 * and returns null, so callers must handle a null store.
 */
package com.ixvalio.stamp4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoidMessageStoreFactory implements ReplicationMessageStoreFactory {

    private final Logger log = LoggerFactory.getLogger(VoidMessageStoreFactory.class);

    private boolean checkResyncMode = true;

    @Override
    public ReplicationMessageStore newMessageStore(Session session) {
        if (!checkResyncMode) {
            return new VoidMessageStore(session);
        }
        if (session.getSessionConfiguration().isForceResyncEnabled()) {
            return new VoidMessageStore(session);
        }
        log.error("Can not create a VoidMessageStore if the configuration has not been set with [ForceResync=false]");
        return null;
    }

    public void setCheckResyncMode(boolean checkResyncMode) {
        this.checkResyncMode = checkResyncMode;
    }

}
