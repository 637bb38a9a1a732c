/*
 * Keeps a session's sequence counters in memory only: the next outgoing number starts at 1 and the
 * last received at 0, and reset restores both. storeMessage records the time and returns the
 * encoded bytes without keeping the message. As a result, getMessage returns null and both
 * iterators are empty. retransMessages asks the retransmitter session to retransmit each number
 * with a null message and then flushes that session's buffered messages. The next-to-process
 * operations throw.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.concurrent.EmptySafeIterator;
import com.ixvalio.util.concurrent.SafeIterator;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Message sequence management in memory
 */
public class MemoryMessageStore implements ReplicationMessageStore {

	private final MessageCodec codec;
	private final AtomicLong lastSequenceReceived = new AtomicLong(0);
	private final AtomicLong nextSequenceNumber = new AtomicLong(1);
	/**
	 * Epoch milliseconds of the latest storeMessage call, or 0 before any; getStoreCreationTime
	 * returns this value.
	 */
	private long lastStoreTime;

	/**
	 * Session the store is attached to
	 */
	private final Session session;

	public MemoryMessageStore(Session session) {
		this.codec = session.getCodec();
		this.session = session;
	}

	@Override
	public void refresh() {
		// NOP
	}

	@Override
	public long getLastSequenceReceived() {
		return lastSequenceReceived.get();
	}

	@Override
	public void reset() {
		nextSequenceNumber.set(1);
		lastSequenceReceived.set(0);
	}

	public void storeLastSequenceReceived(long lastSeqNum, Msg msg) {
		lastSequenceReceived.set(lastSeqNum);
	}

	@Override
	public void forceNextSequenceNumber(long aNextSequenceNumber) {
		nextSequenceNumber.set(aNextSequenceNumber);
	}

	@Override
	public long getNextSequenceNumber() {
		return nextSequenceNumber.get();
	}

	@Override
	public long incrementNextSequenceNumber() {
		// Returns the value before incrementing: on a fresh store the first call returns 1 and
		// leaves 2.
		return nextSequenceNumber.getAndIncrement();
	}

	@Override
	public long getStoreCreationTime() {
		return lastStoreTime;
	}

	@Override
	public ByteBuffer storeMessage(long sequenceNumberValue, Msg message) {
		lastStoreTime = System.currentTimeMillis();
		return CodecUtil.encode(codec, message);
	}

	public final Msg getMessage(long sequenceNumber) {
		return null;
	}

	@Override
	public long getNextSeqNumToProcess() {
		throw new RuntimeException("Unsupported operation");
	}

	@Override
	public void setNextSeqNumToProcess(long value) {
		throw new RuntimeException("Unsupported operation");
	}

	public void close() {
	}

	@Override
	public SafeIterator<Msg> getMessageIterator() {
		return new EmptySafeIterator<Msg>();
	}

	@Override
	public SafeIterator<Msg> getReverseMessageIterator() {
		return new EmptySafeIterator<Msg>();
	}

	@Override
	public boolean isRetransInProgress() {
		return false;
	}

	@Override
	public long retransMessages(Session retransmitterSession,
			String retransID, long lowSeqNum, Long highSeqNumber) {
		long realHighSeqNum;
		if (highSeqNumber != null) {
			realHighSeqNum = highSeqNumber;
		} else {
			// With no upper bound, the range ends at the last number issued: a next number of 8
			// gives 7.
			realHighSeqNum = nextSequenceNumber.get() - 1;
		}
		long seqNum = 0;
		// The loop also stops below the next number, so a high bound of 20 with a next number of 8
		// still ends at 7.
		for (seqNum = lowSeqNum; seqNum <= realHighSeqNum
				&& seqNum < nextSequenceNumber.get(); seqNum++) {
			retransmitterSession.retransMessage(session, retransID, null, seqNum);
		}
		synchronized (retransmitterSession) {
			retransmitterSession
					.sendBufferedMessages(retransID, realHighSeqNum);
		}
		// Counts the numbers walked: low 3 to high 7 returns 5, and a low above the high bound
		// returns 0.
		return seqNum - lowSeqNum;
	}
}
