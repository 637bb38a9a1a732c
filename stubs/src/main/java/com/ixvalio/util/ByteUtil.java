// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util;

import java.nio.charset.StandardCharsets;

/**
 * String to bytes and back, one byte per char (ISO-8859-1).
 */
public class ByteUtil {

	public static String getString(byte[] src, int length) {
		return new String(src, 0, length, StandardCharsets.ISO_8859_1);
	}

	/** Writes s from dest[0] and returns the number of bytes written. */
	public static int getBytes(String s, byte[] dest) {
		byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(b, 0, dest, 0, b.length);
		return b.length;
	}
}
