// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.sem;

import java.util.concurrent.Semaphore;

/**
 * A named counting semaphore.
 */
public class SharedSemaphore {

	private final Semaphore semaphore;

	SharedSemaphore(int initialCount) {
		this.semaphore = new Semaphore(initialCount);
	}

	/** Waits until the count is positive, then decrements it. */
	public void P() throws InterruptedException {
		semaphore.acquire();
	}

	/** Increments the count, waking one waiter. */
	public void V() {
		semaphore.release();
	}
}
