package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.MessageStoreException;
import com.ixvalio.stamp4j.RetransmitterStrategy;
import com.ixvalio.stamp4j.Session;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Try to retransmit messages from the Session registered for the requested
 * DestAdress. If no Session can be found for a given DestAdress then use the
 * message store of the retransmitting session.
 */
public class BundledSTAMPServerRetransmitterStrategy implements RetransmitterStrategy {

    private static final Logger log = LoggerFactory.getLogger(BundledSTAMPServerRetransmitterStrategy.class);
    /**
     * A later registration for the same address replaces the earlier session.
     */
    private final Map<String, Session> sessionsByDestAddress = new HashMap<String, Session>();

    public void addSessionByDestAddress(String destAdress, Session session) {
        sessionsByDestAddress.put(destAdress, session);
    }

    /**
     * resendSource is matched against the registered dest addresses, and a null highSeqNum is
     * passed through unchanged. A MessageStoreException is logged and swallowed, so the caller
     * gets no exception and nothing is resent.
     */
    @Override
    public void retransMessages(Session retransmitterSession, String resendSource, String retransID, long lowSeqNum,
                                Long highSeqNum) {
        try {
            Session session = sessionsByDestAddress.get(resendSource);
            log.info("[" + this.toString() + "] Starting retrans from " + lowSeqNum + " to " + highSeqNum);
            // With no session registered for resendSource, the retransmitting session's own store
            // serves the range.
            if (session == null) {
                // nothing found, use the retransmitting session's store as last resort
                retransmitterSession.getMessageStore().retransMessages(retransmitterSession, retransID, lowSeqNum,
                                                                       highSeqNum);
            } else {
                // The store ends by sending its own session's buffered messages under this retransID.
                session.setCurrentRetransID(retransID);
                session.getMessageStore().retransMessages(retransmitterSession, retransID, lowSeqNum, highSeqNum);
            }
            log.info("[" + this.toString() + "] Ending retrans from " + lowSeqNum + " to " + highSeqNum);
        } catch (MessageStoreException e) {
            log.error("[" + this.toString() + "] onRetransRequest :: can retransMessages from store", e);
        }
    }

}
