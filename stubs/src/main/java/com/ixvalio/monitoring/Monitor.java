// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.monitoring;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of named monitors: one instance per name.
 */
public class Monitor {
	private static final ConcurrentHashMap<String, DataMonitor> dataMonitors = new ConcurrentHashMap<>();
	private static final ConcurrentHashMap<String, LatencyMonitor> latencyMonitors = new ConcurrentHashMap<>();

	public static DataMonitor getDataMonitor(String key) {
		return dataMonitors.computeIfAbsent(key, k -> new DataMonitor());
	}

	public static LatencyMonitor getLatencyMonitor(String name) {
		return latencyMonitors.computeIfAbsent(name, k -> new LatencyMonitor());
	}
}
