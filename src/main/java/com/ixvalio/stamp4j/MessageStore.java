package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

/**
 * Sequence state kept per session. getNextSequenceNumber is the number to assign next.
 * getLastSequenceReceived is the last inbound number stored through storeLastSequenceReceived.
 * getNextSeqNumToProcess is the next outbound number that ordered output may hand to the session.
 * retransMessages returns the count handled, and its highSeqNumber may be null.
 */
public interface MessageStore {

    /**
     * Stores a message
     */
    ByteBuffer storeMessage(long sequenceNumberValue, Msg msg) throws MessageStoreException;

    /**
     * Return true if a retrans in in progress
     */
    boolean isRetransInProgress();

    /**
     * Retransmits message to other session
     */
    long retransMessages(Session retransmitterSession, String retransID, long lowSeqNum, Long highSeqNumber) throws MessageStoreException;

    /**
     * used for update last received sequence number
     */
    void storeLastSequenceReceived(long lastSeqNum, Msg msg) throws MessageStoreException;

    /**
     * @return the last received sequence number
     */
    long getLastSequenceReceived();

    /**
     * @return the next sequence number
     */
    long getNextSequenceNumber();
    
    /**
     * increments and returns the next sequence number.
     * 
     * @return the next sequence number
     */
    long incrementNextSequenceNumber();

    /**
     * @return the get next to process sequence number
     */
    long getNextSeqNumToProcess();

    /**
     * Get the stamp for the given sequence number
     * @return the message or null is the given sequence number leads to no stamp
     */
    Msg getMessage(long sequenceNumber) throws MessageStoreException;

    /**
     * Set the next to process sequence number
     */
    void setNextSeqNumToProcess(long value);

    /**
     * forces storage of next sequence number
     */
    void forceNextSequenceNumber(long nextSequenceNumber);

    /**
     * Clear all messages, call this method for a reset
     */
    void reset();

    /**
     * Reload fresh data from the store
     */

    void refresh();

    /**
     * @return the creation time of the store
     */
    long getStoreCreationTime();


    /**
     * close store
     */
    void close();
}
