// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util;

import java.util.UUID;

public class UID {

	/** A new identifier, unique across calls and processes. */
	public static String next() {
		return UUID.randomUUID().toString();
	}
}
