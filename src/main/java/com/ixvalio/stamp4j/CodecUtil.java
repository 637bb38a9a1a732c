/*
 * Static helpers that pass a message through a MessageCodec or ControlCodec.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

public class CodecUtil {

    public static ByteBuffer encode(MessageCodec codec, Msg msg) {
        final ByteBuffer dest = ByteBuffer.allocateAuto();
        codec.encode(msg, dest);
        return dest;
    }

    public static Msg decode(MessageCodec codec, ByteBuffer encodedMessage) {
        return codec.decode(encodedMessage);
    }

    public static Msg decodeControlHeader(ControlCodec codec, ByteBuffer encodedMessage, Msg destMessage) {

        // Fills only the header of the caller's message and returns that same instance.
        codec.decodeHeader(destMessage, encodedMessage);
        return destMessage;
    }
}
