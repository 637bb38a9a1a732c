// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

public class ThreadDumper {

	/** The stack of every live thread, as text. */
	public static String dump() {
		StringBuilder sb = new StringBuilder("Thread dump:\n");
		for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(true, true)) {
			sb.append('"').append(info.getThreadName()).append("\" ").append(info.getThreadState()).append('\n');
			for (StackTraceElement e : info.getStackTrace()) {
				sb.append("\tat ").append(e).append('\n');
			}
		}
		return sb.toString();
	}
}
