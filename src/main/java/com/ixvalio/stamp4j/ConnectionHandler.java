/*
 * Routes each incoming transport message to its session and tracks which transport connection each
 * session is bound to. onReception decodes the header with the control codec, then sends
 * retransmission messages through the recovery resolver, and all others through session lookup,
 * connection binding, body decoding and dispatch to the Session. Two concurrent maps index
 * sessions by ID and by name, and two more link sessions and connection contexts in both
 * directions; onConnectionStarted and onConnectionStopped keep these links in step with the
 * transport. Disconnect cleanups and start notifications run on one background thread, so start()
 * must be called before those events. Subclasses supply the codec, message factory, retransmission
 * test and codec error handling.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.monitoring.DataMonitor;
import com.ixvalio.monitoring.Monitor;
import com.ixvalio.sl.Connection;
import com.ixvalio.stamp4j.Session.SessionState;
import com.ixvalio.stamp4j.jmx.JmxExporter;
import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.STTPThreadFactory;
import com.ixvalio.util.concurrent.ConcurrentHashListSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Top of state machine responsible of incoming network messages. The base class provides most of
 * the features used on server and client handshake.
 */
public abstract class ConnectionHandler implements TransportListener {
  /**
   * Named after the runtime subclass, so log output shows the concrete handler rather than this
   * base class.
   */
  protected final Logger log = LoggerFactory.getLogger(this.getClass());

  /**
   * Copied from the connector in setConnector; while it is non-null it fully replaces standard
   * lookup for retransmission messages.
   */
  protected RecoverySessionResolver recoverySessionResolver;
  protected Connector connector;
  protected TransportSessionBinder transportSessionBinder;
  protected SessionIDFactory sessionIDFactory;
  /**
   * Built while the base constructor runs, before any subclass field initializers, so
   * newControlCodec() implementations must not depend on their own instance fields.
   */
  protected final ControlCodec controlCodec = newControlCodec();

  /**
   * Quick lookup for sessions by name and by session ID.
   */
  protected final Map<String, Session> sessionsByName = new ConcurrentHashMap<>();
  /**
   * Kept in step with sessionsByName by addSession and removeSession; an entry added under an
   * existing ID or name replaces the previous session.
   */
  protected final Map<SessionID, Session> sessionsBySessionID = new ConcurrentHashMap<>();

  /**
   * Connection context bound to each session. See registerConnectionCtx()
   */
  protected final Map<Session, Object> connectionsCtxBySession = new ConcurrentHashMap<>();
  /**
   * Reverse of connectionsCtxBySession: one connection context can carry several sessions.
   * onConnectionStopped removes a context's whole set in one step.
   */
  protected final ConcurrentHashListSet<Object, Session> sessionsByConnectionCtx = new ConcurrentHashListSet<>();

  /**
   * Static, so it totals bytes across every handler in the process. It is only incremented
   * together with a session's own monitor, so sessions without a monitor are left out of it.
   */
  private static final DataMonitor inDataNumberAllSessionID = Monitor.getDataMonitor("IncomingDataNumber,sessionID=ALL");

  private static final DataMonitor outDataNumberAllSessionID = Monitor.getDataMonitor("OutgoingDataNumber,sessionID=ALL");

  /**
   * Single worker, so queued cleanings and start notifications run one at a time in submission
   * order. It stays null until start() runs, and both fireSessionStarted and onConnectionStopped
   * rely on it.
   */
  private ExecutorService sessionNotifier;

  public void start() {
    sessionNotifier = Executors.newSingleThreadExecutor(new STTPThreadFactory("SessionNotifyer"));
  }

  public void stop() {
    if(sessionNotifier != null){
      // Lets the queued cleanings and start notifications run, waiting up to 5 s for them, so that a
      // connector started again at once finds its sessions valid.
      sessionNotifier.shutdown();
      try {
        sessionNotifier.awaitTermination(5, TimeUnit.SECONDS);
      } catch (InterruptedException e) {
        // Restores the interrupt flag so the caller can still see that the wait was cut short.
        Thread.currentThread().interrupt();
      }
    }
  }

  public void setConnector(Connector stampConnector) {
    this.connector = stampConnector;
    // The resolver is read once here; if the connector later changes its resolver, this handler
    // does not pick it up.
    setRecoverySessionResolver(stampConnector.getRecoverySessionResolver());
  }

  public void setTransportSessionBinder(TransportSessionBinder transportSessionBinder) {
    this.transportSessionBinder = transportSessionBinder;
  }

  public void setSessionIDFactory(SessionIDFactory sessionIDFactory) {
    this.sessionIDFactory = sessionIDFactory;
  }

  public RecoverySessionResolver getRecoverySessionResolver() {
    return recoverySessionResolver;
  }

  private void setRecoverySessionResolver(RecoverySessionResolver recoverySessionResolver) {
    this.recoverySessionResolver = recoverySessionResolver;
  }

  protected abstract ControlCodec newControlCodec();

  /**
   * Same lookup as lookupSession(SessionID).
   */
  public Session getSessionBySessionID(final SessionID sessionID) {
    return this.sessionsBySessionID.get(sessionID);
  }

  public Session getSessionByName(final String name) {
    return this.sessionsByName.get(name);
  }

  /**
   * Registers the session for lookup only; binding it to a connection happens later through
   * registerConnectionCtx.
   */
  public void addSession(Session session) {
    sessionsBySessionID.put(session.getSessionID(), session);
    sessionsByName.put(session.getName(), session);
    if (log.isInfoEnabled())
      log.info("Session [" + session + "] has been added - config=" + session.getSessionConfiguration());
  }

  public void removeSession(final Session session) {
    sessionsBySessionID.remove(session.getSessionID());
    sessionsByName.remove(session.getName());
    // Destroyed only after both index entries are gone, so concurrent lookups no longer return it.
    session.destroy();

    if (log.isInfoEnabled())
      log.info("Session [" + session + "] has been removed");
  }

  public void stopSession(final Session session) {
    // The reason text is passed into the state change along with the TERMINATED state.
    session.changeState(SessionState.TERMINATED, true, "technical problem");
  }

  public void startSession(final Session session) {
    session.changeState(SessionState.SIGNING_ON, true,"Session started");
  }

  public Session lookupSession(final SessionID sessionID) {
    return this.sessionsBySessionID.get(sessionID);
  }

  public Session lookupSession(final String name) {
    // ConcurrentHashMap rejects null keys, so a null name is answered with null here instead of
    // letting get throw.
    return name == null ? null : this.sessionsByName.get(name);
  }

  /**
   * Register the connection context, associating it with the specified session
   * 
   * This is usually done by client and server incoming message handlers, when the sessionID (aka
   * login message) is first encountered
   * 
   * @param session
   *          the session to bind to the connection
   * @param connectionCtx
   *          transport-specific connection context
   */
  protected void registerConnectionCtx(Session session, Object connectionCtx) {
    // Both directions are written so that send and isConnected (by session) and
    // onConnectionStopped (by context) see the same binding.
    connectionsCtxBySession.put(session, connectionCtx);
    sessionsByConnectionCtx.put(connectionCtx, session);

    // JMX export is attempted only for Connection contexts; any failure is logged and swallowed,
    // so the binding made above still stands.
    if (connector.isEnableJMX() && connectionCtx instanceof Connection) {
      try {
        JmxExporter.getInstance().register((Connection) connectionCtx, session);
      } catch (Throwable thr) {
        log.warn("Cannot expose connection #" + connectionCtx.toString(), thr);
      }
    }
  }

  public List<Session> getAllSessions() {
    // Returns a copy, so later additions or removals are not seen by the caller and the caller may
    // modify it freely.
    return new ArrayList<Session>(this.sessionsBySessionID.values());
  }

  public List<Session> getAllConnectedSessions() {
    // A session counts as connected exactly when it has a bound connection context.
    return new ArrayList<Session>(this.connectionsCtxBySession.keySet());
  }

  public boolean isConnected(Session session) {
    if (this.connectionsCtxBySession.get(session) != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Close connection to a session
   * 
   * @param session
   *          session which should be closed
   * @param ex
   *          underlying exception (if any)
   */
  public void closeConnection(Session session, Exception ex) {
    // Does nothing when the session has no bound connection.
    Object connectionCtx = connectionsCtxBySession.get(session);

    if (connectionCtx != null) {
      connector.closeTransportConnection(connectionCtx, ex);
    }
  }

  /**
   * Send an encoded message to a session
   * 
   * @param session
   *          the session to send the message on
   * @param msg
   *          the message to send
   * @param encodedMessage
   *          the encoded form of the message
   * @throws CodecException
   * @throws SessionException
   *           if the session has no bound connection
   */
  public void send(final Session session, final Msg msg, ByteBuffer encodedMessage) throws CodecException, SessionException {
    Object connectionCtx = connectionsCtxBySession.get(session);

    if (connectionCtx != null) {
      if (log.isDebugEnabled()) {
        log.debug(session.readableMessage(msg));
      }
      
      // Outgoing size is taken from the buffer's position(), whereas incoming size uses limit();
      // bytes are counted before the transport call, so a failed send is still counted.
      updateOutgoingDataNumberMonitor(session, encodedMessage);
      connector.sendToTransport(connectionCtx, msg, encodedMessage);
    } else {
      throw new SessionException("Cannot send a message on invalid session " + session.getSessionID() + " msg=" + msg);
    }
  }

  protected Session tryToFindStandardSession(final Msg headerMessage) {
    // The session ID is built from the decoded header; a null ID skips the lookup and goes
    // straight to the dynamic check.
    SessionID sessionID = sessionIDFactory.newSessionID(headerMessage);
    Session res = sessionID == null ? null : this.lookupSession(sessionID);

    if (res == null && isDynamicSessionSupportEnabled()) {
      sessionID = sessionIDFactory.newSessionID(headerMessage);
      // The cast holds because isDynamicSessionSupportEnabled returns false whenever the connector
      // is a Client.
      res = ((Server) connector).createDynamicSession(sessionID);
    }

    return res;
  }

  protected abstract String print(ByteBuffer encodedMessage);

  protected boolean isDynamicSessionSupportEnabled() {
    // Any connector that is not a Client is treated as a Server by the cast below.
    if (connector instanceof Client) {
      return false;
    }

    return ((Server) connector).isDynamicSessionSupportEnabled();
  }

  private Session tryToFindRetransSession(final Msg headerMessage) {
    // When a resolver is set, its answer is final: a null result is not retried through standard
    // lookup.
    if (this.recoverySessionResolver != null) {
      return this.recoverySessionResolver.resolve(headerMessage);
    }

    return tryToFindStandardSession(headerMessage);
  }
  
  private void updateIncomingDataNumberMonitor(Session session, ByteBuffer encodedMessage) {
    DataMonitor inDataNumberSessionID = session.getInDataNumberSessionID();
    if (inDataNumberSessionID != null) {
      // Counts limit(), the full received size, whether or not the message is later decoded or
      // accepted.
      long byteSize = encodedMessage.limit();
      inDataNumberSessionID.increment(byteSize);
      if (inDataNumberAllSessionID != null) {
        inDataNumberAllSessionID.increment(byteSize);
      }
    }
  }
  
  private void updateOutgoingDataNumberMonitor(Session session, ByteBuffer encodedMessage) {
    DataMonitor outDataNumberSessionID = session.getOutDataNumberSessionID();
    if (outDataNumberSessionID != null) {
      long byteSize = encodedMessage.position();
      outDataNumberSessionID.increment(byteSize);
      if (outDataNumberAllSessionID != null) {
        outDataNumberAllSessionID.increment(byteSize);
      }
    }
  }

  /**
   * Unlike the standard path, retransmission messages skip the validity and bound-connection
   * checks. A non-codec Throwable is wrapped in a CodecException with an empty message, so
   * onCodecException handles every failure here.
   */
  private void onRetransMessage(Msg msg, Object connectionCtx, ByteBuffer encodedMessage) {
    Session session = tryToFindRetransSession(msg);
    if (session == null) {
      log.error("Unable to find session for retrans message: " + print(encodedMessage));
      connector.closeTransportConnection(connectionCtx, null);
      return;
    }
    updateIncomingDataNumberMonitor(session, encodedMessage);
    try {
      session.getCodec().decodeBusinessContent(msg, encodedMessage);
      if (log.isDebugEnabled()) {
        log.debug(session.readableMessage(msg));
      }

      dispatchRetransMessage(session, msg);
    } catch (CodecException ex) {
      log.error("Cannot decode retrans message coming from " + session.getSessionID() + ": " + print(encodedMessage), ex);
      this.onCodecException(ex, session, msg);
    } catch (Throwable ex) {
      log.error("Cannot process message for retrans coming from " + session.getSessionID() + ": " + print(encodedMessage), ex);
      this.onCodecException(new CodecException("", ex), session, msg);
    }
  }

  /**
   * Order matters: find session, count bytes, refuse sessions still being cleaned, bind an unbound
   * session to this connection, refuse connections other than the bound one, then decode and
   * dispatch.
   */
  private void onStandardMessage(Msg msg, Object connectionCtx, ByteBuffer encodedMessage) {
    Session session = tryToFindStandardSession(msg);

    if (session != null) {
      updateIncomingDataNumberMonitor(session, encodedMessage);
      Object boundConnectionCtx = connectionsCtxBySession.get(session);

      // A session is invalid from onConnectionStopped's invalidate() until its SessionCleaning
      // task finishes, so a reconnect during that window is closed here.
      if (!session.isValid()) {
        connector.closeTransportConnection(connectionCtx,
            new TransportException("SessionID " + session.getSessionID() + " is not valid: Cleaning in progress."));
        return;
      } else if (boundConnectionCtx == null) {
        // Under the session lock, so that of two connections presenting the session at once
        // only the first is bound.
        synchronized (session) {
          // Read again under the lock, because another connection may have bound the session
          // between the first read and taking the lock.
          boundConnectionCtx = connectionsCtxBySession.get(session);
          if (boundConnectionCtx == null) {
            registerConnectionCtx(session, connectionCtx);
            boundConnectionCtx = connectionCtx;
          }
        }
      }

      // Example: connection A is bound; a message for the same session arrives on B, equals fails,
      // and only B is closed while A keeps the session.
      if (!boundConnectionCtx.equals(connectionCtx)) {
        log.error("SessionID " + session.getSessionID() + " is already bound to another connection " + boundConnectionCtx
            + " and not " + connectionCtx + ". Encoded Message: " + encodedMessage);
        connector.closeTransportConnection(connectionCtx, new TransportException("Already bound"));
        return;
      }

      try {
        // The control flag is taken from the header before the business content is decoded into
        // the same message.
        boolean isControl = session.isControlMessage(msg);

        session.getCodec().decodeBusinessContent(msg, encodedMessage);
        if (log.isDebugEnabled()) {
          log.debug("received msg: " + session.readableMessage(msg));
        }

        dispatchStandardMessage(session, msg, isControl);
      } catch (CodecException ex) {
        log.error("Cannot decode message coming from " + session.getSessionID() + ": " + ex + " in " + print(encodedMessage));
        this.onCodecException(ex, session, msg);
      } catch (MessageAuthenticationException ex) {
        log.error("Cannot decode message coming from " + session.getSessionID() + ", forcing connection stop: "
            + print(encodedMessage), ex);
        // After the bound-connection check above, the connection bound to the session is the one this message
        // came from.
        closeConnection(session, null);
      }
    } else {
      // Closed without an exception, so the transport gets no error cause for this rejection.
      log.error("Unable to find session for message: " + print(encodedMessage));
      connector.closeTransportConnection(connectionCtx, null);
    }
  }

  /**
   * Receives the session and the message as far as it was decoded when the failure happened.
   */
  protected abstract void onCodecException(CodecException ex, Session session, Msg msg);

  private void dispatchStandardMessage(Session session, Msg msg, boolean isControlMessage) {
    if (isControlMessage) {
      session.onControlMessage(msg);
    } else {
      session.onStandardBusinessMessage(msg);
    }
  }

  private void dispatchRetransMessage(final Session session, final Msg msg) {
    session.onRetransMessage(msg);
  }

  /**
   * Transport event: transport connection established notification *
   * 
   * @param transport
   *          current transport
   * @param connectionCtx
   *          transport-specific connection ctx
   */
  @Override
  public synchronized void onConnectionStarted(Transport transport, Object connectionCtx) {
    log.info(connectionCtx + " started, start registering sessions");
    Collection<Session> boundSessions = transportSessionBinder.getBoundSessions(connectionCtx);

    for (Session session : boundSessions) {
      if (session.isClientSession()) {
        synchronized (session) {
          if (session.getCurrentState() == SessionState.STANDBY 
              && session.isValid() 
              && session.isInSchedule()) {
            // Bound before the change to SIGNING_ON, so messages produced by the sign-on already
            // find a connection in send.
            registerConnectionCtx(session, connectionCtx);

            session.changeState(SessionState.SIGNING_ON, true,"Connection has been registered");

            log.info(connectionCtx + " registered for " + session);
          } else {
            // Example: bound sessions A (STANDBY, valid, in schedule) then B (already SIGNING_ON).
            // A is registered and signs on, then B closes the connection and the loop ends,
            // leaving later sessions untouched.
            connector.closeTransportConnection(connectionCtx, new TransportException("Cannot register connection and do SIGNING_ON. SessionID="
            + session.getSessionID() 
            + ", currentState="+session.getCurrentState()
            + ", valid="+session.isValid() 
            + ", inSchedule="+session.isInSchedule()));
            // the connection is closed, remaining sessions are not processed
            break;
          }
        }
      }
    }
  }

  /**
   * Transport event: transport stopping notification *
   * 
   * @param transport
   *          current transport
   * @param connectionCtx
   *          transport-specific connection ctx
   */
  @Override
  public synchronized void onConnectionStopped(Transport transport, Object connectionCtx, TransportException exception) {
    // Reads the context's sessions only for the log line; the removal below takes them for
    // processing.
    log.info(connectionCtx + " stopped, start unregistering sessions: " + this.sessionsByConnectionCtx.get(connectionCtx)
        + (exception != null ? ", reason: " + exception: ""));
    Set<Session> sessions = sessionsByConnectionCtx.remove(connectionCtx);

    for (Iterator<Session> iterator = sessions.iterator(); iterator.hasNext();) {
      Session session = iterator.next();

      synchronized (session) {
        // Sessions already in TERMINATED or STANDBY keep their state and buffered sequence
        // numbers.
        if (session.getCurrentState() != SessionState.TERMINATED && session.getCurrentState() != SessionState.STANDBY) {
          session.changeState(SessionState.STANDBY, true,"Connection has been unregistered");
          session.resetBufferedSeqNum();
        }

        // Invalidated before the cleaning is queued, so from here until that task's finally block
        // new connections for this session are refused.
        session.invalidate();
        log.info("Clean later " + session + (exception != null?", reason=" + exception:"")); 
        sessionNotifier.execute(new SessionCleaning(session, exception));
        // Unbound while still holding the session lock, so onStandardMessage's bind block cannot
        // see a half-cleared session.
        connectionsCtxBySession.remove(session);

        // Mirrors registerConnectionCtx: only Connection contexts were exported, and failures are
        // only logged.
        if (connector.isEnableJMX() && (connectionCtx instanceof Connection)) {
          try {
            JmxExporter.getInstance().unRegister((Connection) connectionCtx, session);
          } catch (Throwable thr) {
            log.warn("Cannot un-expose connection #" + connectionCtx + ": " + thr);
          }
        }

        log.info(connectionCtx + " cleared for " + session);
      }
    }
  }
  
  
  public void fireSessionStarted(Session session) {
    // Runs later on the notifier thread, after any cleanings already queued.
    sessionNotifier.execute(new SessionStarter(session));
  }
  
  private class SessionStarter implements Runnable {
    private final Session session;
    
    public SessionStarter(Session session) {
      this.session = session;
    }

    /**
     * Errors are logged instead of thrown, so a failing listener does not surface on the notifier
     * thread.
     */
    public void run() {
      try {
        connector.fireOnSessionStarted(session);
      } catch(Throwable e) {
        log.error("Error occured during session startup : ", e);
      }
    }
  }
  
  private class SessionCleaning implements Runnable {
    private final Session session;
    private final TransportException exception;
    
    public SessionCleaning(Session session, TransportException exception) {
      this.session = session;
      this.exception = exception;
    }

    public void run() {
      try {
        // The state is checked again when the task runs; if the session has left STANDBY and
        // TERMINATED since it was queued, no disconnect is reported.
        if (session.getCurrentState() != SessionState.STANDBY && session.getCurrentState() != SessionState.TERMINATED) {
          log.info("Do not clean " + session + (exception != null ? (", reason=" + exception) : "") + ", session state is now " + session.getCurrentState());
        } else {
          log.info("Clean now " + session + (exception != null ? (", reason=" + exception) : "")); 
          // Dynamic server sessions are destroyed by the server; every other session only gets a
          // disconnect notification.
          if (session.isDynamic() && session.isServerSession()) {
            ((Server) connector).destroyDynamicSession(session, exception);
          } else {
            connector.fireOnSessionDisconnected(session, exception);
          }
        }
      } catch (Throwable thr) {
        // Logged only; the finally block still makes the session valid again.
        log.error("Error occured during session cleaning : ", thr);
      } finally {
        // This always runs, even when cleaning is skipped or throws, so the session becomes valid
        // again. Until then, onStandardMessage refuses every new connection for it.
        session.valid.compareAndSet(false, true);
      }
    }
    
  }

  /**
   * Transport event message reception
   * 
   * @param transport
   *          current transport
   * @param connectionCtx
   *          transport-specific connection ctx
   * @param encodedMessage
   *          full encoded message buffer containing headers and payload
   */
  @Override
  public void onReception(Transport transport, Object connectionCtx, ByteBuffer encodedMessage) {
    // A fresh message from newMsg() is filled per reception, so messages are never shared between
    // calls.
    Msg msg = null;

    try {
      msg = CodecUtil.decodeControlHeader(this.controlCodec, encodedMessage, newMsg());
    } catch (Exception ex) {
      log.error("Cannot decode header message: " + print(encodedMessage), ex);
      // Any header decoding failure drops the whole connection, passing the exception as the
      // cause.
      connector.closeTransportConnection(connectionCtx, ex);
      return;
    }

    // The subclass decides from the decoded header alone which of the two paths handles the
    // message.
    if (this.isRetransMessage(msg)) {
      onRetransMessage(msg, connectionCtx, encodedMessage);
    } else {
      onStandardMessage(msg, connectionCtx, encodedMessage);
    }
  }

  /**
   * Transport event message sent; nothing to do here
   * 
   * @param transport
   *          current transport
   * @param connectionCtx
   *          transport-specific connection ctx
   * @param encodedMessage
   *          full encoded message buffer containing headers and payload
   */
  @Override
  public void onEmission(Transport transport, Object connectionCtx, ByteBuffer encodedMessage) {
  }

  /**
   * Called once for every received message to hold its decoded header and body.
   */
  protected abstract Msg newMsg();

  /**
   * Tells whether the message, whose header has been decoded, is a retransmission message.
   */
  protected abstract boolean isRetransMessage(Msg msg);

}
