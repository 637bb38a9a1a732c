// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util;

import java.nio.charset.StandardCharsets;

public class UTF8 {

	public static byte[] fromString(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	public static String toString(byte[] b) {
		return new String(b, StandardCharsets.UTF_8);
	}
}
