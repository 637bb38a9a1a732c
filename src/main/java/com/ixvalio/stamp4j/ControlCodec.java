package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

/**
 * <p>
 * Decoder for the control part of the message (header & trailer)
 * </p>
 */

public interface ControlCodec
{
	/**
	 * Encode the header part of the message, which tend to be well defined
	 * 
	 * @param message
	 * 				Message with fields details to encode
	 * @param messageBuf
	 * 				The encoded bytes will be appended to messageBuf
	 * @throws CodecException
	 */
	public void encodeHeader(Msg message, ByteBuffer messageBuf) throws CodecException;
	
	/**
	 * Decode the header part of the message, which is well defined
	 * 
	 * @param message
	 * 				The decoded fields will be added to this message
	 * @param buffer
	 * 				Bytes
	 * @throws CodecException
	 */
	public void decodeHeader(Msg message, ByteBuffer buffer) throws CodecException;

	/**
	 * Encode the trailer part of the message, which tend to be well defined
	 * 
	 * @param message
	 * 				Message with fields details to encode
	 * @param messageBuf
	 * 				The encoded bytes will be appended to messageBuf
	 * @throws CodecException
	 */
	public void encodeTrailer(Msg message, ByteBuffer messageBuf) throws CodecException;

	/**
	 * Decode the tail part of the message, which is well defined
	 * 
	 * @param message
	 * 				The decoded message is assigned to this message
	 * @param buffer
	 * 				Bytes
	 * @throws CodecException
	 */
	public void decodeTrailer(Msg message, ByteBuffer buffer) throws CodecException;
}
