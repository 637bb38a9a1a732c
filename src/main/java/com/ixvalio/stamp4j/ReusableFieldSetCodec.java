/*
 * Contract for writing a ReusableFieldSet's fields into a ByteBuffer and reading them back.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

public interface ReusableFieldSetCodec {
    public static final byte EQUAL_CHAR = (byte) '=';

    public void encode(ReusableFieldSet fieldSet, ByteBuffer dest);

    public void decode(ReusableFieldSet fieldSet, ByteBuffer source, int beginPos, int endPos);
}
