package com.ixvalio.stamp4j;

import com.ixvalio.monitoring.DataMonitor;
import com.ixvalio.monitoring.Monitor;
import com.ixvalio.stamp4j.scheduling.Schedulable;
import com.ixvalio.util.ByteBuffer;

import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Session between two systems for stamp4j. The main goal of this class is to
 * manage the reliability of a connection: each message requiring reliability
 * carries a sequence number which is recorded in the message store.
 * The session carries the state of the conversation with the counterpart
 * (STANDBY, SIGNING_ON, SYNCHRONIZING, RUNNING, SIGNING_OFF, TERMINATED) and
 * sends messages through its session output and the connector.
 * When the sequence number received is greater than expected, the session
 * switches to SYNCHRONIZING and requests the retransmission of the missing
 * range of messages. Retransmitted business messages are flagged as
 * retransmitted and, once the last missing message has been delivered, the
 * session goes back to RUNNING.
 * A timer task checks that an expected state change happens in time and
 * forces the state otherwise (e.g. TERMINATED after a sign off that has not
 * been answered within the configured maximum sign off time).
 */
public abstract class Session implements Schedulable
{

    protected static final Marker         FATAL           = MarkerFactory.getMarker("FATAL");

    /**
     * Daemon timer thread, so pending checkers do not keep the JVM alive.
     */
    private static final Timer   stateChangedCheckerTimer = new Timer("StateChangedChecker", true);
    public static final String   INCOMING_DATA_NUMBER_MONITOR = "IncomingDataNumber,sessionID=";
    public static final String   OUTGOING_DATA_NUMBER_MONITOR = "OutgoingDataNumber,sessionID=";

    private final DataMonitor inDataNumberSessionID;
    private final DataMonitor outDataNumberSessionID;


    /**
     * One-shot timer task that checks a state change happened in time. Every session's checkers
     * run on the single static timer thread, so a slow run delays checkers of other sessions.
     */
    protected class StateChangedChecker extends TimerTask
    {
        protected final SessionState expectedState;
        private final SessionState forcedState;
        private final long period;
        private boolean canRun = true;

        public StateChangedChecker(SessionState expectedState, SessionState forcedState, long period)
        {
            this.expectedState = expectedState;
            this.forcedState = forcedState;
            this.period = period;
        }

        @Override
        public void run()
        {
            try
            {
                // Runs under the session monitor, the same lock changeState and
                // cancelStateChangedTask hold. A task that was dequeued before being cancelled
                // therefore sees canRun false and does nothing.
                synchronized(Session.this)
                {
                    if (!canRun) //task has been invalidated
                    {
                        return;
                    }

                    // A null expectedState never matches, so a checker armed through
                    // checkStateChange always forces the state if it is still pending when it
                    // fires.
                    if (getCurrentState() != expectedState)
                    {
                        // An already TERMINATED session is not moved again, but its connection is
                        // still closed below.
                        if (getCurrentState() != SessionState.TERMINATED)
                        {
                            changeState(forcedState, true, "StateChangedChecker detected that the state did not change to "
                                    + expectedState + " in " + period + " ms, forcing state to " + forcedState);
                        }
                        closeConnection(null);
                    }
                }
            }
            catch(Throwable e)
            {
                log.error("", e);
            }
        }

        public void invalidate()
        {
            canRun = false;
        }
    }

    /**
     * Logger created by the subclass.
     */
    protected final Logger log = createLogger();
    
    /**
     * the name of the session.
     */
    protected final String name;
    /**
     * the session identifier object which maps over a key between the two sides
     * of the connection.
     */
    protected final com.ixvalio.stamp4j.SessionID sessionID;
    protected final ForceResyncOptions forceResync;
    protected final com.ixvalio.stamp4j.SessionConfiguration sessionConfiguration;
    protected final com.ixvalio.stamp4j.Connector connector;
    protected final MessagePrinter readablePrinter;
    protected final MessageCodec codec;
    protected final MessageStore messageStore;
    protected final ControlMessageEnricher controlMessageEnricher;
    protected MessageRetransmissionFilter messageRetransmissionFilter;
    protected BusinessMessageRetransmitterFilter businessMessageRetransmitterFilter;

    protected final AtomicBoolean valid = new AtomicBoolean(true);
    private String loadedFrom;
    protected String currentRetransID;
    private final boolean isDynamic;

    private final CommunicationSanityChecker communicationSanityChecker;
    /**
     * A new session starts TERMINATED, so the first changeState from scheduling always counts as a
     * change.
     */
    private final AtomicReference<SessionState> currentState = new AtomicReference<SessionState>(SessionState.TERMINATED);

    /*
     * flag that states that the session is configured to deal only with store info
     */
    protected VoidMessageStoreInfo voidMessageStoreInfo;
    
    protected BusinessContentReceptor businessMessageReceptor;

    /*
     * Strategy used to request retransmission from the remote host.
     */
    private RetransmissionRequestStrategy retransmissionRequestStrategy;
    
    /*
     * Strategy used to get this session to retransmit data instead of the store.
     */
    protected RetransmitterStrategy retransmitterStrategy;

    private boolean active = true;
    private final AtomicBoolean inSchedule = new AtomicBoolean(false);
    protected long timeOffset = 0L;

    protected long retransLowSeqNum = 0;
    protected long retransHighSeqNum = 0;
    protected List<SessionStateListener> sessionStateListeners = new CopyOnWriteArrayList<SessionStateListener>();
    protected List<BusinessFlowListener> businessFlowListeners = new CopyOnWriteArrayList<BusinessFlowListener>();
    protected List<ControlFlowListener> controlFlowListeners = new CopyOnWriteArrayList<ControlFlowListener>();
    protected final Queue<Long> bufferedSequenceNumbers = new ConcurrentLinkedQueue<Long>();

    private final SessionOutput out;
    protected SessionMessageValidator sessionMessageValidator;

    /**
     * Timer task.
     */
    private StateChangedChecker stateChangedTask;

    /**
     * Session constructor.
     * <ul>
     * <li> Check and apply the session configuration</li>
     * <li> Create Session ID</li>
     * <li> Create codec, session output, message store, sanity checker, printer,
     *      control message enricher and session message validator</li>
     * </ul>
     * @param connector
     * @param sessionConfiguration
     */
    public Session(com.ixvalio.stamp4j.Connector connector, com.ixvalio.stamp4j.SessionConfiguration sessionConfiguration)
    {
        // Runs before any field is assigned, so a missing business content factory, message store
        // factory or name fails the construction at once.
        checkSessionConfiguration(sessionConfiguration);

        this.connector = connector;

        this.sessionConfiguration = sessionConfiguration;
        this.forceResync = sessionConfiguration.getForceResync();
        this.isDynamic = sessionConfiguration.isDynamic();
        this.name = sessionConfiguration.getName();
        // The session ID must exist before the monitors below, whose keys are the prefix followed
        // by the ID's string form.
        this.sessionID = newSessionID();
        this.inDataNumberSessionID = Monitor.getDataMonitor(INCOMING_DATA_NUMBER_MONITOR+sessionID);
        this.outDataNumberSessionID = Monitor.getDataMonitor(OUTGOING_DATA_NUMBER_MONITOR+sessionID);
        this.codec = createCodec();

        // Must stay before createMessageStore, which may replace this filter with the store
        // itself.
        this.messageRetransmissionFilter = sessionConfiguration.getMessageRetransmissionFilter();
        this.businessMessageRetransmitterFilter = sessionConfiguration.getBusinessMessageRetransmissionFilter();

        SessionOutputFactory sessionOutputFactory = this.sessionConfiguration.getSessionOutputFactory();
        if (sessionOutputFactory == null)
        {
            sessionOutputFactory = new DirectSessionOutputFactory();
        }
        // The factory receives this session before the store, sanity checker and printer are
        // created.
        this.out = sessionOutputFactory.newSessionOutput(this);

        this.messageStore = createMessageStore();
        this.communicationSanityChecker = createCommunicationSanityChecker();
        this.readablePrinter = createPrinter();
        ControlMessageEnricherFactory controlMessageEnricherFactory = sessionConfiguration.getControlMessageEnricherFactory();
        if (controlMessageEnricherFactory == null)
        {
            this.controlMessageEnricher = new com.ixvalio.stamp4j.VoidControlMessageEnricher();
        }
        else
        {
            this.controlMessageEnricher = controlMessageEnricherFactory.newControlMessageEnricher();
        }

        this.sessionMessageValidator = sessionConfiguration.getSessionMessageValidator();
        if (this.sessionMessageValidator == null)
        {
            this.sessionMessageValidator = new com.ixvalio.stamp4j.VoidSessionMessageValidator();
        }
    }

    public void addSessionStateListener(SessionStateListener listener)
    {
        sessionStateListeners.add(listener);
    }

    public void removeSessionStateListener(SessionStateListener listener)
    {
        sessionStateListeners.remove(listener);
    }

    public void addBusinessFlowListener(BusinessFlowListener listener)
    {
        businessFlowListeners.add(listener);
    }

    public void removeBusinessFlowListener(BusinessFlowListener listener)
    {
        businessFlowListeners.remove(listener);
    }

    public void addControlFlowListener(ControlFlowListener listener)
    {
        controlFlowListeners.add(listener);
    }

    public void removeControlFlowListener(ControlFlowListener listener)
    {
        controlFlowListeners.remove(listener);
    }

    private void fireOnStateChange(SessionState oldState, SessionState newState, String triggeringEvent)
    {
        // Iterates a copy-on-write snapshot, so a listener added or removed during notification
        // only affects later notifications.
        for(SessionStateListener listener : sessionStateListeners)
        {
            listener.onStateChange(this, oldState, newState, triggeringEvent);
        }
    }

    protected void fireOnBusinessReceiving(Session session, Msg msg)
    {
        for (BusinessFlowListener listener : businessFlowListeners)
        {
            // Received business messages are reported without a message type.
            listener.onBusinessReceiving(session, null, msg);
        }
    }

    protected void fireOnBusinessSending(Session session, String messageType, Msg msg)
    {
        for (BusinessFlowListener listener : businessFlowListeners)
        {
            listener.onBusinessSending(session, messageType, msg);
        }
    }

    protected void fireOnControlReceiving(Session session, ControlClassEnum  controlClassEnum, Msg msg)
    {
        for (ControlFlowListener listener : controlFlowListeners)
        {
            listener.onControlReceiving(session, controlClassEnum, msg);
        }
    }

    private void fireOnControlSending(Session session, ControlClassEnum controlClassEnum ,Msg msg)
    {
        for(ControlFlowListener listener : controlFlowListeners)
        {
            listener.onControlSending(session, controlClassEnum, msg);
        }
    }

    private void fireOnRetransBusiness(Session session, String messageType, Msg msg)
    {
        for(BusinessFlowListener listener : businessFlowListeners)
        {
            listener.onRetransBusiness(session, messageType, msg);
        }
    }

    private void fireOnBusinessBuffering(Session session, String businessClass, Msg msg)
    {
        for(BusinessFlowListener listener : businessFlowListeners)
        {
            listener.onBusinessBuffering(session, businessClass, msg);
        }
    }

    public BusinessContentReceptor getBusinessMessageReceptor()
    {
        return businessMessageReceptor;
    }

    public void setBusinessMessageReceptor(final BusinessContentReceptor businessMessageReceptor)
    {
        this.businessMessageReceptor = businessMessageReceptor;
    }

    /**
     * Set the retransmission request strategy.
     *
     * @param retransStrategy retransmission strategy
     */
    public void setRetransmissionRequestStrategy(RetransmissionRequestStrategy retransStrategy)
    {
        this.retransmissionRequestStrategy = retransStrategy;
    }

    /**
     * Set the retransmission strategy.
     *
     * @param retransmitterStrategy retransmission strategy
     */
    public void setRetransmitterStrategy(RetransmitterStrategy retransmitterStrategy)
    {
        this.retransmitterStrategy = retransmitterStrategy;
    }

    public SessionState getCurrentState()
    {
        return currentState.get();
    }

    public MessageStore getMessageStore()
    {
        return this.messageStore;
    }

    protected com.ixvalio.stamp4j.CommunicationSanityChecker getCommunicationSanityChecker()
    {
        return communicationSanityChecker;
    }

    public String getName()
    {
        return name;
    }
    
    public com.ixvalio.stamp4j.SessionID getSessionID()
    {
        return sessionID;
    }

    /**
     * Store the LastSequenceReceived parameter in the MessageStore.
     * @param lastSeqNum
     * @param msg
     * @throws com.ixvalio.stamp4j.MessageStoreException
     */
    public synchronized void storeLastSequenceReceived(long lastSeqNum, Msg msg) throws MessageStoreException
    {
        getMessageStore().storeLastSequenceReceived(lastSeqNum, msg);
    }

    /**
     * Store the nextSequenceNumber parameter in the MessageStore.
     * @param aNextSequenceNumber
     */
    public synchronized void forceNextSequenceNumber(long aNextSequenceNumber)
    {
        getMessageStore().forceNextSequenceNumber(aNextSequenceNumber);
    }

    /**
     * Reset the sequence numbers of the session by resetting the message store.
     */
    public synchronized void resetSequenceNumbers()
    {
        getMessageStore().reset();
    }

    /**
     * Reload the sequence numbers from the message store.
     */
    public synchronized void refreshSequenceNumbersFromStore()
    {
        messageStore.refresh();
    }

    /**
     * Log debug information for this session, if debug is enabled.
     * @param message
     */
    protected void logDebug(String message)
    {
        // The level check avoids building the message string when debug is off.
        if (log.isDebugEnabled())
        {
            log.debug("[" + this.toString() + "]" + " " + message);
        }
    }

    /**
     * Log info information for this session, if info is enabled.
     * @param message
     */
    protected void logInfo(String message)
    {
        if (log.isInfoEnabled())
        {
            log.info("[" + this.toString() + "]" + " " + message);
        }
    }

    /**
     * Log warning information for this session.
     * @param message
     */
    protected void logWarn(String message)
    {
        log.warn("[" + this.toString() + "]" + " " + message);
    }

    /**
     * Log error information for this session.
     * @param message
     */
    protected void logError(String message, Throwable t)
    {
        log.error("[" + this.toString() + "]" + " " + message, t);
    }

    /**
     * Log fatal information for this session, as an error with the FATAL marker.
     * @param message
     */
    protected void logFatal(String message, Throwable t)
    {
        log.error(FATAL, "[" + this.toString() + "]" + " " + message, t);
    }

    /**
     * Changes the state of the session. The triggering event is the reason of
     * the change. Listeners are notified, a pending state change check expecting
     * this state (or any state) is cancelled and, if doNewStateProcessing is
     * true, the processing bound to the new state is performed.
     * @param newState
     * @param doNewStateProcessing
     * @param triggeringEvent
     */
    public synchronized void changeState(SessionState newState, boolean doNewStateProcessing, String triggeringEvent)
    {
        SessionState myState = getCurrentState();

        // Setting the current state again is a no-op: no listener call, no processing and no
        // checker cancellation. For example, asking for SIGNING_OFF while already SIGNING_OFF does
        // not send a second sign off.
        if (myState != newState)
        {
            logInfo("Changing State from " + myState + " to " + newState + ", reason: " + triggeringEvent);
            // The state is stored and listeners are told before the processing runs. A processing
            // step that calls changeState again (the lock is reentrant) therefore sees the new
            // state as the previous one.
            currentState.set(newState);
            fireOnStateChange(myState, newState, triggeringEvent);

            // A pending checker is cancelled when the awaited state is reached, or on any change
            // if it awaits no particular state. This happens before the new state processing
            // below, so a checker armed by that processing (doSIGNING_OFF) is not cancelled at
            // once.
            if ((stateChangedTask != null) && ((stateChangedTask.expectedState == newState) || (stateChangedTask.expectedState == null)))
            {
                cancelStateChangedTask();
            }

            if (!doNewStateProcessing)
            {
                return;
            }

            switch(newState)
            {
                case STANDBY:
                    doSTANDBY(myState);
                    break;

                case SIGNING_ON:
                    doSIGNING_ON(myState);
                    break;

                case SYNCHRONIZING:
                    doSYNCHRONIZING(myState);
                    break;

                case RUNNING:
                    doRUNNING(myState);
                    break;

                case SIGNING_OFF:
                    doSIGNING_OFF(myState, triggeringEvent);
                    break;

                case TERMINATED:
                    doTERMINATED(myState);
                    break;

                default:
                    break;
            }
        }
        else
        {
            logDebug("State has not changed. Current state is: " + myState);
        }
    }

    private void doTERMINATED(SessionState previousState)
    {
        out.clear(this);
        stopSanityChecker();
    }

    private void doSIGNING_OFF(SessionState previousState, String triggeringEvent)
    {
        stopSanityChecker();
        sendSignoff(triggeringEvent);

        //establish the timer to check that the session has been signed off - may be forced if not replied
        checkExpectedStateChange(SessionState.TERMINATED, SessionState.TERMINATED, sessionConfiguration.getMaxSignOffTime()*1000);
    }

    protected void doSTANDBY(SessionState previousState)
    {
        out.clear(this);
        stopSanityChecker();
    }

    private void stopSanityChecker()
    {
        if (communicationSanityChecker != null)
        {
            communicationSanityChecker.stop();
        }
    }

    private void cancelStateChangedTask()
    {
        if (stateChangedTask != null)
        {
            stateChangedTask.invalidate();  //make sure the task won't run anymore (cancel does not guaranty this)
            stateChangedTask.cancel();
            stateChangedCheckerTimer.purge(); //remove the cancelled task from the timer's queue
        }
    }

    protected void doSYNCHRONIZING(SessionState previousState)
    {
        // The retransmission request may go through another session returned by the strategy,
        // which must be set before a gap is detected. That session is only flagged SYNCHRONIZING,
        // without processing, so it does not start its own request. If the strategy returns this
        // session, the call is a no-op because the state is already SYNCHRONIZING. The request is
        // built by this session, so its RetransId and ResendSource name this session.
        final Session retransSession = retransmissionRequestStrategy.getRetransmissionRequestSession(this);
        retransSession.changeState(SessionState.SYNCHRONIZING, false, "Session is use for retransmision request.");

        retransSession.sendControl(createRetransRequest(retransLowSeqNum, retransHighSeqNum));
    }

    protected void doRUNNING(SessionState previousState)
    {
        valid.set(true);
        communicationSanityChecker.start();
        connector.fireSessionStarted(this);
        onRunning(previousState);
    }

    protected abstract void onRunning(SessionState previousState);

    protected boolean isReceivedControlAccepted(Msg msg, ControlClassEnum  controlClassEnum)
    {
        // Error controls are always accepted; any other control is rejected only in STANDBY.
        if (!isControlClassEnumError(controlClassEnum))
        {
            return getCurrentState() != SessionState.STANDBY;
        }
        return true;
    }

    protected void onControlMessage(Msg msg)
    {
        sessionMessageValidator.validate(this, msg);
        notifyHeartBeatHandlerOfReceiving(msg);
        ControlClassEnum controlClassEnum =  getControlClassEnum(msg);
        if (isReceivedControlAccepted(msg, controlClassEnum))
        {
            fireOnControlReceiving(this, controlClassEnum, msg);
            doControlMessageProcessing(controlClassEnum, msg);
        }
        else
        {
            logError("Can not accept control in this state " + getCurrentState() + ", so Rejecting" +
                      " Control [" + controlClassEnum + "] " + readableMessage(msg), null);
            sendSessionNotEstablishedError();
        }
    }

    protected synchronized void synchronize(long lowSeqNum, long highSeqNum)
    {
        // The range is stored before the state change because doSYNCHRONIZING reads it to build
        // the request. Both bounds are inclusive. For example, with last received 10 and 14
        // arriving, the range is 11 to 14: 14 was not delivered, so it is requested too.
        retransLowSeqNum = lowSeqNum;
        retransHighSeqNum = highSeqNum;
        changeState(SessionState.SYNCHRONIZING, true, "Missed reception of " + getNbMissedMessages() + " messages, ask for retransmission from " + retransLowSeqNum +" to " + retransHighSeqNum +"+");
    }

    protected long getNbMissedMessages()
    {
        // Inclusive count: a range of 11 to 14 gives 14 - 11 + 1 = 4.
        return (retransHighSeqNum - retransLowSeqNum + 1);
    }

    protected void onStandardBusinessMessage(Msg msg)
    {
        sessionMessageValidator.validate(this, msg);
        notifyHeartBeatHandlerOfReceiving(msg);
        fireOnBusinessReceiving(Session.this, msg);

        if (msg.getBusinessContent().isReliabilityRequired())
        {
            final long sequenceNumber = getMessageSeqNum(msg);
            // -1 is how getMessageSeqNum reports a missing sequence number; the message is
            // rejected and nothing is stored.
            if (sequenceNumber == -1)
            {
                logError("Missing mandatory SequenceNumber in ControlHeader: " + readableMessage(msg), null);
                sendMissingSequenceNumberError();
                return;
            }

            //get last sequence number to synchronize sequence number in difference cases
            final long lastSequenceReceived = messageStore.getLastSequenceReceived();
            final long receivedSequenceNumberValue = sequenceNumber;
            // A gap of 1 is the next expected message, gap above 1 means messages were missed, and gap
            // 0 or below is a replay. For example, with last received 10: 11 is delivered, 14
            // triggers a request for 11 to 14, and 10 or 7 are duplicates.
            final long receptionGap = receivedSequenceNumberValue - lastSequenceReceived;
            if (receptionGap == 1)
            {/*
                * if sequence number == lastSequenceReceived + 1, deliver the message
                *
                * SYNCHRONIZING  ->  STATE RUNNING
                * RUNNING        ->  STATE RUNNING
                * STANDBY, SIGNING_ON, SIGNING_OFF, TERMINATED
                *                ->  SEND_BACK_SESSION_NOT_ESTABLISHED_ERROR
                */
                if (getCurrentState() == SessionState.SYNCHRONIZING)
                {
                    // Leaving SYNCHRONIZING first lets the in-order message pass the RUNNING check
                    // just below and be delivered.
                    changeState(SessionState.RUNNING, true, "Sequence numbers synchronization successfull, " + getNbMissedMessages() + " messages retransmitted");
                }

                if (getCurrentState() == SessionState.RUNNING)
                {
                    deliverToBusinessMessageReceptor(msg, true);
                }
                else
                {
                    logError("Can not accept business in this state " + getCurrentState() + ", so Rejecting Business " +  readableMessage(msg), null);
                    sendSessionNotEstablishedError();
                }
            }
            else if (receptionGap > 1)
            {/*
                * if sequence number is greater than lastSequenceReceived + 1, it is
                * not being accepted. We request a retransmission, the session
                * have to be in a running state :
                *
                * RUNNING          ->  STATE SYNCHRONIZING
                * STANDBY, SIGNING_ON, SIGNING_OFF, TERMINATED, SYNCHRONIZING
                *                  ->  SEND_BACK_SESSION_NOT_ESTABLISHED_ERROR
                */
                if (getCurrentState() == SessionState.RUNNING)
                {
                    synchronize(lastSequenceReceived + 1, receivedSequenceNumberValue);
                }
                else
                {
                    logError("Can not accept business in this state " + getCurrentState() + ", so Rejecting Business " + readableMessage(msg), null);
                    sendSessionNotEstablishedError();
                }
            }
            else
            {/*
                * if sequence number is not greater than lastSequenceReceived, it is
                * not being accepted :
                *
                * => SEND_BACK_DUPLICATE_MESSAGE_RECEIVED_ERROR
                */
                String errorMsg = "Duplicate message received " +
                             "lastSequenceReceived:" + lastSequenceReceived +
                             ", receivedSequenceNumber:" + receivedSequenceNumberValue +
                             " msg=" + readableMessage(msg);
                logError(errorMsg, null);
                sendDuplicateMessageReceivedError(lastSequenceReceived, receivedSequenceNumberValue);
            }
        }
        else
        {/*
            * If business message does not require reliability, deliver unsequenced
            * RUNNING, SYNCHRONIZING
            *				->  deliver to the business message receptor
            * STANDBY, SIGNING_ON, SIGNING_OFF, TERMINATED
            *				->  sendSessionNotEstablishedError
            */
            if ((getCurrentState() == SessionState.RUNNING) || (getCurrentState() == SessionState.SYNCHRONIZING))
            {
                if (businessMessageReceptor != null)
                {
                    businessMessageReceptor.onReception(this, msg);
                }
            }
            else
            {
                logError("Can not accept business in this state " + getCurrentState() + ", so Rejecting Business " + readableMessage(msg) , null);
                sendSessionNotEstablishedError();
            }
        }
    }

    public void onRetransMessage(Msg msg)
    {
        sessionMessageValidator.validate(this, msg);
        notifyHeartBeatHandlerOfReceiving(msg);
        if (getCurrentState() == SessionState.SYNCHRONIZING)
        {
            if (isControlMessage(msg))
            {
                onRetransControlMessage(msg);
            }
            else
            {
                onRetransBusinessMessage(msg);
            }
        }
        else
        {
            log.error("Invalid state, current state is " + getCurrentState() + ", expected state is SYNCHRONIZING. Skip message : " + readableMessage(msg));
        }
    }

    public abstract void onRetransControlMessage(Msg msg);

    protected void onRetransBusinessMessage(Msg msg)
    {
        //deliver to business receptor
        long sequenceNumberValue = getMessageSeqNum(msg);

        msg.setRetransmitted(true);
        // A message of another session (a recovery session forwarding it) only goes to the
        // receptor: it does not move this session's sequence numbers, and the filter of the
        // session it is forwarded to applies there.
        if (!sessionID.equals(connector.getSessionIDFactory().newSessionID(msg)))
        {
            fireOnBusinessReceiving(this, msg);
            deliverToBusinessMessageReceptor(msg, false);
            return;
        }
        // A message dropped by the filter still advances the last received sequence number. This
        // lets the requested range complete, and the session returns to RUNNING when the high
        // bound is reached even though nothing was delivered. A message the filter returns in
        // place of msg is delivered instead.
        if (messageRetransmissionFilter != null)
        {
            Msg filteredMsg = messageRetransmissionFilter.filter(msg);
            if (filteredMsg == null)
            {
                messageStore.storeLastSequenceReceived(sequenceNumberValue, msg);
                if (sequenceNumberValue == retransHighSeqNum)
                {
                    changeState(SessionState.RUNNING, true, "Sequence numbers synchronization successfull, " + getNbMissedMessages() + " messages retransmitted");
                }
                return;
            }
            msg = filteredMsg;
            msg.setRetransmitted(true);
        }

        fireOnBusinessReceiving(this, msg);
        // The session returns to RUNNING only when the high bound itself was delivered and stored.
        // If delivery of that message fails, the session stays SYNCHRONIZING.
        if ((deliverToBusinessMessageReceptor(msg, true)) && (sequenceNumberValue == retransHighSeqNum))
        {
            changeState(SessionState.RUNNING, true, "Sequence numbers synchronization successfull, " + getNbMissedMessages() + " messages retransmitted");
        }
    }

    /**
     * Control message sending. The message is enriched by the control message
     * enricher, then handed to the session output.
     * @param msg
     * @throws com.ixvalio.stamp4j.SessionException
     */
    public void sendControl(Msg msg) throws SessionException
    {
    	//enrich the control message
        controlMessageEnricher.enrich(this, msg);
        out.sendControl(this, msg);
    }

    public void sendBusiness(Msg msg) throws SessionException
    {
        out.sendBusiness(this, msg);
    }

    void triggerControlSending(Msg msg) throws SessionException
    {
        final ControlClassEnum controlClassEnum =  getControlClassEnum(msg);

        if (controlClassEnum != null)
        {
            setSessionInfoToOutgoingMessage(msg);

            if ((voidMessageStoreInfo == null) && isReliabilityRequired(msg))
            {
                // Allocating the sequence number, storing the message and sending it all happen
                // under the session lock, so messages go out in sequence order. During a
                // retransmission the number is also buffered, but a control message is still sent
                // immediately.
                synchronized(this)
                {
                    // A non-dynamic session sends even when invalid; only dynamic sessions are
                    // refused once invalid or inactive.
                    if (isValid() || (!isDynamic))
                    {
                        final ByteBuffer encodedMessage = recordMessageToSend(msg); //produce sequence number and identifier to message if required and store
                        if (messageStore.isRetransInProgress())
                        {
                            bufferSequenceNumber(msg);
                        }
                        fireOnControlSending(this, controlClassEnum, msg);
                        sendRaw(msg, encodedMessage);
                    }
                    else
                    {
                        logWarn("Cannot send message on Session #" + getSessionID() + " : session is dead.");
                    }
                }
            }
            else
            {
                if ((!isValid()) && isDynamic)
                {
                    logWarn("Cannot send message on Session #" + getSessionID() + " : session is dead.");
                }
                else
                {
                    final ByteBuffer encodedMessage = recordMessageToSend(msg); //produce sequence number and identifier to message if required and store
                    fireOnControlSending(this, controlClassEnum, msg);
                    sendRaw(msg, encodedMessage);
                }
            }
        }
        else
        {
            throw new SessionException("SendControl fails, ControlClass field has not been set in the message to be sent");
        }
    }

    void triggerBusinessSending(Msg msg) throws SessionException
    {
        if ((!isValid()) && isDynamic)
        {
            logWarn("Cannot send message on Session #" + getSessionID() + " : session is dead.");
            return;
        }

        final String businessClass = msg.getBusinessContent().getBusinessClass();
        if (businessClass == null)
        {
            throw new SessionException("SendBusiness fails, BusinessClass field has not been set in the message to be sent");
        }

        setSessionInfoToOutgoingMessage(msg);

        if ((voidMessageStoreInfo == null) && isReliabilityRequired(msg))
        {
            synchronized(this)
            {
                ByteBuffer encodedMessage = recordMessageToSend(msg); //produce sequence number and identifier to message if required and store
                if (encodedMessage != null)
                {
                    // While a retransmission is in progress, a reliable business message is stored
                    // and its number queued but not sent. sendBufferedMessages sends it once the
                    // retransmission ends.
                    if (messageStore.isRetransInProgress())
                    {
                        fireOnBusinessBuffering(this, businessClass, msg);
                        bufferSequenceNumber(msg);
                    }
                    else
                    if (((currentState.get() == SessionState.RUNNING)||(currentState.get() == SessionState.SYNCHRONIZING))&&isValid())
                    {
                        fireOnBusinessSending(this, businessClass, msg);
                        sendRaw(msg, encodedMessage);
                    }
                }
            }
        }
        else
        {
            final ByteBuffer encodedMessage = recordMessageToSend(msg); //produce sequence number and identifier to message if required and store
            // Unreliable messages, or those on a void store, are never queued. If the session
            // cannot send now, only the buffering event is fired and the message is not sent.
            if (((currentState.get() != SessionState.RUNNING) && (currentState.get() != SessionState.SYNCHRONIZING)) || (!isValid()))
            {
                fireOnBusinessBuffering(this, businessClass, msg);
            }
            else
            {
                fireOnBusinessSending(this, businessClass, msg);
                sendRaw(msg, encodedMessage);
            }
        }
    }

    private void bufferSequenceNumber(Msg msg)
    {
        log.warn("[" + toString() + "]" + " Retrans in progress - Buffering msg=" + msg);
        bufferedSequenceNumbers.add(getMessageSeqNum(msg));
    }

    protected void sendRaw(Msg msg, ByteBuffer buf)
    {
        notifyHeartBeatHandlerOfSending(msg);
        connector.sendToSession(this, msg, buf);
    }

    private void notifyHeartBeatHandlerOfSending(Msg msg)
    {
        if (communicationSanityChecker != null)
        {
            communicationSanityChecker.onMessageSent(msg);
        }
    }

    protected void notifyHeartBeatHandlerOfReceiving(Msg msg)
    {
        if (communicationSanityChecker != null)
        {
            communicationSanityChecker.onMessageReceived(msg);
        }
    }

    public void retransMessage(Session origSession, String retransID, Msg msg, long msgSeqNum) throws SessionException
    {
        // Only the retransmission whose ID was set through setCurrentRetransID is served; any
        // other ID throws. A null message means the store no longer has that number and is
        // reported as unavailable.
        if ((currentRetransID != null) && currentRetransID.equals(retransID))
        {
            if (msg == null)
            {
                sendMessagesUnavailableError(retransID, msgSeqNum, msgSeqNum, msgSeqNum, msgSeqNum + 1);
            }
            else
            if (isControlMessage(msg))
            {
                retransControl(origSession, retransID, msg, msgSeqNum);
            }
            else
            {
                retransBusiness(origSession, retransID, msg, msgSeqNum);
            }
        }
        else
        {
            throw new SessionException("Unknown retransID (" + retransID + ") for retransmission " + currentRetransID);
        }
    }

    protected abstract void retransControl(Session origSession, String retransID, Msg msg, long msgSeqNum);

    /**
     * Resends a business message. If the business message retransmitter filter
     * rejects it, the message is reported as unavailable instead.
     * @param origSession
     * @param retransID retrans ID.
     * @param msg
     * @param msgSeqNum
     * @throws SessionException
     */
    protected void retransBusiness(Session origSession, String retransID, Msg msg, long msgSeqNum) throws SessionException
    {
        final String businessClass = msg.getBusinessContent().getBusinessClass();
        if (businessClass != null)
        {
            if ((businessMessageRetransmitterFilter != null) && businessMessageRetransmitterFilter.filterBusinessMessage(msg))
            {
                sendMessagesUnavailableError(retransID, msgSeqNum, msgSeqNum, msgSeqNum, msgSeqNum + 1);
            }
            else
            {
                // The message is encoded directly instead of going through recordMessageToSend, so
                // no new sequence number is taken and nothing is stored. The session header comes
                // from origSession while this session does the sending.
                setRetransInfoToOutgoingMessage(msg, retransID);
                origSession.setSessionInfoToOutgoingMessage(msg);
                final ByteBuffer encodedMessage = CodecUtil.encode(codec, msg);
                fireOnRetransBusiness(this, businessClass, msg);
                sendRaw(msg, encodedMessage);
            }
        }
        else
        {
            throw new SessionException("retransBusiness fails, BusinessClass field has not been set in the message to be sent");
        }
    }

    public void sendBufferedMessages(String retransID, long lastSeqNumSent)
    {
        if ((currentRetransID != null) && currentRetransID.equals(retransID))
        {

            Long seqNum;
            // Drains the whole queue, filled under the session lock and drained here without it.
            // Numbers at or below lastSeqNumSent are dropped because the retransmission already
            // covered them.
            while ((seqNum = bufferedSequenceNumbers.poll()) != null)
            {
                if (seqNum.longValue() > lastSeqNumSent)
                {
                    Msg msgToSend = getMessageStore().getMessage(seqNum);
                    if ((msgToSend == null) || isControlMessage(msgToSend))
                    {
                        //missing and control messages are reported as unavailable
                        sendMessagesUnavailableError(retransID, seqNum, seqNum, seqNum, seqNum + 1);
                    }
                    else
                    {
                        setSessionInfoToOutgoingMessage(msgToSend);
                        final ByteBuffer encodedMessage = CodecUtil.encode(codec, msgToSend);
                        fireOnBusinessSending(this, msgToSend.getBusinessContent().getBusinessClass(), msgToSend);
                        sendRaw(msgToSend, encodedMessage);
                    }
                }
            }
        }
        else
        {
            throw new SessionException("Unknown retransID (" + retransID + ") for retransmission " + currentRetransID);
        }
    }

    protected boolean deliverToBusinessMessageReceptor(Msg msg, boolean storeSequenceNumber)
    {
        long sequenceNumberValue = getMessageSeqNum(msg);
        if (businessMessageReceptor != null)
        {
            try
            {
                businessMessageReceptor.onReception(this, msg);
                try
                {
                    // once the message has been delivered successfully, its
                    // sequence number is stored in the message store, if asked
                    if (storeSequenceNumber)
                    {
                        messageStore.storeLastSequenceReceived(sequenceNumberValue, msg);
                    }
                    return true;
                }
                catch (MessageStoreException e)
                {
                    logError("Can not store the lastSequenceReceived in the message store", e);
                }
            }
            catch (Throwable t)
            {
                logError("Message with sequence number " + sequenceNumberValue + " has NOT " + "been delivered successfully to the business message receptor", t);
            }
        }
        else
        {
            logError("Message with sequence number " + sequenceNumberValue + " has NOT " + "been delivered successfully, " + " NO business message receptor has been set", null);
        }
        return false;
    }

    /**
     * Sets the sequence information of an outgoing message, stores it when
     * reliability is required, and returns the encoded message.
     * @param msg
     */
    private ByteBuffer recordMessageToSend(Msg msg)
    {
        ByteBuffer res = null;
        if (voidMessageStoreInfo != null)
        {
            setVoidMessageStoreInfo(msg);
            res = CodecUtil.encode(codec, msg);
        }
        else
        if (isReliabilityRequired(msg))
        {
            // A message that already carries a sequence number keeps it and the store counter is
            // not advanced. Only messages without one (-1) take the next number from the store.
            long nextSeqNum = getMessageSeqNum(msg);
            if (nextSeqNum == -1)
            {
                nextSeqNum = messageStore.incrementNextSequenceNumber();
            }

            final long lastSequenceReceived = messageStore.getLastSequenceReceived();
            setSequenceNumberInfoBeforeRecording(msg, nextSeqNum, lastSequenceReceived);
            res = messageStore.storeMessage(nextSeqNum, msg);
        }
        else
        {
            res = CodecUtil.encode(codec, msg);
        }
        return res;
    }

    public void closeConnection(Exception ex)
    {
        connector.closeConnectionForSession(this, ex);
        // Queued sequence numbers are cleared after the connection is closed, so no buffered send
        // survives into the next connection.
        resetBufferedSeqNum();
    }

    protected void resetBufferedSeqNum()
    {
        bufferedSequenceNumbers.clear();
    }

    /**
     * Arms a one-shot check on the shared timer and replaces any pending one, so a session has at
     * most one checker at a time. The delay is in milliseconds. If the state is not expectedState
     * when the delay expires, the checker forces forcedState and closes the connection.
     */
    protected void checkExpectedStateChange(SessionState expectedState, SessionState forcedState, long when)
    {
        cancelStateChangedTask();
        stateChangedTask = new StateChangedChecker(expectedState, forcedState, when);
        stateChangedCheckerTimer.schedule(stateChangedTask, when);
    }

    protected void checkStateChange(SessionState forcedState, long when)
    {
        checkExpectedStateChange(null, forcedState, when);
    }

    public synchronized void signOff(String triggeringEvent)
    {
        SessionState state = currentState.get();
        // Only a session that has begun signing on, or is past that, sends a sign off. STANDBY,
        // SIGNING_OFF and TERMINATED are left unchanged.
        if (state == SessionState.RUNNING || state == SessionState.SYNCHRONIZING || state == SessionState.SIGNING_ON)
        {
            changeState(SessionState.SIGNING_OFF, true, triggeringEvent);
        }
        else
        {
            log.info("Session " + this + " already signed off.");
        }
    }

    public MessageCodec getCodec()
    {
        return codec;
    }

    private final MessageStore createMessageStore()
    {
        MessageStore res = sessionConfiguration.getMessageStoreFactory().newMessageStore(this);
        if (res == null)
        {
            throw new SessionException("Session configuration problem, Unable to create MessageStore");
        }
        if (res instanceof VoidMessageStore)
        {
            initVoidMessageStoreInfoFromStore((VoidMessageStore)res);
        }

        // The store serves as the retransmission filter only when the configuration gives none.
        // This relies on the filter having been taken from the configuration earlier in the
        // constructor; assigning that after this call would overwrite the filter taken from the
        // store.
        if ((res instanceof MessageRetransmissionFilter) && (sessionConfiguration.getMessageRetransmissionFilter() == null))
        {
            messageRetransmissionFilter = (MessageRetransmissionFilter)res;
        }

        return res;
    }

    public String toString()
    {
        return sessionID.toString();
    }

    public SessionConfiguration getSessionConfiguration()
    {
        return sessionConfiguration;
    }

    public String readableMessage(Msg msg)
    {
        StringBuilder sb = new StringBuilder();
        readablePrinter.print(msg, sb);
        return sb.toString();
    }

    protected void forceResync(Msg message)
    {
        switch (forceResync)
        {
            case NONE:
                if (log.isDebugEnabled())
                {
                    log.debug("ForceResync set to NONE.");
                }
                break;

            case ALL:
                if (log.isDebugEnabled())
                {
                    log.debug("ForceResync set to BOTH, forcing LAST_SEQUENCE_RECEIVED and NEXT_SEQUENCE_NUMBER");
                }
                forceResyncLastSequenceReceived(message);
                forceResyncNextSequenceNumber(message);
                break;

            case LAST_SEQUENCE_RECEIVED:
                if (log.isDebugEnabled())
                {
                    log.debug("ForceResync set to LAST_SEQUENCE_RECEIVED");
                }
                forceResyncLastSequenceReceived(message);
                break;

            case NEXT_SEQUENCE_NUMBER:
                if (log.isDebugEnabled())
                {
                    log.debug("ForceResync set to NEXT_SEQUENCE_NUMBER");
                }
                forceResyncNextSequenceNumber(message);
                break;

            default:
                break;
        }
    }

    private void forceResyncLastSequenceReceived(Msg message)
    {
        long lastSequenceReceived = messageStore.getLastSequenceReceived();
        long nextPeerSeqNum = getMessageNextSequenceNumber(message);

        if (nextPeerSeqNum != (lastSequenceReceived + 1))
        {
            // Aligns our last received number with what the peer says it will send next. For
            // example, a peer next of 21 stores 20. The log line shows the value held before the
            // change.
            storeLastSequenceReceived(nextPeerSeqNum - 1, message);
            logInfo("forceResync()-> LastSequenceReceived: " + lastSequenceReceived);
        }
    }

    private void forceResyncNextSequenceNumber(Msg message)
    {
        long lastPeerSeqReceiv = getMessageLastSequenceReceived(message);

        // Aligns our next outgoing number with the peer's last received. For example, a peer last
        // received of 30 gives 31.
        if (getMessageStore().getNextSequenceNumber() != (lastPeerSeqReceiv + 1))
        {
            forceNextSequenceNumber(lastPeerSeqReceiv + 1);
            logInfo("forceResync()-> NextSequenceNumber: " + getMessageStore().getNextSequenceNumber());
        }
    }

    public void destroy()
    {
        stopSanityChecker();
        synchronized (this)
        {
            cancelStateChangedTask();
        }
        out.clear(this);
    }

    public boolean isDynamic()
    {
        return isDynamic;
    }

    public boolean isTransportAvailable()
    {
        return connector.hasConnectionCtx(this);
    }

    public boolean isValid()
    {
        // Sending requires both valid (reset to true on entering RUNNING) and active (set by
        // activate and deactivate).
        if (valid.get() && active)
        {
            return true;
        }
        return false;
    }

    public boolean isInSchedule()
    {
        return inSchedule.get();
    }

    public void activate()
    {
        this.active = true;
    }

    public void deactivate()
    {
        this.active = false;
    }

    public void invalidate()
    {
        this.valid.set(false);
    }

    /**
     * Returns true if the session instance is a server session.
     * @return
     */
    public abstract boolean isServerSession();

    /**
     * Returns true if the session instance is a client session.
     * @return
     */
    public abstract boolean isClientSession();

    protected void checkSessionConfiguration(SessionConfiguration aSessionConfiguration) throws SessionException
    {
        if (aSessionConfiguration.getBusinessContentFactory() == null)
        {
            throw new SessionException("Session configuration problem, needs to set a BusinessContentFactory");
        }

        if (aSessionConfiguration.getMessageStoreFactory() == null)
        {
            throw new SessionException("Session configuration problem, needs to set a MessageStoreFactory");
        }

        if (aSessionConfiguration.getName() == null)
        {
            throw new SessionException("Session configuration problem, needs to set a Name");
        }

    }

    protected abstract void setVoidMessageStoreInfo(Msg msg);

    protected abstract void initVoidMessageStoreInfoFromStore(VoidMessageStore res);

    protected abstract MessagePrinter createPrinter();

    protected abstract MessageCodec createCodec();

    /**
     * @return a new instance of Msg
     */
    public abstract Msg createMsg();
    /**
     * Initialize the logger
     *
     * @return a valid logger
     */
    protected abstract Logger createLogger();

    protected SessionID newSessionID()
    {
        return connector.getSessionIDFactory().newSessionID(getSessionConfiguration());
    }

    protected abstract CommunicationSanityChecker createCommunicationSanityChecker();

	/**
	 * @param msg - Message
	 * @return Message Sequence Number
	 */
    public abstract long getMessageSeqNum(Msg msg);

    protected abstract long getMessageLastSequenceReceived(Msg message);

    protected abstract long getMessageNextSequenceNumber(Msg message);

    protected abstract void setRetransInfoToOutgoingMessage(Msg msg, String retransID);

    protected abstract void setSessionInfoToOutgoingMessage(Msg msg);

    /*
     * Sets the sequence number information of an outgoing message before it is
     * stored: its sequence number and the last sequence number received.
     */
    public abstract void setSequenceNumberInfoBeforeRecording(Msg msg, long nextSeqNum, long lastSeqNum);

    protected abstract void sendSessionNotEstablishedError();

    protected abstract void sendMissingSequenceNumberError();

    protected abstract void sendDuplicateMessageReceivedError(long lastSequenceReceived, long receivedSequenceNumber);

    protected abstract void sendMessagesUnavailableError(String retransID, long beginSeqNum, long endSeqNum, long lowSeqNum, long highSeqNum);

    public abstract void sendSignoff(String triggeringEvent);
    public abstract void sendHeartBeat();
    public abstract void sendRetransRequest(long lowSeqNum, long highSeqNum);
    protected abstract Msg createRetransRequest(long lowSeqNum, long highSeqNum);

    protected abstract void doSIGNING_ON(SessionState previousState);

    protected abstract ControlClassEnum getControlClassEnum(Msg msg);

    protected abstract void doControlMessageProcessing(ControlClassEnum controlClassEnum, Msg msg);

    protected abstract boolean isControlClassEnumError(ControlClassEnum controlClassEnum);

    public abstract boolean isControlMessage(Msg msg);
    public abstract boolean isRetransMessage(Msg msg);

    protected abstract boolean isReliabilityRequired(Msg msg);

    public DataMonitor getInDataNumberSessionID()
    {
        return inDataNumberSessionID;
    }

    public DataMonitor getOutDataNumberSessionID()
    {
        return outDataNumberSessionID;
    }

    public String getLoadedFrom()
    {
        return loadedFrom;
    }

    public void setLoadedFrom(String loadedFrom)
    {
        this.loadedFrom = loadedFrom;
    }

    /**
     * Equality and hashing rely only on the session ID, so two instances with equal IDs are the
     * same key in hash-based collections.
     */
    public int hashCode()
    {
    	return sessionID.hashCode();
    }

    public boolean equals(Object obj)
    {
    	if (obj == null) return false;
    	if (obj == this) return true;

    	if (obj instanceof Session)
    	{
    		Session other = (Session) obj;
    		return sessionID.equals(other.sessionID);
   		}

    	return false;
    }

	public boolean isActive()
	{
		return active;
	}

	public void schedule()
	{
        sessionConfiguration.getSessionScheduleFactory().schedule(sessionConfiguration.getScheduleConfiguration(), this);
	}

	public void unschedule()
	{
        sessionConfiguration.getSessionScheduleFactory().unschedule(this);
	}
	
	@Override
	public void onScheduling()
	{
		//nothing to do here, does not concern schedulables
	}

	@Override
	public void onUnscheduling()
	{
	    onScheduleStop();
	}

	@Override
	public void onScheduleStart()
	{
	    //prevent double start
	    if (inSchedule.compareAndSet(false, true))
	    {
	        synchronized(this)
	        {
	            if (isValid())
	            {
	                log.info("Starting session " + getSessionID());
	                //clear data if coming from outside scheduling
	                if (!sessionConfiguration.getSessionScheduleFactory().isInSameSchedule(sessionConfiguration.getScheduleConfiguration(), new Date(getMessageStore().getStoreCreationTime()), new Date()))
	                {
	                    log.info("[" + getSessionID() + "]" + "  resetting store");
	                    getMessageStore().reset();
	                }
	                // Only a client with a live transport signs on; otherwise the session waits in
	                // STANDBY.
	                if (isClientSession() && isTransportAvailable())
	                {
	                    changeState(SessionState.SIGNING_ON, true, "Session starting");
	                }
	                else
	                {
	                    changeState(SessionState.STANDBY, true, "Session starting");
	                }
	            }
	            else
	            {
	                log.info("Session " + getSessionID() + " not starting (" + getStateAsString() + ")");
	            }
            }
	    }
	}

	private String getStateAsString()
	{
	    return "Active = " + active + ", in schedule  = " + inSchedule.get() + ", Valid = " + valid.get();
	}
	
	@Override
	public void onScheduleStop()
	{
	    // Runs only if a start was recorded. A session still in STANDBY has nothing to sign off
	    // and goes straight to TERMINATED. Any other live state goes to SIGNING_OFF, which arms
	    // the sign-off checker.
	    if (inSchedule.compareAndSet(true, false))
	    {
    	    synchronized(this)
    	    {
    	        log.info("Stopping session " + getSessionID());
        	    if (getCurrentState() == SessionState.STANDBY)
        	    {
        	        //session has not even started ...
        	        changeState(SessionState.TERMINATED, true, "Session stopping");
        	    }
        	    else  //any other state that is not TERMINATED
        	    if (getCurrentState() != SessionState.TERMINATED)
        	    {
        	        changeState(SessionState.SIGNING_OFF, true, "Session stopping");
        	    }
    	    }
	    }
	}

	@Override
	public String getScheduleID()
	{
		return sessionID.toString();
	}
	
	public void setCurrentRetransID(String retransmissionID)
    {
        currentRetransID = retransmissionID;
    }

    public static enum SessionState
    {
	    STANDBY     ("Standby"),
	    SIGNING_ON  ("Signing on"),
	    SYNCHRONIZING  ("Synchronizing"),
	    RUNNING   ("Running"),
	    SIGNING_OFF   ("Signing off"),
	    TERMINATED  ("Terminated");

	    private final String name;
	    SessionState(String name)
	    {
            this.name = name;
	    }

        /**
         * @return the name
         */
        public String getName()
        {
            return name;
        }
    }

}
