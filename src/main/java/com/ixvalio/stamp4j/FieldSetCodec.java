/*
 * Declares how a FieldSet payload is encoded into a ByteBuffer and decoded from the bytes between
 * beginPos and endPos.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

/**
 * Codec for user payload
 */
public interface FieldSetCodec
{

	static final byte EQUAL_CHAR = '=';

	public void encode(FieldSet fieldSet, ByteBuffer buffer);
	

	public void decode(FieldSet fieldSet, ByteBuffer buffer, int beginPos, int endPos);


}
