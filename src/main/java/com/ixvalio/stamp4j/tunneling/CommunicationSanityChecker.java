/*
 * Heartbeat watchdog for one ProxyConnection, driven by a static pool of daemon threads that all
 * instances share. Once started, a check runs every second. If nothing has been sent or received
 * for a full heartbeat period, the state becomes SUSPECT and a heartbeat request is sent. A
 * message received after that returns the state to OK; otherwise, after another period, the
 * checker stops itself and stops the connection with a HeartBeatException. Callers must report
 * traffic through onMessageReceived and onMessageSent. A period of zero or less disables checking.
 */
package com.ixvalio.stamp4j.tunneling;

import com.ixvalio.stamp4j.HeartBeatException;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommunicationSanityChecker {

    protected static final Logger log = LoggerFactory.getLogger(CommunicationSanityChecker.class);
    
    private static final String HEARTBEAT_FAILURE_MSG = "HeartBeat failure.";

    /**
     * Interval between checks, in milliseconds; detection can lag the heartbeat period by up to
     * this much.
     */
    private static final int CHECK_PERIOD = 1000;

    public static final String THREAD_COUNT_SYSTEM_PROPERTY = "communication.sanity.checker.thread.count";
    
    /**
     * Read once at class load and defaults to the processor count; a non-numeric property fails
     * class initialization with NumberFormatException.
     */
    private static final int MAX_THREAD_CHECKER = Integer.parseInt(System.getProperty(
            THREAD_COUNT_SYSTEM_PROPERTY, "" + Runtime.getRuntime().availableProcessors()));

    /**
     * Static, so the checks and heartbeat sends of every instance share these threads; daemon
     * threads do not keep the JVM alive.
     */
    protected static final ScheduledThreadPoolExecutor sanityCheckerTimer = new ScheduledThreadPoolExecutor(
            MAX_THREAD_CHECKER, new ThreadFactory() {
                private int i = 0;
    
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r);
                    t.setName(CommunicationSanityChecker.class.getName()+"-" + i++);
                    t.setDaemon(true);
                    return t;
                }
    
            });

    protected final ProxyConnection connection;

    protected long heartBeatPeriod;

    /**
     * Volatile because I/O callbacks write these timestamps while a pool thread reads them in
     * checkCommunicationState.
     */
    protected volatile long lastSentTime;

    protected volatile long lastReceivedTime;

    protected final AtomicBoolean started = new AtomicBoolean(false);

    private RunnableScheduledFuture<?> sanityChecker;

    /**
     * Set to OK in start before the first check is scheduled, so the switch never sees it null.
     */
    protected CommunicationState currentState;

    /**
     * Time the connection was marked SUSPECT, or -1 when it is not suspect.
     */
    protected long suspectTime = -1;

    protected enum CommunicationState {
        OK, SUSPECT, KO
    }

    public CommunicationSanityChecker(ProxyConnection connection) {
        this.connection = connection;
        // The connection's period is given in seconds and stored in milliseconds.
        setHeartBeatPeriod(connection.getHeartBeatPeriod());
    }

    private boolean isStarted() {
        return started.get();
    }

    private boolean isSanityCheckEnabled() {
        if (heartBeatPeriod > 0) {
            return true;
        }
        return false;
    }

    protected void logInfo(String message) {
        log.info("[" + connection + "] " + message);
    }

    protected void logError(String message, Throwable t) {
        log.error("[" + connection + "] " + message, t);
    }
    
    public void start() {
        // Timestamps are reset even when checking is disabled or already running, so each start
        // opens a fresh idle window.
        long now = System.currentTimeMillis();
        lastReceivedTime = now;
        lastSentTime = now;
        if (isSanityCheckEnabled() && !isStarted()) {
            currentState = CommunicationState.OK;
            // An initial delay of 0 runs the first check at once; it stays OK because both
            // timestamps were just set.
            sanityChecker = (RunnableScheduledFuture<?>)sanityCheckerTimer.scheduleAtFixedRate(new SanityChecker(), 0,
                    CHECK_PERIOD, TimeUnit.MILLISECONDS);
            started.set(true);
            logInfo("Started. HeartbeatPeriod: "+ heartBeatPeriod + " ms.");
        }
    }

    public void stop() {
        if (isSanityCheckEnabled() && isStarted()) {
            if (sanityChecker != null) {
                // cancel(true) may interrupt a check that is running, and remove drops the future
                // from the shared queue.
                sanityChecker.cancel(true);
                sanityCheckerTimer.remove(sanityChecker);
                sanityChecker = null;
            }
            started.set(false);
            logInfo( "Stopped.");
        }
    }

    public void onMessageReceived() {
        lastReceivedTime = System.currentTimeMillis();
    }

    public void onMessageSent() {
        lastSentTime = System.currentTimeMillis();
    }

    public void setHeartBeatPeriod(int heartBeatPeriodInSeconds) {
        // For example, 30 seconds becomes 30000 ms.
        this.heartBeatPeriod = TimeUnit.SECONDS.toMillis(heartBeatPeriodInSeconds);
    }

    private boolean isCommunicationSuspectedToBeNonFunctional(long now) {
        // Both directions must be idle: with a period of 30000, a send at 10000 and a receive at
        // 5000, a check at 36000 stays OK and one at 40000 becomes suspect.
        if (((now - lastSentTime) >= heartBeatPeriod) && ((now - lastReceivedTime) >= heartBeatPeriod)) {
            return true;
        }
        return false;
    }

    protected void checkCommunicationState() {
        long now = System.currentTimeMillis();
        switch (currentState) {
        case OK:
            if (isCommunicationSuspectedToBeNonFunctional(now)) {
                suspectTime = now;
                currentState = CommunicationState.SUSPECT;
                // The heartbeat is sent as a separate one-shot task, so this check returns without
                // waiting for the send.
                sanityCheckerTimer.schedule(new SendHeartBeatTask(), 0, TimeUnit.MILLISECONDS);
            }
            break;
        case SUSPECT:
            // Only a receipt at or after suspectTime clears suspicion; outgoing traffic, including
            // the heartbeat itself, does not.
            if (lastReceivedTime >= suspectTime) {
                currentState = CommunicationState.OK;
                suspectTime = -1;
                break;
            }
            // With a period of 30000 ms, suspicion raised at 30000 leads to KO at the first check
            // at or after 60000.
            if (((now - suspectTime) >= heartBeatPeriod)) {
                currentState = CommunicationState.KO;
                // The checker stops before the connection is stopped, so no further checks run
                // while the connection shuts down.
                stop();
                connection.stop(new HeartBeatException(HEARTBEAT_FAILURE_MSG));
            }
            break;
        // KO is terminal; the checker is no longer scheduled once this state is reached.
        default:
            break;
        }
    }

    public class SendHeartBeatTask implements Runnable {

        @Override
        public void run() {
            try {
                connection.sendHeartBeatRequest();
            } catch (Throwable e) {
                logError("Error sending HeartBeat", e);
            }
        }
    }

    public class SanityChecker implements Runnable {

        @Override
        public void run() {
            try {
                checkCommunicationState();
            } catch (Throwable e) {
                logError("Error while checking communication state", e);
            }
        }
    }
}
