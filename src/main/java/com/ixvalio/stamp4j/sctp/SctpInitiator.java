/*
 * Client side of the SCTP transport: it opens one connection to the configured host and port and,
 * when a reconnect interval is set, keeps that connection alive. startConnection either connects
 * once on the caller's thread or schedules a daemon Guardian task, which calls connect whenever
 * the shared tcpConnection field is null. onConnectionStopped clears that field for the current
 * connection, and this is what lets the next Guardian tick reconnect. stopConnection closes the
 * connection and tears the timer down.
 */
package com.ixvalio.stamp4j.sctp;

import com.ixvalio.stamp4j.tcp.STAMPConnectionException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SctpInitiator extends SctpTransport {

    protected static final Logger log = LoggerFactory.getLogger(SctpInitiator.class);

    /**
     * Volatile because connect and onConnectionStopped write it while the Guardian reads it on the
     * timer thread; null means no live connection.
     */
    protected volatile SctpChannelManager.Connection tcpConnection;
    private Timer guardianTimer;
    private Guardian guardian;
    private int guardianCheckPeriod;
    
    public SctpInitiator(){
              
    }


    @Override
    public void startConnection() throws IOException {
        guardianCheckPeriod = sctpConfiguration.getReconnectInterval();
        if (guardianCheckPeriod > 0) {
            if (guardian == null) {
                guardian = new Guardian();
                String guardianName = new StringBuilder("TcpInitiatorGuardian-").append(sctpConfiguration.getHost()).append(":").append(sctpConfiguration.getPort()).toString();
                guardianTimer = new Timer(guardianName, true);
                // A delay of 0 runs the first attempt at once on the timer thread, so
                // startConnection returns without waiting for it; the period is in seconds and is
                // turned into milliseconds, e.g. 5 becomes 5000.
                guardianTimer.schedule(guardian, 0, guardianCheckPeriod * 1000);
                log.info(new StringBuilder("Connection guardian to ").append(serverTrace()).append(" is scheduled each ").append(guardianCheckPeriod).append(" sec").toString());
            }
        } else {
            log.info("Connection guardian action is disabled.");
            // With no guardian, a failure here propagates to the caller and is not retried.
            connect();
        }
    }
    
    private String serverTrace(){
        return new StringBuilder("server sctp://").append(sctpConfiguration.getHost()).append(":").append(sctpConfiguration.getPort()).toString();

    }

    protected void connect() {
        
        log.info(new StringBuilder("Connecting to ").append(serverTrace()).append("...").toString());
        try {
            SctpChannelManager.ConnectionFactory factory = newConnectionFactory();
            InetAddress host = InetAddress.getByName(sctpConfiguration.getHost());
            int port = sctpConfiguration.getPort();
            // The returned future is waited on in the next line, so connect blocks until the
            // attempt completes or fails.
            Future<SctpChannelManager.Connection> cf = socketManager.connect(host, port, factory, null);
            tcpConnection = cf.get();
            log.info(new StringBuilder("Connected to ").append(serverTrace()).toString());
        } catch (ExecutionException ex) {
            tcpConnection = null;
            // A refused connection becomes a STAMPConnectionException; any other cause is wrapped
            // in a RuntimeException that keeps the original exception.
            if (ex.getCause() instanceof ConnectException) {
                throw new STAMPConnectionException(new StringBuilder("Failed connecting to ").append(serverTrace()).append(": ").append(ex.getMessage()).toString());
            } else {
                throw new RuntimeException(new StringBuilder("Failed connecting to ").append(serverTrace()).append(": ").append(ex.getMessage()).toString(), ex);
            }
        } catch (Throwable ex) {
            tcpConnection = null;
            throw new RuntimeException(new StringBuilder("Failed connecting to ").append(serverTrace()).append(": ").append(ex.getMessage()).toString(), ex);
        }
    }

    @Override
    public void onConnectionStopped(SctpChannelManager.Connection connection, Exception e) {
        if (connection == tcpConnection) {
            log.info(new StringBuilder("Connection to ").append(serverTrace()).append(" has been dropped").append(e != null ? new StringBuilder(", reason: ").append(e).toString() : "").toString());
            tcpConnection.stop(e);
        }
        super.onConnectionStopped(connection, e);
        // The field is cleared only after the superclass has reported the stop; stop events for
        // other connections leave it untouched.
        if (connection == tcpConnection) {
            tcpConnection = null;
        }
    }

    @Override
    public void stopConnection() throws IOException {
        if (tcpConnection != null) {
            tcpConnection.stop(null);
        }
        // A cancelled TimerTask or Timer cannot be scheduled again, so both are nulled to let the
        // next startConnection build fresh ones.
        if (guardian != null) {
            guardian.cancel();
            guardian = null;
        }
        if (guardianTimer != null) {
            guardianTimer.cancel();
            guardianTimer = null;
        }
    }

    @Override
    public SctpChannelManager.ConnectionFactory newConnectionFactory() {
        return null;    
    }

    /**
     * Timer task that reconnects only when no connection is held; it leaves an existing connection
     * alone.
     */
    protected class Guardian extends TimerTask {

        @Override
        public void run() {
            // An exception escaping run would end the Timer thread, so every throwable is caught
            // and logged, and the next tick retries.
            try {
                if (tcpConnection == null) {
                    connect();
                }
            } catch (Throwable t) {
                log.error(new StringBuilder("Connection error: ").append(t.getMessage()).toString());
            }
        }
    }
}
