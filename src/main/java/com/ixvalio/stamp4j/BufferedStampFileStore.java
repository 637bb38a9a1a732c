package com.ixvalio.stamp4j;

import com.ixvalio.util.ByteBuffer;

import java.io.IOException;

public class BufferedStampFileStore extends StampFileStore {
    
    private final ByteBuffer buffer;
    private final int thresholdByteSize;
        
    /**
     * 
     * @param filePrefixName - path to the file store
     * @param maxFileSize - in bytes
     * @param maxTime - not used: files roll by size only
     * @param codec
     * @param thresholdByteSize - size of buffer used to accumulate before writing to disk 
     */
    public BufferedStampFileStore(String filePrefixName, long maxFileSize, long maxTime, MessageCodec codec, boolean suffixDateToStoreFileName, int thresholdByteSize) {
        // The codec is assigned below instead of through the super constructor.
        super(filePrefixName, suffixDateToStoreFileName, maxFileSize, null);
        this.codec = codec;
        this.thresholdByteSize = thresholdByteSize;   
        // Capacity equals the threshold, so the buffer is full exactly when a write to disk is
        // due.
        this.buffer = ByteBuffer.wrap(java.nio.ByteBuffer.allocateDirect(thresholdByteSize));  
    }
    
    @Override
    public void write(ByteBuffer buffToWrite) throws IOException {
        if(buffToWrite.nioBuffer().remaining()>buffer.nioBuffer().remaining()) {
            // The buffered bytes go to disk first so the message does not overflow the buffer; a
            // message larger than the whole buffer follows them straight to disk.
            flush();
            if(buffToWrite.nioBuffer().remaining()>buffer.capacity()) {
                super.write(buffToWrite);
                return;
            }
        }
        buffer.put(buffToWrite.nioBuffer());
        // Data stays in memory until the threshold is reached, a message does not fit, or flush or
        // close is called.
        if(buffer.position()>=thresholdByteSize) {
            writeToDisk();
        }
    }
    
    @Override
    protected long getFilePointer() throws IOException {
        // Buffered bytes go to disk before any later write, so they count in the write position.
        return super.getFilePointer() + buffer.position();
    }

    @Override
    public boolean close() {
        try {
            // Flush before the store closes so buffered bytes reach the file; a flush failure is
            // logged and close still goes ahead.
            flush();
        } catch (IOException e) {
            log.error("", e);
        }
        return super.close();
    }
    
    public void flush() throws IOException {
        // An empty buffer needs no disk write.
        if(buffer.position()==0) {
            return;
        }
        writeToDisk();         
    }
    
    private void writeToDisk() throws IOException {
        // Saved so a failed write can undo the flip below.
        int position = buffer.position();
        // Flip exposes bytes 0..position for reading; clear then readies the buffer for the next
        // batch.
        buffer.flip();
        try {
            super.write(buffer);
            buffer.clear();        
        } catch (IOException e) {
            // restore the limit and position so the buffered data is kept and later writes add to it
            buffer.limit(buffer.capacity());
            buffer.position(position);
            throw e;
        }
    }
}
