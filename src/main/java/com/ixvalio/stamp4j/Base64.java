package com.ixvalio.stamp4j;

/**
 * Base64 (RFC 4648, with padding, no line breaks) over byte arrays; the work is done by {@link java.util.Base64}.
 */
public class Base64 {

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
