/*
 * Shared base of LlmAcceptor and LlmInitiator that plugs a RUM instance into the Transport
 * framework. doStart builds the instance from the configuration and registers the subclass as its
 * connection listener. The subclass's onConnectionEvent then fills rumConnByLLm, which doStop and
 * closeConnection use, while doSend writes to the LlmConnection it is given. doStop shuts down the
 * instance and reports each remaining connection as stopped.
 */
package com.ixvalio.stamp4j.llm;

import com.ibm.llm.rum.RumFactory;
import com.ibm.llm.rum.RumInstance;
import com.ibm.llm.rum.common.RumConnection;
import com.ibm.llm.rum.common.RumConnectionListener;
import com.ibm.llm.rum.common.RumLogEvent;
import com.ibm.llm.rum.common.RumLogEventListener;
import com.ibm.llm.rum.exception.RumException;
import com.ixvalio.stamp4j.Msg;
import com.ixvalio.stamp4j.Transport;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.util.ByteBuffer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LlmTransport extends Transport implements RumConnectionListener {
    protected final Logger log;
    protected Logger rumLog;

    protected RumInstance rumInstance;

    protected final LlmConfiguration config;
    private final String name;
    /**
     * Being a ConcurrentHashMap lets doStop remove entries while iterating over keySet without a
     * ConcurrentModificationException.
     */
    protected final Map<RumConnection, LlmConnection> rumConnByLLm = new ConcurrentHashMap<RumConnection, LlmConnection>();

    public LlmTransport(LlmConfiguration config, String name) {
        this.log = LoggerFactory.getLogger("LlmTransport-" + name);
        this.rumLog = LoggerFactory.getLogger("RumLogger-" + name);

        this.config = config;
        this.name = name;
    }

    @Override
    public void doSend(Object connectionCtx, Msg msg, ByteBuffer encodedStampMessage) throws TransportException {
        // Switches the encoded message from write to read mode: after 20 bytes are written,
        // position 20 becomes limit 20 with position 0, which writeByteBuffer relies on.
        encodedStampMessage.flip();
        ((LlmConnection) connectionCtx).writeByteBuffer(encodedStampMessage);
    }

    @Override
    public void doStop() throws TransportException {
        try {
            // The instance is stopped before connections are reported. Each entry is removed as it
            // is reported, so this loop reports no connection twice.
            rumInstance.stopInstance(0);
            for (RumConnection rumConnection : rumConnByLLm.keySet()) {
                fireOnStopped(rumConnByLLm.remove(rumConnection), null);
            }
        } catch (RumException e) {
            throw new TransportException("Error while stopping LlmTransport: ", e);
        }
    }

    @Override
    public void doStart() throws TransportException {
        try {
            // Set at start, not construction: the factory gives its one configuration to every transport.
            this.config.rumConfig.instanceName = name;
            this.config.rumConfig.onLogEvent = new RumLogEventListener() {
                public void onLogEvent(RumLogEvent logEvent) {
                    // The check skips building the formatted message when info logging is off for
                    // this transport's RUM logger.
                    if (rumLog.isInfoEnabled()) {
                        rumLog.info(logEvent.getFormatedLogMessage());
                    }
                }
            };
            rumInstance = RumFactory.initRumInstance(config.rumConfig);
            rumInstance.addConnectionListener(this);
        } catch (RumException e) {
            throw new TransportException("Error while starting LlmTransport: ", e);
        }
    }

    @Override
    public void closeConnection(Object connectionCtx, Exception e) {
        log.info("Closing " + connectionCtx + (e != null ? ", reason: " + e : ""));
        LlmConnection llmConnection = (LlmConnection) connectionCtx;
        RumConnection rumConnection = llmConnection.getRumConnection();
        // The entry is removed before stop, so the map no longer lists a connection that is being
        // torn down.
        rumConnByLLm.remove(rumConnection);
        llmConnection.stop();
        log.info(connectionCtx + " closed.");
    }

}
