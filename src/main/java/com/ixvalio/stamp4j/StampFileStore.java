/*
 * Appends encoded messages to rolling files managed by AbstractFileStore and reads them back one
 * at a time. store encodes a Msg with the configured codec, frames it in the shared buffer, times
 * the write with a latency monitor and returns where it landed as a StorageInfo. Each time the
 * base class starts a new file version, newVersion replaces storeID with an identifier pinned to
 * that version, so StorageInfo values and StampFileStoreIterator positions name the exact file.
 * loadNextElements decodes the next frame forward or backward depending on the reverse load mode.
 */
package com.ixvalio.stamp4j;

import com.ixvalio.monitoring.LatencyMonitor;
import com.ixvalio.monitoring.Monitor;
import com.ixvalio.store.file.AbstractFileStore;

import java.io.IOException;

/**
 * File store of encoded messages, each framed by markers and its length
 */
public class StampFileStore extends AbstractFileStore {
	/**
	 * Static, so the recorded latency covers writes from every store instance together.
	 */
	final private static LatencyMonitor latencyMonitor = Monitor.getLatencyMonitor("DeviceWriteLatency");


	protected StampFileStoreID storeID;
	protected MessageCodec codec;
	
	// Reusable buffer used to frame messages before writing; it grows to the largest message
	protected final com.ixvalio.util.ByteBuffer buff=com.ixvalio.util.ByteBuffer.allocateAuto();
	
	/**
	 * Passes false for the date suffix flag, 10 as the maximum file size and no version, following
	 * the parameter order of the last constructor.
	 */
	public StampFileStore(String filePrefixName, MessageCodec codec) {
		super(filePrefixName, false, 10L, null);
		this.codec = codec;
	}
	
	/**
	 * Same size limit, but with the date suffix on and an explicit version.
	 */
	public StampFileStore(String filePrefixName,Long version, MessageCodec codec){
		super(filePrefixName, true, 10L, version);
		this.codec=codec;
	}


	/**
	 * Reuses the prefix, version and codec carried by the identifier.
	 */
	public StampFileStore(StampFileStoreID id){
		this(id.getPrefix(),id.getVersion(),id.getCodec());
	}

	public StampFileStore(String filePrefixName, long maxFileSize, long maxTime, MessageCodec codec) {
		super(filePrefixName, true, maxFileSize, null);
		this.codec = codec;
	}

	public StampFileStore(String filePrefixName, boolean suffixDateToFileName, long maxFileSize, MessageCodec codec) {
		super(filePrefixName, suffixDateToFileName, maxFileSize, null);
		this.codec = codec;
	}

	@Override
	protected void newVersion(long time) {
		super.newVersion(time);
		storeID = new StampFileStoreID() {
			
			// Captured when the version starts, so this ID keeps naming that version after the
			// store rolls on; prefix and codec, by contrast, are read live from the store.
			private final Long version = StampFileStore.this.getVersion();
			
			@Override
			public Long getVersion() {
				return version;
			}
			
			@Override
			public String getPrefix() {
				return StampFileStore.this.getPrefix();
			}
			
			@Override
			public MessageCodec getCodec() {
				return StampFileStore.this.getCodec();
			}
			
			@Override
			public boolean equals(Object obj) {
				if(obj instanceof StampFileStoreID) {
					StampFileStoreID otherID = (StampFileStoreID) obj;
					if(getPrefix().equals(otherID.getPrefix()) && getVersion().equals(otherID.getVersion())) {
						return true;
					}
					return false;
				}
				return false;
			}
			
			@Override
			public int hashCode() {
				return java.util.Objects.hash(getPrefix(), getVersion());
			}
		};
	}
	
	public static interface StampFileStoreID{
		public String getPrefix();
		public Long getVersion();
		public MessageCodec getCodec();
	}
	
	public class StorageInfo{
		private final StampFileStoreID stampFileStoreID;
		private final long messagePosition;
		private final com.ixvalio.util.ByteBuffer encodedMessage;
		
		public StorageInfo(final com.ixvalio.util.ByteBuffer encodedMessage, long msgPosition, StampFileStoreID stampFileStoreID) {
			this.encodedMessage = encodedMessage;
			this.messagePosition = msgPosition;
			this.stampFileStoreID = stampFileStoreID;
		}
		
		public StampFileStoreID getStampFileStoreID() {
			return stampFileStoreID;
		}
		public long getMessagePosition() {
			return messagePosition;
		}
		public com.ixvalio.util.ByteBuffer getEncodedMessage(){
			return encodedMessage;
		}
	}
	
	public StorageInfo store(Msg msg) throws IOException
	{
		// Both are read before writing because the write may roll the store into a new file
		// version.
		long writePosition = this.getFilePointer();
		long previousVersion = getVersion();

		final com.ixvalio.util.ByteBuffer encodedMessage=CodecUtil.encode(codec, msg);
		
		// start marker
		buff.clear();
		// Frame layout: start marker, 4-byte length, payload, the same length again, end marker.
		// That is 10 bytes of framing, so a 100-byte message takes 110 bytes on disk.
		buff.put((byte) 0xCA);
		
		//MessageLength(4bytes)
		int position = encodedMessage.position();
		
		// After encoding, the buffer's position is its byte count, so it serves as the length; the
		// flip that follows makes those bytes readable for the copy.
		buff.putInt(position /* message length */);
		encodedMessage.flip();
		buff.put(encodedMessage);
		
		// trailing message length (4bytes) and end marker
		buff.putInt(position /* message length */);
		buff.put((byte) 0xDB);
		// Flip so write sends from the start marker through the end marker.
		buff.flip();
		
		latencyMonitor.start();
		try {
			write(buff);
		} finally {
			latencyMonitor.stop();
		}

		// reset write position if in a new file
		if (getVersion() != previousVersion) {
			// A changed version means the frame went into a fresh file, so its offset is taken as
			// 0; storeID, read after the write, already names that new file.
			writePosition = 0L;
		}
		return new StorageInfo(encodedMessage, writePosition, storeID);
	}

	public StampFileStoreID getStoreID() {
		return storeID;
	}
	
    public Msg loadNextElements()
    {
        Msg nextElements = null;
        try
        {
            // Reverse mode reads frames from the end backwards; either reader returns null once
            // nothing is left.
            com.ixvalio.util.ByteBuffer encodedMessage = reverseLoadMode?readInternalLoadNextElementsReverse():readInternalLoadNextElements();
            
            if (encodedMessage == null)
                return null;
            
            nextElements = CodecUtil.decode(codec, encodedMessage);
        }
        catch (Throwable e)
        {
            // Any failure in reading or decoding is logged and yields null, the same result as
            // reaching the end, so callers cannot tell the two apart.
            log.error("Error loading next elements", e);
        }
        
        return nextElements;
    }

	/**
	 * Affects later stores and loads only; frames already written keep the encoding they were
	 * written with.
	 */
	public void setCodec(MessageCodec codec) {
		this.codec = codec;
		
	}
	
	public MessageCodec getCodec(){
		return codec;
	}
}
