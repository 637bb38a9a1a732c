/*
 * Runs the STAMP flavour of a session on top of the generic Session. It builds the codec, printer
 * and sanity checker from the STAMP configuration and checks that configuration. It negotiates the
 * MD5 options against the peer's handshake header and re-parameterises the codec with the result.
 * Incoming control messages are routed by their ControlClass header field, and heartbeats,
 * signoffs, retransmission requests and error reports are built from the message store's
 * LastSequenceReceived and NextSequenceNumber counters. calculateTimeOffset stores the clock
 * offset that checkTimeDifference later subtracts, and nextPeerSequenceNumber has to be assigned
 * before synchronizeSequenceNumbersIfNeeded runs.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.stamp4j.utils.IdGenerator;

public abstract class STAMPSession extends Session {

	/**
	 * Prefixes retransmission IDs in createRetransRequest: when null the whole ID comes from
	 * IdGenerator with argument 5, otherwise the type's value is followed by an ID drawn with
	 * argument 4.
	 */
	protected STAMPConstants.STAMPSessionType sessionType;

	// negotiated options
	protected boolean negotiatedUseMD5MessageAuth = false;
	protected boolean negotiatedUseMD5SessionAuth = false;
	/**
	 * Starts at -1, so it has to be assigned before synchronizeSequenceNumbersIfNeeded runs; left
	 * at -1 with a last received number of 0 it falls into the error branch.
	 */
	protected int nextPeerSequenceNumber = -1;

	public STAMPSession(Connector connector, SessionConfiguration sessionConfiguration) {
		super(connector, sessionConfiguration);
	}
	
	@Override
	protected CommunicationSanityChecker createCommunicationSanityChecker() {
		// The checker gets this session so it can read its state and configuration.
		return new STAMPCommunicationSanityChecker(this);
	}

	@Override
	protected final MessageCodec createCodec() {
		// Configured as final so the codec is always a STAMPMessageCodec, which negotiateOptions
		// relies on when it casts codec. The MD5 message flag set here is the configured one;
		// negotiateOptions later replaces it with the negotiated value.
		STAMPMessageCodec res = new STAMPMessageCodec();
		res.setParams(getSessionConfiguration().getCharSet(), getSessionConfiguration().isMD5MessageAuth(), getSessionConfiguration().getSharedPwd(), connector.getBeanName());
		res.setBusinessContentFactory(getSessionConfiguration().getBusinessContentFactory());
		return res;
	}

	@Override
	public Msg createMsg() {
		return new STAMPMsg();
	}


	@Override
	public STAMPSessionConfiguration getSessionConfiguration() {
		// The configuration passed to the constructor has to be a STAMPSessionConfiguration,
		// otherwise this cast throws ClassCastException.
		return (STAMPSessionConfiguration) sessionConfiguration;
	}


	@Override
	protected void checkSessionConfiguration(SessionConfiguration aSessionConfiguration) throws SessionException {
		// Generic checks run first, then the STAMP ones; the first failing rule throws and the
		// later ones are not reached.
		super.checkSessionConfiguration(aSessionConfiguration);
		//Check that the required attributes are set
		STAMPSessionConfiguration sessionConfig = (STAMPSessionConfiguration)aSessionConfiguration;
		// A null Boolean means the option was never configured, and both MD5 options must be set
		// explicitly to true or false.
		if (sessionConfig.isMD5MessageAuth() == null) {
			throw new SessionException("Session configuration problem,  the attribute MD5MessageAuth must be set");
		}
		if (sessionConfig.isMD5SessionAuth() == null) {
			throw new SessionException("Session configuration problem,  the attribute MD5SessionAuth must be set");
		}
		if (Boolean.TRUE == sessionConfig.isMD5MessageAuth() ||
				Boolean.TRUE == sessionConfig.isMD5SessionAuth()) {

			// A shared password is required when either MD5 option is on, because the codec and
			// session authentication use it.
			if (((STAMPSessionConfiguration)aSessionConfiguration).getSharedPwd() == null) {
				throw new SessionException("Session configuration problem, needs to set a shared password " +
						"when using message authentication");
			}

		}
	}

	protected void calculateTimeOffset(final Msg msg) {
		Field peerTimeStamp = msg.getHeader().getField(STAMPControlDictionary.TimeStamp.getIdentifier());
		long peerTimeStampValue = toMillis(peerTimeStamp.getValue());
		// The local time is formatted as a STAMP string and parsed back through toMillis, so both
		// sides go through the same parser in the same time zone and have the same precision.
		long currentTimeStamp = toMillis(DateUtil.nowAsSTAMP(sessionConfiguration.getTimeZone()));
		// Local time minus peer time, in milliseconds. A local 1500 and a peer 1200 give 300. The
		// message must carry a TimeStamp field.
		timeOffset = currentTimeStamp - peerTimeStampValue;
		// timeOffset is the inherited field that checkTimeDifference subtracts from the local
		// clock on every retransmission request.
		logInfo("Time offset calculation gives "+timeOffset);		
	}

	/** A STAMP timestamp read in this session's time zone, in milliseconds. */
	private long toMillis(final String stamp) {
		try {
			// The stamp is parsed in this session's configured time zone, so a peer stamp without
			// zone information is read as local to that zone.
			return DateUtil.fromSTAMP(sessionConfiguration.getTimeZone().getID(), stamp).getTime();
		} catch (java.text.ParseException e) {
			// The checked ParseException is rethrown as an unchecked NumberFormatException
			// carrying only its message, so callers need no throws clause but lose the original
			// cause.
			throw new NumberFormatException(e.getMessage());
		}
	}

	/**
	 * Compares the peer's next sequence number with the last one received and
	 * either goes to RUNNING, asks for the missing messages or reports the problem.
	 */
	protected void synchronizeSequenceNumbersIfNeeded() {
		// With 10 received so far, a peer next of 11 moves to RUNNING, a peer next of 15 asks for
		// 11..14, and a peer next of 8 only logs the problem and leaves the state unchanged.
		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		if (nextPeerSequenceNumber == lastSequenceReceived+1) {
			changeState(Session.SessionState.RUNNING, true, "Sequence numbers are synchronized at ["+lastSequenceReceived+"], no synchronization step");
		} else if (nextPeerSequenceNumber > lastSequenceReceived + 1) {                        
			synchronize(lastSequenceReceived + 1 , nextPeerSequenceNumber - 1);

		} else if (nextPeerSequenceNumber <= lastSequenceReceived || nextPeerSequenceNumber == 0) {
			logError("Sequence Number problem: [nextPeerSequenceNumber="
					+ nextPeerSequenceNumber + ", lastSequenceReceived="
					+ lastSequenceReceived + "]", null);
			logFatal("This connector cannot be synchronized with the remote one - business communication is disabled",null);
		}

	}

	/**
	 * Each option is settled the same way: a configured value must match the peer's field if
	 * present, a missing configuration adopts the peer's value, and a missing peer field keeps the
	 * configuration or false. On disagreement error "8" is sent and false is returned. The message
	 * auth option is applied to the codec before the session option is checked, so a session auth
	 * disagreement returns false with the codec already switched.
	 */
	protected boolean negotiateOptions(final Msg msg) {
		logInfo("Negotiating Options");

		//set the negotiated options
		negotiatedUseMD5MessageAuth = getSessionConfiguration().isMD5MessageAuth();
		Field peerUseMD5MessageAuth = msg.getHeader().getField(STAMPControlDictionary.UseMD5MessageAuth.getIdentifier());                
		if (peerUseMD5MessageAuth != null) {
			if (getSessionConfiguration().isMD5MessageAuth() == null) {
				// No local setting, so the peer's choice is adopted as is.
				negotiatedUseMD5MessageAuth = TypeConversionUtil.fromSTAMPBoolean(peerUseMD5MessageAuth.getValue());
			} else {
				// Both sides are unboxed and compared by value; for example a configured true and
				// a peer field read as false stop negotiation here.
				if (TypeConversionUtil.fromSTAMPBoolean(peerUseMD5MessageAuth.getValue()) != getSessionConfiguration().isMD5MessageAuth()) {
					logError("Negotiation of MD5MessageAuth failed, disagreement",null);
					sendControl(createErrorReport("8", "Session authentication failure"));
					return false;
				}
				negotiatedUseMD5MessageAuth = getSessionConfiguration().isMD5MessageAuth();
			}
		} else {
			if (getSessionConfiguration().isMD5MessageAuth() == null) {
				negotiatedUseMD5MessageAuth = false;
			} else {
				negotiatedUseMD5MessageAuth = getSessionConfiguration().isMD5MessageAuth();
			}
		}
		// The shared password is only logged as a mask, or as null when absent.
		logInfo("Setting Codec Params to CharSet=" + getSessionConfiguration().getCharSet() + ", UseMD5MessageAuth=" + negotiatedUseMD5MessageAuth+ ", SharedPwd="+(getSessionConfiguration().getSharedPwd() == null ? null : "****"));
		((STAMPMessageCodec)codec).setParams(getSessionConfiguration().getCharSet(),negotiatedUseMD5MessageAuth,getSessionConfiguration().getSharedPwd(), connector.getBeanName());

		negotiatedUseMD5SessionAuth = getSessionConfiguration().isMD5SessionAuth();
		Field peerUseMD5SessionAuth = msg.getHeader().getField(STAMPControlDictionary.UseMD5SessionAuth.getIdentifier());
		if (peerUseMD5SessionAuth != null) {
			if (getSessionConfiguration().isMD5SessionAuth() == null) {
				negotiatedUseMD5SessionAuth = TypeConversionUtil.fromSTAMPBoolean(peerUseMD5SessionAuth.getValue());
			} else {
				if (TypeConversionUtil.fromSTAMPBoolean(peerUseMD5SessionAuth.getValue()) != getSessionConfiguration().isMD5SessionAuth()) {
					logError("Negotiation of MD5SessionAuth failed, disagreement",null);
					sendControl(createErrorReport("8", "Session authentication failure"));
					return false;
				}
				negotiatedUseMD5SessionAuth = getSessionConfiguration().isMD5SessionAuth();
			}
		} else {
			if (getSessionConfiguration().isMD5SessionAuth() == null) {
				negotiatedUseMD5SessionAuth = false;
			} else {
				negotiatedUseMD5SessionAuth = getSessionConfiguration().isMD5SessionAuth();
			}
		}
		logInfo("Negotiated Options are "+
				"UseMD5SessionAuth="+negotiatedUseMD5SessionAuth+
				", UseMD5MessageAuth="+negotiatedUseMD5MessageAuth);
		return true;
	}

	public STAMPConstants.STAMPSessionType getSessionType() {
		return sessionType;
	}

	public void setSessionType(STAMPConstants.STAMPSessionType sessionType) {
		this.sessionType = sessionType;
	}

	@Override
	protected MessagePrinter createPrinter() {
		// The printer shares the control dictionary singleton and gets a fresh business content
		// printer from the configured factory.
		STAMPMessagePrinter res = new STAMPMessagePrinter(STAMPControlDictionary.instance);
		res.setBusinessContentPrinter(sessionConfiguration.getBusinessContentFactory().newBusinessContentPrinter());
		return res;
	}


	@Override
	protected ControlClassEnum getControlClassEnum(Msg msg) {
		// The ControlClass value must match an enum constant name exactly; valueOf throws
		// IllegalArgumentException for any other string, and a missing field throws
		// NullPointerException.
		String controlClass = msg.getHeader().getField(STAMPControlDictionary.ControlClass.getIdentifier()).getValue();
		return STAMPControlClassEnum.valueOf(controlClass);
	}

	@Override
	protected void doControlMessageProcessing(ControlClassEnum controlClassEnum, Msg msg) {
		// Only the six classes listed here are handled in this class; every other control class,
		// such as the handshake ones, goes to the subclass.
		switch((STAMPControlClassEnum)controlClassEnum) {
		case ErrorReport:
			onErrorReport(msg);
			break;
		case HeartBeat:
			onHeartBeat(msg);
			break;
		case HeartBeatResp:
			onHeartBeatResp(msg);
			break;
		case RetransRequest:
			onRetransRequest(msg);
			break;
		case Signoff:
			onSignoff(msg);
			break;
		case SignoffResp:
			onSignoffResp(msg);
			break;
		default:
			onHandShakeMessage(controlClassEnum, msg);
			break;
		}
	}

	protected void onErrorReport(Msg msg) {
		// An error report during sign on aborts it: the session goes back to STANDBY and the
		// connection is closed.
		if (getCurrentState() == SessionState.SIGNING_ON) {
			changeState(SessionState.STANDBY, true, "Error on sign on");
			closeConnection(null);
		} else 
			if (getCurrentState() == SessionState.SYNCHRONIZING) {
				Field newSeqNumField = msg.getHeader().getField(STAMPControlDictionary.LowSequenceNumber.getIdentifier());
				if (newSeqNumField != null) {
					long newSeqNum = Long.parseLong(newSeqNumField.getValue());
					if (newSeqNum > messageStore.getLastSequenceReceived()) {
						messageStore.storeLastSequenceReceived(newSeqNum, msg);
					}
				}
			}
	}

	protected void onHeartBeat(Msg msg) {
		Msg heartBeatResp = createHeartBeatResp();
		// The response is sent before the gap check, so every heartbeat is answered whatever the
		// session state.
		sendControl(heartBeatResp);
		Field nextSeqNum = msg.getHeader().getField(STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		if (nextSeqNum != null) 
			if (getCurrentState() == SessionState.RUNNING) {
				long lastSequenceReceived = messageStore.getLastSequenceReceived();
				long receivedNextSeqNumValue = Integer.valueOf(nextSeqNum.getValue());                  
				// With 10 received and a peer next of 14 the gap is 4 and 11..13 are requested; a
				// gap of 1 or less means nothing is missing.
				long receptionGap = receivedNextSeqNumValue - lastSequenceReceived;
				if (receptionGap > 1) {
					long lowSeqNum = lastSequenceReceived + 1;
					long highSeqNum = receivedNextSeqNumValue - 1;
					if (log.isDebugEnabled()) {
						log.debug("Synchronizing triggered from ControlMessage(Hearbeat) " +
								">>> lowSeqNum= " + lowSeqNum + ", highSeqNum= " + highSeqNum +
								", message:: " + readableMessage(msg));
					}
					synchronize(lowSeqNum, highSeqNum);
				}               
			}
	}

	protected void onSignoff(Msg msg) {
		// The signoff is answered first; the state then goes to TERMINATED if this side had
		// started signing off, and to STANDBY otherwise.
		Msg signoffResp = createSignoffResp();
		sendControl(signoffResp);

		if (getCurrentState() == SessionState.SIGNING_OFF) {
			changeState(SessionState.TERMINATED, true, "Signoff received");
		} else {
			changeState(SessionState.STANDBY,true, "Signoff received");
		}
	}

	private Msg createSignoffResp() throws SessionException {
		// Unlike the heartbeat response, the signoff response carries only LastSequenceReceived
		// and no NextSequenceNumber.
		Msg res = new STAMPMsg();
		ControlHeader controlHeader = res.getHeader();
		res.setHeader(controlHeader);

		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		STAMPControlClassEnum ccl = STAMPControlClassEnum.SignoffResp;
		controlClassField.setValue(ccl.name());

		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		return res;
	}

	protected void onSignoffResp(Msg msg) {
		// Same transitions as onSignoff, but nothing is sent back because this message already
		// ends the exchange.
		if (getCurrentState() == SessionState.SIGNING_OFF) {
			changeState(SessionState.TERMINATED, true, "Signoff response received");
		} else {
			changeState(SessionState.STANDBY, true, "Signoff response received");
		}
	}

	private Msg createHeartBeatResp() throws SessionException {
		// Carries both counters so the peer can run the same gap check in its onHeartBeatResp.
		Msg res = new STAMPMsg();
		ControlHeader controlHeader = res.getHeader();
		res.setHeader(controlHeader);

		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		STAMPControlClassEnum ccl = STAMPControlClassEnum.HeartBeatResp;
		controlClassField.setValue(ccl.name());

		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		long nextSequenceNumber = messageStore.getNextSequenceNumber();
		Field nextSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		nextSequenceNumberField.setValue(String.valueOf(nextSequenceNumber));

		return res;
	}

	protected void onHeartBeatResp(Msg msg) {      
		// Same gap check as onHeartBeat without sending a reply: in RUNNING, a peer next of 14
		// with 10 received requests 11..13.
		Field nextSeqNum = msg.getHeader().getField(STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		if (nextSeqNum != null) 
			if (getCurrentState() == SessionState.RUNNING) {
				long lastSequenceReceived = messageStore.getLastSequenceReceived();
				long receivedNextSeqNumValue = Integer.valueOf(nextSeqNum.getValue());
				long receptionGap = receivedNextSeqNumValue - lastSequenceReceived;
				if (receptionGap > 1) {
					long lowSeqNum = lastSequenceReceived + 1;
					long highSeqNum = receivedNextSeqNumValue - 1;
					if (log.isDebugEnabled()) {
						log.debug("Synchronizing triggerd from ControlMessage(Hearbeat) " +
								">>> lowSeqNum= " + lowSeqNum + ", highSeqNum= " + highSeqNum +
								", message:: " + readableMessage(msg));
					}
					synchronize(lowSeqNum, highSeqNum);
				}
			}
	}

	/**
	 * The timestamp check runs before anything else, so a request that fails it gets error "3"
	 * even when LowSequenceNumber is missing. The range is then bounded to what this session has
	 * sent: with NextSequenceNumber at 21, a request for 15..30 becomes 15..20 and one for 0..5
	 * becomes 1..5. A request whose ResendSource names another session (bundled recovery) keeps
	 * its HighSequenceNumber, which that session's store bounds. A missing HighSequenceNumber
	 * stays null and is passed on as such.
	 */
	protected void onRetransRequest(Msg msg) {                
		//must check that timestamp is consistent with current time 
		if (checkTimeDifference(msg)) {
			Field lowSequenceNumberField = msg.getHeader().getField(STAMPControlDictionary.LowSequenceNumber.getIdentifier());
			if (lowSequenceNumberField != null) {
				Field highSequenceNumberField = msg.getHeader().getField(STAMPControlDictionary.HighSequenceNumber.getIdentifier());
				// A non-numeric LowSequenceNumber or HighSequenceNumber makes Long.valueOf throw
				// NumberFormatException, and nothing is sent to the peer.
				Long lowSeqNum = Long.valueOf(lowSequenceNumberField.getValue());
				Long highSeqNum = null;
				if (highSequenceNumberField != null) {                  
					highSeqNum = Long.valueOf(highSequenceNumberField.getValue());
				}
				// only messages already sent by this session can be retransmitted; a ResendSource
				// naming another session (bundled recovery) leaves the bound to that session's store
				long lastSentSeqNum = messageStore.getNextSequenceNumber() - 1;
				Field resendSourceField = msg.getHeader().getField(STAMPControlDictionary.ResendSource.getIdentifier());
				String resendSourceValue = 
					(resendSourceField == null) 
					? null 
							: resendSourceField.getValue();
				if (highSeqNum != null && highSeqNum.longValue() > lastSentSeqNum
						&& (resendSourceValue == null || resendSourceValue.equals(((STAMPSessionID) sessionID).getDestAddress()))) {
					highSeqNum = Long.valueOf(lastSentSeqNum);
				}
				if (lowSeqNum.longValue() < 1) {
					lowSeqNum = Long.valueOf(1);
				}

					Field retransIDField = msg.getHeader().getField(STAMPControlDictionary.RetransId.getIdentifier());
					String retransIDValue = 
						(retransIDField == null) 
						? null 
								: retransIDField.getValue();
						// The retransmission ID is recorded on the session before the strategy
						// starts, so the outgoing retransmitted messages can refer to it; it may
						// be null when the request carried no RetransId.
						currentRetransID = retransIDValue;
						log.info("Starting new retransmission " + currentRetransID+" from "+lowSeqNum+" till "+highSeqNum);
						// The strategy does the actual resending and receives the resend source,
						// which may be null and then means this session.
						retransmitterStrategy.retransMessages(this, resendSourceValue, retransIDValue, lowSeqNum, highSeqNum);
			} else {
				logError("onRetransRequest :: LowSequenceNumber field is not there",null);
				sendControl(createErrorReport("6","Missing mandatory FieldIdentifier in ControlHeader"));
			}
		} else {
			logError("onRetransRequest :: Time diference is too big, replay attack syndrom",null);
			sendControl(createErrorReport("3", "Invalid TimeStamp, Retransmission request rejected"));
		}               
	}

	private boolean checkTimeDifference(Msg msg) {
		// Compares the peer's stamp with the local clock corrected by timeOffset. With an offset
		// of 300 ms, a local time of 10000 and a peer stamp of 9650, the difference is |10000 -
		// 300 - 9650| = 50. That passes when the skew limit is at least 50 ms; the limit is
		// inclusive. The request must carry a TimeStamp field.
		boolean res = false;
		Field receivedTimeStamp = msg.getHeader().getField(STAMPControlDictionary.TimeStamp.getIdentifier());
		long receivedTimeStampValue = toMillis(receivedTimeStamp.getValue());
		long receivedTime = toMillis(DateUtil.nowAsSTAMP(sessionConfiguration.getTimeZone()));
		long timeDifference = Math.abs(receivedTime - timeOffset - receivedTimeStampValue);
		// The limit is the dictionary's default MaximumClockSkew, read as seconds and turned into
		// milliseconds, not a value taken from the request or the configuration.
		long maximumClockSkewValue = Long.valueOf(STAMPControlDictionary.MaximumClockSkew.getDefaultValue()) * 1000;

		logInfo("Checking time difference between TimeDifference="+timeDifference+" and ClockSkew="+maximumClockSkewValue);
		if (timeDifference <= maximumClockSkewValue) {
			res = true;
		}
		return res;
	}

	/**
	 * Handles the control classes not processed by doControlMessageProcessing
	 * 
	 * @param controlClassEnum
	 * @param msg
	 */
	protected abstract void onHandShakeMessage(ControlClassEnum controlClassEnum, Msg msg);

	@Override
	public void sendHeartBeat() {
		Msg msg = createHeartBeat();
		sendControl(msg);
	}

	/**
	 * Create a Heartbeat control message
	 * @return
	 */
	private Msg createHeartBeat() {
		// A heartbeat carries this side's LastSequenceReceived and NextSequenceNumber, and the
		// receiver uses NextSequenceNumber in onHeartBeat to detect missing messages.
		Msg res = new STAMPMsg();

		ControlHeader controlHeader = res.getHeader();

		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		STAMPControlClassEnum ccl = STAMPControlClassEnum.HeartBeat;
		controlClassField.setValue(ccl.name());

		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		long nextSequenceNumber = messageStore.getNextSequenceNumber();
		Field nextSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		nextSequenceNumberField.setValue(String.valueOf(nextSequenceNumber));

		return res;
	}

	@Override
	public void sendRetransRequest(long lowSeqNum, long highSeqNumber) {
		Msg msg = createRetransRequest(lowSeqNum, highSeqNumber);
		sendControl(msg);
	}

	/**
	 * creates a retransRequest from this session
	 * @param lowSeqNum
	 * @param highSeqNum
	 * @return
	 */

	@Override
	protected Msg createRetransRequest(long lowSeqNum, long highSeqNum) {
		// Builds a request for lowSeqNum..highSeqNum as given, with no bounding on this side; the
		// receiving onRetransRequest clamps the range to what it has sent.
		Msg res = new STAMPMsg();

		ControlHeader controlHeader = res.getHeader();        
		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		STAMPControlClassEnum ccl = STAMPControlClassEnum.RetransRequest;
		controlClassField.setValue(ccl.name());

		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		//sequence numbers
		Field lowSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LowSequenceNumber.getIdentifier());
		lowSequenceNumberField.setValue(String.valueOf(lowSeqNum));
		Field highSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.HighSequenceNumber.getIdentifier());
		highSequenceNumberField.setValue(String.valueOf(highSeqNum));
		// generate Retrans ID
		String retransId = null;
		// A null session type gives an ID drawn entirely from IdGenerator, otherwise the type
		// value is prepended.
		if (sessionType == null) {
			retransId = IdGenerator.getUniqueID(5);                 
		} else {
			retransId = String.valueOf(sessionType.getValue()) + IdGenerator.getUniqueID(4);
		}

		Field retransIdField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.RetransId.getIdentifier());
		retransIdField.setValue(String.valueOf(retransId));

		Field resendSourceField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ResendSource.getIdentifier());                
		// ResendSource names this session ID's destination address; the receiving onRetransRequest
		// compares it with its own destination address to decide whether to clamp the high bound.
		resendSourceField.setValue(String.valueOf(((STAMPSessionID)sessionID).getDestAddress()));

		return res;

	}

	@Override
	public void sendSignoff(String triggeringEvent) {
		Msg msg = createSignoff();
		sendControl(msg);
	}

	private Msg createSignoff() throws SessionException {
		// Carries both counters, like a heartbeat, so the peer's state at signoff is visible in
		// the message.
		Msg res = new STAMPMsg();

		ControlHeader controlHeader = res.getHeader();
		res.setHeader(controlHeader);

		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		STAMPControlClassEnum ccl = STAMPControlClassEnum.Signoff;
		controlClassField.setValue(ccl.name());

		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		long nextSequenceNumber = messageStore.getNextSequenceNumber();
		Field nextSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		nextSequenceNumberField.setValue(String.valueOf(nextSequenceNumber));

		return res;
	}

	@Override
	public long getMessageSeqNum(Msg msg) {
		if (msg == null) {
			System.out.println("Bouh");
		} else {
			if (msg.getHeader() == null) {
				System.out.println("Bouh2");
			} else {
				Field field = msg.getHeader().getField(STAMPControlDictionary.SequenceNumber.getIdentifier());
				if (field != null) {
					return Long.valueOf(field.getValue());
				}
			}
		}
		return -1;
	}

	@Override
	protected void setSessionInfoToOutgoingMessage(final Msg msg) {
		ControlHeader ch = msg.getHeader();          
		// The session ID writes its addressing fields first, then the timestamp is set at send
		// time in the configured time zone; the peer reads it in calculateTimeOffset and
		// checkTimeDifference.
		sessionID.setSessionInfoToOutgoingMessage(msg);       

		//now the timestamp
		Field timeStamp = STAMPUtil.getOrCreateField(ch, STAMPControlDictionary.TimeStamp.getIdentifier());
		timeStamp.setValue(DateUtil.nowAsSTAMP(sessionConfiguration.getTimeZone()));
	}

	@Override
	protected void sendSessionNotEstablishedError() {
		// Error "9" is sent, with that text, for messages that arrive while no session is
		// established.
		sendControl(createErrorReport("9","Session not established"));
	}

	@Override
	protected void sendMissingSequenceNumberError() {
		// Error "6" is also used by onRetransRequest, with a different text, for a missing
		// LowSequenceNumber.
		sendControl(createErrorReport("6","Missing mandatory SequenceNumber in ControlHeader"));
	}

	@Override
	protected void sendDuplicateMessageReceivedError(final long lastSequenceReceived,
			final long receivedSequenceNumberValue) {
		// Error "11" puts both numbers into the text so the peer can see how far behind it is.
		sendControl(createErrorReport("11",
				"Duplicate message received lastSequenceReceived:"+lastSequenceReceived+", receivedSequenceNumber:"+receivedSequenceNumberValue));
	}



	@Override
	protected void sendMessagesUnavailableError(final String retransID,
			final long lowSequenceNumber, final long highSequenceNumber,
			final long errorSequenceNumber, final long nextSequenceNumber) {
		// Starts from the plain error report "5" and adds the requested range, the first
		// unavailable number and the next sequence number as header fields.
		Msg errorReport = createErrorReport("5","Messages unavailable");
		ControlHeader controlHeader = errorReport.getHeader();

		Field lowSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LowSequenceNumber.getIdentifier());
		lowSequenceNumberField.setValue(String.valueOf(lowSequenceNumber));

		Field highSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.HighSequenceNumber.getIdentifier());
		highSequenceNumberField.setValue(String.valueOf(highSequenceNumber));

		Field errorSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ErrorSequenceNumber.getIdentifier());
		errorSequenceNumberField.setValue(String.valueOf(errorSequenceNumber));       

		Field nextSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		nextSequenceNumberField.setValue(String.valueOf(nextSequenceNumber));

		sendControl(errorReport);
	}

	protected Msg createErrorReport(final String errorNumber, final String errorText) {
		// Every error report carries this side's LastSequenceReceived along with the number and
		// text; callers can add fields to the header before sending.
		Msg res = new STAMPMsg();
		ControlHeader controlHeader = res.getHeader();
		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		STAMPControlClassEnum ccl = STAMPControlClassEnum.ErrorReport;

		controlClassField.setValue(ccl.name());
		long lastSequenceReceived = messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		Field errorNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ErrorNumber.getIdentifier());
		errorNumberField.setValue(errorNumber);      

		Field errorTextField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ErrorText.getIdentifier());
		errorTextField.setValue(errorText);

		return res;
	}

	@Override
	protected boolean isControlClassEnumError(final ControlClassEnum controlClassEnum) {
		// Only ErrorReport counts as an error control class.
		if (controlClassEnum == STAMPControlClassEnum.ErrorReport) {                        
			return true;
		}
		return false;

	}

	@Override
	protected void setRetransInfoToOutgoingMessage(final Msg msg, final String retransID) {
		ControlHeader controlHeader = msg.getHeader();

		Field retransField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.Retrans.getIdentifier());
		// The Retrans flag is always set, while RetransId is written only when an ID is given, so
		// with a null retransID the message carries the flag alone.
		retransField.setValue(TypeConversionUtil.STAMP_TRUE);

		if (retransID != null) {
			Field retransIDField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.RetransId.getIdentifier());
			retransIDField.setValue(retransID);             
		}

	}

	@Override
	protected void retransControl(Session origSession, final String retransID, final Msg msg, final long msgSeqNum) {
		//nothing for STAMP
	}

	@Override
	protected void onRunning(SessionState previousState) {
		// A heartbeat is sent only on the move from SYNCHRONIZING to RUNNING, which gives the peer
		// this side's current counters once the gap is closed.
		if (SessionState.SYNCHRONIZING == previousState &&
				SessionState.RUNNING == getCurrentState()) {
			sendHeartBeat();
		}

	}

	@Override
	public void onRetransControlMessage(Msg msg) {
		//nothing for STAMP
	}

	@Override
	public void setSequenceNumberInfoBeforeRecording(final Msg msg, final long sequenceNum, final long lastSequenceReceived) {
		ControlHeader controlHeader = msg.getHeader();
		// The numbers are written before the message is recorded, so the stored copy carries the
		// same SequenceNumber and LastSequenceReceived as the one sent.
		Field sequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.SequenceNumber.getIdentifier());
		sequenceNumberField.setValue(String.valueOf(sequenceNum));              

		Field lastSeqRecField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSeqRecField.setValue(String.valueOf(lastSequenceReceived));

	}

	@Override
	protected long getMessageNextSequenceNumber(final Msg msg) {
		// The field must be present: a missing NextSequenceNumber throws NullPointerException, and
		// a non-numeric value throws NumberFormatException.
		Field nextPeerSeqNumField = msg.getHeader().getField(STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		return Long.valueOf(nextPeerSeqNumField.getValue());
	}

	@Override
	protected long getMessageLastSequenceReceived(final Msg msg) {
		// Same rule as getMessageNextSequenceNumber, for the LastSequenceReceived field.
		Field lastPeerSeqReceivField = msg.getHeader().getField(STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		return Long.valueOf(lastPeerSeqReceivField.getValue());
	}

	@Override
	protected void setVoidMessageStoreInfo(final Msg msg) {
		// The info must have been set up by initVoidMessageStoreInfoFromStore first; its strings
		// are copied into the header without parsing.
		String next = ((STAMPVoidMessageStoreInfo)voidMessageStoreInfo).getNext();
		String last = ((STAMPVoidMessageStoreInfo)voidMessageStoreInfo).getLast();
		ControlHeader controlHeader = msg.getHeader();
		Field seqNum = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.SequenceNumber.getIdentifier());
		seqNum.setValue(next);
		Field lastSeqReceived = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSeqReceived.setValue(last);
	}

	@Override
	protected void initVoidMessageStoreInfoFromStore(final VoidMessageStore aMessageStore) {
		// A fresh info object replaces any earlier one and is filled from the given store.
		voidMessageStoreInfo = new STAMPVoidMessageStoreInfo();
		((STAMPVoidMessageStoreInfo)voidMessageStoreInfo).initFromMessageStore(aMessageStore);

	}

	@Override
	//Control messages never require reliability
	protected boolean isReliabilityRequired(Msg msg) {
		if (isControlMessage(msg)) {
			return false;                   
		}
		// A business message without business content would throw here; its content alone decides
		// whether reliability is required.
		return msg.getBusinessContent().isReliabilityRequired();        
	}

	@Override
	public boolean isControlMessage(Msg msg) {
		if (msg.getHeader() == null) {
			return false;           
		}
		// A message is treated as a control message only when its header holds a ControlClass
		// field; business messages never carry one.
		if (msg.getHeader().getField(STAMPControlDictionary.ControlClass.getIdentifier()) != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isRetransMessage(final Msg msg) {
		if (msg.getHeader() == null) {
			return false;
		}
		// A missing Retrans field means the message is not a retransmission; a present one is read
		// as a STAMP boolean.
		Field field = msg.getHeader().getField(STAMPControlDictionary.Retrans.getIdentifier());
		boolean retransMessage = false;
		if (field != null) {
			retransMessage = TypeConversionUtil.fromSTAMPBoolean(field.getValue());
		} 
		return retransMessage;
	}
}
