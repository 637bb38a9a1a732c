package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConnectionAware;
import com.ixvalio.sl.ssl.AbstractSSLConnection;
import com.ixvalio.stamp4j.STAMPConstants;
import com.ixvalio.util.ByteBuffer;

import java.io.IOException;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLEngine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STAMPSSLConnection extends AbstractSSLConnection {

    private final static Logger log = LoggerFactory.getLogger(STAMPSSLConnection.class);

    public STAMPSSLConnection(SocketManager socketManager, SocketChannel channel, TcpConnectionAware aware, SSLEngine sslEngine) throws IOException {
        super(socketManager, channel, aware, sslEngine);
    }

    @Override
    protected boolean tryToRead(ByteBuffer appInBuffer) {

        final int initialPos = appInBuffer.position();
        final int initialLimit = appInBuffer.limit();

        int _length = -1;
        int _lengthOfLength = -1;

        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("tryToRead ").append(appInBuffer).toString());
        }

        if (initialPos + 2 > initialLimit) {
            return false; // need more uncrypted data for the STX and LoL chars
        }
        // The first character will be a <STX> char in US-ASCII form 
        byte thc = appInBuffer.get();
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("thc ").append(thc).toString());
        }
        if (thc != STAMPConstants.TRANSPORT_HEADER_CHAR) {
            String error = new StringBuilder("Invalid Frame, expected HEADER_CHAR was 2 , received is ").append(thc).toString();
            if (log.isDebugEnabled()) {
                log.debug(error);
            }
            onIOException(new IOException(error));
            return false;
        }
        // The second byte will be the length of the LLL char; e.g. if the length of the payload is 382
        // the LLL will be made of 3 byte and so the LoL char will be '3' in US-ASCII
        byte lol = appInBuffer.get();
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("lol ").append(lol).toString());
        }
        _lengthOfLength = Character.digit(lol, STAMPConstants.RADIX);
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("_lengthOfLength ").append(_lengthOfLength).toString());
        }
        if (_lengthOfLength < 1 || _lengthOfLength > 9) {
            String error = new StringBuilder("Invalid Frame, LengthOfLength out of range: ").append(_lengthOfLength).toString();
            if (log.isDebugEnabled()) {
                log.debug(error);
            }
            onIOException(new IOException(error));
            return false;
        }
        // The next bytes will be the LLL itself; e.g. if the payload is 382 the LLL will be the 3 chars '3', '8', '2'
        // Note that we must decode the US-ASCII characters for the digit which completes the length of the message
        if (appInBuffer.position() + _lengthOfLength > initialLimit) {
            return false; // need more uncrypted data for the LLL chars
        }
        int dynamiclength = 0;
        for (int k = 0; k < _lengthOfLength; k++) {
            char c = (char) appInBuffer.get();
            dynamiclength = dynamiclength * STAMPConstants.RADIX + Character.digit(c, STAMPConstants.RADIX);
        }
        _length = dynamiclength;
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("_length ").append(_length).toString());
        }

        // the length, once derived, cannot be < 1
        if (_length < 1) {
            String error = new StringBuilder("Invalid Frame, invalid Length value: ").append(_length).toString();
            if (log.isDebugEnabled()) {
                log.debug(error);
            }
            onIOException(new IOException(error));
            return false;
        }

        int expectedEndOfMessage = appInBuffer.position() + _length + 1;
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("expected end of message position = ").append(expectedEndOfMessage).append(", current limit is ").append(initialLimit).toString());
        }
        if (expectedEndOfMessage > initialLimit) {
            if (log.isDebugEnabled()) {
                log.debug("need to get more uncrypted data");
            }
            return false;
        }
        appInBuffer.limit(expectedEndOfMessage);

        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("decoding LLL = ").append(_length).append(" from ").append(appInBuffer).toString());
        }

        // the last byte will be the trailing char TTC ETX char (=03, but not considered in the payload length)
        byte ttc = appInBuffer.get(appInBuffer.limit() - 1);
        if (ttc != STAMPConstants.TRANSPORT_TRAILER_CHAR) {
            String error = new StringBuilder("Invalid Frame, expected Trailing char was 3 , received is ").append(ttc).toString();
            if (log.isDebugEnabled()) {
                log.debug(error);
                log.debug(new StringBuilder("not enough data = ").append(appInBuffer).toString());
            }
            onIOException(new IOException(error));
            return false;
        }

        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("decoding all good!! ").append(appInBuffer).toString());
        }

        try {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuilder("pushing to the applicative processing ").append(appInBuffer).toString());
            }
            appInBuffer.limit(expectedEndOfMessage - 1); // hand on the payload without the ETX
            aware.onConnectionRead(this, appInBuffer);
            appInBuffer.limit(initialLimit);
            appInBuffer.position(expectedEndOfMessage);
            if (log.isDebugEnabled()) {
                log.debug(new StringBuilder("pushed to the applicative processing ").append(appInBuffer).toString());
            }
        } catch (Throwable t) {
            String error = "Error while notifying message";
            log.error(error, t);
            onIOException(new IOException(error, t));
        }
        return true;
    }

    @Override
    public void write(ByteBuffer encodedStampMessage) {
        ByteBuffer writeBuffer = getWriteBuffer();
        STAMPTcpConnection.prepareOnTheWirePayloadBuffer(encodedStampMessage, writeBuffer);
        this.writeByteBuffer(writeBuffer);
    }
}
