package com.ixvalio.stamp4j.tcp;

import com.ixvalio.sl.SocketManager;
import com.ixvalio.sl.TcpConnectionAware;
import com.ixvalio.stamp4j.STAMPConstants;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class STAMPTcpConnection extends AbstractTcpConnection {

    private final static Logger log = LoggerFactory.getLogger(STAMPTcpConnection.class);
    int _length = -1;
    int _lengthOfLength = -1;

    public STAMPTcpConnection(SocketManager socketManager, SocketChannel channel, TcpConnectionAware aware) throws IOException {
        super(socketManager, channel, aware);
    }

    @Override
    protected void actualRead() throws IOException {

        while (true) {

            // The limit is initially 0; we limit input to 2 bytes to get the <STX> char and the LoL char, which defines how many bytes in LLL field
            if (_in.limit() == 0) {
                _in.limit(2);
            }

            // incomingDatalength holds the number of bytes read by this call
            int incomingDatalength = _channel.read(_in);

            if (incomingDatalength == -1) {
                stop(null);
                return;
            }

            if (_in.remaining() > 0) {
                continueRead();
                return;
            } else {

                // Done, the expected part of the frame is complete
                _in.flip();

                // The _lengthOfLength var tells if we've read anything yet, since its value must be 1..9
                if (_lengthOfLength == -1) {

                    // The first character will be a <STX> char in US-ASCII form 
                    byte thc = _in.get();
                    if (thc != STAMPConstants.TRANSPORT_HEADER_CHAR) {

                        String error = new StringBuilder("Invalid Frame, expected HEADER_CHAR was 2 , received is ").append(thc).toString();
                        log.error(error);
                        onIOException(new IOException(error));
                        return;
                    }

                    // The second byte will be the length of the LLL char; e.g. if the length of the payload is 382
                    // the LLL will be made of 3 byte and so the LoL char will be '3' in US-ASCII
                    byte lol = _in.get();
                    _lengthOfLength = Character.digit(lol, STAMPConstants.RADIX);
                    if (_lengthOfLength < 1 || _lengthOfLength > 9) {
                        String error = new StringBuilder("Invalid Frame, LengthOfLength out of range: ").append(_lengthOfLength).toString();
                        log.error(error);
                        onIOException(new IOException(error));
                        return;
                    }

                    // Allocate the ByteBuffer accordingly
                    if (_in.capacity() < _lengthOfLength) {

                        _in = ByteBuffer.allocate(_lengthOfLength);

                    } else {
                        _in.position(0);
                        _in.limit(_lengthOfLength);
                    }

                } // The _length field tells if we've read anything yet, since its value must be > 0
                else if (_length == -1) {

                    // The next bytes will be the LLL itself; e.g. if the payload is 382 the LLL will be the 3 chars '3', '8', '2'
                    // Note that we must decode the US-ASCII characters for the digit which completes the length of the message
                    int dynamiclength = 0;
                    for (int k = 0; k < _lengthOfLength; k++) {
                        char c = (char) _in.get();
                        dynamiclength = dynamiclength * STAMPConstants.RADIX + Character.digit(c, STAMPConstants.RADIX);
                    }
                    _length = dynamiclength;

                    // the length, once derived, cannot be < 1
                    if (_length < 1) {

                        String error = new StringBuilder("Invalid Frame, invalid Length value: ").append(_length).toString();
                        log.error(error);
                        onIOException(new IOException(error));
                        return;
                    }

                    // Allocate the ByteBuffer accordingly, plus 1 byte for the TTC char ETX char (=03)
                    if (_in.capacity() < _length + 1) {

                        _in = ByteBuffer.allocate(_length + 1);

                    } else {
                        _in.position(0);
                        _in.limit(_length + 1);
                    }

                } // We've started reading the body section of the message
                else {

                    // the last byte will be the trailing char TTC ETX char (=03, but not considered in the payload length)
                    byte ttc = _in.get(_in.limit() - 1);
                    if (ttc != STAMPConstants.TRANSPORT_TRAILER_CHAR) {
                        String error = new StringBuilder("Invalid Frame, expected was 3 , received is ").append(ttc).toString();
                        log.error(error);
                        onIOException(new IOException(error));
                        return;
                    }

                    try {
                        _in.limit(_in.limit() - 1); // hand on the payload without the ETX
                        onRead(com.ixvalio.util.ByteBuffer.wrap(_in));
                    } catch (Throwable t) {
                        String error = "Error while notifying message";
                        log.error(error, t);
                        onIOException(new IOException(error, t));
                    }

                    _in.limit(0);

                    // reset the state to wait for the next frame
                    _length = -1;
                    _lengthOfLength = -1;
                }
            }
        }
    }

    @Override
    public void write(com.ixvalio.util.ByteBuffer encodedStampMessage) {
        com.ixvalio.util.ByteBuffer writeBuffer = getWriteBuffer();
        prepareOnTheWirePayloadBuffer(encodedStampMessage, writeBuffer);
        this.writeByteBuffer(writeBuffer);
    }

    protected static void prepareOnTheWirePayloadBuffer(com.ixvalio.util.ByteBuffer encodedStampMessage, com.ixvalio.util.ByteBuffer writeBuffer) {

        // the first char char will be the STX, therefore its US-ASCII code is 0x02
        // then comes the Length of Length (Lol), which is a decimal integer from 1..9
        // Lol is calculated by making a list of char, no more that 9 (as otherwise the payload message doesn't make sense) and then encoding them by using ASCII
        // e.g. the Lol char for length = 382 will be 3 or 0x33 in ASCII (note that is the char '3', the one with value=3 would be dec(3)='<ETX>')
        char[] LLL = Integer.toString(encodedStampMessage.position()).toCharArray();
        byte LOL = (byte) Character.forDigit(LLL.length, STAMPConstants.RADIX);

        // switch the encoded message to read mode
        encodedStampMessage.flip();

        // Finally we put everything in the ByteBuffer to be written; the TTC is the <ETX> char, i.e. 0x03
        writeBuffer.put(STAMPConstants.TRANSPORT_HEADER_CHAR);
        writeBuffer.put(LOL);
        writeBuffer.put(LLL);
        writeBuffer.put(encodedStampMessage);
        writeBuffer.put(STAMPConstants.TRANSPORT_TRAILER_CHAR);
        writeBuffer.flip();
    }
}
