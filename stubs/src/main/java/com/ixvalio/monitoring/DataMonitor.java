// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.monitoring;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A running total (e.g. of bytes).
 */
public class DataMonitor {
	private final AtomicLong total = new AtomicLong();

	public void increment(long value) {
		total.addAndGet(value);
	}
}
