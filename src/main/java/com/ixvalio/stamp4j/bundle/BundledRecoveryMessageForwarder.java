package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.BusinessContentReceptor;
import com.ixvalio.stamp4j.Field;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.STAMPControlDictionary;
import com.ixvalio.stamp4j.STAMPMsg;
import com.ixvalio.stamp4j.Session;
import com.ixvalio.stamp4j.SessionMessageForwarder;
import com.ixvalio.stamp4j.TypeConversionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forwards/handles {@link STAMPMsg RetransMessages }consumed by the Recovery
 * session. The identification of which normal session the message belongs to is
 * made based on the message Destination and Source addresses.
 */
public class BundledRecoveryMessageForwarder implements BusinessContentReceptor {

    private final Logger log = LoggerFactory.getLogger(getClass());
    private final SessionMessageForwarder messageForwarder;

    public BundledRecoveryMessageForwarder(SessionMessageForwarder client) {
        this.messageForwarder = client;
    }

    /**
     * Only messages whose header Retrans field holds a true STAMP boolean are passed on. Other
     * messages for a known session are dropped without logging.
     */
    @Override
    public void onReception(Session session, Msg msg) {
        String sourceAddress = STAMPMsg.getSourceAddress(msg);
        String destAddress = STAMPMsg.getDestAddress(msg);
        // Look the session up by source/dest address, trying the swapped pair
        // if nothing is found
        Session targetSession = messageForwarder.getSession(sourceAddress, destAddress);
        // Keys are ordered as source-dest, so the swapped lookup matches a session whose
        // configured addresses run the other way.
        targetSession = targetSession != null ? targetSession : messageForwarder.getSession(destAddress, sourceAddress);
        if (targetSession != null) {
            Field retransField = msg.getHeader().getField(STAMPControlDictionary.Retrans);
            if (retransField != null && TypeConversionUtil.fromSTAMPBoolean(retransField.getValue())) {
                // This check stops changeState from being called again for every retransmitted
                // message while the session is already synchronizing.
                if (targetSession.getCurrentState() != Session.SessionState.SYNCHRONIZING) {
                    // A retransmitted message means the session is being
                    // synchronized
                    targetSession.changeState(Session.SessionState.SYNCHRONIZING, false,
                            "Retransmission message from Recovery Session.");
                }
                // Reached both when the state was just changed and when it was already
                // SYNCHRONIZING.
                targetSession.onRetransMessage(msg);
            }
        } else {
            log.info("Can not forward message. Session does not exist for [SouceAdress: " + sourceAddress
                    + ", DestAdress: " + destAddress + "]");
        }
    }
}
