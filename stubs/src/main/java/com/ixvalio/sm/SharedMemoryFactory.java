// Stand-in written from this project's callers: not the original library class. Regions are shared within one JVM.
package com.ixvalio.sm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates and opens named shared memory regions.
 */
public class SharedMemoryFactory {

	private static final Map<String, SharedMemory> regions = new ConcurrentHashMap<>();

	/** Creates a zero-filled region under the name, replacing any region of that name. */
	public static SharedMemory create(String name, int sizeBytes) {
		SharedMemory region = new SharedMemory(sizeBytes);
		regions.put(name, region);
		return region;
	}

	/** Opens the existing region of that name, which must be at least sizeBytes long. */
	public static SharedMemory open(String name, int sizeBytes) {
		SharedMemory region = regions.get(name);
		if (region == null) {
			throw new IllegalStateException("No such shared memory [" + name + "]");
		}
		if (region.size() < sizeBytes) {
			throw new IllegalArgumentException("Shared memory [" + name + "] is smaller than " + sizeBytes + " bytes");
		}
		return region;
	}
}
