// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names threads prefix-N and makes them daemon threads.
 */
public class STTPThreadFactory implements ThreadFactory {
	private final String namePrefix;
	private final AtomicInteger count = new AtomicInteger();

	public STTPThreadFactory(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, namePrefix + "-" + count.incrementAndGet());
		t.setDaemon(true);
		return t;
	}
}
