package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

/**
 * The codec to encode/decode a particular SessionID into/from bytes
 */
public interface SessionIDCodec<T extends SessionID>
{
	/**
	 * Encode the session id into a buffer
	 */
	public void encode(T sessionID, ByteBuffer byteBuff);
	
	/**
	 * Decode a session id from a buffer
	 * @return session id
	 */
	public T decode(ByteBuffer byteBuff);
}
