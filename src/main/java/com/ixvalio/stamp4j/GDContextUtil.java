/*
 * Keeps a per-thread pair of session name and sequence number, which setContext sets and reset
 * clears. The getters dereference the pair, so they throw NullPointerException when nothing is set
 * on the current thread. isSet reports whether a pair is present.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.Pair;

public class GDContextUtil {

	private static final ThreadLocal<Pair<String,Long>> context = new ThreadLocal<Pair<String,Long>>();

	public static String getSession() {
		return context.get().first;
	}

	public static Long getSequenceNumber() {
		return context.get().second;
	}

	public static void setContext(String session, long sequenceNumber) {
		context.set(new Pair<String,Long>(session, sequenceNumber));

	}
	public static boolean isSet()
	{
		if(context.get()!=null)
			return true;
		else
			return false;
	}
	public static void reset() {

		context.set(null);
	}  
}
