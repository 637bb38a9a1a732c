// Stand-in written from this project's callers: not the original library class. Semaphores are shared within one JVM.
package com.ixvalio.sem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Creates and opens named counting semaphores.
 */
public class SharedSemaphoreFactory {

	private static final Map<String, SharedSemaphore> semaphores = new ConcurrentHashMap<>();

	/** Creates the semaphore with the given count, replacing any semaphore of that name. */
	public static SharedSemaphore create(String name, int initialCount) {
		SharedSemaphore semaphore = new SharedSemaphore(initialCount);
		semaphores.put(name, semaphore);
		return semaphore;
	}

	/** Opens the existing semaphore of that name. */
	public static SharedSemaphore open(String name) {
		SharedSemaphore semaphore = semaphores.get(name);
		if (semaphore == null) {
			throw new IllegalStateException("No such semaphore [" + name + "]");
		}
		return semaphore;
	}
}
