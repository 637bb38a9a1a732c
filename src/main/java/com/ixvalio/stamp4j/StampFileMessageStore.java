/*
 * Persists a session's messages into file stores in a working directory and keeps an in-memory
 * index from sequence number to file name and byte position, so messages can be re-read for lookup
 * and retransmission. The constructor calls initialize, which derives file names from the session
 * ID, opens the active store unless creation is lazy, opens a file holding one long for the last
 * received sequence number, and rebuilds the index by reading store files newest first.
 * storeMessage appends to the active store and records where each message landed. getMessage and
 * retransMessages consult the index first and fall back to scanning store files. reset and refresh
 * close everything, zero the counters and run initialize again; reset also deletes the files.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.stamp4j.cache.GuaranteedDeliveryMessageCache;
import com.ixvalio.stamp4j.cache.GuaranteedDeliveryMessageCacheAware;
import com.ixvalio.store.file.AbstractFileStore;
import com.ixvalio.util.ByteBuffer;
import com.ixvalio.util.Pair;
import com.ixvalio.util.concurrent.SafeIterator;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * STAMP implementation of message store.
 */
public class StampFileMessageStore implements ReplicationMessageStore, GuaranteedDeliveryMessageCacheAware {

    protected static final Logger log = LoggerFactory.getLogger(StampFileMessageStore.class);
    /**
     * Capacity given to the static prefix cache, which is shared by every instance of this class.
     */
    private static final int MAX_CACHE = 1000;

    /**
     * Suffix appended to the session's base file name to name the sequence-number file;
     * getStoreFilesList rejects files ending with it so they are never opened as message stores.
     */
    public static String PREFIX_LAST_SEQ_NUM = "_lastseqnum";
    /**
     * Maps a file name to its prefix with one trailing BACKUP_PREFIX removed; filled lazily by
     * getPrefix.
     */
    private static final Map<String, String> prefixCache = new CachedHashMap<String, String>(MAX_CACHE);

    /**
     * Each '/' in a session ID is replaced by SEP, "47", SEP, so the ID can be used as a single
     * file name inside workingDir.
     */
    private static char SEP = '\u00B6';
    private static final String FILE_SEPARATOR = System.getProperty("file.separator");
    /**
     * Files whose prefix is the session name followed by this marker are also listed as the
     * session's store files; getPrefix strips it.
     */
    public static String BACKUP_PREFIX = "#";

    /**
     * Starts at 0; loaded from the sequence-number file in initializeCache and updated by
     * storeLastSequenceReceived.
     */
    private final AtomicLong lastSequenceReceived = new AtomicLong(0);
    /**
     * Starts at 1; initializeCache sets it to one past the sequence number of the first message
     * read from the newest file, and incrementNextSequenceNumber advances it.
     */
    private final AtomicLong nextSequenceNumber = new AtomicLong(1);
    /**
     * Only read and written through its accessors; initialize(boolean) does not reset it.
     */
    private final AtomicLong nextSeqNumToProcess = new AtomicLong(1);

    private final long maxFileSize;
    private final int maxCachedSize;
    private final boolean syncWrites;
    private final boolean lazyCreation;
    /**
     * Holds a single long at offset 0; opened in "rw" mode by initialize and set to null by close
     * after a successful close.
     */
    private RandomAccessFile sequenceNumberFile;
    /**
     * Active store that receives writes; null before the first write when lazyCreation is set, and
     * after close.
     */
    private StampFileStore stampFileStore;
    /**
     * Sequence number to (store file name, position). Filled from disk until it holds
     * maxCachedSize entries and then by every storeMessage; being navigable, firstKey and
     * firstEntry give the lowest cached sequence number.
     */
    private final NavigableMap<Long, Pair<String, Long>> messageIndex;
    /**
     * Memo for convertToSafeString; concurrent map so lookups can run from several threads.
     */
    private final Map<String, String> safeStrings = new ConcurrentHashMap<String, String>();

    private String filename;
    private String workingDir;
    private String seqNumFileName;
    /**
     * Set when retransMessages starts and cleared in its finally block while holding the session
     * lock.
     */
    private boolean isRetransInProgress = false;
    /**
     * Sequence number of the last message doRetrans counted as RETRANSMITTED; handed to
     * session.sendBufferedMessages and not reset between retransmissions.
     */
    private long lastRetransmitted = -1;

    private final Session session;
    private final MessageCodec msgCodec;

    private GuaranteedDeliveryMessageCache messageRecorder;


    /**
     * Epoch zero until initializeCache finds store files; then the version date of the
     * lowest-named file, returned by getStoreCreationTime.
     */
    private Date creationDate = new Date(0l);

    public StampFileMessageStore(
        final Session currentSession,
        final String currentWorkingDir,
        final boolean currentSyncWrites,
        final int maxCachedSize,
        final long maxFileSize,
        final boolean lazyCreation)
    {

        session = currentSession;
        workingDir = currentWorkingDir;
        syncWrites = currentSyncWrites;
        this.maxFileSize = maxFileSize;
        this.lazyCreation = lazyCreation;

        // The codec is read before initialize runs, because create and the store listing both pass
        // it to StampFileStore.
        this.msgCodec = session.getCodec();

        this.maxCachedSize = maxCachedSize;

        // The index must exist before initialize, which fills it from the files already on disk.
        messageIndex = new CachedHashMap<Long, Pair<String, Long>>(this.maxCachedSize);
        initialize();

        log.info(new StringBuilder("Initialized ").append(this.toString()).toString());
    }

    @Override
    public void setGuaranteedDeliveryMessageCache(
        GuaranteedDeliveryMessageCache msgRecorder)
    {
        // Optional; storeMessage only notifies it when it is not null.
        messageRecorder = msgRecorder;
    }


    /**
     * Initialize the Cache & indexes from the file system.
     */
    public void initialize()
    {

        if (log.isDebugEnabled()) { log.debug("Initializing StampFileMessageStore"); }

        try {
            final File currentWorkingDir = new File(workingDir);
            // The result of mkdirs is not checked; a failure shows up later when a file is opened.
            if (!currentWorkingDir.exists()) {
                currentWorkingDir.mkdirs();
            }
            // Base path for this session: workingDir, separator, then the session ID with '/'
            // replaced. Store files and the sequence-number file are both derived from it.
            filename = new StringBuilder(workingDir).append(FILE_SEPARATOR).append(convertToSafeString(session.getSessionID().toString())).toString();
            seqNumFileName = new StringBuilder(filename).append(PREFIX_LAST_SEQ_NUM).toString();
            // With lazy creation the active store stays null until the first storeMessage call.
            if (!lazyCreation) {
                create();
            }
            // "rw" creates the file if it is missing; it must be open before initializeCache reads
            // the stored value from it.
            sequenceNumberFile = new RandomAccessFile(seqNumFileName, "rw");

            initializeCache();

        } catch (final Exception exc) {
            log.error("Error while initializing StampFileMessageStore", exc);
            // Any failure, checked or not, is rethrown as MessageStoreException, so a store that
            // fails to initialize is never constructed.
            throw new MessageStoreException("Unable to initialize message store", exc);
        }
        if (log.isDebugEnabled()) { log.debug("StampFileMessageStore initialized."); }
    }

    private void create() throws IOException
    {
        // The base path, maxFileSize, 0 and the codec go to the store; the file name it actually
        // uses is obtained later from getFileName.
        stampFileStore = new StampFileStore(filename, maxFileSize, 0, msgCodec);
        stampFileStore.setSyncWrites(isSyncWrites());
        if (log.isDebugEnabled()) {
            log.debug(new StringBuilder("StampFileStore created Path= ").append(workingDir).append(", filename=").append(stampFileStore.getFileName())
                .append(", sequenceNumberFileName=").append(seqNumFileName).toString());
        }
        stampFileStore.open();
    }

    private void initializeCache() throws IOException {

        log.info(new StringBuilder("Initializing stamp cache for the session #").append(session.getSessionID()).append(" ...").toString());
        /**
         * We search the last file, i.e. the one having the bigger filenumber (= order in the map)
         */
        final NavigableMap<String, StampFileStore> storeFiles = getStoreFiles();

        // With no store files, nextSequenceNumber and creationDate keep their current values.
        if (!storeFiles.isEmpty()) {
            StampFileStore store;
            boolean nextSeqNumFound = false;
            // The map is a TreeMap keyed by file name, so firstEntry is the lowest-sorting file.
            creationDate = storeFiles.firstEntry().getValue().getVersionAsDate();

            // Files are visited in descending name order so the newest messages are indexed first
            // and older files are read only while the index has room.
            for (final Map.Entry<String, StampFileStore> entry : storeFiles.descendingMap().entrySet()) {
                store = entry.getValue();
                log.info(new StringBuilder("Reading from store ").append(store.getFile().getAbsolutePath()).toString());

                // Reverse load mode makes the first message loaded from the newest file the one
                // used to set nextSequenceNumber.
                store.setReverseLoadMode(true);
                store.openReadOnly();
                try {
                    // Loading stops as soon as the index reaches maxCachedSize, even in the middle
                    // of a file.
                    while (store.hasNextElement() && (messageIndex.size() < maxCachedSize)) {
                        final Msg msg = store.loadNextElements();
                        final long seqNum = session.getMessageSeqNum(msg);
                        // A message whose sequence number cannot be read aborts the whole
                        // initialization.
                        if (seqNum == -1) {
                            throw new MessageStoreException(new StringBuilder("Reload message with negative seqNum ").append(msg).toString());
                        }
                        messageIndex.put(Long.valueOf(seqNum), new Pair<String, Long>(store.getFileName(), Long.valueOf(store.getPosition())));
                        if (!nextSeqNumFound) {
                            nextSequenceNumber.set(seqNum + 1);
                            nextSeqNumFound = true;
                        }
                    }
                    // Example: with maxCachedSize 1000 and a newest file holding 1200 messages,
                    // only that file is opened and the older files are skipped.
                    if (messageIndex.size() >= maxCachedSize && nextSeqNumFound) { break; }
                } finally {
                    store.close();
                }
            }
        }

        log.info(new StringBuilder("Stamp cache initialized for session #").append(session.getSessionID()).toString());

        // A freshly created file has length 0, so lastSequenceReceived stays 0; otherwise the long
        // at the current position, offset 0 after opening, is read.
        if (sequenceNumberFile.length() != 0) {
            final long sequenceNumber = sequenceNumberFile.readLong();
            log.info(new StringBuilder("Reading from sequenceNumberFile SequenceNumber=").append(sequenceNumber).toString());

            lastSequenceReceived.set(sequenceNumber);
        }

        log.info(new StringBuilder("Next SequenceNumber=").append(this.getNextSequenceNumber()).toString());
        log.info(new StringBuilder("Last Sequence Received=").append(this.getLastSequenceReceived()).toString());
    }

    protected String convertToSafeString(final String in) {
        // Example: "A/B" becomes "A¶47¶B". The replacement contains no '$' or '\', so replaceAll
        // inserts it literally.
        String res = safeStrings.get(in);
        if (res == null) {
            res = in.replaceAll("/", new StringBuilder().append(SEP).append("47").append(SEP).toString());
            safeStrings.put(in, res);
        }
        return res;
    }



    /**
     * Store a message indexed with his sequence number and update the indexes with memory values.
     * 
     * @param sequenceNumberValue the message sequence number
     * @param msg the message to be stored
     * @return the encoded message
     * @throws MessageStoreException if an error occurs
     */
    @Override
    public ByteBuffer storeMessage(final long sequenceNumberValue, final Msg msg) throws MessageStoreException {

        try {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuilder("MessageStore storing STAMP Message with seqNum:").append(sequenceNumberValue).append(", msg:").append(msg).toString());
            }

            // First write with lazy creation opens the active store here.
            if (lazyCreation && stampFileStore == null) {
                create();
            }

            final StampFileStore.StorageInfo storageInfo = stampFileStore.store(msg);
            final String fileName = stampFileStore.getFileName();
            final long messagePosition = storageInfo.getMessagePosition();

            // The index is keyed by the caller's sequence number, not one read from the message,
            // and an existing entry for that number is replaced.
            messageIndex.put(Long.valueOf(sequenceNumberValue), new Pair<String, Long>(fileName, Long.valueOf(messagePosition)));

            if (messageRecorder != null) {
                // The recorder receives the store ID and the position, so it can locate the
                // message without this index.
                messageRecorder.notifyMsgStorage(msg, storageInfo.getStampFileStoreID(), messagePosition);
            }

            return storageInfo.getEncodedMessage();
        } catch (final IOException exc) {
            // Only IOException is wrapped; the message includes the store's toString.
            throw new MessageStoreException(new StringBuilder("Error storeMessage, IO problem on fileStore : ").append(stampFileStore).toString(), exc);
        }
    }


    @Override
    public boolean isRetransInProgress() {
        return isRetransInProgress;
    }

    @Override
    public long retransMessages(final Session retransmitterSession, final String retransmissionID, final long lowSeqNumber, final Long highSeqNumber)
        throws MessageStoreException
    {

        log.info(new StringBuilder("[").append(retransmitterSession.getName()).append("] Retransmission ").append(retransmissionID).append(" from ").append(
            lowSeqNumber).append(" to ").append(highSeqNumber).toString());

        // This adapter forwards every message to retransmitterSession and always answers
        // RETRANSMITTED, so only highSeqNumber or the end of the files ends the run.
        return retransMessages(retransmissionID, lowSeqNumber, highSeqNumber, new Retransmitter() {

            @Override
            public RetransResult retransMessage(final Session origSession, final String retransID, final Msg msg, final long msgSeqNum) {
                retransmitterSession.retransMessage(origSession, retransID, msg, msgSeqNum);
                return RetransResult.RETRANSMITTED;
            }

        });
    }

    public long retransMessages(final String retransID, final long lowSeqNumber, final Long highSeqNumber, final Retransmitter retransmitter)
        throws MessageStoreException
    {

        log.info(new StringBuilder("Retransmission retransID=").append(retransID).append(" from ").append(lowSeqNumber).append(" to ").append(
            highSeqNumber).toString());

        // Cleared in the finally block below, which also runs on the early return and on
        // exceptions.
        isRetransInProgress = true;
        long retransmitted = 0;

        try {

            // Fast path: if the low sequence number is indexed, the run starts in its file at its
            // recorded position.
            final Pair<String, Long> pair = messageIndex.get(lowSeqNumber);
            final NavigableMap<String, StampFileStore> storeFiles = getStoreFiles();

            if (pair != null) {
                if (log.isInfoEnabled()) log.info("Messages to be retrans in cache");
                // tailMap with true includes the file that holds the low message and every later
                // file in name order.
                retransmitted = doRetrans(storeFiles.tailMap(pair.first, true), highSeqNumber, retransID, pair.second, retransmitter);
            }

            // Reached both when the low number was not indexed and when the indexed path sent
            // nothing.
            if (retransmitted == 0) {
                if (log.isInfoEnabled()) {
                    log.info(new StringBuilder("Messages to be retrans not in cache (cache : size=").append(messageIndex.size()).append(", first=")
                        .append(messageIndex.isEmpty() ? null : messageIndex.firstKey()).append(", last=").append(messageIndex.isEmpty() ? null : messageIndex.lastKey()).append("), checking in file stores").toString());
                }
                long offset = 0l;
                StampFileStore startSfs = null;
                // Only files up to and including the one holding the lowest cached entry are
                // scanned; if the index is empty, every file is.
                final NavigableMap<String, StampFileStore> uncachedStoreFiles = messageIndex.isEmpty() ? storeFiles : storeFiles.headMap(messageIndex.firstEntry().getValue().first, true);

                boolean retry = true;
                long retransLowSeqNum = lowSeqNumber;
                // Looks for an exact match and moves the low bound up by one on each failed pass.
                // Example: files hold 3, 4 and 7 and lowSeqNumber is 5: passes for 5 and 6 fail,
                // and the pass for 7 finds it. Each pass rescans the files from their start.
                while (retry) {

                    for (final StampFileStore sfs : uncachedStoreFiles.values()) {
                        sfs.openReadOnly();
                        try {
                            while (sfs.hasNextElement()) {
                                // The position is taken before loading so that, on a match, offset
                                // points at the start of the matching message.
                                offset = sfs.getPosition();
                                final Msg msg = sfs.loadNextElements();
                                final long currSeqNum = session.getMessageSeqNum(msg);
                                // A larger number ends the scan of this file and moves on to the
                                // next one.
                                if (currSeqNum > retransLowSeqNum) break;
                                if (currSeqNum == retransLowSeqNum) {
                                    startSfs = sfs;
                                    retry = false;
                                    break;
                                }
                            }
                            // Once a match is found the remaining files are not opened.
                            if (startSfs != null) {
                                if (log.isInfoEnabled()) {
                                    log.info(new StringBuilder("Found retransLowSeqNum=").append(retransLowSeqNum).append(" in file ").append(startSfs).toString());
                                }
                                break;
                            }
                        } finally {
                            sfs.close();
                        }
                    }

                    // The search never goes past highSeqNumber, or past nextSequenceNumber when no
                    // upper bound is given.
                    final long lastseqNum = highSeqNumber == null ? getNextSequenceNumber() : highSeqNumber.longValue();
                    if (retry && retransLowSeqNum < lastseqNum) {
                        if (log.isDebugEnabled()) {
                            log.debug(new StringBuilder("Message #").append(retransLowSeqNum).append(" not found, try to retransmit from next seqNum").toString());
                        }
                        retransLowSeqNum++;
                    } else {
                        retry = false;
                    }
                } // end while(retry)

                if (startSfs == null) {
                    if (log.isWarnEnabled()) {
                        log.warn(new StringBuilder("Did not find seqNum ").append(lowSeqNumber).append(" in store files - Cannot retrans from ").append(
                            lowSeqNumber).append(" to ").append(highSeqNumber).toString());
                    }
                    // When nothing in range exists, the retransmitter is called once with a null
                    // message and the upper bound (nextSequenceNumber minus 1 when unbounded), and
                    // 0 is returned.
                    retransmitter.retransMessage(session, retransID, null, highSeqNumber == null ? getNextSequenceNumber() - 1 : highSeqNumber.longValue());
                    return retransmitted;
                }

                // Starts from the file where the match was found, positioned at that message's
                // offset.
                retransmitted = doRetrans(storeFiles.tailMap(startSfs.getFileName(), true), highSeqNumber, retransID, offset, retransmitter);
            }

        } catch (final IOException exc) {
            throw new MessageStoreException("Error storeMessage, IO problem", exc);
        } finally {
            // Taking the session lock makes clearing the flag and flushing buffered messages one
            // step with respect to other code holding that lock.
            synchronized (session) {
                this.isRetransInProgress = false;
                this.session.sendBufferedMessages(retransID, lastRetransmitted);
            }
        }
        return retransmitted;
    }

    private long doRetrans(
        final NavigableMap<String, StampFileStore> storeFiles,
        final Long highSeqNum,
        final String retransID,
        final long firstFileOffset,
        final Retransmitter retransmitter) throws IOException
    {

        log.info(new StringBuilder("doRetrans retransID=").append(retransID).append(", firstFileOffset=").append(firstFileOffset).append(", storeFiles=").append(
            storeFiles.keySet()).toString());

        // Only the first file is positioned at firstFileOffset; every later file is read from its
        // start.
        boolean firstFile = true;
        long retransmitted = 0;

        for (final StampFileStore fileStore : storeFiles.values()) {
            fileStore.openReadOnly();
            try {
                if (firstFile) {
                    fileStore.setPosition(firstFileOffset);
                    firstFile = false;
                }
                while (fileStore.hasNextElement()) {
                    final Msg msg = fileStore.loadNextElements();
                    // Null elements are skipped without calling the retransmitter.
                    if (msg == null) continue;

                    final long currSeqNum = session.getMessageSeqNum(msg);
                    switch (retransmitter.retransMessage(session, retransID, msg, currSeqNum)) {
                    case RETRANSMITTED:
                        retransmitted++;
                        lastRetransmitted = currSeqNum;
                        // A null highSeqNum means every remaining message in every file is
                        // offered.
                        if (highSeqNum != null && currSeqNum >= highSeqNum) return retransmitted;
                        break;
                    // Stops immediately; the message is not counted and lastRetransmitted is
                    // unchanged.
                    case NOT_RETANSMITTED_AND_STOP_RETRANS:
                        return retransmitted;
                    // NOT_RETANSMITTED_AND_CONTINUE_RETRANS lands here: the message is skipped and
                    // the scan goes on.
                    default:
                        break;
                    }
                }
            } finally {
                fileStore.close();
            }
        }

        return retransmitted;
    }

    @Override
    public String toString() {
        return new StringBuilder("[").append(this.getClass().getSimpleName()).append(" : Session=").append(session).append(", nextSequenceNumber=")
            .append(nextSequenceNumber).append(", lastSequenceReceived=").append(lastSequenceReceived).append(", stampFileMsgStore=").append(stampFileStore)
            .append(", maxCachedSize=").append(maxCachedSize).append("]").toString();
    }



    /**
     * Retrieve a message from the right file store and offset.
     * 
     * @param sequenceNumber the message sequence number to retrieve
     * @return the retrieved message
     * @throws MessageStoreException if an error occurs
     */
    @Override
    public Msg getMessage(final long sequenceNumber) throws MessageStoreException {

        // Listing includes the active file, so the fallback scan covers it as well.
        final NavigableMap<String, StampFileStore> stampFileStores = getStoreFiles();
        // No active file (lazy creation before the first write, or after close): only the listed
        // files are searched.
        if (stampFileStore == null) {
            return getMessageFromFiles(sequenceNumber, stampFileStores);
        }
        try {
            final String currentFilename = stampFileStore.getFileName();
            final String prefix = AbstractFileStore.getPrefix(currentFilename);
            final Long fileVersion = AbstractFileStore.getVersion(currentFilename);
            // A separate instance is built for the active file, so opening, repositioning and
            // closing it in the finally block below leave the writer instance untouched.
            final StampFileStore stampFileMsgStoreRead = new StampFileStore(prefix, fileVersion, msgCodec);
            final Pair<String, Long> pair = messageIndex.get(sequenceNumber);
            Msg msg = null;

            if (pair != null) {
                final Long offset = pair.second;
                final String name = pair.first;
                StampFileStore fileStore = null;
                // Indexed entries in the active file are read through the separate read instance;
                // others through the listed store with the same name.
                if (currentFilename.equals(name)) fileStore = stampFileMsgStoreRead;
                else fileStore = stampFileStores.get(name);

                if (fileStore != null) {
                    fileStore.openReadOnly();
                    try {
                        fileStore.setPosition(offset.longValue());
                        msg = fileStore.loadNextElements();
                    } finally {
                        fileStore.close();
                    }
                } else msg = getMessageFromFiles(sequenceNumber, stampFileStores);
            } else msg = getMessageFromFiles(sequenceNumber, stampFileStores);

            return msg;
        } catch (final IOException e) {
            throw new MessageStoreException("Error storeMessage, IO problem", e);
        }
    }

    /*
     * Store the sequence number of the last message processed by this party and received by the other.
     */
    @Override
    public void storeLastSequenceReceived(final long lastSeqNum, final Msg msg) throws MessageStoreException
    {
        try {
            // Seeking to 0 overwrites the same eight bytes, so the file only ever holds the latest
            // value; the msg argument is not used.
            sequenceNumberFile.seek(0);
            sequenceNumberFile.writeLong(lastSeqNum);
            // Memory is updated only after the write succeeded.
            lastSequenceReceived.set(lastSeqNum);
        } catch (final IOException e) {
            throw new MessageStoreException("Error store last sequence received, IO problem", e);
        }
    }

    @Override
    public long getLastSequenceReceived() {
        return lastSequenceReceived.get();
    }

    @Override
    public long getNextSequenceNumber() {
        return nextSequenceNumber.get();
    }

    @Override
    public void forceNextSequenceNumber(final long aNextSequenceNumber) {
        // No check is made against stored messages; the next incrementNextSequenceNumber returns
        // this value.
        nextSequenceNumber.set(aNextSequenceNumber);
    }


    /**
     * Re-initialize and delete all store files and counters.
     */
    @Override
    public void reset() {
        log.info("Resetting store for session #{}", session.getSessionID());
        // Deletes every store file and the sequence-number file before reinitializing.
        initialize(true);
        log.info("Store reset done for session #{}", session.getSessionID());
    }

    /**
     * Refresh all cache.
     */
    @Override
    public void refresh() {
        log.info("Refreshing store for session #{}", session.getSessionID());
        // Keeps the files and rebuilds the index and counters from them.
        initialize(false);
        log.info("Store refreshed for session #{}", session.getSessionID());
    }

    private void initialize(final boolean deleteFiles) {
        log.info(new StringBuilder("Initializing (deleteFiles=").append(deleteFiles).append(") ").append(this).toString());
        // Counters go back to their start values; initialize then reloads them from whatever files
        // remain.
        nextSequenceNumber.set(1);
        lastSequenceReceived.set(0);
        messageIndex.clear();

        // Closing first sets stampFileStore to null, so the listing below includes the former
        // active file and it can be deleted.
        close();

        if (deleteFiles) {
            final NavigableMap<String, StampFileStore> storeFiles = getStoreFiles();
            for (final StampFileStore storeFile : storeFiles.values()) {
                // Each store is closed before deletion so no handle remains open on the file.
                storeFile.close();
                deleteFile(storeFile.getFile());
            }
            deleteFile(seqNumFileName);
        }
        // Reopens the sequence-number file (empty after a reset) and, unless creation is lazy, a
        // new active store.
        initialize();
        log.info(new StringBuilder("Initialized ").append(this).toString());
    }

    private final void deleteFile(final String fileName) {
        final File file = new File(fileName);
        // Logs a warning both when the file is missing and when deletion fails.
        if (file.exists() && file.delete()) {
            log.info(new StringBuilder("Deleted ").append(file.getAbsolutePath()).toString());
        } else {
            log.warn(new StringBuilder("File delete failed: ").append(fileName).toString());
        }
    }

    private final void deleteFile(final File file) {
        // Null is ignored without logging.
        if (file == null) return;

        if (file.exists() && file.delete()) {
            log.info(new StringBuilder("Deleted ").append(file.getAbsolutePath()).toString());
        } else {
            log.warn(new StringBuilder("File delete failed: ").append(file).toString());
        }
    }

    private final Msg getMessageFromFiles(final long sequenceNumber, final NavigableMap<String, StampFileStore> stampFileStores) {
        Msg msg = null;
        // Files are scanned from their start in name order; the first message with a matching
        // number is returned.
        for (final StampFileStore sfs : stampFileStores.values()) {
            try {
                sfs.openReadOnly();
                while (sfs.hasNextElement()) {
                    msg = sfs.loadNextElements();
                    if (msg == null) continue;
                    if (sequenceNumber == session.getMessageSeqNum(msg)) return msg;
                }
            } catch (final IOException exc) {
                log.error(new StringBuilder("Problem while getting message with sequence number ").append(sequenceNumber).append(" in file ").append(
                    sfs.getFileName()).toString(), exc);
            } finally {
                sfs.close();
            }
        }
        return null;
    }

    /**
     * Read the directory for files and return a Map of StampFileStore containing the store Files for the session. The
     * store is sorted by filename.
     * 
     * @return a sorted list of StampFileStore
     */
    public static NavigableMap<String, StampFileStore> getStoreFilesList(
        final String directory,
        final String sessionName,
        final boolean withActiveStore,
        final MessageCodec msgCodec,
        final File activeFile)
    {

        final NavigableMap<String, StampFileStore> fileStoresList = new TreeMap<String, StampFileStore>();
        // Files named for the session plus BACKUP_PREFIX are also accepted; null means no name
        // filter.
        final String sessionNameBackup = sessionName != null ? new StringBuilder(sessionName).append(BACKUP_PREFIX).toString() : null;

        final File file = new File(directory);
        final File[] files = file.listFiles(new FileFilter() {

            @Override
            public boolean accept(final File f) {
                if (!f.isDirectory()) {
                    // With no session name every plain file is accepted, sequence-number files
                    // included.
                    if (sessionName == null) {
                        return true;
                    }
                    final String fileName = f.getName();
                    if (fileName.endsWith(PREFIX_LAST_SEQ_NUM)) {
                        return false;
                    }
                    final String prefix = AbstractFileStore.getPrefix(fileName);
                    // Only an exact prefix match counts, so a session whose name merely starts
                    // with this one is excluded.
                    if (prefix.equals(sessionName) || prefix.equals(sessionNameBackup)) {
                        return true;
                    }
                }
                return false;
            }
        });

        // listFiles returns null when the directory is missing or cannot be read; both give an
        // empty map.
        if (files == null || files.length == 0) {
            if (log.isDebugEnabled()) {
                log.debug(new StringBuilder("Path is empty or does not exist (").append(file.getAbsolutePath()).append(")").toString());
            }
            return fileStoresList;
        }

        for (final File childrenFile : files) {
            final String childrenFilename = childrenFile.getName();
            try {
                // When withActiveStore is false, the file equal to activeFile is left out.
                if (withActiveStore || !childrenFile.equals(activeFile)) {
                    final String filePrefix = AbstractFileStore.getPrefix(childrenFilename);
                    final Long fileVersion = AbstractFileStore.getVersion(childrenFilename);
                    // The store is rebuilt from directory, prefix and version, so its file name
                    // comes from StampFileStore and is used as the map key.
                    final StampFileStore stampFileStore = new StampFileStore(new StringBuilder(directory).append(FILE_SEPARATOR).append(filePrefix).toString(),
                        fileVersion, msgCodec);
                    fileStoresList.put(stampFileStore.getFileName(), stampFileStore);
                }
            } catch (final Exception exc) {
                // A file whose name cannot be parsed is logged and skipped rather than failing the
                // whole listing.
                log.error(new StringBuilder("Cannot parse file=").append(childrenFile).toString(), exc);
            }
        }
        return fileStoresList;
    }

    public NavigableMap<String, StampFileStore> getStoreFiles() {
        return getStoreFiles(true);
    }

    public NavigableMap<String, StampFileStore> getStoreFiles(final boolean withActiveStore) {
        // With no active store the file passed is null, so nothing is excluded even when
        // withActiveStore is false.
        return getStoreFilesList(workingDir, convertToSafeString(session.getSessionID().toString()), withActiveStore, msgCodec, stampFileStore == null ? null : stampFileStore
            .getFile());
    }

    public static String getPrefix(final String filename) {
        String prefix = prefixCache.get(filename);
        if (prefix == null) {
            prefix = AbstractFileStore.getPrefix(filename);
            // Only one trailing marker is removed. Example: a prefix "SESS#" becomes "SESS".
            if (prefix.endsWith(BACKUP_PREFIX)) {
                prefix = prefix.substring(0, prefix.length() - BACKUP_PREFIX.length());
            }
            prefixCache.put(filename, prefix);
        }
        return prefix;
    }

    public boolean isSyncWrites() {
        return syncWrites;
    }

    public String getWorkingDir() {
        return workingDir;
    }

    public void setWorkingDir(final String workingDir) {
        // Store listing uses the new directory right away, but the active store and
        // sequence-number paths are only rebuilt by initialize.
        this.workingDir = workingDir;
    }

    @Override
    public long incrementNextSequenceNumber() {
        // Returns the value before the increment: with next at 5 it returns 5 and leaves 6.
        return nextSequenceNumber.getAndIncrement();
    }

    @Override
    public long getNextSeqNumToProcess() {
        return nextSeqNumToProcess.get();
    }

    @Override
    public void setNextSeqNumToProcess(final long seqNum) {
        nextSeqNumToProcess.set(seqNum);
    }


    @Override
    public long getStoreCreationTime() {
        return creationDate.getTime();
    }

    @Override
    public SafeIterator<Msg> getMessageIterator()
    {
        // Iterates over every listed store file, the active one included; the reverse variant
        // passes true.
        return new StampFileStoreIterator(getStoreFiles(), false);
    }


    @Override
    public void close() {
        // Afterwards storeMessage only reopens a store when lazyCreation is set.
        if (stampFileStore != null) {
            stampFileStore.close();
            stampFileStore = null;
        }
        if (sequenceNumberFile != null) {
            try {
                sequenceNumberFile.close();
                sequenceNumberFile = null;
            } catch (final IOException e) {
                log.error("Error when closing file: " + seqNumFileName, e);
            }
        }
    }


    @Override
    public SafeIterator<Msg> getReverseMessageIterator()
    {
        return new StampFileStoreIterator(getStoreFiles(), true);
    }



    /**
     * Callback that decides, message by message, how doRetrans proceeds; the result drives
     * counting and stopping.
     */
    public interface Retransmitter {
        public enum RetransResult {
            RETRANSMITTED,
            NOT_RETANSMITTED_AND_CONTINUE_RETRANS,
            NOT_RETANSMITTED_AND_STOP_RETRANS;
        }

        /**
         * Called with a null message only by retransMessages when no message in the requested
         * range was found.
         */
        public RetransResult retransMessage(Session session, String retransID, Msg msg, long msgSeqNum);
    }
}
