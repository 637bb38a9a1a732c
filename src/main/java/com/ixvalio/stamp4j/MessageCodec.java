package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

/**
 * Codec for stamp messages
 *
 */
public interface MessageCodec {

	/**
	 * encode message into buffer
	 */
	public void encode (Msg message, ByteBuffer buffer) throws CodecException;

	/**
	 * decode message from buffer
	 */
	public Msg decode(ByteBuffer source) throws CodecException;

	/**
	 * decode business content of message from buffer
	 */
	public void decodeBusinessContent(Msg msg, ByteBuffer source) throws CodecException;

	/**
	 * decode control content of message from buffer
	 */
	public void decodeControl(Msg msg, ByteBuffer source);

	/**
	 * Set BusinessContent factory for initialize a BusinessContent in the stamp
	 */
	public void setBusinessContentFactory(BusinessContentFactory businessContentFactory);
    
    /**
     * returns the internal control codec
     */
    public ControlCodec getControlCodec();
}
