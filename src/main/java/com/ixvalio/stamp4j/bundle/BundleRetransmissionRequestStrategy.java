/*
 * Gives every source session the same recovery session to send its retransmission requests
 * through. The recovery session is found by name on the recovery client the first time it is asked
 * for and is cached after that, so both setters must be called before the first request.
 */
package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.RetransmissionRequestStrategy;
import com.ixvalio.stamp4j.STAMPClient;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;
import com.ixvalio.stamp4j.Session;

/**
 * Retransmission request strategy that uses a Recovery Session to request the
 * retransmission.
 */
public class BundleRetransmissionRequestStrategy implements RetransmissionRequestStrategy {

    private STAMPSessionConfiguration recoverySessionConf;
    private STAMPClient recoveryClient;

    private Session recoverySession;

    @Override
    public Session getRetransmissionRequestSession(Session sourceSession) {
        // If the lookup returns null, nothing is cached and the next call tries the lookup again.
        if (recoverySession == null) {
            recoverySession = recoveryClient.lookupSession(recoverySessionConf.getName());
        }
        return recoverySession;
    }

    public void setRecoverySessionConf(STAMPSessionConfiguration recoverySessionConf) {
        this.recoverySessionConf = recoverySessionConf;
    }

    public void setRecoveryClient(STAMPClient recoveryClient) {
        this.recoveryClient = recoveryClient;
    }

}
