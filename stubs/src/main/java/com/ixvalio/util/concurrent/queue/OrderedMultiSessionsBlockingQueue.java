// Stand-in written from this project's callers: not the original library class.
package com.ixvalio.util.concurrent.queue;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Work queue of a thread pool that keeps one priority queue of messages per session. A session's head message is
 * handed to a worker (as a Runnable calling {@link #process}) only when {@link #canProcess} accepts it, and one
 * session's messages are processed one at a time, in comparator order.
 */
@SuppressWarnings("serial")
public abstract class OrderedMultiSessionsBlockingQueue<S, M> extends LinkedBlockingQueue<Runnable> {
	private final Comparator<M> messageComparator;
	private final Map<S, PriorityQueue<M>> pending = new HashMap<>();
	private final Set<S> busy = new HashSet<>();

	public OrderedMultiSessionsBlockingQueue(Comparator<M> messageComparator) {
		this.messageComparator = messageComparator;
	}

	protected abstract boolean canProcess(M msg, S session);

	protected abstract void process(M msg, S session);

	public void execute(M msg, S session) {
		synchronized (pending) {
			pending.computeIfAbsent(session, s -> new PriorityQueue<>(messageComparator)).add(msg);
		}
		dispatch(session);
	}

	/** Drops what is pending for the session. */
	public void removeSession(S session) {
		synchronized (pending) {
			pending.remove(session);
		}
	}

	private void dispatch(final S session) {
		final M msg;
		synchronized (pending) {
			PriorityQueue<M> queue = pending.get(session);
			if (queue == null || queue.isEmpty() || busy.contains(session) || !canProcess(queue.peek(), session)) {
				return;
			}
			msg = queue.poll();
			busy.add(session);
		}
		offer(() -> {
			try {
				process(msg, session);
			} finally {
				synchronized (pending) {
					busy.remove(session);
				}
				dispatch(session);
			}
		});
	}
}
