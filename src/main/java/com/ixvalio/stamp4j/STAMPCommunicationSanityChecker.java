/*
 * Detects a dead link with a three-state heartbeat check. When nothing has been sent or received
 * for a full heartBeatPeriod, the state moves from OK to SUSPECT and a heartbeat is sent at once.
 * Any receipt after that moment restores OK, while another silent period sets KO, stops the
 * checker and closes the session.
 */
package com.ixvalio.stamp4j;

import java.util.concurrent.TimeUnit;

public class STAMPCommunicationSanityChecker extends CommunicationSanityChecker {

    private static final String HEARTBEAT_FAILURE_MSG = "HeartBeat failure.";

    public STAMPCommunicationSanityChecker(final Session session) {
        super(session);
    }

    /**
     * Both directions must be idle, so traffic either way keeps the link presumed alive; e.g.
     * period 30000 ms, lastSent 1000, lastReceived 2000, now 32000 gives gaps of 31000 and 30000,
     * both reaching the period, so the result is true.
     */
    private boolean isCommunicationSuspectedToBeNonFunctional(final long now)
    {
        if(now - lastSentTime >= heartBeatPeriod &&
           now - lastReceivedTime >= heartBeatPeriod)
           return true;

        return false;
    }

    @Override
    protected void checkCommunicationState()
    {
        long now = System.currentTimeMillis();
        switch(currentState)
        {
            case OK:
                if(isCommunicationSuspectedToBeNonFunctional(now))
                {
                    suspectTime   = now;
                    currentState  = CommunicationState.SUSPECT;
                    sanityCheckerTimer.schedule(new SendHeartBeatTask(), 0, TimeUnit.MILLISECONDS);
                }
                break;
            case SUSPECT:
                if(lastReceivedTime>=suspectTime)
                {
                    currentState = CommunicationState.OK;
                    suspectTime  = -1;
                    break;
                }
                else if(now - suspectTime >= heartBeatPeriod) {
                    currentState  = CommunicationState.KO;
                    stop();
                    session.closeConnection(new HeartBeatException(HEARTBEAT_FAILURE_MSG));
                    break;
                }
            default:
                break;
        }
    }

}
