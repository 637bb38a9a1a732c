/*
 * Writes a STAMPSessionID as two length-prefixed UTF-8 strings, source first and then destination,
 * and decode reads them back in that order. Each length is cast to a single byte, so an encoded
 * address must fit: 200 bytes would be written as -56.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.UTF8;

public class STAMPSessionIDCodec implements SessionIDCodec<STAMPSessionID> {

    @Override
    public void encode(STAMPSessionID sessionID, ByteBuffer buff) {
        byte[] b = UTF8.fromString(sessionID.getSourceAddress());
        buff.put((byte) b.length);
        buff.put(b);
        b = UTF8.fromString(sessionID.getDestAddress());
        buff.put((byte) b.length);
        buff.put(b);
    }

    @Override
    public STAMPSessionID decode(ByteBuffer buff) {
        byte[] b = new byte[buff.get()];
        buff.get(b);
        String sourceAddr = UTF8.toString(b);
        b = new byte[buff.get()];
        buff.get(b);
        String destAddr = UTF8.toString(b);
        return new STAMPSessionID(sourceAddr, destAddr);
    }
}
