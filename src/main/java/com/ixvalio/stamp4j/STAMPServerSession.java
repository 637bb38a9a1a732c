/*
 * Runs the server side of the STAMP sign-on handshake, with onHandShakeMessage sending SignonInit,
 * ClientResp and ClientChallenge controls to their handlers. A SignonInit marks the session valid,
 * takes the peer's next sequence number and extra parameters, and moves the session to SIGNING_ON
 * if option negotiation succeeds. Entering SIGNING_ON sends a fresh server challenge and calls
 * checkStateChange with STANDBY and the authentication time limit. The client's answer is compared
 * with a digest that CryptoUtil derives from the stored challenge and the shared password, and a
 * client challenge is answered with a ServerResp only after that check has passed. Failures send
 * an ErrorReport, and most of them also close the connection through the connector.
 */
package com.ixvalio.stamp4j;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STAMPServerSession extends STAMPSession {
	/**
	 * Challenge bytes from the latest sendServerChallenge, null before the first one.
	 * checkExpectedServerChallengeResponse recomputes the expected answer from this value, so it
	 * must be set before a ClientResp arrives, and each new challenge replaces it.
	 */
	private byte[] uniqueServerChallenge = null;
	/** Set once the client's response to the current server challenge has been verified. */
	private volatile boolean clientAuthenticated = false;

	public STAMPServerSession(Connector connector, SessionConfiguration sessionConfiguration) {
		super(connector, sessionConfiguration);
	}

	/**
	 * parseInt throws for any identifier that is not an int, so such identifiers are stored as
	 * extra parameters. "12" is skipped, but "99999999999" overflows int and is stored. Null
	 * fields are skipped, and Map.put overwrites any earlier value under the same key.
	 */
	private static void fillExtraParameters(Msg msg, STAMPSessionConfiguration newSessionConf) {
		for (String key : msg.getHeader().getFieldIdentifiers()) {
			Field field = msg.getHeader().getField(key);
			if (field == null) continue;
			// numeric identifiers are protocol fields, everything else is an extra parameter
			try { Integer.parseInt(key); }
			catch(Exception e) { newSessionConf.getExtraParameters().put(key, field.getValue());}
		}
	}
	
	
	/**
	 * Expects NextSequenceNumber in the SignonInit header as a decimal int, because
	 * Integer.valueOf parses it directly. If negotiateOptions returns false, the session stays in
	 * its current state.
	 */
	protected void onSignonInit(Msg msg) {
		valid.set(true);
		calculateTimeOffset(msg);
		forceResync(msg);
		Field nextSequenceNumberField = msg.getHeader().getField(STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		nextPeerSequenceNumber = Integer.valueOf(nextSequenceNumberField.getValue());
		// The values are written into this session's own configuration, so createServerChallenge
		// later sends the same extra parameters back to the client.
		fillExtraParameters(msg,this.getSessionConfiguration());
		if (negotiateOptions(msg)) {
			changeState(SessionState.SIGNING_ON, true, "Server session started");
		}
	}

	/**
	 * Sends the challenge first and then calls checkStateChange with getMaxAuthenticationTime()
	 * times 1000. For example, a configured 30 becomes 30000, so the setting is read as seconds.
	 */
	@Override
	protected void doSIGNING_ON(SessionState previousState) {
		sendServerChallenge();
		checkStateChange(SessionState.STANDBY, this.getSessionConfiguration().getMaxAuthenticationTime() * 1000);

	}

	/**
	 * NextSequenceNumber is optional here, but ServerChallengeResponse is required. With MD5
	 * session auth negotiated, the value is base64-decoded in the session charset and checked. A
	 * match sets clientAuthenticated, and a mismatch sends code 8 and closes the connection.
	 * Without MD5 session auth the value is not checked, and sequence numbers are synchronized
	 * here instead of in onClientChallenge.
	 */
	protected void onClientResp(Msg msg) {
		Field nextSequenceNumber = msg.getHeader().getField(STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		if (nextSequenceNumber != null) {
			this.nextPeerSequenceNumber = Integer.valueOf(nextSequenceNumber.getValue());
		}
		Field serverChallengeResponseField = msg.getHeader().getField(STAMPControlDictionary.ServerChallengeResponse.getIdentifier());
		if (serverChallengeResponseField != null) {
			if (negotiatedUseMD5SessionAuth) {
				if (this.checkExpectedServerChallengeResponse(TypeConversionUtil.fromBase64String(serverChallengeResponseField.getValue(),getSessionConfiguration().getCharSet()))) {
					logInfo("The client is who it claims to be");
					clientAuthenticated = true;
				} else {
					logError("onClientResponse :: wrong server challenge response", null);
					sendControl(createErrorReport("8", "Session authentication failure"));
					this.connector.closeConnectionForSession(this,null);
				}
			} else {
				this.synchronizeSequenceNumbersIfNeeded();
			}
		} else {
			logError("onClientResponse :: server challenge response field is not there", null);
			sendControl(createErrorReport("6", "Missing mandatory FieldIdentifier in ControlHeader")); 

			this.connector.closeConnectionForSession(this,null);
		}

	}

	/**
	 * clientAuthenticated becomes true only on the MD5 branch of onClientResp, so a
	 * ClientChallenge that carries the field is answered only after a verified response. Otherwise
	 * the session sends code 8 and closes the connection.
	 */
	protected void onClientChallenge(Msg msg) {
		Field clientChallengeField = msg.getHeader().getField(STAMPControlDictionary.ClientChallenge.getIdentifier());
		if (clientChallengeField != null && !clientAuthenticated) {
			// Only a client that has answered the server challenge gets an answer to its own.
			logError("onClientChallenge :: the client has not been authenticated", null);
			sendControl(createErrorReport("8", "Session authentication failure"));
			this.connector.closeConnectionForSession(this,null);
		} else if (clientChallengeField != null) {
			sendServerResp(this.generateClientChallengeResponse(TypeConversionUtil.fromBase64String(clientChallengeField.getValue(),this.getSessionConfiguration().getCharSet())));
			synchronizeSequenceNumbersIfNeeded();
		} else {
			// Unlike the other failures in this class, a missing client challenge sends code 6 but
			// leaves the connection open.
			logError("onClientChallenge :: client challenge field is not there", null);
			sendControl(createErrorReport("6", "Missing mandatory FieldIdentifier in ControlHeader")); 
		}
	}

	/**
	 * Makes the same CryptoUtil call as checkExpectedServerChallengeResponse, with the client's
	 * challenge in place of uniqueServerChallenge.
	 */
	private byte[] generateClientChallengeResponse(byte[] receivedClientChallenge) {
		return CryptoUtil.MD5_SLB64_PWD(this.getSessionConfiguration().getCharSet(), this.getSessionConfiguration().getSharedPwd(), receivedClientChallenge);
	}

	/**
	 * Both byte arrays are decoded as strings in the session charset before they are compared. If
	 * the charset name is not supported, the error is logged and the check counts as failed.
	 */
	private boolean checkExpectedServerChallengeResponse( byte[] serverChallengeResponseValue) {
		byte[] expectedSCR = null;
		try {
			expectedSCR = CryptoUtil.MD5_SLB64_PWD(this.getSessionConfiguration().getCharSet(), this.getSessionConfiguration().getSharedPwd(), this.uniqueServerChallenge);
			String expectedSCRAsString = new String(expectedSCR, this.getSessionConfiguration().getCharSet());
			String serverChallengeResponseValueAsString = new String(serverChallengeResponseValue, this.getSessionConfiguration().getCharSet()); 
			return expectedSCRAsString.equals(serverChallengeResponseValueAsString);
		} catch (UnsupportedEncodingException e) {
			this.logError("Error checking expected server challenge response",e);
			return false;
		}
	}

	private void sendServerResp(byte[] clientChallengeResponseValue) {
		Msg msg = this.createServerResp(clientChallengeResponseValue);
		sendControl(msg);
	}

	/**
	 * Clears clientAuthenticated before replacing the challenge, so the client must answer the new
	 * challenge before its own challenge is served. The challenge must be stored before
	 * createServerChallenge runs, because that method base64-encodes it into the header.
	 */
	private void sendServerChallenge() {
		clientAuthenticated = false;
		uniqueServerChallenge = CryptoUtil.generateUniqueChallenge(this.getName());
		Msg msg = createServerChallenge();
		sendControl(msg);
	}

	/**
	 * Fills the control header from the message store's sequence counters, the configuration's
	 * session parameters and the current challenge, then adds each extra parameter under its own
	 * key as the last step.
	 */
	private Msg createServerChallenge() throws SessionException {
		Msg res = new STAMPMsg();
		ControlHeader controlHeader = res.getHeader();

		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		controlClassField.setValue(STAMPControlClassEnum.ServerChallenge.name());

		long lastSequenceReceived = this.messageStore.getLastSequenceReceived();
		Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.LastSequenceReceived.getIdentifier());
		lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

		long nextSequenceNumber = this.messageStore.getNextSequenceNumber();
		Field nextSequenceNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
		nextSequenceNumberField.setValue(String.valueOf(nextSequenceNumber));

		Field timeZoneField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.TimeZone.getIdentifier());
		timeZoneField.setValue(this.getSessionConfiguration().getTimeZone().getDisplayName());

		Field versionNumberField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.VersionNumber.getIdentifier());
		versionNumberField.setValue(this.getSessionConfiguration().getStampVersionNumber().getValue());

		Field characterSetField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.CharacterSet.getIdentifier());
		characterSetField.setValue(this.getSessionConfiguration().getCharSet());

		Field heartBeatPeriodField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.HeartBeatPeriod.getIdentifier());
		heartBeatPeriodField.setValue(String.valueOf(this.getSessionConfiguration().getHeartBeatPeriod()));

		Field maximumClockSkewField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.MaximumClockSkew.getIdentifier());
		maximumClockSkewField.setValue(String.valueOf(this.getSessionConfiguration().getMaximumClockSkew()));

		Field useMD5MessageAuthField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.UseMD5MessageAuth.getIdentifier());
		useMD5MessageAuthField.setValue(TypeConversionUtil.toSTAMPBoolean(this.getSessionConfiguration().isMD5MessageAuth()));

		Field useMD5SessionAuthField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.UseMD5SessionAuth.getIdentifier());
		useMD5SessionAuthField.setValue(TypeConversionUtil.toSTAMPBoolean(this.getSessionConfiguration().isMD5SessionAuth()));

		Field serverChallengeField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ServerChallenge.getIdentifier());
		serverChallengeField.setValue(TypeConversionUtil.toBase64String(uniqueServerChallenge));

		Set<Map.Entry<String, String>> extraParams = this.getSessionConfiguration().getExtraParameters().entrySet();
		for(Map.Entry<String, String> entry:extraParams) {
			Field extraField = STAMPUtil.getOrCreateField(controlHeader,entry.getKey());
			extraField.setValue(entry.getValue());
		}
		return res;
	}

	private Msg createServerResp(byte[] clientChallengeResponseValue) throws SessionException {
		Msg res = new STAMPMsg();
		ControlHeader controlHeader = res.getHeader();

		Field controlClassField = STAMPUtil.getOrCreateField(controlHeader, STAMPControlDictionary.ControlClass.getIdentifier());
		controlClassField.setValue(STAMPControlClassEnum.ServerResp.name());

		Field clientChallengeResponseField = STAMPUtil.getOrCreateField(controlHeader,STAMPControlDictionary.ClientChallengeResponse.getIdentifier());
		clientChallengeResponseField.setValue(TypeConversionUtil.toBase64String(clientChallengeResponseValue));

		return res;
	}

	/**
	 * The cast means any ControlClassEnum that is not a STAMPControlClassEnum throws
	 * ClassCastException. STAMP control classes other than the three handshake ones are ignored
	 * here.
	 */
	@Override
	public void onHandShakeMessage(ControlClassEnum controlClassEnum, Msg msg) {
		switch ((STAMPControlClassEnum) controlClassEnum) {
		case ClientChallenge:
			this.onClientChallenge(msg);
			break;
		case ClientResp:
			this.onClientResp(msg);
			break;
		case SignonInit:
			this.onSignonInit(msg);
			break;
		default:
			break;
		}
	}

	@Override
	protected Logger createLogger() {
		return LoggerFactory.getLogger(STAMPServerSession.class);
	}

	@Override
	public boolean isClientSession() {
		return false;
	}

	@Override
	public boolean isServerSession() {
		return true;
	}
	
	
	/**
	 * In STANDBY only SignonInit and ErrorReport controls are accepted, and in every other state
	 * each control is accepted.
	 */
	@Override
	protected boolean isReceivedControlAccepted(Msg msg,ControlClassEnum controlClassEnum) {
		if(this.getCurrentState()==SessionState.STANDBY) {
			if(controlClassEnum != STAMPControlClassEnum.SignonInit && controlClassEnum!=STAMPControlClassEnum.ErrorReport) {
				return false;
			}
		} else {
			return true;
		}
		return true;
	}
	
}
