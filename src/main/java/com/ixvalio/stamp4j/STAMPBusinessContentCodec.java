/*
 * Adapts STAMPFieldSetCodec to the BusinessContentCodec interface for STAMP business content. Both
 * methods cast their argument, so other BusinessContent implementations cause a
 * ClassCastException.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

public class STAMPBusinessContentCodec implements BusinessContentCodec {
    private final STAMPFieldSetCodec fieldSetCodec;

    public STAMPBusinessContentCodec() {
        fieldSetCodec = new STAMPFieldSetCodec();
    }

    @Override
    public void decode(BusinessContent businessContent, ByteBuffer encodedValue, int beginPos, int endPos) {
        fieldSetCodec.decode((STAMPBusinessContent) businessContent, encodedValue, beginPos, endPos);
    }

    @Override
    public void encode(BusinessContent businessContent, ByteBuffer dest) {
        fieldSetCodec.encode((STAMPBusinessContent) businessContent, dest);
    }

}
