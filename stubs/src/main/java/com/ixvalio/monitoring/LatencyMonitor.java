// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.monitoring;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Times start/stop pairs; start times are kept per thread, so threads may share one monitor.
 */
public class LatencyMonitor {
	private final ThreadLocal<Long> startTime = new ThreadLocal<>();
	private final AtomicLong count = new AtomicLong();
	private final AtomicLong totalNanos = new AtomicLong();

	public void start() {
		startTime.set(System.nanoTime());
	}

	public void stop() {
		Long start = startTime.get();
		if (start != null) {
			totalNanos.addAndGet(System.nanoTime() - start);
			count.incrementAndGet();
			startTime.remove();
		}
	}
}
