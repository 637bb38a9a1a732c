/*
 * Sends a session's messages either directly or, when the session requires reliability, through a
 * thread pool whose work queue orders messages by the sequence number in their header. For a
 * reliable message, sendBusiness and sendControl first assign the next sequence number from the
 * session's store and then queue a clone. The queue consults canProcess, which accepts a message
 * once the store's next-to-process number has reached the message's number. process then sends the
 * message and advances next-to-process by one, so messages leave in sequence order even with
 * several worker threads. clear drops a session's queued messages and moves next-to-process up to
 * the next sequence number.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.util.STTPThreadFactory;
import com.ixvalio.util.concurrent.queue.OrderedMultiSessionsBlockingQueue;

import java.util.Comparator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderedAsynchronousSessionOutput implements SessionOutput {

    protected Logger log;

    private final ThreadPoolExecutor originBasedNotifExecutor;

    private final OrderedMultiSessionsBlockingQueue<Session, Msg> queue;

    /**
     * Orders messages by the header field named by seqNumField, parsed as a long; a message
     * without that field counts as -1 and so sorts before any numbered one.
     */
    protected class MessageSeqNumComparator implements Comparator<Msg> {
        private final Dictionary.FieldDesc seqNumField;

        public MessageSeqNumComparator(Dictionary.FieldDesc seqNumField) {
            this.seqNumField = seqNumField;
        }

        @Override
        public int compare(Msg o1, Msg o2) {
            final String identifier = seqNumField.getIdentifier();
            Field seqNumField1 = o1.getHeader().getField(identifier);
            Field seqNumField2 = o2.getHeader().getField(identifier);

            // A non-numeric value makes Long.parseLong throw NumberFormatException, which
            // propagates out of compare.
            long seqNum1 = seqNumField1 != null ? Long.parseLong(seqNumField1.getValue()) : -1;
            long seqNum2 = seqNumField2 != null ? Long.parseLong(seqNumField2.getValue()) : -1;
            return seqNum1 < seqNum2 ? -1 : (seqNum1 == seqNum2 ? 0 : 1);
        }
    }

    private final OrderedMultiSessionsBlockingQueue<Session, Msg> createQueue(Comparator<Msg> messageComparator) {
        return new OrderedMultiSessionsBlockingQueue<Session, Msg>(messageComparator) {
            @Override
            protected boolean canProcess(Msg msg, Session session) {
                // Ready once next-to-process has reached this message's number: with next 5, the
                // numbers 3, 4 and 5 pass but 6 waits. A message without a number is logged and
                // passes at once.
                long nextSeqNumToProcess = session.getMessageStore().getNextSeqNumToProcess();
                long msgSeqNum = session.getMessageSeqNum(msg);
                if (msgSeqNum == -1) {
                    log.error("unexpected not GD message:" + session.readableMessage(msg));
                    return true;
                }
                if (nextSeqNumToProcess >= msgSeqNum)
                    return true;
                return false;
            }

            @Override
            protected void process(Msg msg, Session session) {
                MessageStore messageStore = session.getMessageStore();
                long nextSeqNumToProcess = messageStore.getNextSeqNumToProcess();
                long msgSeqNum = session.getMessageSeqNum(msg);
                if (msgSeqNum == -1) {
                    log.error("ignoring non GD message :" + session.readableMessage(msg));
                    return;
                }

                // Messages below next-to-process pass canProcess but are dropped here unsent, and
                // the counter is left unchanged.
                if (nextSeqNumToProcess != msgSeqNum) {
                    return;
                }
                try {
                    if (session.isControlMessage(msg))
                        session.triggerControlSending(msg);
                    else
                        session.triggerBusinessSending(msg);
                } catch (Throwable t) {
                    log.error("Error while processing " + session.readableMessage(msg), t);
                    return;
                } finally {
                    // In finally, so next-to-process advances even when sending throws; otherwise
                    // the following message would never pass canProcess.
                    messageStore.setNextSeqNumToProcess(msgSeqNum + 1);
                }

            }
        };
    }

    public OrderedAsynchronousSessionOutput(String name, int threadcount, Dictionary.FieldDesc msgSeqNumberField) {
        this.log = LoggerFactory.getLogger(name);
        queue = createQueue(new MessageSeqNumComparator(msgSeqNumberField));
        // threadcount sets both the core and maximum pool size, and every thread takes work from
        // the ordered queue.
        originBasedNotifExecutor = new ThreadPoolExecutor(threadcount, threadcount, 0, TimeUnit.MILLISECONDS, queue,
                new STTPThreadFactory(name));
        originBasedNotifExecutor.prestartAllCoreThreads();

    }

    @Override
    public void sendBusiness(Session session, Msg msg) throws SessionException {
        if (session.isReliabilityRequired(msg)) {
            // The sequence number is assigned first, as in sendControl; a clone is queued, so the
            // caller keeps its own msg instance.
            session.setSequenceNumberInfoBeforeRecording(msg, session.getMessageStore().incrementNextSequenceNumber(),
                    session.getMessageStore().getLastSequenceReceived());
            queue.execute(msg.clone(), session);
            // Checked only after queuing, so a message that received no number is already queued
            // when this throws.
            long msgSeqNum = session.getMessageSeqNum(msg);
            if (msgSeqNum == -1) {
                throw new IllegalStateException("DEBUG:" + session.readableMessage(msg));
            }

        } else
            session.triggerBusinessSending(msg);
    }

    @Override
    public void sendControl(Session session, Msg msg) throws SessionException {

        if (session.isReliabilityRequired(msg)) {
            // need to pre order work here
            long seqNum = session.getMessageStore().incrementNextSequenceNumber();
            long lastSequenceReceived = session.getMessageStore().getLastSequenceReceived();

            session.setSequenceNumberInfoBeforeRecording(msg, seqNum, lastSequenceReceived);
            queue.execute(msg.clone(), session);
            long msgSeqNum = session.getMessageSeqNum(msg);
            if (msgSeqNum == -1) {
                throw new IllegalStateException("DEBUG:" + session.readableMessage(msg));
            }

        } else {
            session.triggerControlSending(msg);
        }
    }

    @Override
    public void clear(Session session) {
        queue.removeSession(session);
        // Without this, next-to-process would stay at the first dropped message's number, and no
        // later message would pass canProcess.
        session.getMessageStore().setNextSeqNumToProcess(session.getMessageStore().getNextSequenceNumber());

    }
}
