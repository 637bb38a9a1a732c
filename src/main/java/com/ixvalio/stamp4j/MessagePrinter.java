package com.ixvalio.stamp4j;

/**
 * Prints a readable Msg representation
 */
public interface MessagePrinter {
	
	/**
	 * Appends the readable form of msg to sb, and may throw CodecException.
	 */
	void print(Msg msg, StringBuilder sb) throws CodecException;

}
