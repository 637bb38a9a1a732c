/*
 * Accepts incoming RUM connections and pairs each one with an LlmConnection. The peer's connect
 * message supplies the queue name, from which the acceptor opens a receive queue "T"+name and a
 * transmit queue "R"+name, records the pair in rumConnByLLm and reports it through fireOnStarted.
 * Events that end a link remove the pair, stop its queues and connection, and report
 * fireOnStopped. doStart only adds logging around the base start, which creates the rumInstance
 * these events rely on.
 */
package com.ixvalio.stamp4j.llm;

import com.ibm.llm.rum.RumRxQueue;
import com.ibm.llm.rum.RumTxQueue;
import com.ibm.llm.rum.common.RumConnectionEvent;
import com.ibm.llm.rum.config.RumRxQueueParameters;
import com.ibm.llm.rum.config.RumTxQueueParameters;
import com.ibm.llm.rum.constants.RumRxReliabilityType;
import com.ibm.llm.rum.constants.RumTxReliabilityType;
import com.ibm.llm.rum.exception.RumException;
import com.ixvalio.stamp4j.TransportException;
import com.ixvalio.util.UTF8;

public class LlmAcceptor extends LlmTransport {

    public LlmAcceptor(LlmConfiguration config, String name) {
        super(config, name);
    }

    /* (non-Javadoc)
	 * @see com.ixvalio.stamp4j.llm.LlmTransport#doStart()
	 */
	@Override
    public void doStart() throws TransportException {
        log.info("Starting LlmAcceptor...");
        super.doStart();
        log.info("LlmAcceptor started.");
    }

    /**
     * Dispatches on the numeric event type. Values 50 and 60 only return 1, and any unlisted value
     * returns 0 without touching the map.
     */
    public int onConnectionEvent(RumConnectionEvent rumConnEvent) {
		switch(rumConnEvent.type.getValue()) {
		case 50:
			return 1;
		case 51:
		case 52:
		case 53:
		case 62:
		case 63: { 
            // Types 51, 52, 53, 62 and 63 end the link with a TransportException whose message is
            // the event type. Type 64 below ends it the same way but with a null reason.
            LlmConnection llmConnection = rumConnByLLm.remove(rumConnEvent.connectionInfo);
            if (llmConnection != null) {
                llmConnection.stop(); // frees its queue names for the peer's next connection
            }
            fireOnStopped(llmConnection, new TransportException(rumConnEvent.type + ""));
			return 0;
		}
		case 60:
            return 1;
		case 61: {
            LlmConnection connectionCtx = new LlmConnection(rumConnEvent.connectionInfo, this);
        	// Queue names mirror LlmInitiator's. For connect message "abc", this side receives on
        	// "Tabc", which the initiator transmits on, and transmits on "Rabc", which the
        	// initiator receives on.
        	String queueName = UTF8.toString(rumConnEvent.connectMsg);
            RumRxQueueParameters rxParams = new RumRxQueueParameters();
        	rxParams.reliability = new RumRxReliabilityType(1);
            rxParams.queueName = "T" + queueName;
            rxParams.onMessage = connectionCtx;
            
            RumTxQueueParameters txParams = new RumTxQueueParameters();
            txParams.queueName = "R" + queueName;
            txParams.rumConnection = rumConnEvent.connectionInfo;
            txParams.reliability = new RumTxReliabilityType(1);
            
            try {
                // The context enters rumConnByLLm only after both queues exist, so a failure here
                // leaves no map entry for this connection.
                RumRxQueue rxQueue = rumInstance.createRxQueue(rxParams);
                connectionCtx.setRxQueue(rxQueue);
                RumTxQueue txQueue = rumInstance.createTxQueue(txParams);
                connectionCtx.setTxQueue(txQueue);
            } catch (RumException e) {
            	log.error("Cannot create queues: ", e);
                fireOnStopped(connectionCtx, new TransportException("", e));
                return 0;
            }
            
            rumConnByLLm.put(rumConnEvent.connectionInfo, connectionCtx);
            
            fireOnStarted(connectionCtx);

            return 1;
		}
		case 64:
		{
            LlmConnection llmConnection = rumConnByLLm.remove(rumConnEvent.connectionInfo);
            if (llmConnection != null) {
                llmConnection.stop(); // frees its queue names for the peer's next connection
            }
            fireOnStopped(llmConnection, null);
			return 0;
		}
		default: return 0;
		} 
    }

}
