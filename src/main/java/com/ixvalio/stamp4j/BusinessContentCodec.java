/*
 * Encodes a BusinessContent into a ByteBuffer and decodes one back from a position range.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

public interface BusinessContentCodec {
    
    public void encode(BusinessContent content, ByteBuffer dst);

    public void decode(BusinessContent content, ByteBuffer src, int beginPos, int endPos);    
}
