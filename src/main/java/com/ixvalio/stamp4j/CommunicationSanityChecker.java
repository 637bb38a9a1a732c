/*
 * Runs a per-session liveness check once a second on a thread pool shared by every checker in the
 * VM, but only while the session's heartbeat period is positive. The hooks for sent and received
 * messages record traffic timestamps, which implementations of checkCommunicationState can read.
 * start schedules the check and stop cancels it. SendHeartBeatTask wraps a heartbeat send that
 * logs its errors instead of throwing.
 */
package com.ixvalio.stamp4j;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Checks the sanity of the communication of a session
 *
 */

public abstract class CommunicationSanityChecker {
    
    protected enum CommunicationState {
        OK, SUSPECT, KO
    }

    protected static final Logger log = LoggerFactory.getLogger(CommunicationSanityChecker.class);

    // Check the communication state every 1000ms
    private static final int CHECK_PERIOD = 1000;

    public static final String THREAD_COUNT_SYSTEM_PROPERTY = "communication.sanity.checker.thread.count";
    /**
     * Read once at class loading; defaults to the processor count, and a non-numeric property
     * value makes class initialization fail.
     */
    private static final int MAX_THREAD_CHECKER = Integer.parseInt(System.getProperty(THREAD_COUNT_SYSTEM_PROPERTY, String.valueOf(Runtime.getRuntime().availableProcessors())));

    // Executor shared by all sanity checkers in this VM
    protected static final ScheduledThreadPoolExecutor sanityCheckerTimer = new ScheduledThreadPoolExecutor(MAX_THREAD_CHECKER, new ThreadFactory() {

        // Suffix for each new thread's name, counting up from 0.
        private int i = 0;

        @Override
        public Thread newThread(Runnable r) {

            Thread t = new Thread(r);
            t.setName(CommunicationSanityChecker.class.getName() + "-" + (i++));
            // Daemon threads keep the shared pool from holding the VM open.
            t.setDaemon(true);
            return t;
        }

    });

    protected final Session session;

    /**
     * Stored in milliseconds; zero or below disables checking.
     */
    protected int heartBeatPeriod;

    /**
     * Volatile because session threads write these times while a pool thread reads them.
     */
    protected volatile long lastSentTime;

    protected volatile long lastReceivedTime;

    protected final AtomicBoolean started = new AtomicBoolean(false);

    private RunnableScheduledFuture<?> sanityChecker;

    protected CommunicationState currentState;

    /**
     * SUSPECT time. -1 means we are not in a SUSPECT state
     */
    protected long suspectTime = -1;    
    
    /**
     * Initializes the CommunicationSanityChecker
     * 
     * @param session - the concerned session
     */
    public CommunicationSanityChecker(Session session) {
        this.session = session;
        // The configuration gives seconds; the setter converts them.
        setHeartBeatPeriod(session.getSessionConfiguration().getHeartBeatPeriod());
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

    protected void logInfo(final String message) {

        CommunicationSanityChecker.log.info(new StringBuilder("[").append(session).append("] ").append(message).toString());
    }

    protected void logError(final String message, final Throwable t) {

        CommunicationSanityChecker.log.error(new StringBuilder("[").append(session).append("] ").append(message).toString(), t);
    }

    public void start() {

        // Reset the traffic timestamps
        long now = System.currentTimeMillis();
        // Timestamps reset even when checking is disabled, so the first check measures from start
        // rather than from old traffic.
        lastReceivedTime = now;
        lastSentTime = now;

        if (isSanityCheckEnabled() && !isStarted()) {
            currentState = CommunicationState.OK;
            // First check runs at once, then every CHECK_PERIOD ms.
            sanityChecker = (RunnableScheduledFuture<?>) CommunicationSanityChecker.sanityCheckerTimer.scheduleAtFixedRate(new SanityChecker(), 0, CommunicationSanityChecker.CHECK_PERIOD, TimeUnit.MILLISECONDS);
            started.set(true);
            logInfo(new StringBuilder("Started. HeartbeatPeriod: ").append(heartBeatPeriod).append(" ms.").toString());
        }
    }

    public void stop() {

        if (isSanityCheckEnabled() && isStarted()) {
            if (sanityChecker != null) {
                sanityChecker.cancel(true);
                // Removal takes the cancelled task out of the shared pool's queue instead of
                // leaving it there until its next run time.
                sanityCheckerTimer.remove(sanityChecker);
                sanityChecker = null;
            }
            started.set(false);
            logInfo("Stopped.");
        }
    }

    public void onMessageReceived(Msg msg) {
        lastReceivedTime = System.currentTimeMillis();
    }

    public void onMessageSent(Msg msg) {
        lastSentTime = System.currentTimeMillis();
    }

    public void setHeartBeatPeriod(final int heartBeatPeriodInSeconds) {
        // For example, 30 seconds becomes 30000 ms; this does not reschedule a running check.
        heartBeatPeriod = heartBeatPeriodInSeconds * 1000;
    }

    protected abstract void checkCommunicationState();

    public class SanityChecker implements Runnable {

        @Override
        public void run() {

            try {
                checkCommunicationState();
            }
            catch (final Throwable e) {
                logError("Error while checking communication state", e);
            }
        }
    }

    public class SendHeartBeatTask implements Runnable {

        @Override
        public void run() {
            try {
                session.sendHeartBeat();
            }
            catch (final Throwable e) {
                logError("Error sending HeartBeat", e);
            }
        }
    }
}
