/*
 * Implements ReplicationMessageStore as a store that keeps nothing. Writes and sequence number
 * updates are discarded, the next sequence number and the next one to process always read as ONE,
 * the last sequence received and the retransmission count read as ZERO, and both iterators come
 * back empty. No method changes any state, so calls can come in any order and can be repeated.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.concurrent.EmptySafeIterator;
import com.ixvalio.util.concurrent.SafeIterator;

/**
 * Void message store implementation. No messages are stored, and the
 * send/recv sequence numbers are always reported as one.
 */
public class VoidMessageStore implements ReplicationMessageStore {

    /**
     * The session argument is not kept, and the class has no instance fields, so every instance
     * behaves the same.
     */
    public VoidMessageStore(Session session) {
        super();
    }

    private static final long ZERO = 0;
    private static final long ONE = 1;

    @Override
    public long getLastSequenceReceived() {
        return ZERO;
    }

    @Override
    public void storeLastSequenceReceived(long lastSeqNum, Msg msg) {

    }

    @Override
    public void forceNextSequenceNumber(long aNextSequenceNumber) {

    }

    @Override
    public long getNextSequenceNumber() {
        // Stays at ONE even after forceNextSequenceNumber or incrementNextSequenceNumber, because
        // neither of them keeps a value.
        return ONE;
    }

    @Override
    public ByteBuffer storeMessage(long sequenceNumberValue, Msg message) {
        // nothing is stored
        return null;
    }

    @Override
    public long retransMessages(Session retransmitterSession, String retransID, long lowSeqNum, Long highSeqNumber) {
        // Nothing is resent from here; the session, retrans ID and range are ignored and ZERO is
        // reported.
        return ZERO;
    }

    @Override
    public Msg getMessage(long sequenceNumber) throws MessageStoreException {
        // not supported
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isRetransInProgress() {
        return false;
    }

    @Override
    public void reset() {
        // no OP
    }

    @Override
    public void refresh() {
        // no OP

    }

    @Override
    public long incrementNextSequenceNumber() {
        // no OP
        return ONE;
    }

    @Override
    public long getNextSeqNumToProcess() {
        return ONE;
    }

    @Override
    public void setNextSeqNumToProcess(long value) {
        // NO OP
    }

    @Override
    public long getStoreCreationTime() {
        return 0;
    }

    @Override
    public void close() {
        // no op
    }

    @Override
    public SafeIterator<Msg> getMessageIterator() {
        // A new iterator is built on each call instead of one being shared between callers.
        return new EmptySafeIterator<Msg>();
    }

    @Override
    public SafeIterator<Msg> getReverseMessageIterator() {
        return new EmptySafeIterator();
    }

}
