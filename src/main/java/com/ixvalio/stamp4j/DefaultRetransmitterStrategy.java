package com.ixvalio.stamp4j;

import com.ixvalio.util.STTPThreadFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This strategy asks the session's message store to retrans the requested messages. Each retrans is executed by a
 * {@link ThreadPoolExecutor}.
 */
public class DefaultRetransmitterStrategy implements RetransmitterStrategy {

	private static final Logger log = LoggerFactory.getLogger(DefaultRetransmitterStrategy.class);

	private final ThreadPoolExecutor executor;

	public DefaultRetransmitterStrategy() {
		// Up to one thread per processor runs retransmissions side by side. Core threads may time
		// out, so with a 60 s keep-alive idle threads end when no retrans is running; the unbounded
		// queue means execute never rejects a task.
		executor = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors(), 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new STTPThreadFactory("DefaultRetransmitterStrategy"));
		executor.allowCoreThreadTimeOut(true);
	}

	@Override
	public void retransMessages(final Session retransmitterSession, final String resendSource, final String retransID,
			final long lowSeqNum, final Long highSeqNum) {

		// Runs asynchronously: the caller returns before any message is retransmitted.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// A null highSeqNum means the range has no upper bound, so the log only shows
					// the lower number.
					logInfo(retransmitterSession,
							"Starting retrans from " + lowSeqNum + (highSeqNum == null ? "" : " to " + highSeqNum)
									+ ", from store="
									+ retransmitterSession.getMessageStore().getClass().getSimpleName());
					// Uses nanoTime because it measures elapsed time, and the result is converted
					// to milliseconds for the log.
					long start = System.nanoTime();
					long retransmitted = retransmitterSession.getMessageStore().retransMessages(retransmitterSession,
							retransID, lowSeqNum, highSeqNum);
					final long duration = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
					logInfo(retransmitterSession, "End retrans from " + lowSeqNum
							+ (highSeqNum == null ? "" : " to " + highSeqNum) + " (" + retransmitted
							+ " msg(s), duration=" + duration + " ms)");
				} catch (Throwable e) {
					logError(retransmitterSession, "onRetransRequest :: cannot retransMessages from store", e);
				}
			}
		});
	}

	/**
	 * Logs a message with "info" level, prefixed with the session, only if "info" level is enabled.
	 * 
	 * @param session
	 *            the session logged as context
	 * @param message
	 *            the message to log
	 */
	protected void logInfo(Session session, String message) {
		// The guard skips building the message string when info level is disabled.
		if (log.isInfoEnabled()) {
			log.info("[" + session + "] " + message);
		}
	}

	/**
	 * Logs a message with throwable with "error" level.
	 * 
	 * @param session
	 *            informations will be logged with the session context (eg. Id)
	 * @param message
	 *            a message to describe the error scenario
	 * @param t
	 *            optional information of exception (can contain stack)
	 */
	protected void logError(Session session, String message, Throwable t) {
		log.error("[" + session.toString() + "] " + message, t);
	}
}
