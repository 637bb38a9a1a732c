/*
 * Opens the outgoing side of a RUM link. It picks a queue name from UID.next() and sends it as the
 * connect message when doStart calls establishConnection, then reacts to connection events. On
 * event 50 it creates a receive queue "R"+name and a transmit queue "T"+name, the mirror image of
 * what LlmAcceptor opens, stores the pair in rumConnByLLm and reports fireOnStarted. Events that
 * end the link remove the pair and report fireOnStopped.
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
import com.ixvalio.util.UID;
import com.ixvalio.util.UTF8;

public class LlmInitiator extends LlmTransport {
    private final String rQueueName;
    private final String tQueueName;
    /**
     * Fixed per instance, so restarting the same initiator sends the same connect message and
     * reuses the same queue names.
     */
    private final String queueName = UID.next();

    public LlmInitiator(LlmConfiguration configuration, String name) {
        super(configuration, name);
        this.rQueueName = "R" + queueName;
        this.tQueueName = "T" + queueName;
    }

    /* (non-Javadoc)
	 * @see com.ixvalio.stamp4j.llm.LlmTransport#doStart()
	 */
	@Override
    public void doStart() throws TransportException {
        log.info("Starting LlmInitiator...");
        // The base start must run first because it creates rumInstance, which establishConnection
        // below uses.
        super.doStart();
        try {
            // Set at start, not construction: the factory gives its one configuration to every transport.
            this.config.connectionParams.connectionListener = this;
            this.config.connectionParams.connectMsg = UTF8.fromString(queueName);
            rumInstance.establishConnection(config.connectionParams);
        } catch (RumException e) {
            throw new TransportException("Error while starting LlmTransport: ", e);
        }
        log.info("LlmInitiator started.");
    }

    public int onConnectionEvent(RumConnectionEvent rumConnEvent) {
        LlmConnection llmConnection = null;
        // Unlike LlmAcceptor, an unlisted event type returns -1 here, and types 60 and 61 reach
        // the final return 1 without any action.
        switch (rumConnEvent.type.getValue()) {
        case 50: {
            // With queue name "abc", this side receives on "Rabc" and transmits on "Tabc". The
            // acceptor reads "abc" from the connect message and opens "Tabc" for receiving and
            // "Rabc" for sending.
            llmConnection = new LlmConnection(rumConnEvent.connectionInfo, this);

            RumRxQueueParameters rxParams = new RumRxQueueParameters();
            rxParams.reliability = new RumRxReliabilityType(1);
            rxParams.queueName = rQueueName;
            rxParams.onMessage = llmConnection;

            RumTxQueueParameters txParams = new RumTxQueueParameters();
            txParams.queueName = tQueueName;
            txParams.rumConnection = rumConnEvent.connectionInfo;
            txParams.reliability = new RumTxReliabilityType(1);

            try {
                RumRxQueue rxQueue = rumInstance.createRxQueue(rxParams);
                llmConnection.setRxQueue(rxQueue);
                RumTxQueue txQueue = rumInstance.createTxQueue(txParams);
                llmConnection.setTxQueue(txQueue);
            } catch (RumException e) {
            	log.error("Cannot create queues: ", e);
                fireOnStopped(llmConnection, new TransportException("Cannot create queues", e));
                return 0;
            }

            // The map entry is made only after both queues exist, so a failure above leaves
            // nothing for doStop or closeConnection to find.
            rumConnByLLm.put(rumConnEvent.connectionInfo, llmConnection);

            fireOnStarted(llmConnection);
            break;
        }
        case 51:
        case 52:
        case 53:
        case 63:
            // Types 51, 52, 53 and 63 report a TransportException whose message is the event type,
            // while type 64 below reports a null reason.
            llmConnection = rumConnByLLm.remove(rumConnEvent.connectionInfo);
            fireOnStopped(llmConnection, new TransportException(rumConnEvent.type + ""));
            return 0;
        case 60:
        case 61:
            break;
        case 64:
            llmConnection = rumConnByLLm.remove(rumConnEvent.connectionInfo);
            fireOnStopped(llmConnection, null);
            return 0;
        default:
            return -1;
        }

        return 1;
    }
}
