/*
 * Runs the client side of the STAMP sign-on handshake. doSIGNING_ON sends SignonInit and then
 * waits for the session to reach STANDBY within the configured authentication time. The server's
 * ServerChallenge is answered with a ClientResp that carries the raw challenge or, with MD5
 * session auth negotiated, its MD5 with the shared password. In the MD5 case the client then sends
 * its own challenge, keeps it in uniqueClientChallenge, and checks the server's ServerResp against
 * the MD5 of it. A wrong or missing response closes the connection. Sequence numbers are
 * synchronised once authentication is complete.
 */
package com.ixvalio.stamp4j;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class extending the base Session class to create STAMP Client Session. <br>
 * Sessions may be established dynamically using: <br>
 * the SignonInit message that will be sent to the server. <br>
 * the ClientChallenge message if MD5SessionAuth option is true.
 */
public class STAMPClientSession extends STAMPSession {
    /**
     * Set by sendClientChallenge and read by checkExpectedClientChallengeResponse, so the
     * challenge must be sent before ServerResp is checked.
     */
    private byte[] uniqueClientChallenge;

    /**
     * Allocates a new {@code Session} object.
     * 
     * @param connector
     * @param sessionConfiguration
     */
    public STAMPClientSession(Connector connector, SessionConfiguration sessionConfiguration) {
        super(connector, sessionConfiguration);
    }

    /**
     * Handles ServerChallenge: aligns clock and sequence state, then answers the challenge only if
     * option negotiation succeeds.
     */
    protected void onServerChallenge(Msg msg) {
        calculateTimeOffset(msg);
        forceResync(msg);
        Field nextSequence = msg.getHeader()
                .getField(STAMPControlDictionary.NextSequenceNumber.getIdentifier());
        if (nextSequence != null) {
            // Integer.valueOf throws NumberFormatException if the value is not a decimal integer.
            nextPeerSequenceNumber = Integer.valueOf(nextSequence.getValue());
        } else {
            // A missing NextSequenceNumber is reported to the peer, but processing continues with
            // option negotiation.
            sendControl(createErrorReport("6",
                    "Missing mandatory FieldIdentifier in ControlHeader"));
        }
        if (negotiateOptions(msg)) {
            Field field = msg.getHeader().getField(STAMPControlDictionary.ServerChallenge.getIdentifier());
            if (field != null) {
                byte[] serverChallengeValue = TypeConversionUtil.fromBase64String(field.getValue(),
                        getSessionConfiguration().getCharSet());
                // Without MD5 session auth the decoded challenge bytes are sent back unchanged.
                byte[] serverChallengeResponseValue = serverChallengeValue;
                /*
                 * With MD5 session auth, answer with the MD5 of the server
                 * challenge and then send a client challenge.
                 */
                if (negotiatedUseMD5SessionAuth) {
                    // The response is derived from the shared password and the challenge, so both
                    // sides need the same password to agree.
                    serverChallengeResponseValue = CryptoUtil.MD5_SLB64_PWD(getSessionConfiguration().getCharSet(),
                            getSessionConfiguration().getSharedPwd(), serverChallengeValue);
                }
                sendClientResp(serverChallengeResponseValue);
                // With MD5 session auth, synchronisation waits until onServerResp has checked the
                // server's answer; otherwise it happens now.
                if (negotiatedUseMD5SessionAuth) {
                    sendClientChallenge();
                } else {
                    synchronizeSequenceNumbersIfNeeded();
                }
            } else {
                sendControl(createErrorReport("6",
                        "Missing mandatory FieldIdentifier in ControlHeader"));
            }

        }
    }

    /**
     * Handles ServerResp, the last step of the MD5 handshake, comparing the server's answer with
     * the MD5 of our own challenge.
     */
    protected void onServerResp(Msg msg) {
        Field clientChallengeResponseField = msg.getHeader()
                .getField(STAMPControlDictionary.ClientChallengeResponse.getIdentifier());
        if (clientChallengeResponseField != null) {
            byte[] clientChallengeResponseValue = TypeConversionUtil
                    .fromBase64String(clientChallengeResponseField.getValue(), getSessionConfiguration().getCharSet());
            if (checkExpectedClientChallengeResponse(clientChallengeResponseValue)) {
                logInfo("Authentication succeeded");
                synchronizeSequenceNumbersIfNeeded();
            } else {
                logError("onClientResponse :: wrong server challenge response", null);
                // A wrong answer closes the connection without sending an error report.
                connector.closeConnectionForSession(this, null);
            }
        } else {
            logError("onClientResponse :: Missing mandatory FieldIdentifier in ControlHeader", null);
            // A missing field is first reported to the peer and then the connection is closed.
            sendControl(createErrorReport("6",
                    "Missing mandatory FieldIdentifier in ControlHeader"));
            connector.closeConnectionForSession(this, null);
        }
    }

    @Override
    protected void doSIGNING_ON(SessionState previousState) {
        sendSignonInit();
        // The configured authentication time is multiplied by 1000, so 30 becomes 30000, before
        // being passed as the timeout for reaching STANDBY.
        checkStateChange(SessionState.STANDBY, getSessionConfiguration().getMaxAuthenticationTime() * 1000);

    }

    /**
     * Checks whether the client challenge response passed in the ServerResp
     * message matches the expected one.
     * 
     * @param clientChallengeResponseValue
     * @return true if the received response = expected response
     */
    private boolean checkExpectedClientChallengeResponse(byte[] clientChallengeResponseValue) {
        try {
            // Recomputes the expected value from the stored challenge rather than keeping it,
            // using the same MD5 call as the ServerChallenge answer.
            byte[] expectedSCR = CryptoUtil.MD5_SLB64_PWD(getSessionConfiguration().getCharSet(),
                    getSessionConfiguration().getSharedPwd(), uniqueClientChallenge);
            // Both byte arrays are turned into strings with the session charset and compared as
            // text.
            return new String(expectedSCR, getSessionConfiguration().getCharSet())
                    .equals(new String(clientChallengeResponseValue, getSessionConfiguration().getCharSet()));

        } catch (UnsupportedEncodingException e) {
            logError("Error checking expected client challenge response", e);
        }
        // An unsupported charset name makes the check fail, so authentication is refused.
        return false;
    }

    @Override
    public void onHandShakeMessage(ControlClassEnum controlClassEnum, Msg msg) {
        // The cast assumes STAMP control classes; any other control class in the switch is
        // ignored.
        switch ((STAMPControlClassEnum) controlClassEnum) {
        case ServerChallenge:
            onServerChallenge(msg);
            break;
        case ServerResp:
            onServerResp(msg);
            break;

        default:
            break;
        }
    }

    /**
     * Send SignonInit Message.
     */
    private void sendSignonInit() {
        Msg msg = createSignonInit();
        sendControl(msg);
    }

    /**
     * Send ClientResp Message.
     * 
     * @param serverChallengeResponseValue
     */
    private void sendClientResp(byte[] serverChallengeResponseValue) {
        Msg msg = createClientResp(serverChallengeResponseValue);
        sendControl(msg);
    }

    /**
     * Send ClientChallenge Message.
     */
    private void sendClientChallenge() {
        // A fresh challenge is generated for each handshake and overwrites the previous one.
        uniqueClientChallenge = CryptoUtil.generateUniqueChallenge(this.getName());
        Msg msg = createClientChallenge();
        sendControl(msg);
    }

    /**
     * Creates and populates the SignonInit {@link Msg}.
     * 
     * @return SignonInit {@link Msg}.
     */
    private Msg createSignonInit() {
        // Builds the SignonInit header from the message store's sequence state and the session
        // configuration.
        Msg res = new STAMPMsg();
        ControlHeader CH = res.getHeader();

        Field controlClassField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.ControlClass.getIdentifier());
        controlClassField.setValue(STAMPControlClassEnum.SignonInit.name());

        // Advertises the sequence number this client will use next, read from the message store at
        // build time.
        long nextSequenceNumber = messageStore.getNextSequenceNumber();
        Field nextField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
        nextField.setValue(String.valueOf(nextSequenceNumber));

        Field timeZoneField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.TimeZone.getIdentifier());
        timeZoneField.setValue(getSessionConfiguration().getTimeZone().getID());

        Field versionNumberField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.VersionNumber.getIdentifier());
        versionNumberField.setValue(getSessionConfiguration().getStampVersionNumber().getValue());

        Field characterSetField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.CharacterSet.getIdentifier());
        characterSetField.setValue(getSessionConfiguration().getCharSet());

        Field dontDiscardField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.DontDiscard.getIdentifier());
        dontDiscardField.setValue(STAMPControlDictionary.DontDiscard.getDefaultValue());

        Field heartbeatPeriodField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.HeartBeatPeriod.getIdentifier());
        heartbeatPeriodField.setValue(String.valueOf(getSessionConfiguration().getHeartBeatPeriod()));

        // Tells the server the last sequence number received, read from the message store.
        long lastSequenceReceived = messageStore.getLastSequenceReceived();
        Field lastSequenceReceivedField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.LastSequenceReceived.getIdentifier());
        lastSequenceReceivedField.setValue(String.valueOf(lastSequenceReceived));

        Field maxSkewField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.MaximumClockSkew.getIdentifier());
        maxSkewField.setValue(String.valueOf(getSessionConfiguration().getMaximumClockSkew()));

        Field operatingEnvironmentField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.OperatingEnvironment.getIdentifier());
        // Starts from the dictionary default and keeps a configured value only if it is among the
        // allowed values; an invalid one is logged and the default is sent.
        String operatingEnvironmentValue = STAMPControlDictionary.OperatingEnvironment.getDefaultValue();
        if (getSessionConfiguration().getOperatingEnvironment() != null) {
            List<String> possibleValues = Arrays
                    .asList(STAMPControlDictionary.OperatingEnvironment.getPossibleValues());
            if (possibleValues.contains(getSessionConfiguration().getOperatingEnvironment())) {
                operatingEnvironmentValue = getSessionConfiguration().getOperatingEnvironment();
            } else {
                logWarn("Invalid OperatingEnvironment value: " + getSessionConfiguration().getOperatingEnvironment()
                        + ". Using default value");
            }
        }
        operatingEnvironmentField.setValue(operatingEnvironmentValue);

        Field useMD5MessageAuthField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.UseMD5MessageAuth.getIdentifier());
        // Both MD5 flags are sent as STAMP booleans converted from the configuration.
        useMD5MessageAuthField.setValue(TypeConversionUtil.toSTAMPBoolean(getSessionConfiguration().isMD5MessageAuth()));

        Field useMD5SessionAuthField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.UseMD5SessionAuth.getIdentifier());
        useMD5SessionAuthField.setValue(TypeConversionUtil.toSTAMPBoolean(getSessionConfiguration().isMD5SessionAuth()));

        // Extra configuration parameters are written after the standard fields, each under its own
        // key as the field identifier.
        for (Map.Entry<String, String> entry : getSessionConfiguration().getExtraParameters().entrySet()) {
            Field extraField = STAMPUtil.getOrCreateField(CH, entry.getKey());
            extraField.setValue(entry.getValue());
        }
        return res;
    }

    /**
     * Builds ClientResp carrying the next sequence number and the challenge answer in Base64.
     */
    private Msg createClientResp(byte[] serverChallengeResponseValue) {
        Msg res = new STAMPMsg();
        ControlHeader CH = res.getHeader();

        Field controlClassField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.ControlClass.getIdentifier());
        controlClassField.setValue(STAMPControlClassEnum.ClientResp.name());

        long nextSequenceNumber = messageStore.getNextSequenceNumber();
        Field nextField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.NextSequenceNumber.getIdentifier());
        nextField.setValue(String.valueOf(nextSequenceNumber));

        Field serverChallengeResponseField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.ServerChallengeResponse.getIdentifier());
        serverChallengeResponseField.setValue(TypeConversionUtil.toBase64String(serverChallengeResponseValue));
        return res;
    }

    /**
     * Builds ClientChallenge; unlike SignonInit and ClientResp it carries no NextSequenceNumber
     * field.
     */
    private Msg createClientChallenge() {
        Msg res = new STAMPMsg();
        ControlHeader CH = res.getHeader();

        Field controlClassField = STAMPUtil.getOrCreateField(CH, STAMPControlDictionary.ControlClass.getIdentifier());
        controlClassField.setValue(STAMPControlClassEnum.ClientChallenge.name());

        Field clientChallengeField = STAMPUtil.getOrCreateField(CH,
                STAMPControlDictionary.ClientChallenge.getIdentifier());
        // Base64 encoding of the bytes stored by sendClientChallenge, so that method must set them
        // first.
        clientChallengeField.setValue(TypeConversionUtil.toBase64String(uniqueClientChallenge));
        return res;
    }

    @Override
    protected Logger createLogger() {
        return LoggerFactory.getLogger(STAMPClientSession.class);
    }

    @Override
    public boolean isClientSession() {
        return true;
    }

    @Override
    public boolean isServerSession() {
        return false;
    }
}
