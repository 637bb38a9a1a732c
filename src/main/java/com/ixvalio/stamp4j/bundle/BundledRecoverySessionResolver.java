package com.ixvalio.stamp4j.bundle;

import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.RecoverySessionResolver;
import com.ixvalio.stamp4j.STAMPClient;
import com.ixvalio.stamp4j.STAMPSessionConfiguration;
import com.ixvalio.stamp4j.Session;

/**
 * Recovery session resolver. The recovery session is always the one named by
 * the recovery session configuration, looked up on the Recovery Client.
 */
public class BundledRecoverySessionResolver implements RecoverySessionResolver {

    private Session recoverySession;

    private STAMPSessionConfiguration recoverySessionConf;

    private STAMPClient recoveryClient;

    public void setRecoverySessionConf(STAMPSessionConfiguration recoverySessionConf) {
        this.recoverySessionConf = recoverySessionConf;
    }

    public void setRecoveryClient(STAMPClient recoveryClient) {
        this.recoveryClient = recoveryClient;
    }

    /**
     * The message is ignored, so every call resolves to the same recovery session. The lookup runs
     * on first use and is cached, and a null result is retried next time.
     */
    @Override
    public Session resolve(Msg msg) {
        if (recoverySession == null) {
            recoverySession = recoveryClient.lookupSession(recoverySessionConf.getName());
        }
        return recoverySession;
    }

}
